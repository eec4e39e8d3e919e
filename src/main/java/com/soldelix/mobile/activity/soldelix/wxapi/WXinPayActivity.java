/*
 * Runs the WeChat payment screen: onCreate reads the order data from the launching intent, and
 * applyPayState picks a layout and a data source from the servicePay extra. When servicePay is
 * empty, the payment parameters come from a server query dispatched through doInBackground and
 * onSuccess under requestCode; for any other value they come straight from the intent extras.
 * Either way, requestPrepayId creates a fresh PayReq and starts PrepayTask, while buildPrepayXml,
 * parseXml and buildPayReq build the signed prepay body, read an XML reply into a map and fill the
 * signed client request. The pay button hands payReq to WeChat only after payReady is set.
 */
package com.soldelix.mobile.activity.soldelix.wxapi;

import android.os.Bundle;
import android.util.Xml;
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
import com.soldelix.mobile.model.bean.DerwOrderItem;
import com.soldelix.mobile.model.bean.PayMent;
import com.soldelix.mobile.model.bean.QueryOrderItem;
import com.soldelix.mobile.model.response.PayMentResponse;
import com.soldelix.mobile.utils.AppManager;
import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.utils.ProgressUtils;
import com.soldelix.mobile.widget.HListiView;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.StringReader;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.xmlpull.v1.XmlPullParser;

/**
 * 微信支付
 */
public class WXinPayActivity extends BaseActivity implements View.OnClickListener {

    private Button payButton;

    /**
     * Replaced by a new instance on every requestPrepayId call and filled later by buildPayReq, so
     * it must be created before buildPayReq runs.
     */
    private PayReq payReq;
    /**
     * Stays false until some branch has started a prepay request; onClick ignores the pay button
     * until then.
     */
    private boolean payReady;

    /**
     * Merchant ID, filled from the intent extras or from the payment query response.
     */
    private String mchId;
    /**
     * Holds the amount as text in yuan until buildPrepayXml overwrites it with the whole-fen
     * value.
     */
    private String totalFee;
    /**
     * Read from the "orderCode" preference in initViews and in the empty-state branch, otherwise
     * from the intent. It is sent to the server query and used as out_trade_no.
     */
    private String orderCode;
    private String orderBody;
    private String notifyUrl;

    private TextView bodyText;
    private TextView totalFeeText;
    private TextView orderNumberText;

    private TextView commercialDateText;
    private TextView compulsoryAmountText;
    private TextView compulsoryDateText;
    private TextView vehicleTaxText;
    private TextView companyNameText;
    private TextView offerText;
    private TextView privilegeText;
    private TextView actualPaymentText;

    /**
     * Every branch of applyPayState shows exactly one of topLayout and bottomLayout and hides the
     * other.
     */
    private LinearLayout topLayout;
    private LinearLayout bottomLayout;

    /**
     * Comes from the INTENT_SERIALIZABLE extra and is read only in the empty-state branch, which
     * needs it to be non-null.
     */
    private QueryOrderItem orderItem;
    private HListiView quotationListView;

    /**
     * fid and issueCode are passed unchanged to the payment query in doInBackground.
     */
    private String fid;
    private String issueCode;

    /* 微信API */
    private final IWXAPI wxApi = WXAPIFactory.createWXAPI(this, null);

    // 查询支付信息的请求码
    private final int requestCode = 1000;

    /**
     * Must run after setContentView, because every view lookup here searches the inflated layout.
     */
    private void initViews() {

        setTitle("微信支付");

        topLayout = (LinearLayout) findViewById(R.id.lin_top);
        bottomLayout = (LinearLayout) findViewById(R.id.lin_bottom);

        bodyText = (TextView) findViewById(R.id.tv_body);
        payButton = (Button) findViewById(R.id.btn_pay);
        totalFeeText = (TextView) findViewById(R.id.tv_totalFee);
        orderNumberText = (TextView) findViewById(R.id.tv_orderNumber);

        quotationListView = (HListiView) findViewById(R.id.xListView);

        commercialDateText = (TextView) findViewById(R.id.tv_date01);
        compulsoryAmountText = (TextView) findViewById(R.id.tv_compulsoryAmount);
        compulsoryDateText = (TextView) findViewById(R.id.tv_date02);
        vehicleTaxText = (TextView) findViewById(R.id.tv_vehicleTaxAmount);
        companyNameText = (TextView) findViewById(R.id.tv_companyName);
        offerText = (TextView) findViewById(R.id.tv_offer);
        privilegeText = (TextView) findViewById(R.id.tv_privilege);

        actualPaymentText = (TextView) findViewById(R.id.tv_actual_payment);

        payButton.setOnClickListener(this);
        orderCode = SettingsPrefs.getInstance(mContext).getString("orderCode");

    }

    /**
     * Package-private so other classes in this package can call it. A null map leaves payReq
     * untouched. The six client fields are signed under their own lowercase names, sorted with the
     * same comparator as the prepay body and hashed by createSign; packageValue is always the
     * fixed "Sign=WXPay".
     */
    void buildPayReq(Map<String, String> result) {

        if (result != null) {

            payReq.appId = "YOUR_WX_APP_ID";
            payReq.partnerId = mchId;
            payReq.prepayId = result.get("prepay_id");
            payReq.packageValue = "Sign=WXPay";
            payReq.nonceStr = createNonceStr();
            payReq.timeStamp = String.valueOf(currentTimeSeconds());

            List<NameValuePair> signParams = new LinkedList<>();
            signParams.add(new BasicNameValuePair("appid", payReq.appId));
            signParams.add(new BasicNameValuePair("noncestr", payReq.nonceStr));
            signParams.add(new BasicNameValuePair("package",
                    payReq.packageValue));
            signParams.add(new BasicNameValuePair("partnerid", payReq.partnerId));
            signParams.add(new BasicNameValuePair("prepayid", payReq.prepayId));
            signParams.add(new BasicNameValuePair("timestamp", payReq.timeStamp));

            Collections.sort(signParams, new NameValueComparator());
            payReq.sign = createSign(signParams);
        }

    }

    /**
     * Wraps each pair as <name>value</name> inside one <xml> root, in list order, with values
     * appended as they are.
     */
    private String toXml(List<NameValuePair> params) {

        StringBuilder sb = new StringBuilder();
        sb.append("<xml>");
        for (int i = 0; i < params.size(); i++) {
            sb.append("<" + params.get(i).getName() + ">");
            sb.append(params.get(i).getValue());
            sb.append("</" + params.get(i).getName() + ">");
        }
        sb.append("</xml>");

        LogUtils.d("info", " sb.toString() = " + sb.toString());
        return sb.toString();
    }


    /**
     * Registers the app ID before the task starts, and the fresh PayReq drops any fields left over
     * from an earlier attempt.
     */
    private void requestPrepayId() {

        payReq = new PayReq();
        wxApi.registerApp("YOUR_WX_APP_ID");
        new PrepayTask(this).execute();

    }

    // 有网络时请求订单的支付信息
    private void queryOrder() {

        // The loading dialog shown here is dismissed in onSuccess.
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            LoadingDialogUtils.show(mContext);
            request(requestCode);
        } else {
            TU.show(mContext, getString(R.string.network_break));
        }
    }


    /**
     * Each state writes its own code to the shared "pay" preference: empty writes "0", "0" writes
     * "3", "2" writes "2", "3" writes "4", "4" writes "5", and any other value writes "1".
     */
    private void applyPayState(String state) {

        if (StringUtils.isEmpty(state)) {

            topLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);

            orderCode = SettingsPrefs.getInstance(mContext).getString("orderCode");
            // The query runs in the background, while the summary fields below are filled straight
            // away from orderItem.
            queryOrder();

            SettingsPrefs.getInstance(mContext).setString("pay", "0");

            commercialDateText.setText(orderItem.getCommercialStartDateStart() + "至" + orderItem.getCommercialStartDateEnd());
            compulsoryAmountText.setText(orderItem.getCompulsoryAmount() + "元");
            compulsoryDateText.setText(orderItem.getCompulsoryStartDateStart() + "至" + orderItem.getCompulsoryStartDateEnd());
            vehicleTaxText.setText(orderItem.getVehicleTaxAmount() + "元");
            companyNameText.setText(orderItem.getCompanyName());

            // An empty real price is shown as "---" in gray rather than as an amount.
            if (StringUtils.isEmpty(orderItem.getRealPrice())) {
                actualPaymentText.setText("---");
                actualPaymentText.setTextColor(getResources().getColor(R.color.tx_gray1));
            } else {
                actualPaymentText.setText(orderItem.getRealPrice() + "元");
            }

            List<DerwOrderItem> derwOrderList = orderItem.getQuotationList();

            SoldelixInsuranceAdapter4 insuranceAdapter = new SoldelixInsuranceAdapter4(mContext);
            insuranceAdapter.setItems(derwOrderList, "6");
            quotationListView.setAdapter(insuranceAdapter);

        } else if (StringUtils.isEquals(state, "0")) {

            topLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);

            mchId = getIntent().getStringExtra("mch_id");
            notifyUrl = getIntent().getStringExtra("notify_url");
            orderBody = getIntent().getStringExtra("body");
            orderCode = getIntent().getStringExtra("orderCode");
            totalFee = getIntent().getStringExtra("total_fee");

            orderNumberText.setText(orderCode);

            actualPaymentText.setText(totalFee + "元");

            requestPrepayId();
            payReady = true;
            SettingsPrefs.getInstance(mContext).setString("pay", "3");

        } else if (StringUtils.isEquals(state, "2")) {

            topLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);

            mchId = getIntent().getStringExtra("mch_id");
            notifyUrl = getIntent().getStringExtra("notify_url");
            orderBody = getIntent().getStringExtra("body");
            orderCode = getIntent().getStringExtra("orderCode");
            totalFee = getIntent().getStringExtra("total_fee");

            bodyText.setText(orderBody);
            totalFeeText.setText(totalFee + "元");

            requestPrepayId();
            payReady = true;
            SettingsPrefs.getInstance(mContext).setString("pay", "2");

        } else if (StringUtils.isEquals(state, "3")) {

            topLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);

            mchId = getIntent().getStringExtra("mch_id");
            notifyUrl = getIntent().getStringExtra("notify_url");
            orderBody = getIntent().getStringExtra("body");
            orderCode = getIntent().getStringExtra("orderCode");
            totalFee = getIntent().getStringExtra("total_fee");

            bodyText.setText(orderBody);
            totalFeeText.setText(totalFee + "元");

            requestPrepayId();
            payReady = true;

            SettingsPrefs.getInstance(mContext).setString("pay", "4");

        } else if (StringUtils.isEquals(state, "4")) {

            topLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);

            mchId = getIntent().getStringExtra("mch_id");
            notifyUrl = getIntent().getStringExtra("notify_url");
            orderBody = getIntent().getStringExtra("body");
            orderCode = getIntent().getStringExtra("orderCode");
            totalFee = getIntent().getStringExtra("total_fee");

            bodyText.setText(orderBody);
            totalFeeText.setText(totalFee + "元");

            requestPrepayId();
            payReady = true;
            SettingsPrefs.getInstance(mContext).setString("pay", "5");

        } else {

            topLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);

            mchId = getIntent().getStringExtra("mch_id");
            notifyUrl = getIntent().getStringExtra("notify_url");
            orderBody = getIntent().getStringExtra("body");
            orderCode = getIntent().getStringExtra("orderCode");
            totalFee = getIntent().getStringExtra("total_fee");
            String detail = getIntent().getStringExtra("detail");

            bodyText.setText("服务名称：" + detail);
            totalFeeText.setText(totalFee + "元");

            requestPrepayId();
            payReady = true;
            SettingsPrefs.getInstance(mContext).setString("pay", "1");

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_soldelix_wx_pay);

        initViews();

        String payment = getIntent().getStringExtra("servicePay");
        orderItem = (QueryOrderItem) getIntent().getSerializableExtra("INTENT_SERIALIZABLE");
        fid = getIntent().getStringExtra("fid");
        issueCode = getIntent().getStringExtra("issueCode");

        // A missing servicePay extra arrives here as null and takes the empty-state branch.
        applyPayState(payment);

    }


    /**
     * Hashes a random integer in 0..9999, so the nonce is always 32 lowercase hex characters but
     * can take at most 10,000 distinct values.
     */
    private String createNonceStr() {

        Random random = new Random();
        return Md5Utils.md5Hex(String.valueOf(random.nextInt(10000)).getBytes());
    }

    /**
     * Integer division truncates, so 5,999 ms becomes 5 s.
     */
    private long currentTimeSeconds() {

        return System.currentTimeMillis() / 1000;
    }

    /**
     * Converts yuan to fen and writes the result back into totalFee. Rounding absorbs
     * floating-point error: "12.34" times 100 gives 1233.9999999999998, which rounds to 1234. Any
     * exception, such as a non-numeric amount, is swallowed and makes the method return null.
     */
    final String buildPrepayXml() {

        String prepayXml = null;
        try {

            if (!StringUtils.isEmpty(totalFee)) {
                totalFee = String.valueOf((int) Math.round(Double.parseDouble(totalFee) * 100));
            }

            LogUtils.d("info", " total_fee = " + totalFee);
            String spbillCreateIp = AppManager.getLocalIp(mContext);

            List<NameValuePair> packages = new LinkedList<>();
            packages.add(new BasicNameValuePair("appid", "YOUR_WX_APP_ID"));
            packages.add(new BasicNameValuePair("body", orderBody));
            packages.add(new BasicNameValuePair("mch_id", mchId));
            packages.add(new BasicNameValuePair("notify_url", notifyUrl));
            packages.add(new BasicNameValuePair("spbill_create_ip", spbillCreateIp));
            packages.add(new BasicNameValuePair("out_trade_no", orderCode));
            packages.add(new BasicNameValuePair("total_fee", totalFee));
            packages.add(new BasicNameValuePair("nonce_str", createNonceStr()));
            packages.add(new BasicNameValuePair("trade_type", "APP"));

            // The signature string and the XML both follow this sorted order. sign is appended
            // after sorting, so it is left out of the signed text and comes last in the XML.
            Collections.sort(packages, new NameValueComparator());

            String packageSgin = buildPaySign(packages);
            packages.add(new BasicNameValuePair("sign", packageSgin));

            String xmlSg = toXml(packages);
            // Encodes with the platform default charset and decodes the bytes as ISO-8859-1, so
            // each encoded byte becomes one char; a multi-byte character in body becomes several
            // chars.
            prepayXml = new String(xmlSg.getBytes(), "ISO8859-1");

        } catch (Exception e) {
        }

        return prepayXml;
    }

    /**
     * Joins the pairs as name=value&...&key=<API key>, for example "a=1&b=2&key=K", then
     * MD5-hashes the text in the default charset and uppercases the hex.
     */
    private String buildPaySign(List<NameValuePair> packages) {

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < packages.size(); i++) {
            sb.append(packages.get(i).getName());
            sb.append('=');
            sb.append(packages.get(i).getValue());
            sb.append('&');
        }
        sb.append("key=");
        sb.append("YOUR_WX_API_KEY");
        // The log cuts the text at "key=", so the API key is not written to the log.
        LogUtils.d("info", " sb.toString()222 = " + sb.substring(0, sb.lastIndexOf("key=")));
        String packageSign = Md5Utils.md5Hex(sb.toString().getBytes())
                .toUpperCase();

        LogUtils.d("info", " packageSign = " + packageSign);
        return packageSign;
    }

    /**
     * Same algorithm as buildPaySign; it is used for the client-side PayReq signature.
     */
    private String createSign(List<NameValuePair> packages) {

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < packages.size(); i++) {
            sb.append(packages.get(i).getName());
            sb.append('=');
            sb.append(packages.get(i).getValue());
            sb.append('&');
        }
        sb.append("key=");
        sb.append("YOUR_WX_API_KEY");
        LogUtils.d("info", " sb.toString() = " + sb.substring(0, sb.lastIndexOf("key=")));

        return Md5Utils.md5Hex(sb.toString().getBytes()).toUpperCase();
    }


    private void sendPayRequest() {

        wxApi.registerApp("YOUR_WX_APP_ID");
        // sendReq returning false is reported to the user as the WeChat client not being
        // installed.
        boolean b = wxApi.sendReq(payReq);
        LogUtils.d("info", " sendPayReq b  = " + b);
        if (!b) {
            TU.show(mContext, "您还未安装微信客户端");
        }

    }

    /**
     * Stores the text of each start tag except the "xml" root, so
     * "<xml><prepay_id>p</prepay_id></xml>" gives {prepay_id=p}. A repeated tag keeps its last
     * value. nextText throws on an element with child elements, and any parse error returns null
     * instead of a map.
     */
    public Map<String, String> parseXml(String xml) {

        try {
            Map<String, String> xmlMap = new HashMap<>();
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            int eventType = parser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {

                String nodeName = parser.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG: {
                        if (!"xml".equals(nodeName)) {
                            // nextText moves the parser to the matching end tag, and the next call
                            // to parser.next() continues from there.
                            xmlMap.put(nodeName, parser.nextText());
                        }
                        break;
                    }
                }
                eventType = parser.next();
            }
            return xmlMap;
        } catch (Exception e) {
            LogUtils.d("info", " e.toString() = " + e.toString());
            return null;
        }

    }

    /**
     * For requestCode it queries payment data with the "weixin" channel, orderCode, fid and
     * issueCode. Other ids fall through to the base class.
     */
    @Override
    public Object doInBackground(int id) {

        Object obj;
        SoldelixAction action = new SoldelixAction(mContext);

        switch (id) {
            case requestCode:
                obj = action.queryPayment(orderCode, "weixin", fid, issueCode);
                break;
            default:
                obj = super.doInBackground(id);
                break;
        }

        return obj;

    }

    /**
     * Only requestCode is handled here. The response is used only when the one-argument onSuccess
     * check accepts its errno; otherwise its msg is shown as a toast. A null obj or null data
     * changes nothing on screen.
     */
    @Override
    public void onSuccess(int id, Object obj) {

        switch (id) {

            case requestCode:

                if (obj != null) {

                    PayMentResponse response = (PayMentResponse) obj;

                    String errorCode = response.getErrno();

                    String errorInfo = response.getMsg();

                    if (onSuccess(errorCode)) {

                        PayMent payMent = response.getData();

                        if (payMent != null) {

                            mchId = payMent.getMch_id();
                            notifyUrl = payMent.getNotify_url();
                            // total_fee from the server is kept in totalFee and goes through the
                            // same fen conversion in buildPrepayXml as an amount from the intent.
                            totalFee = payMent.getTotal_fee();
                            orderBody = payMent.getBody();

                            orderNumberText.setText(orderCode);

                            if (StringUtils.isEmpty(totalFee)) {
                                actualPaymentText.setText("---");
                                actualPaymentText.setTextColor(getResources().getColor(R.color.tx_gray1));
                            } else {
                                actualPaymentText.setText(totalFee + "元");
                            }

                            requestPrepayId();
                            payReady = true;

                        }

                    } else {
                        TU.show(mContext, errorInfo);
                    }

                }

                break;

            default:
                break;

        }

        // Both dialogs are dismissed for every id, whatever the result, so the loading dialog from
        // queryOrder never stays on screen.
        ProgressUtils.dismiss(mContext);
        LoadingDialogUtils.dismiss(mContext);

    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.btn_pay:
                if (payReady) {
                    sendPayRequest();
                }
                break;
            default:
                break;
        }

    }


}
