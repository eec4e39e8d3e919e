/*
 * Books a maintenance service for a member's vehicle at the shop passed in through the intent,
 * then sends the user to payment or to the order list. onCreate reads the shop, fills the shop
 * rows and asks for the member's vehicles. That reply fills the plate numbers, engine oil brands,
 * labour costs and free-service status. The user picks a vehicle, a date and an oil through wheel
 * dialogs, and submit sends the order. Requests are dispatched by code in doInBackground and
 * answered in onSuccess. The fields plateNumber, subscribeDate and engineOil are set on the UI
 * side before the submit request reads them.
 */
package com.soldelix.mobile.activity.localservice;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.CommDialog;
import com.soldelix.core.utils.LoadingDialogUtils;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.action.MyAction;
import com.soldelix.mobile.activity.my.merchant.ServiceOrderMainActivity;
import com.soldelix.mobile.model.bean.LoginItem;
import com.soldelix.mobile.model.bean.MvipItem;
import com.soldelix.mobile.model.bean.ShopSerItem;
import com.soldelix.mobile.model.response.CommonResponse;
import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.widget.wheel.WheelDialogs;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地服务-车型保养套餐类的商家-车辆保养-预约
 *
 */
public class MemberSubscribeUI extends BaseActivity implements OnClickListener {
    /**提交预约采购申请*/
    private static final int REQUEST_SUBSCRIBE = 1000;
    /**加载车辆进入会员信息*/
    private static final int REQUEST_MVIP_INFO = 1001;
    /**车牌号选中车辆*/
    private final int carWheelCode = 100;
    /**机油品牌滚轮*/
    private final int engineOilWheelCode = 0;
    /**绑定车行名称*/
    String bindShop;
    /**进入过会员服务的车牌*/
    List<MvipItem> mvipItems;
    private LinearLayout selectCarLayout, engineOilLayout,
     subscribeDataLayout, shopNameLayout;

    private TextView plateNumberView,  serviceIntroductView;
    private TextView subscribeDataView,shopNameView;
    /**机油品牌、费用*/
    TextView engineOilView, manHourCostView, hycManHourCostView, maintenanceTimesView;
    /**支付按钮*/
    LinearLayout payLayout;
    /**提交预约按钮*/
    private Button submitButton;
    /**预约商家信息*/
    private ShopSerItem shopSerItem;
    /**预约商家服务code*/
    private String shopCode, serviceCode;
    /**预约车牌*/
    private String plateNumber;
    /**预约日期*/
    private String subscribeDate;
    /**选择品牌机油*/
    private String engineOil;
    /**车辆信息*/
    private ArrayList<String> carPlateNumbers = new ArrayList<>();
    /**机油品牌列表*/
    List<String> engineOilList = new ArrayList<String>();

    /**
     * Must run after setContentView, or findViewById finds nothing, and after shopSerItem is read.
     * If the extra is missing, shopCode and serviceCode stay null and are passed as null when an
     * order is submitted.
     */
    private void initViews() {
        setTitle("惠养车保养预约");
        plateNumberView = (TextView) findViewById(R.id.tv_member_subscribe_platenumber);//车辆选择
        engineOilView = (TextView) findViewById(R.id.tv_select_jiyou);//机油品牌选择
        shopNameView = (TextView) findViewById(R.id.tv_member_sub_shopname);//商铺名称

        serviceIntroductView = (TextView) findViewById(R.id.tv_member_sub_serviceintroduct);//服务说明

        submitButton = (Button) findViewById(R.id.btn_member_sub);

        selectCarLayout = (LinearLayout) findViewById(R.id.lin_member_select_car);
        engineOilLayout = (LinearLayout) findViewById(R.id.lin_select_jiyou);
        subscribeDataLayout = (LinearLayout) findViewById(R.id.lin_member_subscribe_data);
        shopNameLayout = (LinearLayout) findViewById(R.id.lin_member_sub_shopname);
        payLayout = (LinearLayout) findViewById(R.id.lin_member_sub_pay);

        subscribeDataView = (TextView) findViewById(R.id.tv_member_sub_data);
        hycManHourCostView = (TextView) findViewById(R.id.tv_member_sub_hycManHourCost);
        manHourCostView = (TextView) findViewById(R.id.tv_member_sub_manHourCost);
        maintenanceTimesView = (TextView) findViewById(R.id.tv_member_sub_maintenanceTimes);

        // Strikes through the regular labour cost so it reads as the crossed-out price next to the
        // member price in hycManHourCostView.
        manHourCostView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        if (shopSerItem != null){
            shopCode = shopSerItem.getShopCode();
            serviceCode = shopSerItem.getServiceCode();
            shopNameView.setText(shopSerItem.getShopName());
            // A missing or empty service description falls back to the placeholder text, so the
            // row is never left blank.
            if (!StringUtils.isEmpty( shopSerItem.getServiceIntroduct())){
                serviceIntroductView.setText(shopSerItem.getServiceIntroduct());
            }else {
                serviceIntroductView.setText("暂无说明");
            }
        }

    }

    /**
     * Every listener is this activity, so each tap is routed by view id through the single switch
     * in onClick.
     */
    private void bindListeners() {
        selectCarLayout.setOnClickListener(this);
        engineOilLayout.setOnClickListener(this);
        subscribeDataLayout.setOnClickListener(this);
        shopNameLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        payLayout.setOnClickListener(this);
    }

    /**
     * 请求提交预约采购申请
     */
    private void requestSubscribe() {
        // When offline, only a toast is shown and no loading dialog opens. When online, the
        // loading dialog stays up until onSuccess dismisses it at its end.
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            TU.show(mContext,
                    getString(R.string.network_break));
            return;
        } else {
            LoadingDialogUtils.show(mContext);
            request(REQUEST_SUBSCRIBE);
        }
    }


    /**
     * 请求加载进车行信息
     */
    private void requestCarInfo() {
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            TU.show(mContext,
                    getString(R.string.network_break));
        } else {
            LoadingDialogUtils.show(mContext);
            request(REQUEST_MVIP_INFO);
        }
    }


    /**
     * Reads the session id from prefs under "SESSIONID" for both request codes. The submit case
     * uses field values that onClick sets just before requestSubscribe.
     */
    @Override
    public Object doInBackground(int requestCode) {
        Object response = null;
        MyAction mAction = new MyAction(mContext);
        String sessionId = SettingsPrefs.getInstance(mContext).getString(
                "SESSIONID");

        switch (requestCode) {
            case REQUEST_SUBSCRIBE:
                response = mAction.saveHycOrder(sessionId, shopCode, serviceCode, plateNumber, subscribeDate, engineOil);
                break;
            case REQUEST_MVIP_INFO:
                response = mAction.queryCvipInfo(sessionId);
                break;
            default:
                // Any code not handled here goes to the base class, so its shared requests keep
                // working.
                response = super.doInBackground(requestCode);
                break;
        }
        return response;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            //选择预约车辆
            case R.id.lin_member_select_car:
                // The plate list is empty until the member info reply arrives, so a tap before
                // that does nothing.
                if (carPlateNumbers != null && carPlateNumbers.size()>0){
                    WheelDialogs.showSelectDialog(MemberSubscribeUI.this, plateNumberView, carPlateNumbers, carWheelCode,
                            0);
                    // The title and OK button are changed only after the dialog is shown, through
                    // WheelDialogs' static getters. The OK click is replaced by
                    // MaintenanceSelectListener.
                    WheelDialogs.getTitleView().setText("选择预约车辆");
                    WheelDialogs.getOkButton().setOnClickListener(
                            new MaintenanceSelectListener(this));
                }
                break;
            //日期选择
            case R.id.lin_member_subscribe_data:
                final String subscribeDataStr = subscribeDataView.getText().toString();
                // The current text of the date view is given as the starting value, and the chosen
                // date is written back into that same view. Submit later reads the date from it.
                WheelDialogs.showDateTimeDialog(mContext, subscribeDataView, null, subscribeDataStr, null);
                break;
            //机油品牌选择
            case R.id.lin_select_jiyou:
                // The list comes from the first vehicle's data. It stays empty, so taps are
                // ignored, until the member info loads or if that vehicle has no oils.
                if (engineOilList != null && engineOilList.size() >0){
                    WheelDialogs.getSelectedValue(engineOilWheelCode);
                    WheelDialogs.showSelectDialog(MemberSubscribeUI.this, engineOilView, engineOilList, engineOilWheelCode,
                            0);
                    WheelDialogs.getTitleView().setText("选择免费品牌机油");
                }

                break;
            //点击商家信息位置，退出返回
            case R.id.lin_member_sub_shopname:
                // Tapping the shop row closes this screen and returns to the previous one.
                finish();
                break;
            case R.id.lin_member_sub_pay:
                TU.show(mContext, "pay");
                break;
            //提交预约采购申请
            case R.id.btn_member_sub:
                // Submit checks the current view text. If the oil view still shows the "请选择机油"
                // prompt, or the date is empty, only a toast appears and nothing is sent.
                // Otherwise subscribeDate is set and the request starts.
                String suber = subscribeDataView.getText().toString();

                engineOil = engineOilView.getText().toString();
                plateNumber = plateNumberView.getText().toString();

                if (StringUtils.isEquals(engineOil, "请选择机油")) {
                    TU.show(
                            mContext,
                            "请选择机油");
                } else if (StringUtils.isEmpty(suber)) {
                    TU.show(
                            mContext,
                            "请选择日期");
                } else {
                    // The date is copied into the field only after it passes validation, so
                    // doInBackground never sends an empty date.
                    subscribeDate = suber;
                    requestSubscribe();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_my_member_subscribe);
        // The shop arrives as a Serializable extra under "MemberSub". It may be null, and
        // initViews checks for that.
        shopSerItem = (ShopSerItem) getIntent().getSerializableExtra("MemberSub");
        initViews();
        // The vehicle request starts before the listeners are bound. The reply is handled later in
        // onSuccess, after onCreate has returned.
        requestCarInfo();
        bindListeners();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(int requestCode, Object response) {
        switch (requestCode) {

            case REQUEST_SUBSCRIBE:
                if (response != null) {
                    CommonResponse commonResponse = (CommonResponse) response;
                    String errorCode = commonResponse.getErrno();
                    String errorMessage = commonResponse.getMsg();
                    // onSuccess(String) is the base class check of the error code. Only a passing
                    // code reads needPay, orderPrice and orderCode.
                    if (onSuccess(errorCode)) {
                        String needPay = commonResponse.getNeedPay();
                        String orderPrice = commonResponse.getOrderPrice();
                        String orderCode = commonResponse.getOrderCode();
                        // needPay "0" means nothing to pay. The order-list tab state is saved as
                        // "1" so the new booking appears there, and this screen finishes. Any
                        // other value opens the payment screen with the order details, and this
                        // screen stays open behind it.
                        if (StringUtils.isEquals("0", needPay)){
                            //订单在订单列表预约中显示
                            SettingsPrefs.getInstance(mContext).setString("MANAGER_ORDER_STATE", "1");
                            Intent intent = new Intent(this, ServiceOrderMainActivity.class);
                            startActivity(intent);
                            finish();
                        }else{
                            Intent intent = new Intent(this, MemberSubscribePayActivity.class);
                            intent.putExtra("orderCode", orderCode);
                            intent.putExtra("serviceCode", serviceCode);
                            intent.putExtra("plateNumber", plateNumber);
                            intent.putExtra("data", subscribeDate);
                            intent.putExtra("shopName", shopSerItem.getShopName());
                            intent.putExtra("orderPrice", orderPrice);
                            startActivity(intent);
                        }
                    } else {
                        // Error "11022" opens a dialog that offers to open a recommended merchant
                        // through MerchantDetailsLaunchListener. Any other error shows the server
                        // message.
                        if (StringUtils.isEquals(errorCode, "11022")) {
                            final CommDialog dialog = new CommDialog(mContext);
                            dialog.setConfirmText("进入该商家");
                            dialog.setCancelText("关闭");
                            dialog.setMessage("请到推荐的商家预约惠养车服务");
                            dialog.setOnConfirmListener(new MerchantDetailsLaunchListener(this, dialog));
                            dialog.show();
                        } else {
                            TU.show(mContext, errorMessage);
                        }
                    }
                }
                break;
            case REQUEST_MVIP_INFO:
                if (response != null) {
                    LoginItem loginItem = (LoginItem) response;
                    String errno = loginItem.getErrno();
                    String errorMessage = loginItem.getMsg();
                    if (onSuccess(errno)) {
                        // With no member vehicles, the loading dialog is closed and the screen
                        // keeps its defaults. The plate list stays empty, so vehicle selection
                        // stays disabled.
                        if (loginItem.getCvip() == null || loginItem.getCvip().isEmpty()) {
                            LoadingDialogUtils.dismiss(mContext);
                            break;
                        }
                        //车牌号回显在界面
                        plateNumber = loginItem.getCvip().get(0).getPlateNo();
                        bindShop = loginItem.getCvip().get(0).getBindShop();
                        mvipItems = loginItem.getCvip();
                        plateNumberView.setText(plateNumber);
                        String manHourCostStr = loginItem.getCvip().get(0).getManHourCost();
                        manHourCostView.setText("￥" + manHourCostStr);

                        String hycManHourCostStr = loginItem.getCvip().get(0).getHycManHourCost();
                        String maintenanceTimes = loginItem.getCvip().get(0).getMaintenanceTimes();
                        // For example, maintenanceTimes "0" shows the 50% discount text and the
                        // member cost, and makes the pay row clickable. Any other value, such as
                        // "2", shows a free service at ￥0.00, and the pay row is not clickable.
                        if (StringUtils.isEquals("0", maintenanceTimes)){
                            maintenanceTimesView.setText( "会员免费保养次数已用完，本次保养5折。");
                            hycManHourCostView.setText("￥" + hycManHourCostStr);
                            payLayout.setClickable(true);
                        }else{
                            maintenanceTimesView.setText( "本次保养免费。");
                            hycManHourCostView.setText("￥0.00");
                            payLayout.setClickable(false);
                        }

                        // Stores the member flag from the reply under "car_vip" for other screens
                        // to read.
                        SettingsPrefs.getInstance(mContext).setString("car_vip", loginItem.getIsCvip());
                        // Replaces the oil list with the first vehicle's list. Its first entry is
                        // preselected, so submit passes the oil check without opening the dialog.
                        engineOilList = mvipItems.get(0).getEngineOilList();
                        if (engineOilList != null && !engineOilList.isEmpty()) {
                            engineOilView.setText(engineOilList.get(0));
                        }
                        // Clearing first keeps a repeated load from adding the same plates twice.
                        carPlateNumbers.clear();
                        for (int i = 0; i < loginItem.getCvip().size(); i++) {
                            String plateNo = loginItem.getCvip().get(i).getPlateNo();
                            Log.i("info", plateNo);
                            carPlateNumbers.add(plateNo);
                        }
                    } else {
                        TU.show(
                                mContext,
                                errorMessage);
                    }
                }

                break;
            default:
                break;
        }
        // Runs after every request code, including a null reply, so the loading dialog opened
        // before each request is always closed.
        LoadingDialogUtils.dismiss(mContext);
    }
}
