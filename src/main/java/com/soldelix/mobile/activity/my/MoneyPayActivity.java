/*
 * Takes payment for an order from the user's wallet. The screen first shows either insurance quote
 * details or a plain order number and amount. The pay button then checks the wallet, asks for a
 * payment password in a dialog and sends the payment. Each network step goes through request()
 * with one of four codes: doInBackground maps the code to a SoldelixAction call, and onSuccess
 * handles that code's response. The screen that follows a successful payment depends on the "pay"
 * flag, which showPayState stores in SettingsPrefs from the "servicePay" intent extra, so that
 * flag must be written before the payment result arrives.
 */
package com.soldelix.mobile.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldelix.core.common.CacheFiles;
import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.utils.CommDialog;
import com.soldelix.core.utils.LoadingDialogUtils;
import com.soldelix.core.utils.LogUtils;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.action.SoldelixAction;
import com.soldelix.mobile.activity.soldelix.illegal.IllegalOrderMainActivity;
import com.soldelix.mobile.activity.soldelix.insurance.InsuranceMainActivity;
import com.soldelix.mobile.activity.my.merchant.ServiceOrderMainActivity;
import com.soldelix.mobile.activity.yiyuanbao.YiYuanBaoMainActivity;
import com.soldelix.mobile.activity.yiyuanbao.YybPayOrderActivity;
import com.soldelix.mobile.adapter.SoldelixInsuranceAdapter4;
import com.soldelix.mobile.customView.setpassword.DialogWidget;
import com.soldelix.mobile.customView.setpassword.ItemPayPasswordView;
import com.soldelix.mobile.model.bean.DerwOrderItem;
import com.soldelix.mobile.model.bean.PayMent;
import com.soldelix.mobile.model.bean.QueryOrderItem;
import com.soldelix.mobile.model.bean.WalletInfoModel;
import com.soldelix.mobile.model.bean.WithdrawalModel;
import com.soldelix.mobile.model.bean.YiYuanBaoActDetailsBean;
import com.soldelix.mobile.model.response.CommonResponse;
import com.soldelix.mobile.model.response.PayMentResponse;
import com.soldelix.mobile.utils.CacheKeys;
import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.utils.ProgressUtils;
import com.soldelix.mobile.widget.HListiView;

import java.util.List;

public class MoneyPayActivity extends BaseActivity implements View.OnClickListener
{	
	/**
	 * These four distinct codes tie each request() call to its branch in doInBackground and in
	 * onSuccess. A new request needs a new value here and a case in both methods.
	 */
	private final int REQUEST_PAY = 1000;
	private final int REQUEST_PAYMENT_INFO = 1001;
	private static final int REQUEST_WALLET_INFO = 1002;
	private final int REQUEST_POINT = 1003;
	private LinearLayout lin_top;
	private LinearLayout lin_bottom;
	private TextView tv_totalFee;
	private TextView tv_orderNumber;
	private TextView tv_date01;
	private TextView tv_compulsoryAmount;
	private TextView tv_date02;
	private TextView tv_vehicleTaxAmount;
	private TextView tv_companyName;
	private TextView tv_offer;
	private TextView tv_privilege;
	private TextView tv_actual_payment;
	private TextView tv_body;
	private HListiView lv_list;
	private Button btn_pay;
	DialogWidget payDialog;
	private String fid;
	private String issueCode;
	
	private String orderType;
	private String orderCode;
	/**
	 * Amount shown on screen and in the password dialog. It is filled from the "total_fee" extra,
	 * or in the insurance flow from the payment-info response.
	 */
	private String totalFee = "";
	private String body = "";
	
	/**
	 * Only read when "servicePay" is empty. That flow calls its getters directly, so callers must
	 * pass it under "INTENT_SERIALIZABLE".
	 */
	private QueryOrderItem orderItem;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_soldelix_wx_pay);
		
		initViews();
		String type=getIntent().getStringExtra("servicePay"); 
		orderItem=(QueryOrderItem) getIntent().getSerializableExtra("INTENT_SERIALIZABLE");
		orderType=getIntent().getStringExtra("orderType");
		fid=getIntent().getStringExtra("fid");
		issueCode=getIntent().getStringExtra("issueCode");
		LogUtils.d("info", "type", type);
		showPayState(type);
	}

	/**
	 * Chooses the layout and the post-payment "pay" flag from the servicePay value: empty stores
	 * "0", "0" stores "3", "3" stores "4", "4" stores "5", and any other value stores "1".
	 * onSuccess reads the flag after payment, so for example servicePay "3" leads to a point
	 * refresh.
	 */
	private void showPayState(String type)
	{
		if(StringUtils.isEmpty(type)){
			lin_top.setVisibility(View.GONE);
			lin_bottom.setVisibility(View.VISIBLE);
			// The insurance flow takes the order code from SettingsPrefs. It must be assigned
			// before requestPaymentInfo, whose background call sends it.
			orderCode = SettingsPrefs.getInstance(mContext).getString(
					"orderCode");
			requestPaymentInfo();
			
			tv_date01.setText(orderItem.getCommercialStartDateStart() + "至"
					+ orderItem.getCommercialStartDateEnd());
			tv_compulsoryAmount.setText(orderItem
					.getCompulsoryAmount() + "元");
			tv_date02.setText(orderItem.getCompulsoryStartDateStart()
					+ "至"
					+ orderItem.getCompulsoryStartDateEnd());
			tv_vehicleTaxAmount.setText(orderItem.getVehicleTaxAmount()
					+ "元");
			tv_companyName.setText(orderItem.getCompanyName());
			List<DerwOrderItem> quotationList = orderItem.getQuotationList();
			SoldelixInsuranceAdapter4 adapter = new SoldelixInsuranceAdapter4(
					mContext);
			adapter.setItems(quotationList, "6");
			lv_list.setAdapter(adapter);
			SettingsPrefs.getInstance(mContext).setString("pay", "0");
		} else if (StringUtils.isEqual(type,"0"))
		{
			lin_top.setVisibility(View.GONE);
			lin_bottom.setVisibility(View.VISIBLE);
			orderCode = getIntent().getStringExtra("orderCode");
			totalFee = getIntent().getStringExtra(
					"total_fee");
			tv_orderNumber
					.setText(orderCode);
			tv_actual_payment
					.setText(totalFee+"元");
			SettingsPrefs.getInstance(mContext).setString("pay", "3");

		} else if (StringUtils.isEqual(type,"3"))
		{
			lin_top.setVisibility(View.GONE);
			lin_bottom.setVisibility(View.VISIBLE);
			orderCode = getIntent().getStringExtra("orderCode");
			totalFee = getIntent().getStringExtra(
					"total_fee");
			tv_orderNumber
					.setText(orderCode);
			tv_actual_payment
					.setText(totalFee+"元");
			SettingsPrefs.getInstance(mContext).setString("pay", "4");

		}  else if (StringUtils.isEqual(type,"4"))
		{
			lin_top.setVisibility(View.GONE);
			lin_bottom.setVisibility(View.VISIBLE);
			orderCode = getIntent().getStringExtra("orderCode");
			totalFee = getIntent().getStringExtra(
					"total_fee");
			tv_orderNumber
					.setText(orderCode);
			tv_actual_payment
					.setText(totalFee+"元");
			SettingsPrefs.getInstance(mContext).setString("pay", "5");

		} else {
			// Any other servicePay value shows the top panel with service name and amount, and
			// hides the order-number panel used by the other branches.
			lin_top.setVisibility(View.VISIBLE);
			lin_bottom.setVisibility(View.GONE);
			orderCode = getIntent().getStringExtra("orderCode");
			totalFee = getIntent().getStringExtra("total_fee");
			body = getIntent().getStringExtra("body");

			tv_body.setText("服务名称：" + body);
			tv_totalFee.setText(totalFee);
			SettingsPrefs.getInstance(mContext).setString("pay", "1");
		}
	}
	
	private void initViews()
	{
		setTitle("钱包支付");
		btn_pay = (Button) findViewById(R.id.btn_pay);
		tv_body = (TextView) findViewById(R.id.tv_body);
		lin_top = (LinearLayout) findViewById(R.id.lin_top);
		lin_bottom = (LinearLayout) findViewById(R.id.lin_bottom);
		tv_totalFee = (TextView) findViewById(R.id.tv_totalFee);
		tv_orderNumber = (TextView) findViewById(R.id.tv_orderNumber);
		lv_list = (HListiView) findViewById(R.id.xListView);
		tv_date01 = (TextView) findViewById(R.id.tv_date01);
		tv_compulsoryAmount = (TextView) findViewById(R.id.tv_compulsoryAmount);
		tv_date02 = (TextView) findViewById(R.id.tv_date02);
		tv_vehicleTaxAmount = (TextView) findViewById(R.id.tv_vehicleTaxAmount);
		tv_companyName = (TextView) findViewById(R.id.tv_companyName);
		tv_offer = (TextView) findViewById(R.id.tv_offer);
		tv_privilege = (TextView) findViewById(R.id.tv_privilege);
		tv_actual_payment = (TextView) findViewById(R.id.tv_actual_payment);
		btn_pay.setOnClickListener(this);
	}
	
	/**
	 * Each request helper follows the same pattern: it shows the loading dialog and fires the
	 * request only when a network is available, and otherwise shows a network-error toast.
	 * onSuccess dismisses the dialog once the response is handled.
	 */
	private void requestPaymentInfo()
	{
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			LoadingDialogUtils.show(mContext);
			request(REQUEST_PAYMENT_INFO);
		} else
			TU.show(mContext, getString(R.string.network_break));
	}

	private void requestWalletInfo()
	{
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			LoadingDialogUtils.show(mContext);
			request(REQUEST_WALLET_INFO);
		} else
			TU.show(mContext, getString(R.string.network_break));
	}
	
	/**
	 * Package-visible and final, unlike the other helpers. It sends payPassword, so that field
	 * must hold the entered password before this runs.
	 */
	final void requestPay()
	{
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			LoadingDialogUtils.show(mContext);
			request(REQUEST_PAY);
		} else
			TU.show(mContext, getString(R.string.network_break));
	}
	
	private void requestPoint()
	{
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			LoadingDialogUtils.show(mContext);
			request(REQUEST_POINT);
		} else
			TU.show(mContext, getString(R.string.network_break));
	}
	
	/**
	 * Sent with REQUEST_PAY; starts empty.
	 */
	String payPassword = "";
	protected View createPasswordView()
	{ // 创建View
		// The dialog shows totalFee as it stands when the wallet check returns, so the amount is
		// whatever has been loaded by then.
		return ItemPayPasswordView.create(this, "请输入支付密码", null, "￥" + totalFee,
				new MoneyPasswordCallback(this)).getRootView();
	}

	@Override
	public void onClick(View v) 
	{
		switch (v.getId())
		{
			case R.id.btn_pay:
				// Pressing pay checks the wallet first; the password dialog only opens when that
				// check succeeds.
				requestWalletInfo();
				break;
		}
	}

	@Override
	public Object doInBackground(int requestCode) {
		SoldelixAction action = new SoldelixAction(mContext);
		// The session token from SettingsPrefs goes to the wallet, payment and point calls; the
		// payment-info query does not use it.
		String tokenId = SettingsPrefs.getInstance(mContext).getString(
				"SESSIONID");
		switch (requestCode) {
		case REQUEST_PAYMENT_INFO: // 获取支付数据
			// The second argument is fixed at "3". fid and issueCode come from intent extras and
			// may be null.
			return action.queryPayment(orderCode, "3",fid,issueCode);
		case REQUEST_WALLET_INFO: 
			return action.initWallet(tokenId);
		case REQUEST_PAY: // 支付
			return action.walletPay(tokenId, payPassword,orderType,orderCode);
		case REQUEST_POINT:
			return action.refreshGold(tokenId);
		}
		// Unknown codes fall through to the base class.
		return super.doInBackground(requestCode);
	}

	@Override
	public void onSuccess(int requestCode, Object data) {
		switch (requestCode) {
		case REQUEST_PAYMENT_INFO:
			if (data != null) {
				PayMentResponse res = (PayMentResponse) data;
				String code = res.getErrno();
				String msg = res.getMsg();
				// onSuccess(String) decides whether the errno counts as success; otherwise the
				// server message is toasted.
				if (onSuccess(code)) {
					PayMent item = res.getData();
					if (item != null) {
						totalFee = item.getTotal_fee();
						body = item.getBody();
						tv_orderNumber.setText(orderCode);
						// An empty total_fee shows "---" in gray instead of an amount.
						if (StringUtils.isEmpty(totalFee))
						{
							tv_actual_payment.setText("---");
							tv_actual_payment.setTextColor(getResources().getColor(R.color.tx_gray1));
						} else {
							tv_actual_payment.setText(totalFee+"元");
						}
					}
				} else {
					TU.show(mContext, msg);
				}
			}
			break;
		case REQUEST_WALLET_INFO:
			if (data != null) {
				WalletInfoModel res = (WalletInfoModel) data;
				String code = res.getErrno();
				String msg = res.getMsg();
				if (onSuccess(code)) {
					// A new DialogWidget is built for each successful wallet check, replacing the
					// reference to any earlier one.
					payDialog = new DialogWidget(MoneyPayActivity.this,
							createPasswordView());
					payDialog.show();
				} else {
					TU.show(mContext, msg);
				}
			}
			break;
		case REQUEST_PAY: // 支付
			if (data != null) {
				WithdrawalModel res = (WithdrawalModel) data;
				final String code = res.getErrno();
				String msg = res.getMsg();
				// These two errno values are tested before the generic success check, so they get
				// their own dialogs instead of a toast. Each listener receives its dialog so it
				// can act on it.
				if ("11005".equals(code)) {// 支付密码输入不正确
					CommDialog dialogs = new CommDialog(mContext);
					dialogs.setConfirmText("确定");
					dialogs.setCancelVisible(false);
					dialogs.setMessage("支付密码输入不正确,请重新输入您的支付密码");
					dialogs.setOnDialogClickListener(new MoneyPayCancelClickListener(this,dialogs));
					dialogs.show();
				} else if ("11009".equals(code)) { // 钱包余额不足
					CommDialog dialogs = new CommDialog(mContext);
					dialogs.setConfirmText("其他支付方式");
					dialogs.setCancelText("取消");
					dialogs.setMessage("无法完成支付，钱包余额不足。");
					dialogs.setOnDialogClickListener(new MoneyPayExitClickListener(this,dialogs));
					dialogs.show();
				} else if (onSuccess(code)) {
					// After success, the new balance and remaining withdrawal limit are cached
					// before routing, so later screens read the updated values.
					SettingsPrefs.getInstance(mContext).setString("wallet_balance",res.getBalance());//钱包余额
					SettingsPrefs.getInstance(mContext).setString("maxCache",res.getMaxCash());//剩余提现额度
					// Routes on the flag stored by showPayState. "0" opens insurance, "1" opens
					// service orders and "3" opens violation orders. "4" refreshes points first,
					// and "5" sets the member flag and opens the member screen. Any other value
					// starts nothing. Each screen is started with FLAG_ACTIVITY_CLEAR_TOP, so an
					// existing instance in the task is brought forward and the activities above it
					// close.
					String type=SettingsPrefs.getInstance(mContext).getString("pay");
					LogUtils.d("info", "type", type);
					if(StringUtils.isEqual(type,"0")){
						//车保险服务支付
						Intent intent = new Intent(mContext,InsuranceMainActivity.class);
			            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			            startActivity(intent);
					} else
						if(StringUtils.isEqual(type,"1")){
							//车管家服务支付
							SettingsPrefs.getInstance(mContext).setString("MANAGER_ORDER_STATE", "1");
							Intent intent = new Intent(mContext,
									ServiceOrderMainActivity.class);
			                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			                startActivity(intent);
						} else if(StringUtils.isEqual(type,"3")){
							//违章服务支付
			                Intent intent = new Intent(mContext,IllegalOrderMainActivity.class);
			                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			                startActivity(intent);
						} else if(StringUtils.isEqual(type,"4")){
							//刷新积分
							requestPoint();
						} else if(StringUtils.isEqual(type,"5")){
							SettingsPrefs.getInstance(mContext).setString("car_vip", "1");
							Intent intent = new Intent(mContext, MyMemberUI1.class);
			                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			                startActivity(intent);

						}
				} else {
					TU.show(mContext, msg);
				}
			}
			break;
		case REQUEST_POINT:
			if (data != null) {
				CommonResponse res = (CommonResponse) data;
				String code = res.getErrno();
				String msg = res.getMsg();
				if (onSuccess(code)) {
					SettingsPrefs.getInstance(mContext).setString("usablePoint_Amount",res.getCurrentGold());//更新积分
					// After a point refresh, "Yybpay" equal to "1" reopens the payment-order
					// screen with the activity details read from the cache file. Any other value
					// goes to the main list screen.
					String yyb=SettingsPrefs.getInstance(mContext).getString("Yybpay");
					if(StringUtils.isEqual(yyb,"1")){
						Intent intent = new Intent(mContext,YybPayOrderActivity.class);
						intent.putExtra("YiYuanBaoActDetailsBean",(YiYuanBaoActDetailsBean) CacheFiles.readObject(CacheKeys
						                .getInstance().getYybPayCacheKey()));
			            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			            startActivity(intent);
					}else{
						Intent intent = new Intent(mContext,YiYuanBaoMainActivity.class);
			            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			            startActivity(intent);
					}
				}else{
					TU.show(this, msg);
				}
			}
			break;
		}
		// Both progress indicators are dismissed after every response, whatever its code or
		// outcome.
		ProgressUtils.dismiss(mContext);
		LoadingDialogUtils.dismiss(mContext);
	}
}
