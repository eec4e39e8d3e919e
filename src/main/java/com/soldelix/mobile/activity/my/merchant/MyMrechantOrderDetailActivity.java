/*
 * Shows one service order's details for either a shop manager or an order owner, chosen by the
 * stored MANAGER_ORDER_STATE preference, and lets the user act on the order. onCreate reads the
 * order code from the launching intent, initViews binds the views and sets role-dependent fields,
 * and requestDetail starts the load. Each request method shows a loading dialog and calls request
 * with its code; doInBackground maps that code to a MyAction call, and onSuccess handles the
 * response under the same code, dismissing the loading dialog at the end. The detail response sets
 * refundState and the bottom button's label, which onClick then reads to pick the next action.
 */
package com.soldelix.mobile.activity.my.merchant;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.core.LatLonPoint;
import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.CommDialog;
import com.soldelix.core.utils.LoadingDialogUtils;
import com.soldelix.core.utils.LogUtils;
import com.soldelix.core.utils.QrCodeUtils;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.action.MyAction;
import com.soldelix.mobile.activity.localservice.MerchantDetailsActivity;
import com.soldelix.mobile.activity.my.map.navi.RouteActivity;
import com.soldelix.mobile.model.bean.ShopSerItem;
import com.soldelix.mobile.model.response.CommonResponse;
import com.soldelix.mobile.utils.DateUtils;
import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.widget.ChooseAvatarPopupWindow;
import com.google.zxing.WriterException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class MyMrechantOrderDetailActivity extends BaseActivity implements View.OnClickListener {

	// 商家订单删除
	private static final int REQUEST_DELETE_SHOP_ORDER = 3000;
	// 加载商家汽车订单详情
	private static final int REQUEST_LOAD_ORDER = 3001;
	/**
	 * The matching cases in doInBackground call refundOrder for CANCEL_ORDER, takeHycOrder for
	 * CONFIRM_SERVICE, cancelHycOrder for APPLY_REFUND and confirmHycOrder for ACCEPT_ORDER.
	 */
	private static final int REQUEST_CANCEL_ORDER = 3002;
	private static final int REQUEST_CONFIRM_SERVICE = 3003;
	private static final int REQUEST_APPLY_REFUND = 3004;
	private static final int REQUEST_ACCEPT_ORDER = 3005;

	private LinearLayout zxingLayout, bottomLayout, userLayout, userMobileLayout,
	shopMobileLayout, shopAddressLayout,machineOilLayout,plateNumberLayout;
	private TextView userMobileText, shopMobileText, orderCodeText,validityText,
			serviceNameText, machineOilText,plateNumberText,updateTimeText, appointmentText, serviceExplainText,
			orderPriceText, shopNameText, addressText, orderPriceHintText, orderAmountText;

	/**
	 * Starts as the MANAGER_ORDER intent extra and is replaced by the order code in the loaded
	 * detail; every MyAction call uses the current value.
	 */
	private String orderCode;
	private ImageView zxingImage, orderHlineImage;
	private LinearLayout merchantOrderDetailLayout, merchAppointmentLayout;
	private String shopCode;
	private TextView statusText, serviceText;

	/**
	 * Null until a successful detail load fills them; the coordinates and shop fields feed
	 * navigation, and orderPrice feeds the refund screen and the price text.
	 */
	private String latitude, longitude, shopName, shopAddress, orderPrice;
	/** 定义一个默认的显示图片的参数 **/
	private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisc(true).build();

	private Button refundButton;
	/**
	 * Set in onSuccess from role and order status and read by onClick: 0 opens the refund screen,
	 * 2 sends requestApplyRefund, 3 requestConfirmService, 4 requestAcceptOrder, and any other
	 * value (1 is set for a shop on status "2") shows the refund dialog. Branches that hide the
	 * button leave the previous value in place.
	 */
	private int refundState;

	/**
	 * Passed to deleteOrder as a pair; initViews keeps exactly one of them non-empty, the shop
	 * type for role "0" and the owner type otherwise.
	 */
	private String shopOrderDelType = "SHOP_ORDER_DEL";
	private String ownerOrderDelType = "ORDER_OWNER_DEL";

	/**
	 * Second argument to queryOrderDetail: a single space for role "0", "my" otherwise.
	 */
	private String orderRoleTag = " ";

	/**
	 * Sent with cancelHycOrder: "2" for role "0", "1" otherwise; null until initViews runs.
	 */
	private String orderStateCode;
	public static final int DEFAULT_POSITION = 0;

	/**
	 * 删除订单弹框
	 */
	ChooseAvatarPopupWindow morePopup;
	/**
	 * Click handler for the popup's delete entry, created with this activity when the field is
	 * initialized.
	 */
	private View.OnClickListener menuClickListener = new OrderDeleteDialogListener(this);

	private void initViews() {
		setTitle("订单详情");

		btn_right.setBackgroundResource(R.drawable.btn_right_more);

		statusText = (TextView) findViewById(R.id.tv_status);
		serviceText = (TextView) findViewById(R.id.tv_service);
		zxingLayout = (LinearLayout) findViewById(R.id.lin_zxing);
		bottomLayout = (LinearLayout) findViewById(R.id.lin_buttom);
		userLayout = (LinearLayout) findViewById(R.id.lin_user);
		userMobileLayout = (LinearLayout) findViewById(R.id.lin_userMobile);
		shopMobileLayout = (LinearLayout) findViewById(R.id.lin_shopMobile);
		shopAddressLayout = (LinearLayout) findViewById(R.id.lin_shopAddress);
		machineOilLayout =(LinearLayout) findViewById(R.id.lin_machineoil);
		plateNumberLayout=(LinearLayout) findViewById(R.id.lin_plateNumber);
		
		merchantOrderDetailLayout = (LinearLayout) findViewById(R.id.lin_merchant_order_detail);
		merchAppointmentLayout = (LinearLayout) findViewById(R.id.lin_merch_appointment);
		refundButton = (Button) findViewById(R.id.btn_refund);
		zxingImage = (ImageView) findViewById(R.id.iv_zxing);
		orderCodeText = (TextView) findViewById(R.id.tv_orderCode);
		serviceNameText = (TextView) findViewById(R.id.tv_serviceName);
		plateNumberText = (TextView) findViewById(R.id.tv_plateNumber);
		machineOilText = (TextView) findViewById(R.id.tv_machineoil);
		updateTimeText = (TextView) findViewById(R.id.tv_updateTime);
		appointmentText = (TextView) findViewById(R.id.tv_appointment);
		validityText = (TextView) findViewById(R.id.tv_validity);
		orderAmountText = (TextView) findViewById(R.id.tv_orderAmount);
		addressText = (TextView) findViewById(R.id.tv_address);
		orderPriceText = (TextView) findViewById(R.id.tv_orderPrice);
		orderPriceHintText = (TextView) findViewById(R.id.tv_orderPrice_hint);
		serviceExplainText = (TextView) findViewById(R.id.tv_serviceExplain);
		userMobileText = (TextView) findViewById(R.id.tv_userMobile);

		shopNameText = (TextView) findViewById(R.id.tv_shopName);
		shopMobileText = (TextView) findViewById(R.id.tv_shopMobile);
		orderHlineImage = (ImageView) findViewById(R.id.iv_order_hline);// 横线

		merchantOrderDetailLayout.setOnClickListener(this);
		userMobileLayout.setOnClickListener(this);
		shopMobileLayout.setOnClickListener(this);
		shopAddressLayout.setOnClickListener(this);
		refundButton.setOnClickListener(this);
		btn_right.setOnClickListener(this);

		// The popup is reused as a one-entry menu: its camera button and image are hidden and the
		// album button becomes the delete entry.
		morePopup = new ChooseAvatarPopupWindow(this, menuClickListener);
		morePopup.getCamButton().setVisibility(View.GONE);
		morePopup.getPopImage().setVisibility(View.GONE);
		morePopup.getAlbumButton().setText("删除订单");
		SettingsPrefs settingsPrefs = SettingsPrefs
				.getInstance(mContext);

		// Role comes from the MANAGER_ORDER_STATE preference: "0" is the shop side (user contact
		// shown, shop phone and divider hidden), any other value the owner side.
		if (StringUtils.isEquals(
				settingsPrefs.getString("MANAGER_ORDER_STATE"), "0")) {
			shopOrderDelType = "SHOP_ORDER_DEL";
			ownerOrderDelType = "";
			orderRoleTag = " ";
			userLayout.setVisibility(View.VISIBLE);
			shopMobileLayout.setVisibility(View.GONE);
			orderHlineImage.setVisibility(View.GONE);
			orderStateCode = "2";
		} else {
			shopOrderDelType = "";
			ownerOrderDelType = "ORDER_OWNER_DEL";
			orderRoleTag = "my";
			userLayout.setVisibility(View.GONE);
			shopMobileLayout.setVisibility(View.VISIBLE);
			orderHlineImage.setVisibility(View.VISIBLE);
			orderStateCode = "1";
		}

	}

	/**
	 * 加载订单详情
	 */
	private void requestDetail() {
		// The loading dialog is shown before the request and dismissed at the end of onSuccess;
		// with no network only a toast appears and nothing is sent.
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			LoadingDialogUtils.show(mContext);
			this.request(REQUEST_LOAD_ORDER);
		} else {
			TU.show(mContext,
					getString(R.string.network_break));
		}
	}

	/**
	 * 商家订单删除
	 */
	final void requestDeleteOrder() {
		// Same network check as requestDetail; success of REQUEST_DELETE_SHOP_ORDER sets result 1
		// and finishes. It has package access, unlike the private request methods.
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			LoadingDialogUtils.show(mContext);
			this.request(REQUEST_DELETE_SHOP_ORDER);
		} else {
			TU.show(mContext,
					getString(R.string.network_break));
		}
	}

	/**
	 * Package access like requestDeleteOrder; success of REQUEST_CANCEL_ORDER sets result 1 and
	 * finishes the activity.
	 */
	final void requestCancelOrder() {
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			LoadingDialogUtils.show(mContext);
			this.request(REQUEST_CANCEL_ORDER);
		} else {
			TU.show(mContext,
					getString(R.string.network_break));
		}
	}

	/**
	 * Sent when refundState is 3; on success the detail is reloaded so status, labels and
	 * refundState refresh.
	 */
	private void requestConfirmService() {
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			LoadingDialogUtils.show(mContext);
			this.request(REQUEST_CONFIRM_SERVICE);
		} else {
			TU.show(mContext,
					getString(R.string.network_break));
		}
	}

	/**
	 * Sent when refundState is 2; the cancelHycOrder call also carries orderStateCode, and success
	 * reloads the detail.
	 */
	private void requestApplyRefund() {
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			LoadingDialogUtils.show(mContext);
			this.request(REQUEST_APPLY_REFUND);
		} else {
			TU.show(mContext,
					getString(R.string.network_break));
		}
	}

	/**
	 * Sent when refundState is 4; success reloads the detail.
	 */
	private void requestAcceptOrder() {
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			LoadingDialogUtils.show(mContext);
			this.request(REQUEST_ACCEPT_ORDER);
		} else {
			TU.show(mContext,
					getString(R.string.network_break));
		}
	}

	@Override
	public Object doInBackground(int requestCode) {
		// The session id is read on every call, though the delete and load cases don't pass it.
		MyAction action = new MyAction(mContext);
		SettingsPrefs settingsPrefs = SettingsPrefs
				.getInstance(mContext);
		String sessionid = settingsPrefs.getString("SESSIONID");

		switch (requestCode) {
		case REQUEST_DELETE_SHOP_ORDER:
			// Both delete types go along; initViews leaves one of them empty depending on role.
			return action.deleteOrder(orderCode, shopOrderDelType,
					ownerOrderDelType);

		case REQUEST_LOAD_ORDER:
			return action.queryOrderDetail(orderCode, orderRoleTag);

		case REQUEST_APPLY_REFUND:
			return action.cancelHycOrder(sessionid, orderCode, orderStateCode);

		case REQUEST_CONFIRM_SERVICE:
			return action.takeHycOrder(sessionid, orderCode);

		case REQUEST_CANCEL_ORDER:
			return action.refundOrder(sessionid, orderCode);

		case REQUEST_ACCEPT_ORDER:
			return action.confirmHycOrder(sessionid, orderCode);
		}

		// Codes not handled here fall back to the base class.
		return super.doInBackground(requestCode);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.btn_refund:
			LogUtils.d("info", "poisition", refundState);
			// Example: an owner (role "1") viewing status "01" gets refundState 2, so a tap sends
			// requestApplyRefund; a shop (role "0") on status "2" gets 1, which reaches the dialog
			// in the last branch.
			if (refundState == 0) {
				Intent intentRefund = new Intent(mContext,
						MyMrechantRefundActivity.class);
				intentRefund.putExtra("orderCode", orderCode);
				intentRefund.putExtra("orderPrice", orderPrice);
				startActivity(intentRefund);
			} else if (refundState == 2) {
				requestApplyRefund();
			} else if (refundState == 3) {
				requestConfirmService();
			} else if(refundState==4){
				requestAcceptOrder();
			} else {

				// Confirmation dialog whose listener, OrderDeleteCancelListener, receives this
				// activity and the dialog itself.
				CommDialog dialog = new CommDialog(mContext);
				dialog.setConfirmText("退款");
				dialog.setCancelText("取消");
				dialog.setMessage("确定要退款");
				dialog.setOnDialogClickListener(new OrderDeleteCancelListener(this, dialog));
				dialog.show();
			}
			break;

		// ACTION_DIAL only opens the dialer with the number shown on screen; before the detail
		// loads that text may be empty.
		case R.id.lin_userMobile:
			// 打电话
			intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
					+ userMobileText.getText().toString()));
			startActivity(intent);
			break;
		case R.id.lin_merchant_order_detail://进入商家详情页面
			// shopCode is null until the detail loads, so a tap before that sends a null extra.
			intent = new Intent(this, MerchantDetailsActivity.class);
			intent.putExtra("shopCode", shopCode);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_left_out);
			break;
		case R.id.lin_shopAddress:
			// Navigation stops when either coordinate is empty. parseDouble throws if one is not
			// a number.
			if (StringUtils.isEmpty(latitude)
					|| StringUtils.isEmpty(longitude)) {
				Toast.makeText(this, "暂时无法导航", Toast.LENGTH_LONG).show();
				return;
			}
			double lat = Double.parseDouble(latitude);
			double log = Double.parseDouble(longitude);
			// The coordinates are the Gaode values from the detail response.
			LatLonPoint latLonPoint = new LatLonPoint(lat, log);

			Intent intentRouter = new Intent(mContext, RouteActivity.class);
			// The end label joins shop name and address, e.g. name "A" and address "B" give
			// "A-地址:B".
			intentRouter.putExtra(
					"intent_end_address", shopName + "-地址:" + shopAddress);
			intentRouter.putExtra("intent_endlatlon", latLonPoint);
			intentRouter.putExtra("intent_near_poi", "1");
			startActivity(intentRouter);
			overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_left_out);
			break;
		case R.id.lin_shopMobile://打电话
			Intent intent1 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
					+ shopMobileText.getText().toString()));
			startActivity(intent1);
			break;
		case R.id.btn_right:
			// userMobileLayout serves only as the parent view for showAtLocation; the popup sits
			// at the bottom centre of the window.
			morePopup.showAtLocation(userMobileLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_my_merchant_order_detail_service);

		orderCode = this.getIntent().getStringExtra(
				"MANAGER_ORDER");
		// initViews must run before requestDetail because it sets orderRoleTag, which the load
		// request sends.
		initViews();
		requestDetail();
	}

	@Override
	public void onSuccess(int requestCode, Object data) {
		String errno;
		String msg;
		ShopSerItem detail;
		switch (requestCode) {
		case REQUEST_DELETE_SHOP_ORDER:
			if (data == null) {
				break;
			}

			// comdata is declared here and reassigned in later cases, since all cases of a switch
			// share one scope.
			CommonResponse comdata = (CommonResponse) data;

			errno = comdata.getErrno();
			msg = comdata.getMsg();
			// Success sets result 1 and closes the screen; otherwise the server message is
			// toasted. A null response skips both and only reaches the dismiss at the end.
			if (onSuccess(errno)) {
				setResult(1);
				this.finish();
			} else {
				TU.show(this, msg);
			}

			break;
		case REQUEST_LOAD_ORDER:
			if (data == null) {
				break;
			}

			detail = (ShopSerItem) data;

			errno = detail.getErrno();
			msg = detail.getMsg();
			if (onSuccess(errno)) {
				latitude = detail.getLatGaode();
				longitude = detail.getLngGaode();
				// The order code from the server replaces the intent value for all later requests.
				orderCode = detail.getOrderCode();
				orderPrice = detail.getOrderCountPrice();
				orderCodeText.setText(orderCode);
				serviceNameText.setText(detail.getServiceName());
				shopCode = detail.getShopCode();
				// createDate is in seconds and is multiplied by 1000 for milliseconds, e.g. "60"
				// becomes 60000; parseLong throws on an empty or non-numeric value, unlike
				// validDate below, which is checked first.
				updateTimeText.setText(DateUtils
						.formatTimestamp(Long.parseLong(detail.getCreateDate()) * 1000));  
				String orderStatus = detail.getOrderStatus(); 
				// 只有这几种订单状态下右上角按钮可见
				if((StringUtils.isEquals(orderStatus,"0"))||(StringUtils.isEquals(orderStatus,"2"))||(StringUtils.isEquals(orderStatus,"3"))
						||(StringUtils.isEquals(orderStatus,"21"))||(StringUtils.isEquals(orderStatus,"31"))){
					setRightVisibility(View.VISIBLE);
				}else{
					setRightVisibility(View.GONE);
				}
				String isHyc = detail.getIsHyc(); 
				// isHyc "1" shows the oil, plate and appointment rows; an empty appointment leaves
				// the previous text in place.
				if(StringUtils.isEquals(isHyc,"1")){
					machineOilLayout.setVisibility(View.VISIBLE);
					plateNumberLayout.setVisibility(View.VISIBLE);
					merchAppointmentLayout.setVisibility(View.VISIBLE);
					machineOilText.setText(detail.getMachineOil());
					plateNumberText.setText(detail.getPlateNumber());
					if(!StringUtils.isEmpty(detail.getAppointment())){
						appointmentText.setText(detail.getAppointment());
					}
				}else{
					machineOilLayout.setVisibility(View.GONE);
					plateNumberLayout.setVisibility(View.GONE);
					merchAppointmentLayout.setVisibility(View.GONE);
				}
				// Same seconds-to-milliseconds step as createDate, formatted as a date only.
				if(!StringUtils.isEmpty(detail.getValidDate())){
					validityText.setText("有效期至："+DateUtils.formatDateOnly(Long.parseLong(detail.getValidDate())*1000)); 
				}
				orderAmountText.setText(detail.getOrderCount());  
				// Default price text; several status branches below replace it with a status word
				// and relabel the hint.
				orderPriceText.setText("¥" + orderPrice);

				// userLayout follows the mobile number here, overriding the role-based visibility
				// set in initViews.
				if (!StringUtils.isEmpty(detail.getUserMobile())) {
					userMobileText.setText(detail.getUserMobile());
					userLayout.setVisibility(View.VISIBLE);
				} else {
					userLayout.setVisibility(View.GONE);
				}
				serviceExplainText.setText(detail.getServiceIntroduct());
				serviceText.setText(detail.getServiceName());
				shopName=detail.getShopName();
				shopAddress=detail.getShopAddress();
				shopNameText.setText(shopName);
				addressText.setText(shopAddress);

				// The explain text is set again only when non-empty; an empty introduction hides
				// the whole bottom block.
				String serviceIntroduct = detail.getServiceIntroduct();
				if (!StringUtils.isEmpty(serviceIntroduct)) {
					bottomLayout.setVisibility(View.VISIBLE);
					serviceExplainText.setText(serviceIntroduct);
				} else {
					bottomLayout.setVisibility(View.GONE);
				}

				SettingsPrefs settingsPrefs = SettingsPrefs
						.getInstance(mContext);
				String managerOrderState = settingsPrefs
						.getString("MANAGER_ORDER_STATE");

				// Status table keyed by role and order status, e.g. owner "1" with status "20"
				// sets refundState 4 and a confirm-service button, while shop "0" with "20" hides
				// the button. Pairs not listed fall to the last branch, which hides the button and
				// shows the total price.
				if (StringUtils.isEquals(managerOrderState, "1")
						&& StringUtils.isEquals(detail.getOrderStatus(), "1")) {
					refundState = 0;
					shopMobileText.setText(detail.getShopMobile());
					refundButton.setVisibility(View.VISIBLE);
					refundButton.setText("申请退款");
					orderPriceHintText.setText("总价");
					orderPriceText.setText("¥" + orderPrice);

				} else if (StringUtils.isEquals(managerOrderState, "1")
						&& StringUtils.isEquals(detail.getOrderStatus(), "2")) {
					refundState = 0;
					// Owner side with status "2": the button is hidden and a hint to contact the
					// shop is appended to its phone.
					shopMobileText.setText(detail.getShopMobile() + "（联系商家退款）");
					refundButton.setVisibility(View.GONE);
					orderPriceHintText.setText("总价");
					orderPriceText.setText("¥" + orderPrice);

				} else if (StringUtils.isEquals(managerOrderState, "0")
						&& StringUtils.isEquals(detail.getOrderStatus(), "2")) {
					// The only pair that sets refundState 1, so a tap opens the refund dialog in
					// onClick.
					refundState = 1;
					refundButton.setVisibility(View.VISIBLE);
					refundButton.setText("退款");
					orderPriceHintText.setText("总价");
					orderPriceText.setText("¥" + orderPrice);

				} else if (StringUtils.isEquals(managerOrderState, "1")
						&& StringUtils.isEquals(detail.getOrderStatus(), "01")) {
					refundState = 2;
					refundButton.setVisibility(View.VISIBLE);
					refundButton.setText("取消预约");

					shopMobileText.setText(detail.getShopMobile());
					orderPriceHintText.setText("订单状态");
					orderPriceText.setText("预约中");

				} else if (StringUtils.isEquals(managerOrderState, "0")
						&& StringUtils.isEquals(detail.getOrderStatus(), "01")) {
					refundState = 3;
					refundButton.setVisibility(View.VISIBLE);
					refundButton.setText("接单");
					shopMobileText.setText(detail.getShopMobile());
					orderPriceHintText.setText("订单状态");
					orderPriceText.setText("预约中");

				} else if (StringUtils.isEquals(managerOrderState, "1")
						&& StringUtils.isEquals(detail.getOrderStatus(), "11")) {
					shopMobileText.setText(detail.getShopMobile()
							+ "（联系商家取消预约）");
					refundButton.setVisibility(View.GONE);
					orderPriceHintText.setText("订单状态");
					orderPriceText.setText("待服务");

				} else if (StringUtils.isEquals(managerOrderState, "0")
						&& StringUtils.isEquals(detail.getOrderStatus(), "11")) {
					refundState = 2;
					refundButton.setVisibility(View.VISIBLE);
					refundButton.setText("取消预约");
					shopMobileText.setText(detail.getShopMobile());
					orderPriceHintText.setText("订单状态");
					orderPriceText.setText("待服务");

				} else if (StringUtils.isEquals(managerOrderState, "1")
						&& StringUtils.isEquals(detail.getOrderStatus(), "20")) {
					refundState = 4;
					refundButton.setVisibility(View.VISIBLE);
					refundButton.setText("确认服务");
					shopMobileText.setText(detail.getShopMobile());
					orderPriceHintText.setText("订单状态");
					orderPriceText.setText("已完成");

				} else if (StringUtils.isEquals(managerOrderState, "0")
						&& StringUtils.isEquals(detail.getOrderStatus(), "20")) {

					orderPriceHintText.setText("订单状态");
					shopMobileText.setText(detail.getShopMobile());
					orderPriceText.setText("已完成");
					refundButton.setVisibility(View.GONE);
				} else if (StringUtils.isEquals(managerOrderState, "1")
						&& StringUtils.isEquals(detail.getOrderStatus(), "21")) {

					orderPriceHintText.setText("订单状态");
					shopMobileText.setText(detail.getShopMobile());
					orderPriceText.setText("已完成");
					refundButton.setVisibility(View.GONE);
				} else if (StringUtils.isEquals(managerOrderState, "0")
						&& StringUtils.isEquals(detail.getOrderStatus(), "21")) {

					orderPriceHintText.setText("订单状态");
					shopMobileText.setText(detail.getShopMobile());
					orderPriceText.setText("已完成");
					refundButton.setVisibility(View.GONE);
				} else if (StringUtils.isEquals(managerOrderState, "1")
						&& StringUtils.isEquals(detail.getOrderStatus(), "31")) {

					orderPriceHintText.setText("订单状态");
					shopMobileText.setText(detail.getShopMobile());
					orderPriceText.setText("预约取消");
					refundButton.setVisibility(View.GONE);
				} else if (StringUtils.isEquals(managerOrderState, "0")
						&& StringUtils.isEquals(detail.getOrderStatus(), "31")) {

					orderPriceHintText.setText("订单状态");
					refundButton.setVisibility(View.GONE);
					shopMobileText.setText(detail.getShopMobile());
					orderPriceText.setText("预约取消");
				} else {
					shopMobileText.setText(detail.getShopMobile());
					refundButton.setVisibility(View.GONE);
					orderPriceHintText.setText("总价");
					orderPriceText.setText("¥" + orderPrice);
				}

				// The QR code shows only outside the shop role, with a non-empty orderImage and
				// status "1"; the encoded text is orderImage with a fixed suffix. A
				// WriterException is only printed and the layout stays visible.
				if (!StringUtils.isEquals(managerOrderState, "0")
						&& !StringUtils.isEmpty(detail.getOrderImage())
						&& StringUtils.isEquals(detail.getOrderStatus(), "1")) {
					zxingLayout.setVisibility(View.VISIBLE);
					try{
						QrCodeUtils.createQrCode(
								mContext,
								detail.getOrderImage() + "xxxx",
								zxingImage);
					}catch(WriterException e){
						e.printStackTrace();
					}
					
				} else {
					zxingLayout.setVisibility(View.GONE);
				}
			} else {
				TU.show(this, msg);
			}
			break;
		case REQUEST_CANCEL_ORDER:
			if (data == null) {
				break;
			}

			comdata = (CommonResponse) data;

			errno = comdata.getErrno();
			msg = comdata.getMsg();
			// Handled like delete: success sets result 1 and finishes the screen, failure toasts
			// the server message.
			if (onSuccess(errno)) {
				setResult(1);
				this.finish();
			} else {
				TU.show(this, msg);
			}
			break;
		case REQUEST_CONFIRM_SERVICE:
			if (data == null) {
				break;
			}
			comdata = (CommonResponse) data;
			errno = comdata.getErrno();
			msg = comdata.getMsg();
			// Confirm, refund and accept stay on the screen and reload the detail so the new
			// status redraws the button.
			if (this.onSuccess(errno)) {
				requestDetail();
			} else {
				TU.show(mContext, msg);
			}
			break;

		case REQUEST_APPLY_REFUND:
			if (data == null) {
				break;
			}
			 comdata = (CommonResponse) data;
			 errno = comdata.getErrno();
			 msg = comdata.getMsg();
			if (this.onSuccess(errno)) {
				requestDetail();
			} else {
				TU.show(mContext, msg);
			}
			break;
		case REQUEST_ACCEPT_ORDER:
			if (data == null) {
				break;
			}
			 comdata = (CommonResponse) data;
			 errno = comdata.getErrno();
			 msg = comdata.getMsg();
			if (this.onSuccess(errno)) {
				requestDetail();
			} else {
				TU.show(mContext, msg);
			}
			break;
		}
		// Runs after every case, including null data and unlisted codes, closing the dialog that
		// the request method opened.
		LoadingDialogUtils.dismiss(mContext);
	}

}
