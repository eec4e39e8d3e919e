/*
 * Pays for a vehicle membership by one of three methods and hands the resulting order to the
 * matching payment screen. initView shows the amount and plate number from the intent and keeps
 * the plate number and vehicle id. Tapping a method row sets payType to "2", "1" or "3" and calls
 * submitPayment, which issues request 1000. doInBackground then sends the session id, payType,
 * plate, vehicle id and promotion code through MyAction.payCvip. onSuccess copies the order fields
 * from the PayMent response into fields and starts ZhiFuBaoPayActivity, WXinPayActivity or
 * MoneyPayActivity, depending on payType.
 */
package com.soldelix.mobile.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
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
import com.soldelix.mobile.model.bean.PayMent;
import com.soldelix.mobile.utils.NetworkUtils;

/**
 * 功能: 开通会员的微信、支付宝、余额支付界面
 */
public class MyMemberPayCvipUI extends BaseActivity implements View.OnClickListener {

	/**
	 * Public request code matched by doInBackground and onSuccess.
	 */
	public static final int requestPay = 1000;
	// 微信充值
	private LinearLayout wxPayLayout,
	// 支付宝充值
	                zfbPayLayout,
	// 余额支付
	                moneyPayLayout;
	private TextView amountText, plateText;
	private EditText promotionCodeEdit;
	/**
	 * The order fields hold the last successful PayMent response; payType is set by onClick before
	 * each submit.
	 */
	private String orderCode, partner, sellerId, subject, notifyUrl,
	                totalFee, body, mchId, detail, plateNumber, vehicleId, payType;

	private void initView() {

		setTitle("开通惠养车会员");
		// amount is only displayed, never sent; "99" shows as "99元", and a missing extra shows as
		// "null元".
		String amount = getIntent().getStringExtra("amount");
		plateNumber = getIntent().getStringExtra("plateNumber");
		vehicleId = getIntent().getStringExtra("vehicleId");
		amountText = (TextView) findViewById(R.id.tv_member_pay_amount);
		plateText = (TextView) findViewById(R.id.tv_member_pay_platenumber);
		zfbPayLayout = (LinearLayout) findViewById(R.id.lin_zfb_pay);
		wxPayLayout = (LinearLayout) findViewById(R.id.lin_wx_pay);
		moneyPayLayout = (LinearLayout) findViewById(R.id.lin_pay_money);
		promotionCodeEdit = (EditText) findViewById(R.id.et_cvip_pay_promotion_code);

		amountText.setText(amount + "元");
		plateText.setText(plateNumber);
		wxPayLayout.setOnClickListener(this);
		zfbPayLayout.setOnClickListener(this);
		moneyPayLayout.setOnClickListener(this);

	}

	/**
	 * Starts request 1000 with the loading dialog only when the network is up; otherwise only the
	 * network message appears, and payType stays set for the next tap.
	 */
	private void submitPayment() {

		if (NetworkUtils.isNetworkAvailable(mContext)) {
			LoadingDialogUtils.show(mContext);
			request(requestPay);
		}
		else {
			TU.show(mContext, this
			                .getString(R.string.network_break));
		}

	}

	@Override
	public Object doInBackground(int requestCode) {

		MyAction action = new MyAction(mContext);
		Object response;
		switch (requestCode) {
			case requestPay:
				// The session id and promotion code are read when the request runs, so an empty
				// promotion box is sent as an empty string.
				String sessionId = SettingsPrefs.getInstance(mContext)
				                .getString("SESSIONID");
				String promotionCode = promotionCodeEdit.getText().toString();
				response = action.payCvip(sessionId, payType, plateNumber,
				                vehicleId, promotionCode);
				break;

			default:
				response = super.doInBackground(requestCode);
				break;
		}
		return response;
	}

	@Override
	public void onClick(View v) {

		// Each row sets payType before submitPayment, because doInBackground and onSuccess both
		// read the field rather than a parameter.
		switch (v.getId()) {
			case R.id.lin_wx_pay:
				payType = "2";
				submitPayment();
				break;
			case R.id.lin_zfb_pay:
				payType = "1";
				submitPayment();
				break;
			case R.id.lin_pay_money:
				payType = "3";
				submitPayment();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_my_member_pay_cvip);
		initView();
	}

	@Override
	public void onSuccess(int requestCode, Object response) {

		switch (requestCode) {
			case requestPay:

				// A null response skips every branch, but the loading dialog is still dismissed
				// after the switch.
				if (response != null) {
					PayMent payMent = (PayMent) response;
					String errno = payMent.getErrno();
					String msg = payMent.getMsg();
					if (onSuccess(errno)) {
						// 订单号
						orderCode = payMent.getOut_trade_no();
						partner = payMent.getPartner();
						sellerId = payMent.getSeller_id();
						subject = payMent.getSubject();
						notifyUrl = payMent.getNotify_url();
						totalFee = payMent.getTotal_fee();
						body = payMent.getBody();
						mchId = payMent.getMch_id();
						detail = payMent.getDetail();
						body = payMent.getBody();

						// The branch follows payType as it is when the response arrives: "1" opens
						// ZhiFuBaoPayActivity, "2" opens WXinPayActivity, and any other value,
						// such as "3", opens MoneyPayActivity.
						if (StringUtils.isEqual(payType, "1")) {
							// 跳入支付宝支付
							Intent intent1 = new Intent(
							                MyMemberPayCvipUI.this,
							                ZhiFuBaoPayActivity.class);
							// All three screens receive servicePay "4", but partner and seller_id
							// go only to this one.
							intent1.putExtra("servicePay", "4");
							intent1.putExtra("partner", partner);
							intent1.putExtra("seller_id", sellerId);
							intent1.putExtra("orderCode", orderCode);
							intent1.putExtra("subject", subject);
							intent1.putExtra("notify_url", notifyUrl);
							intent1.putExtra("total_fee", totalFee);
							intent1.putExtra("body", body);
							startActivity(intent1);
						} else if (StringUtils.isEqual(payType, "2")) {
							// 跳入微信支付
							Intent intent2 = new Intent(MyMemberPayCvipUI.this,
							                WXinPayActivity.class);
							intent2.putExtra("servicePay", "4");
							// mch_id is passed to this screen and the balance screen, but not to
							// ZhiFuBaoPayActivity.
							intent2.putExtra("mch_id", mchId);
							intent2.putExtra("notify_url", notifyUrl);
							intent2.putExtra("body", body);
							intent2.putExtra("orderCode", orderCode);
							intent2.putExtra("total_fee", totalFee);
							intent2.putExtra("detail", body);
							startActivity(intent2);
						} else {
							//跳入余额支付
							Intent intent3 = new Intent(MyMemberPayCvipUI.this,
							                MoneyPayActivity.class);
							intent3.putExtra("servicePay", "4");
							intent3.putExtra("mch_id", mchId);
							intent3.putExtra("notify_url", notifyUrl);
							intent3.putExtra("body", body);
							intent3.putExtra("orderCode", orderCode);
							intent3.putExtra("total_fee", totalFee);
							// Only the balance screen receives orderType, fixed at "5".
							intent3.putExtra("orderType", "5");
							startActivity(intent3);
						}
					} else {

						TU.show(this, msg);
					}
				}
				break;
			default:
				break;
		}
		// Runs for every request code, whether errno reports success or an error.
		LoadingDialogUtils.dismiss(mContext);
	}

}
