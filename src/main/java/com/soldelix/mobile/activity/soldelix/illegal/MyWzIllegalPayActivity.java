/*
 * Shows one violation-payment order fetched by its order number and lets the user act on it.
 * onCreate reads the order number and entry flag, builds the views, then asks for the detail.
 * Clicks set state such as payType and call a request helper, which passes a request code to
 * request(). doInBackground turns that code into a SoldelixAction or MyAction call, and onSuccess
 * fills the screen or opens the payment screen for the same code. Coupon and license-photo choices
 * come back through onActivityResult, which updates favourableId, licenseId and the displayed
 * price. Those fields are sent with the next pay request.
 */
package com.soldelix.mobile.activity.soldelix.illegal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.CommDialog;
import com.soldelix.core.utils.LoadingDialogUtils;
import com.soldelix.core.utils.LogUtils;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.action.SoldelixAction;
import com.soldelix.mobile.action.MyAction;
import com.soldelix.mobile.activity.soldelix.MyPhotoPreviewActivity;
import com.soldelix.mobile.activity.soldelix.wxapi.WXinPayActivity;
import com.soldelix.mobile.activity.soldelix.zhifubao.ZhiFuBaoPayActivity;
import com.soldelix.mobile.activity.my.MoneyPayActivity;
import com.soldelix.mobile.activity.my.MyInformationActivity;
import com.soldelix.mobile.activity.my.merchant.MyFavourableListActivity;
import com.soldelix.mobile.model.bean.CarViolation;
import com.soldelix.mobile.model.bean.IllegalOrderListItem;
import com.soldelix.mobile.model.bean.ImageItem;
import com.soldelix.mobile.model.bean.PayMent;
import com.soldelix.mobile.model.response.CommonResponse;
import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.widget.ChooseAvatarPopupWindow;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**违章代缴订单
 */
public class MyWzIllegalPayActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Request codes shared by the request helpers, doInBackground and onSuccess, so each code must
	 * stay distinct from any code the base class handles in its default branch.
	 */
	public static final int REQUEST_PAY = 1000;//支付订单、支付违章代缴订单
	public static final int REQUEST_DETAIL = 1001;//获取违章代缴订单详情
	public static final int REQUEST_CANCEL = 1002;//违章代缴订单取消接单
	public static final int REQUEST_REFUND = 1003;//违章订单删除
	/**
	 * Built in initViews and shown from the title-bar right button. Only its album button stays
	 * visible, and clicks on it go to clickListener.
	 */
	ChooseAvatarPopupWindow choosePopup;
	//LinearLayout
	private LinearLayout listLayout;
	private LinearLayout srcLayout;
	private LinearLayout wxPayLayout;
	private LinearLayout zfbPayLayout;
	private LinearLayout moneyPayLayout;
	private LinearLayout listInfoLayout;
	private LinearLayout hintLayout;
	private LinearLayout payLayout;
	private LinearLayout favorableLayout;
	private LinearLayout favorableSelectLayout;
	private LinearLayout addPhotoLayout;
	private LinearLayout shopNameLayout;
	private LinearLayout vinLayout;
	private LinearLayout engineNoLayout;
	private LinearLayout proFeeLayout;
	private LinearLayout amountLayout;
	private LinearLayout licenseSrcLayout;
	//ImageView
	private ImageView srcImage;
	private ImageView arrowImage;
	private ImageView infoHlineImage;
	private ImageView topLineImage;
	private ImageView bottomLineImage;
	private ImageView licenseSrcImage;
		//Button
	private Button refundButton;
	private Button cancelButton;
	//TextView
	private TextView illegalCodeText;
	private TextView plateNumberText;
	private TextView dateText;
	private TextView fineText;
	private TextView proFeeText;
	private TextView amountText;
	private TextView favourableAmountText;
	private TextView price1Text;
	private TextView shopNameText;
	private TextView photoHintText;
	private TextView favorableHintText; 
	private TextView addPhotoHintText;
	private TextView vinText;
	private TextView engineNoText;
	// params
	private String orderNo;
	/**
	 * Set by onClick just before requestPay: "1", "2" or "3". onSuccess reads it again to pick the
	 * payment screen, so it must not change while a pay request is pending.
	 */
	private String payType;
	private int arrowVisibility;
	/**
	 * Order status from the detail response: "0" unpaid, "1"/"2" processing, "3" done, "4"
	 * refunded, going by the button labels set for each value.
	 */
	private String orderStatus;
	private String receiptImageUrl;
	/**
	 * totalAmount and proFee stay null until a detail response arrives. The coupon result handler
	 * skips its price math while either is null.
	 */
	private String totalAmount;
	private String proFee;
	/**
	 * Coupon id from the coupon picker. It is sent with the pay request and preselects the coupon
	 * when the picker reopens.
	 */
	private String favourableId;
	/**
	 * Read from SettingsPrefs under "license_id" at start and again after the license screen
	 * returns. It is sent with every pay request.
	 */
	private String licenseId;//镜像件Id
	private String licenseImageUrl;
	/**
	 * "0" shows the VIN, engine number and license rows and allows cancel, and hides the fee and
	 * amount rows.
	 */
	private String managerOrderState;//是否经纪人
	/**
	 * "1" hides the pay bar and coupon row and shows the bottom button and the title-bar button.
	 * Any other value, including a missing extra, shows the pay bar.
	 */
	private String entryFlag;//订单来源
	/* 微信支付 */
	private String detail;
	private String mchId;
	private String notifyUrl;
	private String body;
	private String totalFee;
	private String outTradeNo;
	/* 支付宝支付 */
	private String partner;
	private String sellerId;
	private String subject;
	
	/**
	 * One shared options object that caches loaded images in memory and on disc, used for both the
	 * receipt and the license image.
	 */
	private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
			.build();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before initViews runs its findViewById calls. initViews must also
		// run before requestDetail, because the detail response writes into the views found there.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_soldelix_illegal_payment);
		orderNo = getIntent().getStringExtra("orderNo");
		entryFlag = getIntent().getStringExtra("flag");
		initViews();
		requestDetail();
	}
	
	@Override
	public void onClick(View v) {
		// Each of the three payment rows only sets payType and starts the same pay request. The
		// payment screen is chosen later, in onSuccess.
		switch (v.getId()) {//微信支付
		case R.id.lin_wx_pay:
			payType = "2";
			requestPay();
			break;
		case R.id.lin_zfb_pay://支付宝支付
			payType = "1";
			requestPay();
			break;
		case R.id.lin_pay_money://积分余额支付
			payType = "3";
			requestPay();
			break;
		case R.id.btn_cancel://取消接单
			// Confirming sends the cancel request, and both buttons dismiss the dialog. The order
			// is cancelled only when the server reply passes the errno check.
			CommDialog cancelDialog = new CommDialog(mContext);
			cancelDialog.setMessage("\u662f\u5426\u53d6\u6d88\u63a5\u5355\uff1f");
			cancelDialog.setPositiveListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					requestCancel();
					cancelDialog.dismiss();
				}
			});
			cancelDialog.setNegativeListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					cancelDialog.dismiss();
				}
			});
			cancelDialog.show();
			break;
		case R.id.btn_refund:
			// Opens another instance of this activity with only the order number, so that instance
			// gets no "flag" extra.
			Intent intent = new Intent(mContext,MyWzIllegalPayActivity.class);
			intent.putExtra("orderNo", orderNo);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			break;
		case R.id.lin_list://切换账单详情视图
			toggleView(listInfoLayout);
			break;
		case R.id.iv_illegal_license_src://查看行驶证镜像件
			// Both preview cases hand the one image to MyPhotoPreviewActivity through its static
			// setSelectedImages before starting it. Nothing opens while the URL string is empty.
			if (!StringUtils.isEmpty(licenseImageUrl)) {
				List<ImageItem> toUploadlicense = new ArrayList<ImageItem>();
				ImageItem licenseCarItem = new ImageItem();
				licenseCarItem.setImagePath(licenseImageUrl);
				toUploadlicense.add(licenseCarItem);
				Intent photoIntent = new Intent(this, MyPhotoPreviewActivity.class);
				photoIntent.putExtra("intent_photo", "4");
				MyPhotoPreviewActivity.setSelectedImages(toUploadlicense);
				startActivity(photoIntent);
				overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			}
			break;
		case R.id.iv_illegal_src://查看审核通过的单据
			if (!StringUtils.isEmpty(receiptImageUrl)) {
				List<ImageItem> toUpload = new ArrayList<ImageItem>();
				ImageItem srcItem = new ImageItem();
				srcItem.setImagePath(receiptImageUrl);
				toUpload.add(srcItem);
				Intent photoIntent = new Intent(this, MyPhotoPreviewActivity.class);
				photoIntent.putExtra("intent_photo", "4");
				MyPhotoPreviewActivity.setSelectedImages(toUpload);
				startActivity(photoIntent);
				overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			}
			break;
		case R.id.lin_illegal_addphoto://上传行驶证镜像件
			// Result code 100 is matched in onActivityResult, which rereads "license_id" from
			// SettingsPrefs rather than reading the returned Intent.
			Intent intent1 = new Intent(mContext,MyInformationActivity.class);
			startActivityForResult(intent1, 100);
			break;
		case R.id.lin_wzillegal_favorable_select://使用优惠卷
			// csType "3" and the order number scope the coupon list to this order, and fid
			// preselects the current coupon. The result comes back under request code 1.
			Intent intent2 = new Intent(mContext,MyFavourableListActivity.class);
			intent2.putExtra("csType", "3");//供违章代缴使用
			intent2.putExtra("orderCode", orderNo);//违章代缴订单号
			intent2.putExtra("fid", favourableId);//默认选中的id
			startActivityForResult(intent2, 1);
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			break;
		case R.id.btn_right:
			// Shows the delete-order popup anchored to the bottom of the window. listLayout only
			// supplies the window token.
			choosePopup.showAtLocation(listLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		default:
			break;
		}
	}
	
	//初始化View
	private void initViews() {
		setTitle("违章代缴订单");
		btn_right.setBackgroundResource(R.drawable.btn_right_more);
		srcImage = (ImageView) findViewById(R.id.iv_illegal_src);
		arrowImage = (ImageView) findViewById(R.id.iv_illegal_arrow);
		refundButton = (Button) findViewById(R.id.btn_refund);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		infoHlineImage = (ImageView) findViewById(R.id.iv_info_hline);
		payLayout = (LinearLayout) findViewById(R.id.lin_pay);//支付栏
		wxPayLayout = (LinearLayout) findViewById(R.id.lin_wx_pay);//微信支付
		zfbPayLayout = (LinearLayout) findViewById(R.id.lin_zfb_pay);//支付宝支付
		moneyPayLayout = (LinearLayout) findViewById(R.id.lin_pay_money);//余额支付
		favorableLayout = (LinearLayout) findViewById(R.id.lin_wzillegal_favorable);//优惠卷布局
		listLayout = (LinearLayout) findViewById(R.id.lin_list);//违章缴费详情视图布局
		srcLayout = (LinearLayout) findViewById(R.id.lin_src);
		hintLayout = (LinearLayout) findViewById(R.id.lin_wzillegal_hint);//解释性文字
		addPhotoLayout = (LinearLayout) findViewById(R.id.lin_illegal_addphoto);//上传行驶证镜像件布局
		favorableSelectLayout = (LinearLayout) findViewById(R.id.lin_wzillegal_favorable_select);//使用优惠卷布局
		shopNameLayout = (LinearLayout) findViewById(R.id.lin_illegal_shopname);//商户名称
		vinLayout = (LinearLayout) findViewById(R.id.lin_illegal_vin);//车辆识别代号
		engineNoLayout = (LinearLayout) findViewById(R.id.lin_illegal_engineNo);//发动机号
		proFeeLayout = (LinearLayout) findViewById(R.id.lin_illegal_proFee);
		amountLayout = (LinearLayout) findViewById(R.id.lin_illegal_amount);
		licenseSrcLayout = (LinearLayout) findViewById(R.id.lin_license_src);
		//优惠卷hint
		favorableHintText = (TextView) findViewById(R.id.tv_wzillegal_favorable_hint);
		illegalCodeText = (TextView) findViewById(R.id.tv_illegal_code);//违章代缴订单编号
		plateNumberText = (TextView) findViewById(R.id.tv_plateNumber);//车牌号
		dateText = (TextView) findViewById(R.id.tv_date);//违章预定日期
		fineText = (TextView) findViewById(R.id.tv_fine);//违章罚款
		proFeeText = (TextView) findViewById(R.id.tv_proFee);//预定费用
		amountText = (TextView) findViewById(R.id.tv_amount);//订单费用
		favourableAmountText = (TextView) findViewById(R.id.tv_wzillegal_favourable_amount);//优惠金额显示
		price1Text = (TextView) findViewById(R.id.tv_wzillegal_price1);//实付价格显示
		photoHintText = (TextView) findViewById(R.id.tv_illegal_photo_hint);
		shopNameText = (TextView) findViewById(R.id.tv_illegal_shopname);
		topLineImage = (ImageView) findViewById(R.id.iv_illegal_top_line);
		licenseSrcImage = (ImageView) findViewById(R.id.iv_illegal_license_src);
		bottomLineImage = (ImageView) findViewById(R.id.iv_illegal_bottom_line);
		addPhotoHintText = (TextView) findViewById(R.id.tv_illegel_addphoto_hint);
		vinText = (TextView) findViewById(R.id.tv_illegal_vin);
		engineNoText = (TextView) findViewById(R.id.tv_illegal_engineNo);
		listInfoLayout = (LinearLayout) findViewById(R.id.lin_illegal_list_info);//缴费详情布局
		//判断行驶证镜像件
		licenseId = SettingsPrefs.getInstance(mContext).getString("license_id");
		if (StringUtils.isEmpty(licenseId)) {
			addPhotoHintText.setText("未上传");
		} else {
			addPhotoHintText.setText("已上传");
		}
		//判断是否是经纪人
		managerOrderState = SettingsPrefs.getInstance(mContext).getString("MANAGER_ORDER_STATE");
		if (StringUtils.isEqual(managerOrderState, "0")) {
			vinLayout.setVisibility(View.VISIBLE);
			engineNoLayout.setVisibility(View.VISIBLE);
			licenseSrcLayout.setVisibility(View.VISIBLE);//上传行驶证布局
			proFeeLayout.setVisibility(View.GONE);
			amountLayout.setVisibility(View.GONE);
		} else {
			vinLayout.setVisibility(View.GONE);
			engineNoLayout.setVisibility(View.GONE);
			licenseSrcLayout.setVisibility(View.GONE);//上传行驶证布局
			proFeeLayout.setVisibility(View.VISIBLE);
			amountLayout.setVisibility(View.VISIBLE);
		}
		//判断订单来源
		if (StringUtils.isEqual(entryFlag, "1")) {
			refundButton.setVisibility(View.VISIBLE);
			payLayout.setVisibility(View.GONE);
			btn_right.setVisibility(View.VISIBLE);
			favorableLayout.setVisibility(View.GONE);
		} else {
			refundButton.setVisibility(View.GONE);
			payLayout.setVisibility(View.VISIBLE);
			btn_right.setVisibility(View.GONE);
			favorableLayout.setVisibility(View.VISIBLE);
		}
		//设置支付监听器
		wxPayLayout.setOnClickListener(this);
		zfbPayLayout.setOnClickListener(this);
		moneyPayLayout.setOnClickListener(this);
		listLayout.setOnClickListener(this);//设置列表详情和订单详情视图切换监听器
		refundButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		btn_right.setOnClickListener(this);
		srcImage.setOnClickListener(this);//查看凭证监听器
		licenseSrcImage.setOnClickListener(this);
		favorableSelectLayout.setOnClickListener(this);
		addPhotoLayout.setOnClickListener(this);
		// The popup shows only the second (album) button, relabelled as delete order and handled by
		// clickListener.
		choosePopup = new ChooseAvatarPopupWindow(this, clickListener);
		choosePopup.getThirdButton().setVisibility(View.GONE);
		choosePopup.getCamButton().setVisibility(View.GONE);
		choosePopup.getAlbumButton().setText("删除订单");
	}
	
	/**
	 * 切换列表详情View
	 * @param linearLayout
	 */
	private void toggleView(View linearLayout) {
		// The visibility read here decides the new state. A VISIBLE panel collapses and swaps to
		// icon_arrow, and any other state (GONE or INVISIBLE) expands and swaps to
		// icon_insurance_deployable.
		arrowVisibility = linearLayout.getVisibility();
		if (arrowVisibility==View.VISIBLE) {
			linearLayout.setVisibility(View.GONE);
			infoHlineImage.setVisibility(View.GONE);
			arrowImage.setBackgroundResource(R.drawable.icon_arrow);
		} else {
			linearLayout.setVisibility(View.VISIBLE);
			infoHlineImage.setVisibility(View.VISIBLE);
			arrowImage.setBackgroundResource(R.drawable.icon_insurance_deployable);
		}
	}
	
	/**
	 * Built with this activity so the popup's delete action can call back into it, for example
	 * through the package-visible requestRefund.
	 */
	private View.OnClickListener clickListener = new MyWzIllegalPayDeleteClickListener(this);
			
	/**显示违章信息列表
	 * @param violations
	 */
	private void showViolations(List<CarViolation> violations) {
		// Inflates one row per violation and appends it to listInfoLayout without clearing, so
		// callers must clear the layout first. A null list throws here.
		for (int i = 0; i < violations.size(); i++) {
			LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View viewInflater = inflater.inflate(R.layout.ac_soldelix_illegal_item, null);
			ImageView hlineImage = (ImageView) viewInflater.findViewById(R.id.iv_hline);
			TextView cityNameText = (TextView) viewInflater.findViewById(R.id.tv_cityname);
			TextView locationText = (TextView) viewInflater.findViewById(R.id.tv_location);
			TextView reasonText = (TextView) viewInflater.findViewById(R.id.tv_reason);
			TextView  timeText= (TextView) viewInflater.findViewById(R.id.tv_time);
			TextView deductionText = (TextView) viewInflater.findViewById(R.id.tv_illegal_deduction);
			TextView fineText = (TextView) viewInflater.findViewById(R.id.tv_illegal_fine);
			TextView carViolationHintText = (TextView) viewInflater.findViewById(R.id.tv_illegal_carviolation_hint);
			// The first row hides its divider line so the list does not start with a separator.
			if (i==0) {
				hlineImage.setVisibility(View.GONE);
			} else {
				hlineImage.setVisibility(View.VISIBLE);
			}
			CarViolation violationItem = violations.get(i);
			if (violationItem!=null) {
				String locationStr = violationItem.getLocation();
				String cityNameStr = null;
				if (!StringUtils.isEmpty(locationStr)) {
					// The city is the text between the first "【" and the first "】", and the
					// location is what follows that "】". For example "【A】B" gives city "A" and
					// location "B". Without both brackets the city stays null and the full
					// location is shown.
					if (locationStr.contains("【")&&locationStr.contains("】")) {
						int startIndex = locationStr.indexOf("【");
						int endIndex = locationStr.indexOf("】");
						cityNameStr = locationStr.substring(startIndex+1, endIndex);
						locationStr = locationStr.substring(locationStr.indexOf("】")+1);
					}
				}
				
				// The remit note row is hidden when the note is empty and shown with the note
				// otherwise.
				String remitNoteStr = violationItem.getRemit_note();
				if (StringUtils.isEmpty(remitNoteStr)) {
					carViolationHintText.setVisibility(View.GONE);
				} else {
					carViolationHintText.setVisibility(View.VISIBLE);
					carViolationHintText.setText(remitNoteStr);
				}
				
				cityNameText.setText(cityNameStr);
				locationText.setText(locationStr);
				reasonText.setText(violationItem.getReason());
				timeText.setText(violationItem.getTime());
				deductionText.setText(violationItem.getPenaltyPoint());
				fineText.setText(violationItem.getFine());
			}
			// A null violation entry still appends its inflated row, with the row's fields left
			// unset.
			listInfoLayout.addView(viewInflater);
		}
	}
	
	/**
	 * All four request helpers share one pattern: with a network, show the loading dialog and
	 * issue the request. Without a network, show a toast and send nothing. onSuccess dismisses the
	 * loading dialog at its end.
	 */
	private void requestPay() {
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			LoadingDialogUtils.show(mContext);
			request(REQUEST_PAY);
		} else {
			TU.show(mContext, getString(R.string.network_break));
		}
	}
	
	private void requestDetail() {
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			LoadingDialogUtils.show(mContext);
			request(REQUEST_DETAIL);
		} else {
			TU.show(mContext, getString(R.string.network_break));
		}
	}
	
	/**
	 * final and package-visible. The cancel dialog's confirm listener calls it.
	 */
	final void requestCancel() {
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			LoadingDialogUtils.show(mContext);
			request(REQUEST_CANCEL);
		} else {
			TU.show(mContext, getString(R.string.network_break));
		}
	}
	
	/**
	 * Despite its name, this issues REQUEST_REFUND, which deleteIllegalOrder handles, and a
	 * success finishes the activity with result 1.
	 */
	final void requestRefund() {
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			LoadingDialogUtils.show(mContext);
			request(REQUEST_REFUND);
		} else {
			TU.show(mContext, getString(R.string.network_break));
		}
	}

	@Override
	public Object doInBackground(int requestCode) {
		// Each call reads the session id from SettingsPrefs under "SESSIONID" and builds fresh
		// action objects. Codes this class does not own go to the base class.
		Object object = null;
		SoldelixAction action = new SoldelixAction(mContext);
		MyAction myAction = new MyAction(mContext);
		SettingsPrefs prefs = SettingsPrefs.getInstance(mContext);
		String sessionId = prefs.getString("SESSIONID");
		switch (requestCode) {
		case REQUEST_PAY:
			// Sends the payType, favourableId and licenseId current at request time. The last two
			// may still be null when no coupon is picked or no license is stored.
			object = action.selectPayType(sessionId, payType, orderNo, favourableId, licenseId);
			break;
		case REQUEST_DETAIL:
			object = action.getIllegalOrderDetail(sessionId, orderNo);
			break;
		case REQUEST_CANCEL:
			object = myAction.cancelIllegalOrder(sessionId, orderNo);
			break;
		// REQUEST_REFUND is a delete of the order, not a refund.
		case REQUEST_REFUND:
			object = action.deleteIllegalOrder(sessionId, orderNo);
			break;
		default:
			object = super.doInBackground(requestCode);
			break;
		}
		return object;
	}
	
	@Override
	public void onSuccess(int requestCode, Object result) {
		// Every branch casts result to the response type matching its request code and skips all
		// work on null. The loading dialog is dismissed at the end either way.
		switch (requestCode) {
		case REQUEST_PAY://支付违章代缴订单
			if (result!=null) {
				PayMent response = (PayMent) result;
				String errno = response.getErrno();
				String msg = response.getMsg();
				// Only when the base-class errno check passes are the payment fields copied.
				// Otherwise the server message is shown as a toast.
				if (onSuccess(errno)) {
					partner = response.getPartner();
					sellerId = response.getSeller_id();
					subject = response.getSubject();
					notifyUrl = response.getNotify_url();
					totalFee = response.getTotal_fee();
					outTradeNo = response.getOut_trade_no();
					body = response.getBody();
					mchId = response.getMch_id();
					detail = response.getDetail();
					// Alipay and WeChat each get only the extras their screens read. Any payType
					// other than "1" or "2" falls to balance payment, which also carries orderType
					// "3".
					if (StringUtils.isEqual(payType, "1")) {//支付宝支付
						Intent intent = new Intent(this,ZhiFuBaoPayActivity.class);
						intent.putExtra("servicePay", "0");
						intent.putExtra("partner", partner);
						intent.putExtra("seller_id", sellerId);
						intent.putExtra("orderCode", outTradeNo);
						intent.putExtra("subject", subject);
						intent.putExtra("notify_url", notifyUrl);
						intent.putExtra("total_fee", totalFee);
						startActivity(intent);
					} else if (StringUtils.isEqual(payType, "2")) {//微信支付
						Intent intent = new Intent(this, WXinPayActivity.class);
						intent.putExtra("servicePay", "0");
						intent.putExtra("mch_id", mchId);
						intent.putExtra("notify_url", notifyUrl);
						intent.putExtra("body", body);
						intent.putExtra("orderCode", outTradeNo);
						intent.putExtra("total_fee", totalFee);
						startActivity(intent);
					} else {//余额支付
						Intent intent = new Intent(this, MoneyPayActivity.class);
						intent.putExtra("servicePay", "0");
						intent.putExtra("mch_id", mchId);
						intent.putExtra("notify_url", notifyUrl);
						intent.putExtra("body", body);
						intent.putExtra("orderCode", outTradeNo);
						intent.putExtra("total_fee", totalFee);
						intent.putExtra("orderType", "3");//支付违章订单就传递3
						startActivity(intent);
					}
				} else {
					TU.show(this, msg);
				}
			}
			break;
		case REQUEST_DETAIL:
			if (result!=null) {
				// Fills the text views straight from the response. Amount and fee fields get a "￥"
				// prefix, and the payable price starts equal to totalAmount until a coupon is
				// chosen.
				IllegalOrderListItem response = (IllegalOrderListItem) result;
				String errno = response.getErrno();
				String msg = response.getMsg();
				if (onSuccess(errno)) {
					orderNo = response.getOrderNo();
					illegalCodeText.setText(orderNo);
					plateNumberText.setText(response.getPlateNumber());
					dateText.setText(response.getItime());
					fineText.setText("￥"+response.getFine());
					proFeeText.setText("￥"+response.getProFee());
					totalAmount = response.getAmount();
					proFee = response.getProFee();
					amountText.setText("￥"+totalAmount);
					price1Text.setText("¥"+totalAmount);//默认
					shopNameText.setText(response.getShopName());
					LogUtils.d("info", "response.getShopName()======", response.getShopName());
					orderStatus = response.getOrderStatus();
					// "&org=1" is appended to the receipt and license paths even when they are
					// empty or null, so these fields hold that suffix too.
					receiptImageUrl = response.getReceiptImage()+"&org=1";
					vinText.setText(response.getVin());
					engineNoText.setText(response.getEngineNo());
					licenseImageUrl = response.getLicensePath()+"&org=1";
					// Loading is gated on the raw license path rather than on licenseImageUrl,
					// which always carries the suffix.
					if (!StringUtils.isEmpty(response.getLicensePath())) {
						ImageLoader.getInstance().displayImage(licenseImageUrl, licenseSrcImage,imageOptions);
					}
					// The coupon picker is hidden in favour of the hint when fNum is "0" or the
					// service fee is exactly the string "0.00".
					if (StringUtils.isEqual(response.getfNum(), "0")||StringUtils.isEqual("0.00", proFee)) {//默认优惠卷无可用
						favorableHintText.setVisibility(View.VISIBLE);
						favorableSelectLayout.setVisibility(View.GONE);
					} else {
						favorableHintText.setVisibility(View.GONE);
						favorableSelectLayout.setVisibility(View.VISIBLE);
					}
					//判断订单状态
					if (StringUtils.isEqual(entryFlag, "1")&&StringUtils.isEqual(orderStatus, "0")) {
						btn_right.setVisibility(View.VISIBLE);
					} else {
						btn_right.setVisibility(View.GONE);
					}
					if (StringUtils.isEqual(entryFlag, "1")&&StringUtils.isEqual(orderStatus, "2")&&StringUtils.isEqual(managerOrderState, "0")) {
						cancelButton.setVisibility(View.VISIBLE);
					} else {
						cancelButton.setVisibility(View.GONE);
					}
					// Only status "0" leaves the bottom button clickable, as a pay prompt.
					// Statuses "1" to "4" relabel it and disable it.
					if (StringUtils.isEqual(orderStatus, "0")) {
						refundButton.setText("立即支付");
						refundButton.setBackgroundResource(R.color.orange);
						refundButton.setFocusable(true);
						refundButton.setFocusableInTouchMode(true);
						refundButton.setClickable(true);
					} else if (StringUtils.isEqual(orderStatus, "1")||StringUtils.isEqual(orderStatus, "2")) {
						refundButton.setText("处理中");
						refundButton.setBackgroundResource(R.color.bg_dark);
						refundButton.setFocusable(false);
						refundButton.setFocusableInTouchMode(false);
						refundButton.setClickable(false);
					} else if (StringUtils.isEqual(orderStatus, "3")) {
						srcLayout.setVisibility(View.VISIBLE);
						refundButton.setText("已完成");
						refundButton.setBackgroundResource(R.color.bg_dark);
						refundButton.setFocusable(false);
						refundButton.setFocusableInTouchMode(false);
						refundButton.setClickable(false);
						if (!StringUtils.isEmpty(receiptImageUrl)) {
							ImageLoader.getInstance().displayImage(receiptImageUrl, srcImage,imageOptions);
						}
					} else if (StringUtils.isEqual(orderStatus, "4")) {
						refundButton.setText("已退款");
						refundButton.setBackgroundResource(R.color.bg_dark);
						refundButton.setFocusable(false);
						refundButton.setFocusableInTouchMode(false);
						refundButton.setClickable(false);
					} else if (StringUtils.isEqual(orderStatus, "2")&&StringUtils.isEqual(managerOrderState, "0")) {//取消接单
						cancelButton.setText("取消接单");
						cancelButton.setBackgroundResource(R.color.orange);
						cancelButton.setFocusable(true);
						cancelButton.setFocusableInTouchMode(true);
						cancelButton.setClickable(true);
					}
					// Old rows are cleared before the violations are appended.
					listInfoLayout.removeAllViews();//防止重复
					showViolations(response.getIllegalInfo());
				} else {
					TU.show(mContext, msg);
				}
			}
			break;
		case REQUEST_CANCEL://取消接单
			if (result!=null) {
				CommonResponse response = (CommonResponse) result;
				String errno = response.getErrno();
				String msg = response.getMsg();
				if (onSuccess(errno)) {
					// Both cancel and delete success return result 1 to the caller and close this
					// screen.
					setResult(1);
					finish();
				} else {
					TU.show(this, msg);
				}
			}
			break;
		case REQUEST_REFUND:
			if (result!=null) {
				CommonResponse response = (CommonResponse) result;
				String errno = response.getErrno();
				String msg = response.getMsg();
				if (onSuccess(errno)) {
					setResult(1);
					finish();
				} else {
					TU.show(mContext, msg);
				}
			}
			break;
		default:
			break;
		}
		// Runs after every request code, including null results and failed errno checks, so the
		// dialog opened by the request helpers always closes.
		LoadingDialogUtils.dismiss(mContext);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1://优惠卷
			if (data!=null) {
				String amount = data.getStringExtra("Amount");
				// The price cannot be recomputed until the detail has set proFee and totalAmount,
				// so the selection is ignored before then.
				if (amount == null || proFee == null || totalAmount == null) {
					break;
				}
				// favourableId and the amount label use the raw returned values. The label shows
				// the amount before it is capped below.
				favourableId = data.getStringExtra("fid");
				LogUtils.d("info","amount===========" , amount);
				favourableAmountText.setText(amount+"元");
				// The coupon amount is capped at proFee, so only the service fee can be
				// discounted, never the fine. Both strings are parsed with Double.valueOf, so a
				// non-numeric "Amount" throws here.
				if (Double.valueOf(amount)>Double.valueOf(proFee)) {
					amount = proFee;
				}
				// Worked example: totalAmount "120.00", proFee "20.00", coupon "30". The amount is
				// capped to "20.00", giving price1 = 100.0, shown as "¥100.00".
				double price1 = Double.valueOf(totalAmount)-Double.valueOf(amount);
				// The pattern rounds to exactly two decimals, so 99.5 shows as "99.50".
				DecimalFormat decimalFormat = new DecimalFormat("######0.00");
				String price1Str = decimalFormat.format(price1);
				// A zero or negative result shows the minimum "¥0.01" and reveals the explanatory
				// hint. For example, totalAmount 15 with a capped coupon of 20 gives -5.
				if (price1<=0) {
					price1Text.setText("¥0.01");
					hintLayout.setVisibility(View.VISIBLE);
				} else {
					price1Text.setText("¥"+price1Str);
					hintLayout.setVisibility(View.GONE);
				}
			}
			break;
		case 100://选择行驶证照片
			// Reread from prefs rather than the result Intent. The new licenseId is what the next
			// pay request sends.
			licenseId = SettingsPrefs.getInstance(mContext).getString("license_id");
			if (StringUtils.isEmpty(licenseId)) {
				addPhotoHintText.setText("未上传");
			} else {
				addPhotoHintText.setText("已上传");
			}
			break;
		default:
			break;
		}
	}
	
}
