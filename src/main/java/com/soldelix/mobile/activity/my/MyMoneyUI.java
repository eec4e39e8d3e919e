/*
 * Shows the wallet screen. It first displays the balance cached in preferences, then refreshes it
 * from a wallet-info request that also caches the balance, cash limits and red packet value.
 * onResume re-reads the cached balance each time the screen returns. A withdrawal tap first
 * fetches the bound bank cards, then opens the withdrawal screen if at least one exists or offers
 * an add-card dialog otherwise. The other rows open their screens directly.
 */
package com.soldelix.mobile.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.CommDialog;
import com.soldelix.core.utils.LoadingDialogUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.action.SoldelixAction;
import com.soldelix.mobile.activity.my.merchant.MyFavourableListActivity;
import com.soldelix.mobile.model.bean.WalletInfoModel;
import com.soldelix.mobile.model.response.BandBankListResponse;
import com.soldelix.mobile.utils.NetworkUtils;

/**
 * 
 * @Description 我的-我的钱包
 */

public class MyMoneyUI extends BaseActivity implements View.OnClickListener {

    private TextView withdrawalsView,// 提现
            balanceView;// 账户余额
    private RelativeLayout bankCardLayout,// 银行卡管理
            tradingRecordsLayout,// 交易记录
            paymentPasswordLayout,// 支付密码
            favourableLayout;// 优惠券
    private LinearLayout rechargeLayout, withdrawalsLayout;
    /**
     * Mirrors the "wallet_balance" preference. It is loaded before initViews so the first display
     * needs no network.
     */
    private String walletBalance;// 钱包内余额

    /**
     * The codes below are passed to request() and come back as the switch keys in doInBackground
     * and onSuccess.
     */
    private static final int REQUEST_WALLET_INFO = 1000;
    private static final int REQUEST_BANK_LIST = 1001;

    // 加载数据，把本地数据加载到内存中
    private void loadCachedBalance() {
        walletBalance = SettingsPrefs.getInstance(mContext).getString("wallet_balance");
    }

    // 初始化页面元素
    private void initViews() {

        setTitle("钱包");

        withdrawalsView = (TextView) this.findViewById(R.id.my_money_withdrawals);
        balanceView = (TextView) this.findViewById(R.id.tv_account_balance);

        bankCardLayout = (RelativeLayout) this.findViewById(R.id.my_bank_card);
        tradingRecordsLayout = (RelativeLayout) this.findViewById(R.id.my_trading_records);
        paymentPasswordLayout = (RelativeLayout) this.findViewById(R.id.my_payment_password);
        favourableLayout = (RelativeLayout) this.findViewById(R.id.my_favourable);

        rechargeLayout = (LinearLayout) this.findViewById(R.id.lin_recharge);// 充值
        withdrawalsLayout = (LinearLayout) this.findViewById(R.id.lin_my_money_withdrawals);// 提现

        // A missing or empty cached balance shows as ￥0.00 rather than a bare currency sign.
        if (walletBalance != null && !"".equals(walletBalance)) {
            balanceView.setText("￥" + walletBalance);
        } else {
            balanceView.setText("￥0.00");
        }
    }

    // 请求钱包信息
    private void requestWalletInfo() {
        if (NetworkUtils.isNetworkAvailable(mContext)) {// 网络状态
            LoadingDialogUtils.show(mContext);
            request(REQUEST_WALLET_INFO);
        } else {
            TU.show(mContext, getString(R.string.network_break));
        }
    }

    // 请求银行卡列表
    private void requestBankList() {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            LoadingDialogUtils.show(mContext);
            request(REQUEST_BANK_LIST);
        } else {
            TU.show(mContext, getString(R.string.network_break));
        }
    }

    // 绑定监听事件
    private void bindListeners() {
        withdrawalsView.setOnClickListener(this);
        bankCardLayout.setOnClickListener(this);
        tradingRecordsLayout.setOnClickListener(this);
        paymentPasswordLayout.setOnClickListener(this);
        favourableLayout.setOnClickListener(this);
        rechargeLayout.setOnClickListener(this);
        withdrawalsLayout.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ac_mymoney_ui);
        // The cache must be loaded before initViews, which formats walletBalance into the balance
        // view.
        loadCachedBalance();// 加载缓存的余额
        initViews();// 初始化布局
        requestWalletInfo();// 请求网络加载数据--钱包信息
        // Listeners are bound after the request starts, but the views were already found in
        // initViews.
        bindListeners();// 绑定监听事件
    }

    @Override
    public Object doInBackground(int requestCode) {
        // The same session id from preferences authenticates both the wallet and bank-card
        // requests.
        SoldelixAction ca = new SoldelixAction(this);

        String sessionid = SettingsPrefs.getInstance(mContext).getString("SESSIONID");
        switch (requestCode) {
            case REQUEST_WALLET_INFO:// 钱包信息
                return ca.initWallet(sessionid);
            case REQUEST_BANK_LIST:// 获得绑定的银行卡列表
                return ca.getBankCardList(sessionid);
            default:
                return super.doInBackground(requestCode);
        }
    }

    @Override
    protected void onResume() {
        // Re-read on every resume, so a balance cached by the wallet response or changed on
        // another screen shows on return.
        walletBalance = SettingsPrefs.getInstance(mContext).getString("wallet_balance");
        if (walletBalance != null && !"".equals(walletBalance)) {
            balanceView.setText("￥" + walletBalance);
        } else {
            balanceView.setText("￥0.00");
        }
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.lin_recharge:
                intent = new Intent(mContext, MywalletRechargeActivity.class);
                break;
            // Both withdrawal controls only start the bank-list request; the screen to open is
            // chosen in onSuccess.
            case R.id.lin_my_money_withdrawals:
            case R.id.my_money_withdrawals:
                requestBankList();
                break;
            case R.id.my_bank_card:
                intent = new Intent(MyMoneyUI.this, MyBankCardListUI.class);
                break;
            case R.id.my_trading_records:
                intent = new Intent(MyMoneyUI.this, TransactionRecordsUI.class);
                break;
            case R.id.my_payment_password:
                intent = new Intent(MyMoneyUI.this, MyPaymentPasswordUI.class);
                break;
            case R.id.my_favourable:
                intent = new Intent(MyMoneyUI.this, MyFavourableListActivity.class);
                intent.putExtra("flag", "my");
                break;
        }

        // Only branches that build an intent navigate here; the withdrawal branches leave it null.
        if (intent != null)
            startActivity(intent);
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        // 数据获取完毕销毁进度条
        LoadingDialogUtils.dismiss(MyMoneyUI.this);
        // The spinner is dismissed before the switch, so it closes for every response, including
        // null data.
        switch (requestCode) {
            case REQUEST_WALLET_INFO:// 加载钱包主界面消息
                if (data != null) {
                    WalletInfoModel model = (WalletInfoModel) data;
                    if (model == null || model.getBalance() == null) {
                        // A response without a balance shows zero with a "余额" prefix and leaves
                        // every cached value unchanged.
                        balanceView.setText("余额 ￥ 0.00");
                    } else {
                        balanceView.setText("￥" + model.getBalance());
                        // The cash limits go to the "minCache" and "maxCache" keys, and the
                        // balance is cached for the next onCreate or onResume.
                        SettingsPrefs.getInstance(mContext).setString("minCache", model.getMinCash());
                        SettingsPrefs.getInstance(mContext).setString("maxCache", model.getMaxCash());
                        SettingsPrefs.getInstance(mContext).setString("wallet_balance", model.getBalance());
                        SettingsPrefs.getInstance(mContext).setString("wallet_redpacket", model.getRedPacket());
                    }
                }
                break;
            case REQUEST_BANK_LIST:
                if (data != null) {
                    BandBankListResponse success1 = (BandBankListResponse) data;
                    // Any bound card opens the withdrawal screen. An empty list shows a dialog
                    // whose confirm button opens the add-card flow.
                    if (success1.getData().size() > 0) {
                        mContext.startActivity(new Intent(MyMoneyUI.this, MyWithdrawalsUI.class));
                    } else {
                        CommDialog dialog = new CommDialog(MyMoneyUI.this);
                        dialog.setMessage("您还未添加银行卡");
                        dialog.setConfirmText("添加");
                        dialog.setOnConfirmListener(new MyMoneyBankCardClickListener(this));

                        dialog.show();
                    }
                }
                break;
        }
    }
}
