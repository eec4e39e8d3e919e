/*
 * Takes a recharge amount and a payment method, asks goldRecharge to create the order, then opens
 * the screen for that method with the returned order fields. Each of the three method rows sets
 * payType and copies the typed amount into fields before calling requestRecharge. doInBackground
 * reads both from those fields and sends them with the stored session id under REQUEST_RECHARGE.
 * onSuccess checks the response error code, copies the order fields out of the PayMent response,
 * and branches on the same payType to build the Intent. Nothing is sent while offline or when the
 * amount field is empty.
 */
package com.soldelix.mobile.activity.yiyuanbao;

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
import com.soldelix.mobile.activity.my.MoneyPayActivity;
import com.soldelix.mobile.model.bean.PayMent;
import com.soldelix.mobile.utils.NetworkUtils;

public class GoldRechargeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The one request code this class issues; doInBackground and onSuccess both match on it.
     */
    public static final int REQUEST_RECHARGE = 1000;

    private EditText amountEdit;
    private LinearLayout zfbPayLayout, wxPayLayout, moneyPayLayout;

    /**
     * These order fields are overwritten from each successful response and read only while
     * building the Intent in that same onSuccess call.
     */
    private String orderCode;
    private String partner;
    private String sellerId;
    private String subject;
    private String notifyUrl;
    private String totalFee;
    private String mchId;// 商户ID
    private String detail;// 描述
    private String body;// 商品描述
    /**
     * Set to "1", "2" or "3" by the tapped row before the request. It is read in doInBackground,
     * and again in onSuccess to pick the target screen.
     */
    private String payType;
    /**
     * Amount text exactly as typed; only an empty value is refused before sending.
     */
    private String amount;

    private void initView() {
        setTitle("金币充值");
        String goldNum = getIntent().getStringExtra("goldNum");
        amountEdit = (EditText) findViewById(R.id.et_wallet_recharge);
        zfbPayLayout = (LinearLayout) findViewById(R.id.lin_zfb_pay);
        wxPayLayout = (LinearLayout) findViewById(R.id.lin_wx_pay);
        moneyPayLayout = (LinearLayout) findViewById(R.id.lin_pay_money);

        // The goldNum extra pre-fills the amount, and the user can still edit it before picking a
        // method.
        amountEdit.setText(goldNum);

        wxPayLayout.setOnClickListener(this);
        zfbPayLayout.setOnClickListener(this);
        moneyPayLayout.setOnClickListener(this);
    }

    private void requestRecharge() {
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            TU.show(mContext, getString(R.string.network_break));
            return;
        }
        LoadingDialogUtils.show(mContext);
        // The dialog is closed at the end of onSuccess.
        request(REQUEST_RECHARGE);
    }

    @Override
    public Object doInBackground(int requestCode) {
        MyAction action = new MyAction(mContext);
        Object object = null;
        switch (requestCode) {
            case REQUEST_RECHARGE:
                // The session id is read when the request runs, so it carries whatever is stored
                // at that moment.
                SettingsPrefs settingsPrefs = SettingsPrefs.getInstance(mContext);
                String sessionId = settingsPrefs.getString("SESSIONID");
                object = action.goldRecharge(sessionId, payType, amount);
                break;

            default:
                object = super.doInBackground(requestCode);
                break;
        }
        return object;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_soldelix_gold_recharge);
        initView();
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        switch (requestCode) {
            case REQUEST_RECHARGE:
                if (data != null) {
                    PayMent mPayment = (PayMent) data;
                    String errno = mPayment.getErrno();
                    String msg = mPayment.getMsg();
                    // The base-class onSuccess(errno) decides whether the server reported success;
                    // otherwise only the message is shown and no screen opens.
                    boolean isSuccess = onSuccess(errno);
                    if (isSuccess) {
                        Intent intent = null;
                        orderCode = mPayment.getOut_trade_no();// 订单编号
                        partner = mPayment.getPartner();// 合作身份者ID
                        sellerId = mPayment.getSeller_id();// 收款支付宝账号
                        subject = mPayment.getSubject();// 商品的标题/交易标题/订单标题/订单关键字等
                        notifyUrl = mPayment.getNotify_url();// 服务器异步通知页面路径
                        totalFee = mPayment.getTotal_fee();// 订单总金额
                        body = mPayment.getBody();// 对一笔交易的具体描述信息
                        mchId = mPayment.getMch_id();// 商户ID
                        detail = mPayment.getDetail();// 描述
                        body = mPayment.getBody();// 商品描述
                        // "1" goes to ZhiFuBaoPayActivity and "2" to WXinPayActivity. Any other
                        // value, which lin_pay_money sets as "3", goes to MoneyPayActivity.
                        if (StringUtils.equals(payType, "1")) {
                            // 支付宝充值
                            intent = new Intent(GoldRechargeActivity.this, ZhiFuBaoPayActivity.class);
                            // All three branches send servicePay "3" along with the order code and
                            // total fee.
                            intent.putExtra("servicePay", "3");
                            intent.putExtra("partner", partner);
                            intent.putExtra("seller_id", sellerId);
                            intent.putExtra("orderCode", orderCode);
                            intent.putExtra("subject", subject);
                            intent.putExtra("notify_url", notifyUrl);
                            intent.putExtra("total_fee", totalFee);
                            intent.putExtra("body", body);
                            startActivity(intent);
                        } else if (StringUtils.equals(payType, "2")) {
                            // This branch carries mch_id rather than the partner and seller_id
                            // extras used in the branch above.
                            intent = new Intent(GoldRechargeActivity.this, WXinPayActivity.class);
                            intent.putExtra("servicePay", "3");
                            intent.putExtra("mch_id", mchId);
                            intent.putExtra("notify_url", notifyUrl);
                            intent.putExtra("body", body);
                            intent.putExtra("orderCode", orderCode);
                            intent.putExtra("total_fee", totalFee);
                            intent.putExtra("detail", body);
                            startActivity(intent);
                        } else {
                            // Only this Intent adds orderType "4"; it has no detail extra.
                            intent = new Intent(this, MoneyPayActivity.class);
                            intent.putExtra("servicePay", "3");
                            intent.putExtra("mch_id", mchId);
                            intent.putExtra("notify_url", notifyUrl);
                            intent.putExtra("body", body);
                            intent.putExtra("orderCode", orderCode);
                            intent.putExtra("total_fee", totalFee);
                            intent.putExtra("orderType", "4");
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
        // Runs after the switch, so the dialog closes on success, on an error code and when data
        // is null.
        LoadingDialogUtils.dismiss(mContext);
    }

    @Override
    public void onClick(View v) {
        // All three cases follow one pattern: set payType, read the amount, then request only if
        // it is non-empty.
        switch (v.getId()) {
            case R.id.lin_wx_pay:
                payType = "2";
                amount = amountEdit.getText().toString();
                // An empty amount stops here with a prompt. payType is still updated, but it is
                // used only once a request is made.
                if (StringUtils.isEmpty(amount)) {
                    TU.show(mContext, "请输入充值金额");
                } else {
                    requestRecharge();
                }
                break;
            case R.id.lin_zfb_pay:
                payType = "1";
                amount = amountEdit.getText().toString();
                if (StringUtils.isEmpty(amount)) {
                    TU.show(mContext, "请输入充值金额");
                } else {
                    requestRecharge();
                }
                break;
            case R.id.lin_pay_money:
                payType = "3";
                amount = amountEdit.getText().toString();
                if (StringUtils.isEmpty(amount)) {
                    TU.show(mContext, "请输入充值金额");
                } else {
                    requestRecharge();
                }
                break;
            default:
                break;
        }
    }

}
