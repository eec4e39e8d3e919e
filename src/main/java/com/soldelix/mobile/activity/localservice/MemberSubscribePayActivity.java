/*
 * Shows an order summary passed in by intent and lets the user pay it by Alipay, WeChat or account
 * balance. Tapping a payment row stores payType and sends REQUEST_PAY, which updates the order on
 * the server with that pay type. onSuccess reads the returned payment fields and opens the
 * matching payment screen with the order code. When errno is not a success, the server message is
 * shown instead.
 */
package com.soldelix.mobile.activity.localservice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.LoadingDialogUtils;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.action.MyAction;
import com.soldelix.mobile.activity.soldelix.wxapi.WXinPayActivity;
import com.soldelix.mobile.activity.soldelix.zhifubao.ZhiFuBaoPayActivity;
import com.soldelix.mobile.activity.my.MoneyPayActivity;
import com.soldelix.mobile.model.bean.PayMent;
import com.soldelix.mobile.utils.NetworkUtils;

public class MemberSubscribePayActivity extends BaseActivity implements
		OnClickListener {
	private LinearLayout wxPayLayout;// 微信支付
	private LinearLayout zfbPayLayout;// 支付宝支付
	private LinearLayout moneyPayLayout;// 余额支付
	private TextView plateNumberView;
	private TextView dateView; 
	private TextView shopNameView; 
	private TextView priceView;
	private String plateNumber;// 车牌号
	private String date; // 预约时间
	private String shopName; // 预约店家
	private String partner;
	private String sellerId;
	private String subject;
	private String body;
	private String notifyUrl;
	private String totalFee;
	private String mchId;
	private String detail; 
	private String orderOwnerKey = "ORDER_OWNER";
	private String orderRemark;
	private String extra;
	private String payType; // 支付方式 1 2 3分别代表支付宝 微信和余额支付
	private String orderPrice; // 选中服务的总价
	private String orderCode; // 订单号
	private String serviceCode; // 服务provider商家的servicecode	
	public static final int REQUEST_PAY = 1000;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_my_member_subscribe_pay);
		// serviceCode and orderCode identify the order in updateOrder. The reservation date
		// arrives under the "data" key.
		serviceCode = getIntent().getStringExtra("serviceCode");
		orderCode = getIntent().getStringExtra("orderCode");
		plateNumber = getIntent().getStringExtra("plateNumber");
		date = getIntent().getStringExtra("data");
		shopName = getIntent().getStringExtra("shopName");
		orderPrice = getIntent().getStringExtra("orderPrice");
		initViews();
	}
	private void initViews() {
		setTitle("提交订单");
		wxPayLayout = (LinearLayout) findViewById(R.id.lin_wx_pay);
		zfbPayLayout = (LinearLayout) findViewById(R.id.lin_zfb_pay);
		moneyPayLayout = (LinearLayout) findViewById(R.id.lin_pay_money);
		plateNumberView = (TextView) findViewById(R.id.tv_member_sub_pay_platenumber);
		dateView = (TextView) findViewById(R.id.tv_member_sub_pay_data);
		shopNameView = (TextView) findViewById(R.id.tv_member_sub_pay_shopname);
		priceView = (TextView) findViewById(R.id.tv_member_sub_pay_price);
		plateNumberView.setText(plateNumber);
		dateView.setText(date);
		shopNameView.setText(shopName);
		// The price is shown as received with the yuan suffix, so a missing extra shows "null元".
		priceView.setText(orderPrice+"元");
		wxPayLayout.setOnClickListener(this);
		zfbPayLayout.setOnClickListener(this);
		moneyPayLayout.setOnClickListener(this);
	}

	/**
	 * Without a network only a toast appears, and payType stays set for the next tap.
	 */
	private void submitOrder() {
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			LoadingDialogUtils.showLoading(mContext);
			request(REQUEST_PAY);
		} else {
			TU.show(mContext, getString(R.string.network_break));
		}
	}

	@Override
	public Object doInBackground(int requestType) {
		MyAction action = new MyAction(mContext);
		Object data = null;
		String sessionid = SettingsPrefs.getInstance(mContext).getString(
				"SESSIONID");
		switch (requestType) {
		case REQUEST_PAY:
			data = action.updateOrder(serviceCode, payType, orderCode, orderOwnerKey, orderRemark);
			break;
		default:
			data = super.doInBackground(requestType);
			break;
		}
		return data;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lin_wx_pay:
			payType = "2";
			submitOrder();
			break;
		case R.id.lin_zfb_pay:
			payType = "1";
			submitOrder();
			break;
		case R.id.lin_pay_money:
			payType = "3";
			submitOrder();
			break;
		default:
			break;
		}
	}

	@Override
	public void onSuccess(int requestType, Object data) {
		switch (requestType) {
		case REQUEST_PAY:
			if (data != null) {
				PayMent payment = (PayMent) data;
				String errno = payment.getErrno();
				String msg = payment.getMsg();
				if (onSuccess(errno)) {
					partner = payment.getPartner();
					sellerId = payment.getSeller_id();
					subject = payment.getSubject();
					notifyUrl = payment.getNotify_url();
					totalFee = payment.getTotal_fee();
					body = payment.getBody();
					mchId = payment.getMch_id();
					detail = payment.getDetail();
					if (StringUtils.isEqual(payType,"1")) {
						// Alipay gets a fixed label as body, while the server's body goes only to
						// the WeChat and balance screens.
						Intent intent = new Intent(this,ZhiFuBaoPayActivity.class);
						intent.putExtra("servicePay", "1");
						intent.putExtra("partner", partner);
						intent.putExtra("seller_id", sellerId);
						intent.putExtra("orderCode",orderCode);
						intent.putExtra("subject",subject);
						intent.putExtra("notify_url",notifyUrl);
						intent.putExtra("total_fee", totalFee);
						intent.putExtra("body", "惠养车保养预约");
						startActivity(intent);
					}else if(StringUtils.isEqual(payType, "2")) {
						Intent intent = new Intent(this,WXinPayActivity.class);
						intent.putExtra("servicePay", "1");
						intent.putExtra("mch_id", mchId); 
						intent.putExtra("notify_url", notifyUrl);
						intent.putExtra("body", body);
						intent.putExtra("orderCode",orderCode);
						intent.putExtra("total_fee", totalFee);
						intent.putExtra("detail", "惠养车保养预约");
						startActivity(intent);
					} else {
						Intent intent = new Intent(this,MoneyPayActivity.class);
						intent.putExtra("servicePay", "1");
						intent.putExtra("mch_id", mchId); 
						intent.putExtra("notify_url", notifyUrl);
						intent.putExtra("body", body);
						intent.putExtra("orderCode",orderCode);
						intent.putExtra("total_fee", totalFee);
						intent.putExtra("detail", "惠养车保养预约");
						intent.putExtra("orderType", "1");
						startActivity(intent);
					}
				} else {
					TU.show(this, msg);
				}
			}
			break;
		default:
			break;
		}
		// Dismissed for any reply, including null data, which shows no message.
		LoadingDialogUtils.dismissLoading(mContext);
	}
}
