/*
 * Shows an insurance order for final confirmation. It loads the order by the code saved in
 * preferences, fills the owner, insured, contact, vehicle and premium views, and lets the user
 * expand sections, edit details, pick a coupon, request a verification code and open one of three
 * payment screens. Network work goes through request() with one of four request codes:
 * doInBackground maps each code to a SoldelixAction or MyAction call, and onSuccess applies the
 * response to the views. The order detail must arrive before payment, editing or coupon pricing
 * can use orderItem, commercialAmount and realPrice. A coupon chosen in the list screen comes back
 * through onActivityResult, which recomputes the shown price and keeps the coupon id in fid for
 * the pay screens.
 */
package com.soldelix.mobile.activity.soldelix.insurance;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.CommDialog;
import com.soldelix.core.utils.LoadingDialogUtils;
import com.soldelix.core.utils.LogUtils;
import com.soldelix.core.utils.NumberUtils;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.action.SoldelixAction;
import com.soldelix.mobile.action.MyAction;
import com.soldelix.mobile.activity.soldelix.MyLnsuranceActivity;
import com.soldelix.mobile.activity.soldelix.wxapi.WXinPayActivity;
import com.soldelix.mobile.activity.soldelix.zhifubao.ZhiFuBaoPayActivity;
import com.soldelix.mobile.activity.my.MoneyPayActivity;
import com.soldelix.mobile.activity.my.merchant.MyFavourableListActivity;
import com.soldelix.mobile.adapter.CoverageAdapter;
import com.soldelix.mobile.model.bean.DerwOrderItem;
import com.soldelix.mobile.model.bean.QueryOrderItem;
import com.soldelix.mobile.model.response.CommonResponse;
import com.soldelix.mobile.model.response.FavourableListResponse;
import com.soldelix.mobile.model.response.QueryOrderResponse;
import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.widget.ChooseAvatarPopupWindow;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for every view registered in initViews and for the title bar's right
 * button; the popup's own buttons use a separate listener.
 */
public class SoldelixInsuranceActivity6 extends BaseActivity implements
		OnClickListener {

	/**
	 * Filled from the order detail in onSuccess. priceText, favourableAmount and the hint layouts
	 * are rewritten again when a coupon is chosen.
	 */
	private TextView ownerName, ownerMobile, ownerIdNumber, insuredName,
			insuredMobile, insuredIdNumber, contactName, contactMobile,
			contactAddress, plateNumber, companyName, cityName,
			commercialAmountText, compulsoryAmount, vehicleTaxAmount,
			orderAmount, priceText, initConfigInfo,
			preferentialText, favourableAmount, favorableHint, commercialDate,
			compulsoryDate, termsLink1, termsLink2;
	private ImageView ivInsurance;
	Button insuranceCodeButton;
	private EditText insuranceCodeInput;
	private LinearLayout infoLayout1, infoLayout2, infoLayout3, infoLayout4,
			arrowLayout1, arrowLayout2, arrowLayout3, arrowLayout4,
			wxPayLayout, zfbPayLayout, payMoneyLayout, changeLayout1,
			changeLayout2, changeLayout3, changeLayout4, favorableLayout,
			hintLayout, codeLayout;
	private CheckBox cbAgree;
	private CommDialog quotationDialog;
	/**
	 * Created on the first code tap and then reused, so each later tap restarts the same timer.
	 */
	private VerifyCodeCountDownTimer smsTimer;

	String orderCode, vehicleId;
	/**
	 * The four limit strings are read from preferences in onCreate. fid is the chosen coupon's id
	 * and stays null until the coupon screen returns one. commercialAmount, preferential and
	 * realPrice keep the order's strings for the coupon arithmetic.
	 */
	private String alipayDay, wechatDay, alipayOrder,
			wechatOrder, fid, issueCode, commercialAmount, preferential,realPrice;
	private LayoutInflater layoutInflater;
	private List<DerwOrderItem> quotationList;
	/**
	 * Holds the visibility last read by toggleVisibility.
	 */
	private int visibility;
	private QueryOrderItem orderItem;

	/**
	 * Request codes passed to request(). All four must differ because doInBackground and onSuccess
	 * both switch on them. The coupon picker uses the separate activity request code 1.
	 */
	private static final int REQUEST_FAVOURABLE_LIST = 1001;

	private final int orderRequestCode = 1000;
	private final int cancelRequestCode = 1002;
	private final int smsRequestCode = 1003;

	ChooseAvatarPopupWindow orderPopup;
	/**
	 * Given this activity so that the popup's buttons can act on it.
	 */
	private OnClickListener popupClickListener = new Activity6OptionClickListener(
			SoldelixInsuranceActivity6.this);

	/**
	 * Binds every view and registers the click targets. It runs after onCreate has read the limit
	 * preferences, because the payment note below is built from them.
	 */
	private void initViews() {

		setTitle("投保确认");

		setRightVisibility(View.VISIBLE);
		btn_right.setBackgroundResource(R.drawable.btn_right_more);

		ownerName = (TextView) findViewById(R.id.tv_ownerName);
		ownerMobile = (TextView) findViewById(R.id.tv_ownerMobile);
		ownerIdNumber = (TextView) findViewById(R.id.tv_ownerIdNumber);

		insuredName = (TextView) findViewById(R.id.tv_insuredName);
		insuredMobile = (TextView) findViewById(R.id.tv_insuredMobile);
		insuredIdNumber = (TextView) findViewById(R.id.tv_insuredIdNumber);

		contactName = (TextView) findViewById(R.id.tv_contactName);
		contactMobile = (TextView) findViewById(R.id.tv_contactMobile);
		contactAddress = (TextView) findViewById(R.id.tv_contactAddress);

		plateNumber = (TextView) findViewById(R.id.tv_plateNumber);
		companyName = (TextView) findViewById(R.id.tv_companyName);
		cityName = (TextView) findViewById(R.id.tv_cityName);
		commercialAmountText = (TextView) findViewById(R.id.tv_commercialAmount);
		commercialDate = (TextView) findViewById(R.id.tv_commercialDate);

		compulsoryAmount = (TextView) findViewById(R.id.tv_compulsoryAmount);
		compulsoryDate = (TextView) findViewById(R.id.tv_compulsoryDate);
		vehicleTaxAmount = (TextView) findViewById(R.id.tv_vehicleTaxAmount);
		orderAmount = (TextView) findViewById(R.id.tv_orderAmount);
		preferentialText = (TextView) findViewById(R.id.tv_preferential);
		termsLink1 = (TextView) findViewById(R.id.tv_http1);
		termsLink2 = (TextView) findViewById(R.id.tv_http2);
		priceText = (TextView) findViewById(R.id.tv_price1);
		favourableAmount = (TextView) findViewById(R.id.tv_favourable_amount);
		favorableHint = (TextView) findViewById(R.id.tv_favorable_hint);

		initConfigInfo = (TextView) findViewById(R.id.tv_initconfiginfo);
		insuranceCodeButton = (Button) findViewById(R.id.btn_insurance_code);
		insuranceCodeInput = (EditText) findViewById(R.id.ed_insurance_code);
		ivInsurance = (ImageView) findViewById(R.id.iv_insurance);
		changeLayout1 = (LinearLayout) findViewById(R.id.lin_change1);
		changeLayout2 = (LinearLayout) findViewById(R.id.lin_change2);
		changeLayout3 = (LinearLayout) findViewById(R.id.lin_change3);
		changeLayout4 = (LinearLayout) findViewById(R.id.lin_change4);
		cbAgree = (CheckBox) findViewById(R.id.cb_agree);

		infoLayout1 = (LinearLayout) findViewById(R.id.lin_info1);
		infoLayout2 = (LinearLayout) findViewById(R.id.lin_info2);
		infoLayout3 = (LinearLayout) findViewById(R.id.lin_info3);
		infoLayout4 = (LinearLayout) findViewById(R.id.lin_info4);
		arrowLayout1 = (LinearLayout) findViewById(R.id.lin_arrow1);
		arrowLayout2 = (LinearLayout) findViewById(R.id.lin_arrow2);
		arrowLayout3 = (LinearLayout) findViewById(R.id.lin_arrow3);
		arrowLayout4 = (LinearLayout) findViewById(R.id.lin_arrow4);
		wxPayLayout = (LinearLayout) findViewById(R.id.lin_wx_pay);
		zfbPayLayout = (LinearLayout) findViewById(R.id.lin_zfb_pay);
		payMoneyLayout = (LinearLayout) findViewById(R.id.lin_pay_money);
		favorableLayout = (LinearLayout) findViewById(R.id.lin_favorable);
		hintLayout = (LinearLayout) findViewById(R.id.lin_hint);
		codeLayout = (LinearLayout) findViewById(R.id.lin_code);

		arrowLayout1.setOnClickListener(this);
		arrowLayout2.setOnClickListener(this);
		arrowLayout3.setOnClickListener(this);
		arrowLayout4.setOnClickListener(this);
		ivInsurance.setOnClickListener(this);
		changeLayout1.setOnClickListener(this);
		changeLayout2.setOnClickListener(this);
		changeLayout3.setOnClickListener(this);
		changeLayout4.setOnClickListener(this);
		zfbPayLayout.setOnClickListener(this);
		wxPayLayout.setOnClickListener(this);
		payMoneyLayout.setOnClickListener(this);
		favorableLayout.setOnClickListener(this);
		termsLink1.setOnClickListener(this);
		termsLink2.setOnClickListener(this);
		btn_right.setOnClickListener(this);
		insuranceCodeButton.setOnClickListener(this);

		// Both popup buttons are relabeled, one to edit the order and one to delete it.
		orderPopup = new ChooseAvatarPopupWindow(this, popupClickListener);
        orderPopup.getCamButton().setText("修改订单");
        orderPopup.getAlbumButton().setText("删除订单");
		
		// The note embeds the per-payment and daily limits read from preferences, in the order
		// single then daily, for each of the two pay channels.
		initConfigInfo
				.setText("2、由于微信和支付宝有单笔支付限额，若支付超出，则需要您分笔充值到车多钱包后使用钱包支付。（微信单笔限额"
						+ wechatOrder
						+ "元，日限额"
						+ wechatDay
						+ "元；支付宝单笔限额"
						+ alipayOrder
						+ "元，日限额"
						+ alipayDay
						+ "元）");

	}

	/*
	 * 
	 * 加载订单详情
	 */
	private void loadOrderDetail() {

		// The loading dialog is shown only when a request is sent. The dialog is closed at the end
		// of onSuccess.
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			LoadingDialogUtils.show(mContext);
			request(orderRequestCode);
		} else {
			TU.showToast(mContext, getString(R.string.network_break));
		}

	}

	/**
	 * 取消订单
	 */
	final void cancelOrder() {
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			LoadingDialogUtils.show(mContext);
			request(cancelRequestCode);
		} else {
			TU.showToast(mContext, getString(R.string.network_break));
		}
	}

	/*
	 * 
	 * 加载优惠券列表
	 */

	private void loadFavourableList() {

		// Sends its request without showing the loading dialog. The answer toggles between the
		// coupon row and the no-coupon hint.
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			request(REQUEST_FAVOURABLE_LIST);
		} else {
			TU.showToast(mContext, getString(R.string.network_break));
		}

	}

	/*
	 * 发 送 投保码
	 */

	private void sendInsuranceCode() {

		// Only sends the request. The countdown on the button is started separately in onClick,
		// whether or not this call finds a network.
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			request(smsRequestCode);
		} else {
			TU.showToast(mContext, getString(R.string.network_break));
		}

	}

	/**
	 * 转去修改资料 
	 */
	private void gotoChangeInfo() {
		// Sends orderItem to the edit screen under the same extra key the pay screens use.
		// orderItem is null until the order detail has loaded.
		Intent intent = new Intent(mContext, SoldelixInsuranceActivity5.class);
		intent.putExtra("INTENT_SERIALIZABLE", orderItem);
		startActivity(intent);
	}


	/**
	 * Answers each code this activity passes to request() with the matching action call, and
	 * returns that call's response object to onSuccess under the same code.
	 */
	@Override
	public Object doInBackground(int requestCode) {
		SoldelixAction action = new SoldelixAction(mContext);
		MyAction myAction = new MyAction(mContext);
		// Session id saved in preferences. It is needed by the cancel and coupon-list calls, but
		// not by the order query or the code request.
		String sessionId = SettingsPrefs.getInstance(mContext).getString(
				"SESSIONID");
		switch (requestCode) {
		case orderRequestCode:
			return action.queryOrder(orderCode);
		case cancelRequestCode:
			return action.deleteCiOrder(sessionId, orderCode);
		case REQUEST_FAVOURABLE_LIST:
			// Queries coupons with the session id and this order's code. The three literal
			// arguments pass through unchanged.
			return myAction.queryFavourableList(sessionId, "1" ,"", "", orderCode);
		case smsRequestCode:
			return action.applyPayVerifyCode(orderCode);

		default:
			return super.doInBackground(requestCode);
		}
	}

	/**
	 * Casts resultObj to the response type of each code. A null result skips the branch, and the
	 * loading dialog is still dismissed at the end.
	 */
	@Override
	public void onSuccess(int requestCode, Object resultObj) {
		switch (requestCode) {
		case orderRequestCode:
			if (resultObj != null) {
				QueryOrderResponse response = (QueryOrderResponse) resultObj;
				String resultCode = response.getErrno();
				String msg = response.getMsg();
				// The base class judges the result code. On failure only the server message is
				// toasted and the views keep their previous contents.
				if (onSuccess(resultCode)) {
					orderItem = response.getData();
					if (orderItem != null) {
						ownerName.setText(orderItem.getOwnerName());
						ownerMobile.setText(orderItem.getOwnerMobile());
						ownerIdNumber.setText(orderItem.getOwnerIdNumber());

						insuredName.setText(orderItem.getInsuredName());
						insuredMobile.setText(orderItem.getInsuredMobile());
						insuredIdNumber.setText(orderItem.getInsuredIdNumber());

						contactName.setText(orderItem.getContactName());
						contactMobile.setText(orderItem.getContactMobile());
						contactAddress.setText(orderItem.getContactAddress());

						plateNumber.setText(orderItem.getPlateNumber());
						companyName.setText(orderItem.getCompanyName());
						cityName.setText(orderItem.getCityName());
						// Kept as a string because onActivityResult later caps the coupon amount
						// by this premium.
						commercialAmount = orderItem.getCommercialAmount();
						commercialAmountText.setText(commercialAmount + "元");
						commercialDate.setText(orderItem
								.getCommercialStartDateStart()
								+ "至"
								+ orderItem.getCommercialStartDateEnd());

						compulsoryAmount.setText(orderItem
								.getCompulsoryAmount() + "元");
						compulsoryDate.setText(orderItem
								.getCompulsoryStartDateStart()
								+ "至"
								+ orderItem.getCompulsoryStartDateEnd());

						vehicleTaxAmount.setText(orderItem
								.getVehicleTaxAmount() + "元");
						
						// realPrice is the base from which the coupon is subtracted in
						// onActivityResult.
						realPrice = orderItem.getRealPrice();
						orderAmount.setText(orderItem.getRealPrice() + "元");
						preferential = orderItem.getPreferential();
						
						// The verification-code row appears only when pvcFlag equals "1"; any
						// other value, including null, hides it.
						if(StringUtils.isEqual(orderItem.getPvcFlag(),"1")){
							codeLayout.setVisibility(View.VISIBLE);
						}else{
							codeLayout.setVisibility(View.GONE);
							
						}
						// An empty discount clears the label, so no empty parentheses are shown.
						if (StringUtils.isEmpty(preferential)) {
							preferentialText.setText("");
						} else {
							preferentialText.setText("（报价优惠"
									+ preferential + "元）");
						}
						priceText.setText("¥" + orderItem.getRealPrice());
						quotationList = orderItem.getQuotationList();
						vehicleId = orderItem.getVehicleId();
						// The vehicle id is also written to preferences so that other screens can
						// read it.
						SettingsPrefs.getInstance(mContext).setString(
								"vehicleId", vehicleId);
						
						
						// A coupon count of "0" shows the hint instead of the coupon row; any
						// other value shows the row.
						if (StringUtils.isEqual(
								orderItem.getfNum(), "0")) {
							favorableHint.setVisibility(View.VISIBLE);
							favorableLayout.setVisibility(View.GONE);
						} else {
							favorableLayout.setVisibility(View.VISIBLE);
							favorableHint.setVisibility(View.GONE);
						}
						
					}
				} else {
					TU.showToast(this, msg);
				}
			}
			break;
			
			
			
		case REQUEST_FAVOURABLE_LIST:
			if (resultObj != null) {
				FavourableListResponse response = (FavourableListResponse) resultObj;

				String resultCode = response.getErrno();
				String msg = response.getMsg();

				if (onSuccess(resultCode)) {
					// A non-empty coupon list shows the selectable row, and an empty list shows
					// the hint instead.
					if (response.getDatas().size() > 0) {
						favorableLayout.setVisibility(View.VISIBLE);
						favorableHint.setVisibility(View.GONE);
					} else {
						favorableHint.setVisibility(View.VISIBLE);
						favorableLayout.setVisibility(View.GONE);
					}
				} else {
					TU.showToast(mContext, msg);
				}
			}
			break;
		case cancelRequestCode:
			if (resultObj != null) {
				CommonResponse response = (CommonResponse) resultObj;
				String resultCode = response.getErrno();
				String msg = response.getMsg();
				if (onSuccess(resultCode)) {
					// After deletion, returns to the main insurance screen. CLEAR_TOP removes
					// activities stacked above an existing instance of it, and finish() closes
					// this screen as well.
					Intent intent = new Intent(mContext,
							InsuranceMainActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					overridePendingTransition(R.anim.slide_right_in,
							R.anim.slide_left_out);
					finish();

				} else {
					TU.showToast(this, msg);
				}

			}
			break;

		default:
			break;
		}
		// Runs after every branch, including the code request, which has no case of its own.
		LoadingDialogUtils.dismiss(mContext);
	}

	/**
	 * Any state other than VISIBLE, whether GONE or INVISIBLE, becomes VISIBLE, so repeated taps
	 * alternate between shown and GONE.
	 */
	private void toggleVisibility(View layout) {
		visibility = layout.getVisibility();
		if (visibility == View.VISIBLE) {
			LogUtils.d("info", "isVisibility1", visibility);

			layout.setVisibility(View.GONE);
		} else {
			LogUtils.d("info", "isVisibility111", visibility);

			layout.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Order matters: preferences are read first because initViews uses the limits, and
	 * loadOrderDetail comes last because its response writes into the views bound by initViews.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_soldelix_insurance6);

		orderCode = SettingsPrefs.getInstance(mContext).getString("orderCode");
		alipayDay = SettingsPrefs.getInstance(mContext).getString("AlipayDay");
		alipayOrder = SettingsPrefs.getInstance(mContext).getString(
				"AlipayOrder");
		wechatDay = SettingsPrefs.getInstance(mContext).getString("WechatDay");
		wechatOrder = SettingsPrefs.getInstance(mContext).getString(
				"WechatOrder");

		initViews();
		loadOrderDetail();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Code 1 is the request code used when the coupon list is opened from lin_favorable.
		switch (requestCode) {
		case 1:

			// Skips the recomputation until the order detail has supplied both the commercial
			// premium and the real price.
			if (data != null && !StringUtils.isEmpty(commercialAmount)
					&& !StringUtils.isEmpty(realPrice)) {
				DecimalFormat df = new DecimalFormat("######0.00");
				fid = data.getStringExtra("fid");
				String amount2 = data.getStringExtra("Amount");
				// The coupon is capped by the commercial premium, minus the quote discount when
				// there is one. Example: actualPrice 900 with a coupon Amount of 1200 gives
				// fAmount 900; a coupon of 300 gives fAmount 300.
				String actualPrice = commercialAmount;
				if (!StringUtils.isEmpty(preferential)) {
					 actualPrice = NumberUtils.subtract(commercialAmount, preferential);
					
				}
				double fAmount = 0;
				if (Double.valueOf(amount2) >= Double.valueOf(actualPrice)) {
					fAmount = Double.valueOf(actualPrice);
				} else {
					fAmount = Double.valueOf(amount2);
				}
				String amount = df.format(fAmount);
				favourableAmount.setText(amount + "元");
				// This local double shadows the preferential field, which keeps the order's
				// discount string. Example: a realPrice of 950 with fAmount 900 gives 50.00.
				double preferential = Double.valueOf(realPrice) - fAmount;
				String preferential2 = df.format(preferential);

				// A result of zero or less, for example realPrice 800 with fAmount 900 giving
				// -100, is shown as ¥0.01 and reveals the hint layout.
				if (preferential <= 0) {
					priceText.setText("¥0.01");
					hintLayout.setVisibility(View.VISIBLE);
				} else {
					priceText.setText("¥" + preferential2);
					hintLayout.setVisibility(View.GONE);
				}

			}

			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		// Dispatches by view id. Only views given this listener in initViews, plus btn_right, can
		// reach these cases.
		switch (v.getId()) {
		case R.id.lin_arrow1:
			toggleVisibility(infoLayout1);
			break;
		case R.id.lin_arrow2:
			toggleVisibility(infoLayout2);
			break;
		case R.id.lin_arrow3:
			toggleVisibility(infoLayout3);
			break;
		case R.id.lin_arrow4:
			toggleVisibility(infoLayout4);
			break;
		// The popup is anchored to the pay-money row and shown at the bottom centre of the window.
		case R.id.btn_right:
			orderPopup.showAtLocation(payMoneyLayout,
            		Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
			
		case R.id.btn_submit:

			overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_left_out);
			break;
		case R.id.lin_change1:
			gotoChangeInfo();
			break;
		case R.id.lin_change2:
			gotoChangeInfo();
			break;
		case R.id.lin_change3:
			gotoChangeInfo();
			break;

		case R.id.iv_insurance:
			
			// Builds a new dialog on each tap. It copies the order's quotation list into a fresh
			// list, which stays empty before the detail loads.
			layoutInflater = LayoutInflater.from(this);
			View contentView = layoutInflater.inflate(R.layout.layout_dialog_ownerinfo, null);
			ListView mListView = (ListView) contentView.findViewById(R.id.dialog_list);
			quotationDialog = new CommDialog(mContext,contentView);
			quotationDialog.setTitleVisibility(View.GONE);
			quotationDialog.setConfirmText("确定");
			quotationDialog.setCancelText("取消");
			quotationDialog.setTitleBackground(R.drawable.bg_diglog_top);
			
			List<DerwOrderItem> mDatas = new ArrayList<DerwOrderItem>();
			if (quotationList != null && mDatas != null) {
 				mDatas.addAll(quotationList);
			}
			CoverageAdapter detailAdapter = new CoverageAdapter(SoldelixInsuranceActivity6.this,mContext,mDatas);
			mListView.setAdapter(detailAdapter);
			detailAdapter.notifyDataSetChanged();

			quotationDialog.show();
			
			
			
			break;
		case R.id.btn_insurance_code:

			sendInsuranceCode();

			// The timer is created with a 60000 ms total and a 1000 ms step.
			if (smsTimer == null) {
				smsTimer = new VerifyCodeCountDownTimer(this, 60000L, 1000L);
			}
			smsTimer.start();

			break;
		case R.id.lin_wx_pay:
			// The code is read when the pay row is tapped, so an empty field sends an empty
			// string.
			issueCode = insuranceCodeInput.getText().toString();
			intent = new Intent(this, WXinPayActivity.class);
			// Payment opens only when the order has loaded and the terms box is checked. Otherwise
			// the toast asks the user to read the terms.
			if (orderItem != null && cbAgree.isChecked()) {
				intent.putExtra("INTENT_SERIALIZABLE", orderItem);
				intent.putExtra("issueCode", issueCode);
				intent.putExtra("fid", fid);
				startActivity(intent);
			} else {
				TU.showToast(mContext, "请阅读条款声明");
			}
			break;
		case R.id.lin_zfb_pay:
			issueCode = insuranceCodeInput.getText().toString();
			intent = new Intent(this, ZhiFuBaoPayActivity.class);
			if (orderItem != null && cbAgree.isChecked()) {
				intent.putExtra("INTENT_SERIALIZABLE", orderItem);
				intent.putExtra("issueCode", issueCode);
				intent.putExtra("fid", fid);
				startActivity(intent);
			} else {
				TU.showToast(mContext, "请阅读条款声明");
			}

			break;
		case R.id.lin_pay_money:
			issueCode = insuranceCodeInput.getText().toString();
			intent = new Intent(this, MoneyPayActivity.class);
			if (orderItem != null && cbAgree.isChecked()) {
				intent.putExtra("INTENT_SERIALIZABLE", orderItem);
				// Only the wallet payment screen receives an orderType, set to "2".
				intent.putExtra("orderType", "2");
				intent.putExtra("issueCode", issueCode);
				intent.putExtra("fid", fid);
				startActivity(intent);
			} else {
				TU.showToast(mContext, "请阅读条款声明");
			}

			break;

		// Both terms links open the same screen and pass it the page address under INTENT_STRING.
		case R.id.tv_http1:
			intent = new Intent(mContext, MyLnsuranceActivity.class);
			String coverageUrl = "http://m.insureportal.example/cx/coverage_term.html";
			intent.putExtra("INTENT_STRING", coverageUrl);
			startActivity(intent);
			break;
		case R.id.tv_http2:
			intent = new Intent(mContext, MyLnsuranceActivity.class);
			String affirmationUrl = "http://m.insureportal.example/cx/statement.html";
			intent.putExtra("INTENT_STRING", affirmationUrl);
			startActivity(intent);
			break;
		case R.id.lin_favorable:
			// Passes the current fid so the list can reflect the current choice. The picked coupon
			// returns under request code 1 to onActivityResult.
			intent = new Intent(mContext, MyFavourableListActivity.class);
			intent.putExtra("csType", "1");
			intent.putExtra("fid", fid);
			intent.putExtra("orderCode", orderCode);
			startActivityForResult(intent, 1);
			overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_left_out);

			break;
		default:
			break;
		}
	}
}
