/*
 * Shows the car-care membership screen and switches it between a member layout and a non-member
 * layout. onCreate reads the stored car_vip flag before initViews, because refreshVehicleState
 * branches on that flag and sets vipState. showPrivileges then rebuilds the privilege rows from
 * privilegeItems. Three network requests fill the shared fields: the privilege list, the member's
 * cars with their remaining counts, and the price and counts for a chosen vehicle. Each response
 * redraws the rows. Picking a car from the car port returns a CarItem, and its plate is compared
 * with plateNumbers to choose the layout. The pay row opens the payment screen with the cached
 * price, plate and vehicle id.
 */
package com.soldelix.mobile.activity.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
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
import com.soldelix.mobile.activity.login.LoginMainActivity;
import com.soldelix.mobile.activity.login.UserProtocolActivity;
import com.soldelix.mobile.model.bean.CarItem;
import com.soldelix.mobile.model.bean.LoginItem;
import com.soldelix.mobile.model.bean.MvipItem;
import com.soldelix.mobile.model.response.CommonResponse;
import com.soldelix.mobile.utils.NetworkUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @Description 我的-惠养车会员界面
 * 
 */

public class MyMemberUI1 extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for the car port screen; onActivityResult reads the returned CarItem under this
     * code. The login screen uses the bare literal 1 instead.
     */
    private static final int REQUEST_SELECT_CAR = 2;
    /**
     * The three codes below are passed to request() and come back as the switch keys in
     * doInBackground and onSuccess, so each must stay unique.
     */
    private static final int REQUEST_PRIVILEGES = 1000;
    private static final int REQUEST_CVIP = 1001;
    private static final int REQUEST_PAY_CVIP = 1003;

    private LinearLayout privilegesList, selectCarLayout, payCvipLayout;
    private TextView titleHint, plateNumberView, endTimeView, privilegesView, title3View, payAmountView, hint1View,
            hint2View, linkView;

    private List<MvipItem> privilegeItems = new ArrayList<MvipItem>();
    private String plateNumber;// 惠养车车牌号
    private String vehicleId;// 惠养车车辆ID
    private String price;// 一年付款金额
    private String carVipFlag;// 是否是惠养车会员标识:0普通用户，1惠养车会员
    /**
     * Set only by refreshVehicleState and the plate match in onActivityResult. showPrivileges
     * reads it to decide whether rows get hints, arrows and click handlers.
     */
    private int vipState;// 0无车，1有车
    private String endTime;// 惠养车会员到期时间
    private String maintenanceTimes;// 剩余保养次数
    private String carWashRedPacketNum;// 剩余洗车红包个数
    /**
     * Filled from the member-car response, one plate per entry. A car picked in the car port
     * counts as a member car when its plate is in this list.
     */
    private List<String> plateNumbers = new ArrayList<String>();;
    CommDialog selectCarDialog;

    private void initViews() {
        setTitle("惠养车会员");
        privilegesList = (LinearLayout) findViewById(R.id.lin_member_privilegeslist);
        selectCarLayout = (LinearLayout) findViewById(R.id.lin_member_select_car);
        payCvipLayout = (LinearLayout) findViewById(R.id.lin_member_pay_cvip);

        titleHint = (TextView) findViewById(R.id.tv_member_title1_hint);
        plateNumberView = (TextView) findViewById(R.id.tv_member_platenumber);
        endTimeView = (TextView) findViewById(R.id.tv_member_endTime);
        privilegesView = (TextView) findViewById(R.id.tv_member_privileges);
        title3View = (TextView) findViewById(R.id.tv_member_title3);
        payAmountView = (TextView) findViewById(R.id.tv_member_pay_amount);
        hint1View = (TextView) findViewById(R.id.tv_member_hint1);
        hint2View = (TextView) findViewById(R.id.tv_member_hint2);
        linkView = (TextView) findViewById(R.id.tv_member_link);

        hint1View
                .setText("仅需约一次换油保养的费用即可成为畅行惠养车会员，全年专享会员超值养车计划。\n会员红包每月自动发放至“我的－红包”。\n平台所有红包（包括会员红包），可在支付相应订单时直接抵扣支付。");
        hint2View
                .setText("您的专属车辆可享受以上惠养车会员特权。 \n会员红包每月自动发放至“我的－红包”。\n平台所有红包（包括会员红包），可在支付相应订单时直接抵扣支付。");

        privilegeItems = new ArrayList<MvipItem>();

        // The privilege list is still empty here, so refreshVehicleState draws no rows until the
        // REQUEST_PRIVILEGES response refills privilegeItems and redraws.
        requestPrivileges();// 请求网络数据
        refreshVehicleState();
    }

    /**
     * Clears the container and inflates one row per entry, so every call fully replaces the
     * previous rows rather than appending.
     */
    private void showPrivileges(List<MvipItem> privileges) {

        this.privilegesList.removeAllViews();
        for (int i = 0; i < privileges.size(); i++) {

            LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View idcardView = mInflater.inflate(R.layout.ac_my_member_item, null);
            LinearLayout linMemberItem = (LinearLayout) idcardView.findViewById(R.id.lin_member_item);
            TextView tvMemberItem = (TextView) idcardView.findViewById(R.id.tv_member_item);
            TextView tvMemberHint = (TextView) idcardView.findViewById(R.id.tv_member_hint);
            TextView tvMemberDesc = (TextView) idcardView.findViewById(R.id.tv_member_desc);
            ImageView ivMemberLine = (ImageView) idcardView.findViewById(R.id.iv_member_line);
            ImageView ivMemberArrow = (ImageView) idcardView.findViewById(R.id.iv_member_arrow);
            ImageView ivMemberIcon = (ImageView) idcardView.findViewById(R.id.iv_member_icon);

            // The first row hides its divider line, so dividers appear only between rows.
            if (i == 0) {
                ivMemberLine.setVisibility(View.GONE);
            } else {
                ivMemberLine.setVisibility(View.VISIBLE);
            }

            // Every caller passes privilegeItems itself, so index i addresses the same list as the
            // parameter.
            MvipItem mvipItem = privilegeItems.get(i);

            if (privilegeItems != null && privilegeItems.size() > 0) {
                // 根据服务项目对应显示各个服务项目信息
                tvMemberItem.setText(mvipItem.getCname());
                if (!StringUtils.isEmpty(mvipItem.getIcon()))
                    ImageLoader.getInstance().displayImage(mvipItem.getIcon(), ivMemberIcon);
                // Type codes decide the action hint: "0" adds the remaining maintenance count, "1"
                // adds the remaining car-wash packet count, and "2" and "3" show the plain
                // description. Any other type keeps the row's inflated default text.
                if (vipState == 1) {
                    if (StringUtils.isEqual(mvipItem.getType(), "0")) {
                        tvMemberHint.setText("预约保养");
                        tvMemberDesc.setText(mvipItem.getDesc() + "。还剩" + maintenanceTimes + "次免费保养。");
                    } else if (StringUtils.isEqual(mvipItem.getType(), "1")) {
                        tvMemberHint.setText("洗车支付");
                        tvMemberDesc.setText(mvipItem.getDesc() + ",还剩" + carWashRedPacketNum + "个洗车红包。");
                    } else if (StringUtils.isEqual(mvipItem.getType(), "2")) {
                        tvMemberHint.setText("查违章");
                        tvMemberDesc.setText(mvipItem.getDesc());
                    } else if (StringUtils.isEqual(mvipItem.getType(), "3")) {
                        tvMemberHint.setText("买车险");
                        tvMemberDesc.setText(mvipItem.getDesc());
                    }
                } else {
                    tvMemberDesc.setText(mvipItem.getDesc());
                }
            }

            // Only member rows are clickable and show the arrow and hint. Non-member rows get no
            // listener, so taps on them do nothing.
            if (vipState == 1) {
                ivMemberArrow.setVisibility(View.VISIBLE);
                tvMemberHint.setVisibility(View.VISIBLE);
                linMemberItem.setOnClickListener(new MyMemberServiceClickListener(this, mvipItem));
            } else {
                tvMemberHint.setVisibility(View.GONE);
                ivMemberArrow.setVisibility(View.GONE);
            }

            this.privilegesList.addView(idcardView);
        }
    }

    private void refreshVehicleState() {

        // A flag of "1" means the user already has a member car: fetch its details, show the end
        // time and hide the payment area. Any other value, including null, shows the purchase
        // layout.
        if (StringUtils.isEqual(carVipFlag, "1")) {
            // 有车
            requestCarVip();// 刷新单车界面
            endTimeView.setVisibility(View.VISIBLE);

            title3View.setVisibility(View.GONE);
            payCvipLayout.setVisibility(View.GONE);
            hint1View.setVisibility(View.GONE);
            hint2View.setVisibility(View.VISIBLE);

            titleHint.setText("专属车辆");
            privilegesView.setText("专属特权");

            vipState = 1;
            showPrivileges(privilegeItems);
        } else {
            // 无车
            endTimeView.setVisibility(View.GONE);
            title3View.setVisibility(View.VISIBLE);
            payCvipLayout.setVisibility(View.VISIBLE);
            hint1View.setVisibility(View.VISIBLE);
            hint2View.setVisibility(View.GONE);

            titleHint.setText("从车库选择车辆");
            privilegesView.setText("惠养车会员特权");

            vipState = 0;
            showPrivileges(privilegeItems);
        }
    }

    private void bindListeners() {

        linkView.setOnClickListener(this);
        selectCarLayout.setOnClickListener(this);
        payCvipLayout.setOnClickListener(this);
    }

    // 提示选择车辆对话框
    private void initSelectCarDialog() {
        // Built once in onCreate and reused. The pay click shows it when the user is logged in but
        // no plate has been chosen.
        selectCarDialog = new CommDialog(mContext);
        selectCarDialog.setMessage("请先从车库选择车辆");
        selectCarDialog.setOnConfirmListener(new MyMemberCarPortClickListener(this));
        selectCarDialog.setOnCancelListener(new MyMemberDismissListener(this));
    }

    // 请求网络数据
    private void requestPrivileges() {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            LoadingDialogUtils.show(mContext);
            request(REQUEST_PRIVILEGES);
        } else {
            TU.show(mContext, getString(R.string.network_break));
        }
    }

    private void requestCarVip() {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            LoadingDialogUtils.show(mContext);
            request(REQUEST_CVIP);
        } else {
            TU.show(mContext, getString(R.string.network_break));
        }
    }

    private void requestPayCvip() {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            LoadingDialogUtils.show(mContext);
            request(REQUEST_PAY_CVIP);
            // The pay row stays clickable only while online. After an offline attempt it ignores
            // taps until a later car selection succeeds in sending the request.
            payCvipLayout.setClickable(true);
        } else {
            payCvipLayout.setClickable(false);
            TU.show(mContext, getString(R.string.network_break));
        }
    }

    // 获取网络数据
    @Override
    public Object doInBackground(int requestCode) {

        MyAction action = new MyAction(mContext);
        Object commonRes;
        // Both credentials are read for every request, but only REQUEST_CVIP uses the session id
        // and only REQUEST_PAY_CVIP uses the token.
        String sessionId = SettingsPrefs.getInstance(mContext).getString("SESSIONID");
        String token = SettingsPrefs.getInstance(mContext).getString("TOKEN");

        switch (requestCode) {
            case REQUEST_PRIVILEGES:
                commonRes = action.queryPrivileges();
                break;
            case REQUEST_CVIP:
                commonRes = action.queryCvipInfo(sessionId);
                break;
            case REQUEST_PAY_CVIP:
                // vehicleId is read from the field at request time, so it must be assigned before
                // requestPayCvip is called.
                commonRes = action.queryCarMvipInfo(token, vehicleId);
                break;

            default:
                commonRes = super.doInBackground(requestCode);
                break;
        }
        return commonRes;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String loginState = SettingsPrefs.getInstance(mContext).getString("LOGIN_STATE");

        switch (requestCode) {
            // Returning from the login screen under code 1: once logged in, reload the VIP flag
            // and refresh the layout. It then opens the car port directly so the user does not
            // have to tap again.
            case 1:
                if (StringUtils.isEqual(loginState, "1")) {
                    carVipFlag = SettingsPrefs.getInstance(mContext).getString("car_vip");
                    refreshVehicleState();

                    Intent intent = new Intent(MyMemberUI1.this, MyCarPortActivity.class);
                    CarItem carModel = new CarItem();
                    intent.putExtra("carItem", carModel);
                    intent.putExtra("flag", "1");
                    startActivityForResult(intent, REQUEST_SELECT_CAR);
                }
                // The slide animation runs whether or not the login succeeded.
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
            case REQUEST_SELECT_CAR:
                if (data != null) {
                    // The car port hands back the chosen car under the same "carItem" key that was
                    // used to send an empty CarItem.
                    CarItem carItem = (CarItem) data.getExtras().get("carItem");
                    plateNumber = carItem.getPlatenumber();
                    vehicleId = carItem.getVehicleId();
                    // The selection is also saved in preferences, so plateNumber and vehicleId
                    // survive beyond this screen's fields.
                    SettingsPrefs.getInstance(mContext).setString("vehicleId", vehicleId);
                    SettingsPrefs.getInstance(mContext).setString("plateNumber", plateNumber);

                    plateNumberView.setText(plateNumber);

                    // Sent after vehicleId is set, so the price and counts requested belong to the
                    // car just chosen.
                    requestPayCvip();// 刷新支付会员费用

                    // Each non-matching entry sets the purchase layout, and a match sets the
                    // member layout and stops. With plates [A, B] and B chosen, step 0 shows
                    // purchase and step 1 switches to member. With C chosen the loop ends on
                    // purchase. An empty list leaves the layout unchanged.
                    for (int i = 0; i < plateNumbers.size(); i++) {
                        if (StringUtils.isEqual(plateNumbers.get(i), plateNumber)) {
                            titleHint.setText("专属车辆");
                            privilegesView.setText("专属特权");

                            title3View.setVisibility(View.GONE);
                            payCvipLayout.setVisibility(View.GONE);
                            endTimeView.setVisibility(View.VISIBLE);
                            hint1View.setVisibility(View.GONE);
                            hint2View.setVisibility(View.VISIBLE);

                            vipState = 1;
                            showPrivileges(privilegeItems);
                            break;
                        } else {
                            titleHint.setText("从车库选择车辆");
                            privilegesView.setText("惠养车会员特权");

                            title3View.setVisibility(View.VISIBLE);
                            payCvipLayout.setVisibility(View.VISIBLE);
                            endTimeView.setVisibility(View.GONE);
                            hint1View.setVisibility(View.VISIBLE);
                            hint2View.setVisibility(View.GONE);

                            vipState = 0;
                            showPrivileges(privilegeItems);
                        }
                    }
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    // 处理页面事件
    @Override
    public void onClick(View v) {
        // Login state "1" means logged in; other values send the user to the login screen first.
        String loginState = SettingsPrefs.getInstance(mContext).getString("LOGIN_STATE");
        Intent intent;

        switch (v.getId()) {
            case R.id.lin_member_select_car:// 从车库选择车辆
                if (StringUtils.isEqual(loginState, "1")) { // 1登录 0未登录
                    intent = new Intent(MyMemberUI1.this, MyCarPortActivity.class);
                    CarItem carModel = new CarItem();
                    intent.putExtra("carItem", carModel);
                    intent.putExtra("flag", "1");
                    startActivityForResult(intent, REQUEST_SELECT_CAR);
                } else {
                    intent = new Intent(MyMemberUI1.this, LoginMainActivity.class);
                    intent.putExtra("LOGIN_COME", "1");
                    // Started for result under code 1, so onActivityResult can continue to the car
                    // port after login.
                    startActivityForResult(intent, 1);
                }
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
            case R.id.lin_member_pay_cvip:// 去支付
                if (StringUtils.isEqual(loginState, "1")) {
                    // A plate exists only after a car port selection, so the user must pick a car
                    // before paying.
                    if (StringUtils.isEmpty(plateNumber)) {
                        selectCarDialog.show();
                    } else {
                        intent = new Intent(MyMemberUI1.this, MyMemberPayCvipUI.class);
                        // price is the value cached from the last REQUEST_PAY_CVIP success for
                        // this car.
                        intent.putExtra("amount", price);
                        intent.putExtra("plateNumber", plateNumber);
                        intent.putExtra("vehicleId", vehicleId);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    }
                } else {
                    intent = new Intent(MyMemberUI1.this, LoginMainActivity.class);
                    intent.putExtra("LOGIN_COME", "1");
                    // Unlike the select-car path, this login is not started for result, so the
                    // user has to tap pay again after logging in.
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                }
                break;
            case R.id.tv_member_link:
                intent = new Intent(MyMemberUI1.this, UserProtocolActivity.class);
                intent.putExtra("INTENT_STRING", "http://m.carclub.example/mvip_term.html");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ac_my_member1);
        // Read before initViews because refreshVehicleState branches on it during view setup.
        carVipFlag = SettingsPrefs.getInstance(mContext).getString("car_vip");

        initViews();
        initSelectCarDialog();
        // Listeners are attached last because they need the views found in initViews.
        bindListeners();
    }

    // 获取网络数据成功
    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(int requestCode, Object data) {

        switch (requestCode) {
            case REQUEST_PRIVILEGES:
                if (data != null) {
                    CommonResponse commonRes = (CommonResponse) data;
                    String errno = commonRes.getErrno();
                    String msg = commonRes.getMsg();

                    // The one-argument onSuccess overload decides from errno whether the call
                    // succeeded. On failure the server message is shown as a toast.
                    if (onSuccess(errno)) {
                        List<MvipItem> datas = (List<MvipItem>) commonRes.getDatas();
                        if (privilegeItems != null && datas != null) {
                            // The contents are replaced in place, so the field keeps the same list
                            // object. A null list leaves the previous rows untouched.
                            privilegeItems.clear();
                            privilegeItems.addAll(datas);

                            showPrivileges(privilegeItems);
                        }
                    } else {
                        TU.show(this, msg);
                    }
                }
                break;
            case REQUEST_CVIP:
                if (data != null) {
                    LoginItem resultModel = (LoginItem) data;
                    String errno = resultModel.getErrno();
                    String msg = resultModel.getMsg();

                    if (onSuccess(errno)) {
                        // Saves the server's membership flag so the next visit starts with the
                        // right layout.
                        SettingsPrefs.getInstance(mContext).setString("car_vip", resultModel.getIsCvip());
                        List<MvipItem> mvipItems = (List<MvipItem>) resultModel.getCvip();
                        if (mvipItems != null && mvipItems.size() > 0) {
                            // Only the first car fills the plate, end time and counts. All plates
                            // go into plateNumbers for the later selection check.
                            plateNumberView.setText(mvipItems.get(0).getPlateNo());
                            endTimeView.setText("会员到期时间：" + mvipItems.get(0).getEndTime());
                            carWashRedPacketNum = mvipItems.get(0).getCarWashredPacketNum();
                            maintenanceTimes = mvipItems.get(0).getMaintenanceTimes();

                            // Redrawn so member rows pick up the new maintenance and car-wash
                            // counts.
                            showPrivileges(privilegeItems);

                            plateNumbers.clear();
                            for (int i = 0; i < mvipItems.size(); i++) {
                                String plateNo = ((MvipItem) resultModel.getCvip().get(i)).getPlateNo();
                                Log.i("info", plateNo);
                                plateNumbers.add(plateNo);
                            }
                        }

                    } else {
                        TU.show(mContext, msg);
                    }
                }
                break;
            case REQUEST_PAY_CVIP:
                if (data != null) {
                    CommonResponse commonRes = (CommonResponse) data;
                    String errno = commonRes.getErrno();
                    String msg = commonRes.getMsg();

                    if (onSuccess(errno)) {
                        // These values replace the ones from the member-car response, so the rows
                        // and end time now describe the selected vehicle.
                        price = commonRes.getPrice();
                        endTime = commonRes.getEndTime();
                        carWashRedPacketNum = commonRes.getCarWashredPacketNum();
                        maintenanceTimes = commonRes.getMaintenanceTimes();

                        showPrivileges(privilegeItems);

                        endTimeView.setText("会员到期时间：" + endTime);
                        payAmountView.setVisibility(View.VISIBLE);
                        // The price label is hidden until this first successful price response.
                        payAmountView.setText("一年 ￥" + price);

                    } else {
                        TU.show(this, msg);
                    }
                }
                break;
        }
        // Runs after every request code, including error and null responses, so each spinner shown
        // by a request helper is closed.
        LoadingDialogUtils.dismiss(mContext);
    }
}
