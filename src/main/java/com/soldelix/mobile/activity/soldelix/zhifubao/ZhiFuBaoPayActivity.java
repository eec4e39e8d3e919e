/*
 * Shows an order and pays it through Alipay. onCreate reads the kind of payment from the
 * servicePay extra. For most kinds the intent already carries every order field, so the pay button
 * works at once. For an insurance order the quote is shown first, and the payment fields come from
 * the server before the button does anything. A tap builds the order string, signs it with the
 * merchant RSA key and hands the signed string to a PayRunnable on a new thread; payHandler, a
 * PayResultHandler bound to this activity, deals with the outcome.
 */
package com.soldelix.mobile.activity.soldelix.zhifubao;

import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.LoadingDialogUtils;
import com.soldelix.core.utils.LogUtils;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.action.SoldelixAction;
import com.soldelix.mobile.adapter.SoldelixInsuranceAdapter4;
import com.soldelix.mobile.model.bean.PayMent;
import com.soldelix.mobile.model.bean.QueryOrderItem;
import com.soldelix.mobile.model.response.PayMentResponse;
import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.widget.HListiView;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 支付宝支付：显示订单，生成并签名订单信息，交给支付宝 SDK（PayRunnable），结果由 PayResultHandler 处理
 */
public class ZhiFuBaoPayActivity extends BaseActivity implements View.OnClickListener {

    /** 商户私钥，pkcs8 格式 */
    private static final String RSA_PRIVATE = "YOUR_ALIPAY_RSA_PRIVATE_KEY";

    // 查询支付信息的请求码
    private static final int REQUEST_PAYMENT = 1000;

    /** 支付结果：1 成功，2 未成功（PayResultHandler 写入） */
    String payStatus;

    /**
     * Created together with the activity and given the activity itself, through which it records
     * payStatus.
     */
    final Handler payHandler = new PayResultHandler(this);

    private LinearLayout topLayout;
    private LinearLayout bottomLayout;
    private TextView bodyText;
    private TextView totalFeeText;
    private TextView orderNumberText;
    private TextView actualPaymentText;
    private Button payButton;

    /**
     * Becomes true once every field the order string needs is known; until then taps on the pay
     * button are ignored.
     */
    private boolean payReady;

    private String partner;
    private String sellerId;
    private String orderCode;
    private String subject;
    private String orderBody;
    private String totalFee;
    private String notifyUrl;
    private String fid;
    private String issueCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_soldelix_wx_pay);
        setTitle("支付宝支付");

        topLayout = (LinearLayout) findViewById(R.id.lin_top);
        bottomLayout = (LinearLayout) findViewById(R.id.lin_bottom);
        bodyText = (TextView) findViewById(R.id.tv_body);
        totalFeeText = (TextView) findViewById(R.id.tv_totalFee);
        orderNumberText = (TextView) findViewById(R.id.tv_orderNumber);
        actualPaymentText = (TextView) findViewById(R.id.tv_actual_payment);
        payButton = (Button) findViewById(R.id.btn_pay);
        payButton.setOnClickListener(this);

        // fid and issueCode are only sent with the insurance payment query.
        fid = getIntent().getStringExtra("fid");
        issueCode = getIntent().getStringExtra("issueCode");
        applyPayState(getIntent().getStringExtra("servicePay"));
    }

    /**
     * servicePay 与 WXinPayActivity 相同：空 保险（pay=0），"0" 违章（3），"2" 钱包充值（2），
     * "3" 金币（4），"4" 开通会员（5），其他 服务订单（1）
     */
    private void applyPayState(String state) {
        SettingsPrefs prefs = SettingsPrefs.getInstance(mContext);
        // An empty servicePay means an insurance order. Its order code comes from the saved
        // "orderCode" setting rather than the intent, and its Alipay fields are fetched by
        // queryPayment, so payReady stays false here.
        if (StringUtils.isEmpty(state)) {
            topLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);
            showInsuranceOrder((QueryOrderItem) getIntent().getSerializableExtra("INTENT_SERIALIZABLE"));
            orderCode = prefs.getString("orderCode");
            // Each branch records its kind of payment in the "pay" setting, using the codes listed
            // above.
            prefs.setString("pay", "0");
            queryPayment();
            return;
        }
        // Every other kind takes all order fields straight from the intent extras.
        partner = getIntent().getStringExtra("partner");
        sellerId = getIntent().getStringExtra("seller_id");
        orderCode = getIntent().getStringExtra("orderCode");
        subject = getIntent().getStringExtra("subject");
        orderBody = getIntent().getStringExtra("body");
        totalFee = getIntent().getStringExtra("total_fee");
        notifyUrl = getIntent().getStringExtra("notify_url");

        // A traffic fine shows the order number and amount in the bottom panel; every other kind
        // shows the body and total in the top panel.
        if (StringUtils.isEquals(state, "0")) {
            topLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);
            orderNumberText.setText(orderCode);
            actualPaymentText.setText(totalFee + "元");
            prefs.setString("pay", "3");
        } else {
            topLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);
            totalFeeText.setText(totalFee + "元");
            if (StringUtils.isEquals(state, "2")) {
                bodyText.setText(orderBody);
                prefs.setString("pay", "2");
            } else if (StringUtils.isEquals(state, "3")) {
                bodyText.setText(orderBody);
                prefs.setString("pay", "4");
            } else if (StringUtils.isEquals(state, "4")) {
                bodyText.setText(orderBody);
                prefs.setString("pay", "5");
            } else {
                // Only a service order puts a label in front of its body.
                bodyText.setText("服务名称：" + orderBody);
                prefs.setString("pay", "1");
            }
        }
        payReady = true;
    }

    /** 保险订单的报价明细 */
    private void showInsuranceOrder(QueryOrderItem orderItem) {
        // Without a QueryOrderItem extra, the quote views keep what the layout gives them.
        if (orderItem == null) {
            return;
        }
        ((TextView) findViewById(R.id.tv_date01)).setText(orderItem.getCommercialStartDateStart() + "至"
                + orderItem.getCommercialStartDateEnd());
        ((TextView) findViewById(R.id.tv_compulsoryAmount)).setText(orderItem.getCompulsoryAmount() + "元");
        ((TextView) findViewById(R.id.tv_date02)).setText(orderItem.getCompulsoryStartDateStart() + "至"
                + orderItem.getCompulsoryStartDateEnd());
        ((TextView) findViewById(R.id.tv_vehicleTaxAmount)).setText(orderItem.getVehicleTaxAmount() + "元");
        ((TextView) findViewById(R.id.tv_companyName)).setText(orderItem.getCompanyName());
        SoldelixInsuranceAdapter4 insuranceAdapter = new SoldelixInsuranceAdapter4(mContext);
        insuranceAdapter.setItems(orderItem.getQuotationList(), "6");
        ((HListiView) findViewById(R.id.xListView)).setAdapter(insuranceAdapter);
    }

    // 有网络时请求订单的支付信息
    private void queryPayment() {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            LoadingDialogUtils.show(mContext);
            request(REQUEST_PAYMENT);
        } else {
            TU.show(mContext, getString(R.string.network_break));
        }
    }

    @Override
    public Object doInBackground(int id) {
        if (id == REQUEST_PAYMENT) {
            // Runs off the main thread and asks the server for the Alipay fields of orderCode,
            // using the channel "alipay".
            return new SoldelixAction(mContext).queryPayment(orderCode, "alipay", fid, issueCode);
        }
        return super.doInBackground(id);
    }

    @Override
    public void onSuccess(int id, Object obj) {
        // Any other id, or a null result, changes nothing, but the loading dialog below is still
        // closed.
        if (id == REQUEST_PAYMENT && obj != null) {
            PayMentResponse response = (PayMentResponse) obj;
            if (onSuccess(response.getErrno())) {
                PayMent payMent = response.getData();
                if (payMent != null) {
                    partner = payMent.getPartner();
                    sellerId = payMent.getSeller_id();
                    subject = payMent.getSubject();
                    orderBody = payMent.getBody();
                    notifyUrl = payMent.getNotify_url();
                    totalFee = payMent.getTotal_fee();
                    // The server's out_trade_no replaces the order code only when it is non-empty;
                    // an empty one keeps the code read from settings in the order string.
                    if (!StringUtils.isEmpty(payMent.getOut_trade_no())) {
                        orderCode = payMent.getOut_trade_no();
                    }
                    orderNumberText.setText(orderCode);
                    actualPaymentText.setText(totalFee + "元");
                    // A successful reply without data leaves payReady false, so the button stays
                    // inert.
                    payReady = true;
                }
            } else {
                TU.show(mContext, response.getMsg());
            }
        }
        // Dismissed after every result, success or error, because queryPayment showed it before
        // the request.
        LoadingDialogUtils.dismiss(mContext);
    }

    @Override
    public void onClick(View v) {
        // Taps before payReady do nothing, so an order string with unfilled fields is never
        // signed.
        if (v.getId() == R.id.btn_pay && payReady) {
            pay();
        }
    }

    /** 生成签名后的订单信息，在子线程中调用支付宝支付 */
    private void pay() {
        String orderInfo = buildOrderInfo();
        // The signature covers exactly the order string that is sent, before sign and sign_type
        // are appended.
        String sign = sign(orderInfo);
        String payInfo;
        try {
            // The Base64 signature is URL-encoded so that its '+', '/' and '=' characters travel
            // as a single quoted parameter value.
            payInfo = orderInfo + "&sign=\"" + URLEncoder.encode(sign, "UTF-8") + "\"&sign_type=\"RSA\"";
        } catch (java.io.UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch does not run in
            // practice.
            throw new IllegalStateException(e);
        }
        // PayRunnable receives this activity and the signed string; starting it on a new thread
        // keeps the call off the main thread.
        new Thread(new PayRunnable(this, payInfo)).start();
    }

    /** 支付宝订单信息（移动支付 mobile.securitypay.pay） */
    private String buildOrderInfo() {
        // body falls back to subject when orderBody is empty; for example, orderBody "" and
        // subject "Gold" give body="Gold".
        String body = StringUtils.isEmpty(orderBody) ? subject : orderBody;
        // Each value is wrapped in double quotes and the pairs are joined with '&'; this exact
        // text, field order included, is what sign receives.
        return "partner=\"" + partner + "\""
                + "&seller_id=\"" + sellerId + "\""
                + "&out_trade_no=\"" + orderCode + "\""
                + "&subject=\"" + subject + "\""
                + "&body=\"" + body + "\""
                + "&total_fee=\"" + totalFee + "\""
                + "&notify_url=\"" + notifyUrl + "\""
                + "&service=\"mobile.securitypay.pay\""
                + "&payment_type=\"1\""
                + "&_input_charset=\"utf-8\""
                + "&it_b_pay=\"30m\"";
    }

    /** RSA(SHA1) 签名，Base64 编码；私钥无效时为空串 */
    private String sign(String content) {
        try {
            // RSA_PRIVATE is read as Base64 of a PKCS#8 encoded RSA private key; a malformed value
            // throws and lands in the catch below.
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64.decode(RSA_PRIVATE, Base64.DEFAULT));
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(keySpec);
            // The algorithm must agree with the sign_type "RSA" that pay appends after the
            // signature.
            Signature signature = Signature.getInstance("SHA1WithRSA");
            signature.initSign(key);
            signature.update(content.getBytes("UTF-8"));
            // NO_WRAP keeps the signature on one line, with no newline inside the parameter.
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            LogUtils.d("info", "alipay sign failed: " + e);
            // Errors thrown while signing also end here, not only a bad key: each one is logged
            // and returns the empty string.
            return "";
        }
    }
}
