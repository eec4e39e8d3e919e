/*
 * Drives payment for one service order. onCreate reads the ShopSerItem and the routing extras,
 * initViews fills the price and shop labels from that item, and requestFavourable then asks
 * whether any discounts apply and shows or hides the discount row. Picking a discount goes through
 * a list screen, and its result lowers the displayed total. Tapping one of three payment rows
 * stores payType and either saves a new order (flag "details") or updates the existing one; on
 * success the response's payment fields are copied into fields and passed to the matching payment
 * screen. The codes given to request() are the ones doInBackground and onSuccess switch on.
 */
package com.soldelix.mobile.activity.my.merchant;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.soldelix.mobile.model.bean.ShopSerItem;
import com.soldelix.mobile.model.response.FavourableListResponse;
import com.soldelix.mobile.utils.NetworkUtils;

import java.text.DecimalFormat;

/**
 * 服务类订单提交支付页面
 */

public class MyMrechantServicePayActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes shared by request(), doInBackground and onSuccess: REQUEST_PAY_ORDER updates
     * an existing order, REQUEST_SHOP_PAY saves a new one and REQUEST_FAVOURABLE queries
     * discounts. The three values must stay distinct, because each switch picks its branch by
     * them.
     */
    public static final int REQUEST_PAY_ORDER = 1000;
    public static final int REQUEST_SHOP_PAY = 1001;
    private static final int REQUEST_FAVOURABLE = 1002;

    private LinearLayout wxPayLayout;
    private LinearLayout zfbPayLayout;
    private LinearLayout moneyPayLayout;
    private LinearLayout favorableLayout;
    private LinearLayout hintLayout;

    /**
     * Starts as the intent extra, but initViews overwrites it with the item's own service code
     * before any request reads it.
     */
    private String serviceCode;
    /**
     * onClick sets it to "1", "2" or "3" just before a pay request. doInBackground sends it, and
     * onSuccess reads it again to choose the screen; any value other than "1" or "2" goes to
     * MoneyPayActivity.
     */
    private String payType;
    /**
     * Comes from the intent for an existing order. After a successful saveOrder it is replaced by
     * the response's out_trade_no, so the launched payment screen gets the new order's code.
     */
    private String orderCode;
    /**
     * Sent with every updateOrder call; this screen never changes it, so existing-order
     * payments always go out under the order owner role.
     */
    private String ownerType = "ORDER_OWNER";
    /**
     * Stays null until a discount is picked in onActivityResult. It is then sent with either pay
     * request and passed back to the discount list as "fid".
     */
    private String favourableId;

    private TextView priceText;
    private TextView price1Text;
    private TextView shopNameText;
    private TextView servicePriceText;
    private TextView favourableAmountText;
    private TextView favorableHintText;

    private ShopSerItem serviceItem;
    private String shopCode;
    /**
     * Undiscounted amount as text: the order count price when present, otherwise the current
     * price. onActivityResult parses it with Double.valueOf to subtract a discount.
     */
    private String payPrice;
    /**
     * The value "details" routes every payment tap to saveOrder, which creates a new order; any
     * other value, including null, routes to updateOrder.
     */
    private String flag;

    /**
     * Filled from the PayMent response in onSuccess; each payment screen receives only some of
     * them, depending on payType.
     */
    private String partner;
    private String sellerId;
    private String subject;
    private String notifyUrl;
    private String totalFee;
    private String body;
    private String mchId;
    private String detail;

    /**
     * Must run after serviceItem is read, since every label and both shopCode and serviceCode come
     * from it; requestFavourable relies on those two codes being set here. All three price labels
     * start at the same amount, and only price1Text later shows the discounted total.
     */
    private void initViews() {
        setTitle("提交订单");
        wxPayLayout = (LinearLayout) findViewById(R.id.lin_wx_pay);
        zfbPayLayout = (LinearLayout) findViewById(R.id.lin_zfb_pay);
        moneyPayLayout = (LinearLayout) findViewById(R.id.lin_pay_money);
        favorableLayout = (LinearLayout) findViewById(R.id.lin_favorable);
        hintLayout = (LinearLayout) findViewById(R.id.lin_hint);

        shopNameText = (TextView) findViewById(R.id.tv_shopName);
        servicePriceText = (TextView) findViewById(R.id.tv_servicePrice);
        priceText = (TextView) findViewById(R.id.tv_price);
        price1Text = (TextView) findViewById(R.id.tv_price1);
        favourableAmountText = (TextView) findViewById(R.id.tv_favourable_amount);
        favorableHintText = (TextView) findViewById(R.id.tv_favorable_hint);

        // An empty order count price falls back to the current price. For example, an order count
        // price of "" and a current price of "88" give payPrice "88" and "¥88" in all three
        // labels.
        if (StringUtils.isEmpty(serviceItem.getOrderCountPrice())) {
            payPrice = serviceItem.getCurrentPrice();
            priceText.setText("¥" + serviceItem.getCurrentPrice());
            price1Text.setText("¥" + serviceItem.getCurrentPrice());
            servicePriceText.setText("¥" + serviceItem.getCurrentPrice());
        } else {
            payPrice = serviceItem.getOrderCountPrice();
            priceText.setText("¥" + serviceItem.getOrderCountPrice());
            price1Text.setText("¥" + serviceItem.getOrderCountPrice());
            servicePriceText.setText("¥" + serviceItem.getOrderCountPrice());
        }
        shopNameText.setText(serviceItem.getServiceName() + "\n" + serviceItem.getShopName());
        shopCode = serviceItem.getShopCode();
        serviceCode = serviceItem.getServiceCode();

        // The discount row gets its listener here even though the REQUEST_FAVOURABLE result may
        // hide it later.
        wxPayLayout.setOnClickListener(this);
        zfbPayLayout.setOnClickListener(this);
        moneyPayLayout.setOnClickListener(this);
        favorableLayout.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_my_merchant_pay);
        // Extras are read before initViews, which dereferences serviceItem, so the
        // "ServiceOrderItem" extra is required.
        serviceCode = getIntent().getStringExtra("serviceCode");
        orderCode = getIntent().getStringExtra("orderCode");
        flag = getIntent().getStringExtra("flag");
        serviceItem = (ShopSerItem) getIntent().getSerializableExtra("ServiceOrderItem");
        initViews();
        // Runs after initViews so shopCode and serviceCode are already set for the discount query.
        requestFavourable();
    }

    /**
     * Shows the loading dialog before sending, and onSuccess dismisses it. With no network nothing
     * is sent, but payType keeps the value the tap just gave it.
     */
    private void requestPrepay() {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            LoadingDialogUtils.show(mContext);
            request(REQUEST_PAY_ORDER);
        } else {
            TU.show(mContext, getString(R.string.network_break));
        }
    }

    /**
     * Unlike the two pay requests it shows no loading dialog, though onSuccess still calls dismiss
     * at the end.
     */
    private void requestFavourable() {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            request(REQUEST_FAVOURABLE);
        } else {
            TU.show(mContext, getString(R.string.network_break));
        }
    }

    private void requestShopPrepay() {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            LoadingDialogUtils.show(mContext);
            request(REQUEST_SHOP_PAY);
        } else {
            TU.show(mContext, getString(R.string.network_break));
        }
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        // Both pay branches share one shape. errno decides success through onSuccess(errno), and
        // then payType picks a screen: ZhiFuBaoPayActivity gets partner, seller_id and subject,
        // WXinPayActivity gets mch_id and body, and MoneyPayActivity gets the same extras as
        // WXinPayActivity plus orderType "1".
        switch (requestCode) {
            case REQUEST_PAY_ORDER:
                if (result != null) {
                    PayMent po = (PayMent) result;
                    String errno = po.getErrno();
                    String msg = po.getMsg();
                    if (onSuccess(errno)) {
                        partner = po.getPartner();
                        sellerId = po.getSeller_id();
                        subject = po.getSubject();
                        notifyUrl = po.getNotify_url();
                        totalFee = po.getTotal_fee();
                        body = po.getBody();
                        mchId = po.getMch_id();
                        detail = po.getDetail();
                        // The ZhiFuBaoPayActivity branch sends the service name as "body" instead
                        // of the response body. The other two branches send the service name as
                        // "detail".
                        if (StringUtils.equals(payType, "1")) {
                            Intent intent = new Intent(MyMrechantServicePayActivity.this,
                                    ZhiFuBaoPayActivity.class);
                            intent.putExtra("servicePay", "1");
                            intent.putExtra("partner", partner);
                            intent.putExtra("seller_id", sellerId);
                            intent.putExtra("orderCode", orderCode);
                            intent.putExtra("subject", subject);
                            intent.putExtra("notify_url", notifyUrl);
                            intent.putExtra("total_fee", totalFee);
                            intent.putExtra("body", serviceItem.getServiceName());
                            startActivity(intent);
                        } else if (StringUtils.equals(payType, "2")) {
                            Intent intent = new Intent(MyMrechantServicePayActivity.this,
                                    WXinPayActivity.class);
                            intent.putExtra("servicePay", "1");
                            intent.putExtra("mch_id", mchId);
                            intent.putExtra("notify_url", notifyUrl);
                            intent.putExtra("body", body);
                            intent.putExtra("orderCode", orderCode);
                            intent.putExtra("total_fee", totalFee);
                            intent.putExtra("detail", serviceItem.getServiceName());
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(MyMrechantServicePayActivity.this,
                                    MoneyPayActivity.class);
                            intent.putExtra("servicePay", "1");
                            intent.putExtra("mch_id", mchId);
                            intent.putExtra("notify_url", notifyUrl);
                            intent.putExtra("body", body);
                            intent.putExtra("orderCode", orderCode);
                            intent.putExtra("total_fee", totalFee);
                            intent.putExtra("detail", serviceItem.getServiceName());
                            intent.putExtra("orderType", "1");
                            startActivity(intent);
                        }
                    } else {
                        TU.show(MyMrechantServicePayActivity.this, msg);
                    }
                }
                break;
            case REQUEST_SHOP_PAY:
                if (result != null) {
                    PayMent pd = (PayMent) result;
                    String errno = pd.getErrno();
                    String msg = pd.getMsg();
                    if (onSuccess(errno)) {
                        partner = pd.getPartner();
                        sellerId = pd.getSeller_id();
                        subject = pd.getSubject();
                        notifyUrl = pd.getNotify_url();
                        totalFee = pd.getTotal_fee();
                        // Only this branch takes orderCode from the response, because saveOrder
                        // creates the order and the launched screen must receive its out_trade_no.
                        orderCode = pd.getOut_trade_no();
                        body = pd.getBody();
                        mchId = pd.getMch_id();
                        detail = pd.getDetail();
                        if (StringUtils.equals(payType, "1")) {
                            Intent intent = new Intent(MyMrechantServicePayActivity.this,
                                    ZhiFuBaoPayActivity.class);
                            intent.putExtra("servicePay", "1");
                            intent.putExtra("partner", partner);
                            intent.putExtra("seller_id", sellerId);
                            intent.putExtra("orderCode", orderCode);
                            intent.putExtra("subject", subject);
                            intent.putExtra("notify_url", notifyUrl);
                            intent.putExtra("total_fee", totalFee);
                            intent.putExtra("body", serviceItem.getServiceName());
                            startActivity(intent);
                        } else if (StringUtils.equals(payType, "2")) {
                            Intent intent = new Intent(MyMrechantServicePayActivity.this,
                                    WXinPayActivity.class);
                            intent.putExtra("servicePay", "1");
                            intent.putExtra("mch_id", mchId);
                            intent.putExtra("notify_url", notifyUrl);
                            intent.putExtra("body", body);
                            intent.putExtra("orderCode", orderCode);
                            intent.putExtra("total_fee", totalFee);
                            intent.putExtra("detail", serviceItem.getServiceName());
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(MyMrechantServicePayActivity.this,
                                    MoneyPayActivity.class);
                            intent.putExtra("servicePay", "1");
                            intent.putExtra("mch_id", mchId);
                            intent.putExtra("notify_url", notifyUrl);
                            intent.putExtra("body", body);
                            intent.putExtra("orderCode", orderCode);
                            intent.putExtra("total_fee", totalFee);
                            intent.putExtra("detail", serviceItem.getServiceName());
                            intent.putExtra("orderType", "1");
                            startActivity(intent);
                        }
                    } else {
                        TU.show(MyMrechantServicePayActivity.this, msg);
                    }
                }
                break;
            // Only toggles visibility: a non-empty list shows the discount row and hides the hint
            // text, and an empty list does the reverse. getDatas() is dereferenced whenever errno
            // reports success.
            case REQUEST_FAVOURABLE:
                if (result != null) {
                    FavourableListResponse favourableListResponse = (FavourableListResponse) result;
                    String errno = favourableListResponse.getErrno();
                    String msg = favourableListResponse.getMsg();
                    if (onSuccess(errno)) {
                        if (favourableListResponse.getDatas().size() > 0) {
                            favorableLayout.setVisibility(View.VISIBLE);
                            favorableHintText.setVisibility(View.GONE);
                        } else {
                            favorableHintText.setVisibility(View.VISIBLE);
                            favorableLayout.setVisibility(View.GONE);
                        }
                    } else {
                        TU.show(mContext, msg);
                    }
                }
                break;
            default:
                break;
        }
        // Runs after every request code, including REQUEST_FAVOURABLE, which never showed the
        // dialog.
        LoadingDialogUtils.dismiss(mContext);
    }

    @Override
    public Object doInBackground(int requestCode) {
        // The session is read on every call, but only the discount query sends it.
        MyAction myAction = new MyAction(mContext);
        String session = SettingsPrefs.getInstance(mContext).getString("SESSIONID");
        switch (requestCode) {
            case REQUEST_PAY_ORDER:
                // payType, orderCode and favourableId are whatever the UI thread last set before
                // request() was called.
                return myAction.updateOrder(serviceCode, payType, orderCode, ownerType, favourableId);
            case REQUEST_SHOP_PAY:
                return myAction.saveOrder(serviceCode, shopCode, payType, favourableId);
            case REQUEST_FAVOURABLE:
                // The argument "2" matches the csType that onClick uses to open the discount list
                // screen.
                return myAction.queryFavourableList(session, "2", shopCode, serviceCode, "");
            default:
                break;
        }
        return super.doInBackground(requestCode);
    }

    @Override
    public void onClick(View v) {
        // All three payment rows follow the same path; only payType differs, and flag decides
        // between saving a new order and updating the existing one.
        switch (v.getId()) {
            case R.id.lin_wx_pay:
                payType = "2";
                if (StringUtils.equals(flag, "details")) {
                    requestShopPrepay();
                } else {
                    requestPrepay();
                }
                break;
            case R.id.lin_zfb_pay:
                payType = "1";
                if (StringUtils.equals(flag, "details")) {
                    requestShopPrepay();
                } else {
                    requestPrepay();
                }
                break;
            case R.id.lin_pay_money:
                payType = "3";
                if (StringUtils.equals(flag, "details")) {
                    requestShopPrepay();
                } else {
                    requestPrepay();
                }
                break;
            case R.id.lin_favorable:
                // Request code 1 is the one onActivityResult handles. Passing the current
                // favourableId as "fid" sends the present choice to the list, and a later pick
                // replaces it.
                Intent intent = new Intent(mContext, MyFavourableListActivity.class);
                intent.putExtra("csType", "2");
                intent.putExtra("shopCode", shopCode);
                intent.putExtra("serviceCode", serviceCode);
                intent.putExtra("fid", favourableId);
                startActivityForResult(intent, 1);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1, from the discount row, is handled. A null intent leaves the
        // previous discount and labels in place.
        switch (requestCode) {
            case 1:
                if (data != null) {
                    // The pattern "######0.00" keeps two decimals and at least one integer digit,
                    // so 0.5 becomes "0.50" and 12 becomes "12.00".
                    DecimalFormat df = new DecimalFormat("######0.00");
                    favourableId = data.getStringExtra("fid");
                    // Both this amount and payPrice must parse as doubles for the arithmetic
                    // below.
                    String amount = data.getStringExtra("Amount");
                    String fAmount = df.format(Double.valueOf(amount));
                    favourableAmountText.setText(fAmount + "元");
                    // Worked example: payPrice "50" and Amount "20" give p = 30.0, price1Text
                    // "¥30.00" and the hint hidden. Amount "60" gives p = -10.0, so the label is
                    // pinned at "¥0.01" and the hint is shown. A discount exactly equal to the
                    // price also lands in the else branch.
                    double p = Double.valueOf(payPrice) - Double.valueOf(amount);
                    String price = df.format(p);
                    if (p > 0) {
                        price1Text.setText("¥" + price);
                        hintLayout.setVisibility(View.GONE);
                    } else {
                        price1Text.setText("¥0.01");
                        hintLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;
            default:
                break;
        }
    }
}
