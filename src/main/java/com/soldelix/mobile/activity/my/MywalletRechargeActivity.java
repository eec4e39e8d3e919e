/*
 * Tops up the user's wallet. The user types an amount and taps one of two payment rows; the tap
 * records a pay type ("1" for lin_zfb_pay, "2" for lin_wx_pay) and issues REQUEST_PAY_ORDER.
 * doInBackground sends the session id, pay type and amount to MyAction.walletRecharge. onSuccess
 * copies the returned PayMent order fields and starts ZhiFuBaoPayActivity or WXinPayActivity with
 * them as extras. payType and amount are fields because onClick sets them and doInBackground reads
 * them later, so both must be assigned before request() is called.
 */
package com.soldelix.mobile.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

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
 * 钱包充值
 */
public class MywalletRechargeActivity extends BaseActivity implements View.OnClickListener {

	/** 生成支订单 */
	public static final int REQUEST_PAY_ORDER = 1000;
	private EditText amountInput;
	private LinearLayout wxPayLayout;
	private LinearLayout zfbPayLayout;
	/**
	 * Pay channel from the last tap. It is sent to walletRecharge and read again in onSuccess to
	 * pick the payment activity.
	 */
	private String payType;
	/**
	 * Order fields copied from the last accepted PayMent response. They are read only within the
	 * same onSuccess call that fills them.
	 */
	private String outTradeNo,partner,sellerId,subject,notifyUrl,totalFee,body,mchId,detail,amount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_my_wallet_recharge);
		initViews();
	}

	private void initViews() {
		setTitle("");
		amountInput = (EditText) findViewById(R.id.et_wallet_recharge);
		zfbPayLayout = (LinearLayout) findViewById(R.id.lin_zfb_pay);
		wxPayLayout = (LinearLayout) findViewById(R.id.lin_wx_pay);
		wxPayLayout.setOnClickListener(this);
		zfbPayLayout.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			//微信充值
			case R.id.lin_wx_pay:
				payType = "2";
				// The typed text is sent as it is. Only emptiness is checked here, not whether the
				// text is a number.
				amount=amountInput.getText().toString();
				if(StringUtils.isEmpty(amount)){
					TU.show(mContext, "");
					return;
				}
				requestPayOrder();
				break;
			//支付宝充值
			case R.id.lin_zfb_pay:
				payType = "1";
				amount=amountInput.getText().toString();
				if(StringUtils.isEmpty(amount)){
					TU.show(mContext, "");
					return;
				}
				requestPayOrder();
				break;
				
		}
	}
	
	private void requestPayOrder() {
		// With no network the loading dialog is never shown, so this path needs no dismiss.
		if(NetworkUtils.isNetworkAvailable(mContext)){
			LoadingDialogUtils.show(mContext);
			request(REQUEST_PAY_ORDER);
		}else{
			TU.show(mContext, getString(R.string.network_break));	
		}

	}

	@Override
	public void onSuccess(int requestCode, Object result) {
		switch (requestCode) {
			case REQUEST_PAY_ORDER:
				if(result!=null){
					PayMent payMent = (PayMent) result;
					
					String errno=payMent.getErrno();
					String msg=payMent.getMsg();
					// The one-argument onSuccess overload judges errno. When it rejects the
					// response, the server's msg is shown instead.
					if (onSuccess(errno)) {
						outTradeNo = payMent.getOut_trade_no();
						partner = payMent.getPartner();
						sellerId = payMent.getSeller_id();
						subject = payMent.getSubject();
						notifyUrl = payMent.getNotify_url();
						totalFee = payMent.getTotal_fee();
						body = payMent.getBody();
						mchId = payMent.getMch_id();
						detail = payMent.getDetail();
						body = payMent.getBody();
						// The order goes to the activity for the row tapped before the request.
						// Both intents carry "servicePay" as "2" and the order number under
						// "orderCode".
						if (StringUtils.isEqual(payType, "1")) {
							// 支付宝支付
							Intent zhiIntent = new Intent(MywalletRechargeActivity.this, ZhiFuBaoPayActivity.class);
							zhiIntent.putExtra("servicePay", "2");
							zhiIntent.putExtra("partner", partner);
							zhiIntent.putExtra("seller_id", sellerId);
							zhiIntent.putExtra("orderCode", outTradeNo);
							zhiIntent.putExtra("subject", subject);
							zhiIntent.putExtra("notify_url", notifyUrl);
							zhiIntent.putExtra("total_fee", totalFee);
							zhiIntent.putExtra("body", body);
							startActivity(zhiIntent);
						} else if (StringUtils.isEqual(payType, "2")) {

							// 微信支付
							Intent weiIntent = new Intent(MywalletRechargeActivity.this, WXinPayActivity.class);
							weiIntent.putExtra("servicePay", "2");
							weiIntent.putExtra("mch_id", mchId);
							weiIntent.putExtra("notify_url", notifyUrl);
							weiIntent.putExtra("body", body);
							weiIntent.putExtra("orderCode", outTradeNo);
							weiIntent.putExtra("total_fee", totalFee);
							weiIntent.putExtra("detail", body);
							startActivity(weiIntent);
						}
					}else{
						TU.show(this, msg);
					}
					
				}
				break;

		}
		// The dialog is dismissed for every request code and outcome, including a null result or a
		// rejected errno.
		LoadingDialogUtils.dismiss(mContext);
	}
	
	@Override
	public Object doInBackground(int requestCode) {
		Object resultObj;
		MyAction action = new MyAction(mContext);
		switch (requestCode) {
			case REQUEST_PAY_ORDER:
				// The session id stored under SESSIONID identifies the user to walletRecharge.
				String sessionid = SettingsPrefs.getInstance(mContext).getString("SESSIONID");
				resultObj = action.walletRecharge(sessionid, payType, amount);
				break;
			default:
				// Request codes not handled here fall back to the base class.
				resultObj = super.doInBackground(requestCode);
				break;
		}
		return resultObj;
	}
}
