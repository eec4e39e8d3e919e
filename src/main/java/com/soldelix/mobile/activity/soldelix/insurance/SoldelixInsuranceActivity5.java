/*
 * Step five of the insurance order flow: a screen that collects owner, insured-person and contact
 * details and sends them to the server. onCreate reads the vehicle and order codes from
 * preferences and an optional order item from the intent, and initViews pre-fills the form from
 * that item. Every server call goes through request with one of four codes; doInBackground maps
 * each code to a server action, and onSuccess handles that code's result. The submit click copies
 * every field from the form before requesting, because doInBackground reads those fields rather
 * than the views.
 */
package com.soldelix.mobile.activity.soldelix.insurance;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.common.CacheFiles;
import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.LoadingDialogUtils;
import com.soldelix.core.utils.LogUtils;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.action.SoldelixAction;
import com.soldelix.mobile.action.MyAction;
import com.soldelix.mobile.model.bean.AllProvinces;
import com.soldelix.mobile.model.bean.QueryOrderItem;
import com.soldelix.mobile.model.response.CommonResponse;
import com.soldelix.mobile.model.response.GetCityResponse;
import com.soldelix.mobile.model.response.QueryOrderResponse;
import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.utils.ScreenUtils;
import com.soldelix.mobile.widget.ChooseAvatarPopupWindow;
import com.soldelix.mobile.widget.EmojiEditText;
import com.soldelix.mobile.widget.SelcetCityPopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 提交订单 第五步：车主、被保险人、联系人信息
 */
public class SoldelixInsuranceActivity5 extends BaseActivity implements View.OnClickListener {
    /**
     * Read from preferences in onCreate and passed to the order save call.
     */
    String vehicleId;
    /**
     * Read from preferences in onCreate; used by the query, save and delete calls.
     */
    String orderCode;
    /**
     * Owner, insured and contact values are copied from the views on the submit click and sent by
     * doInBackground; the checkbox handlers also refresh the owner fields.
     */
    String ownerName;
    String ownerIdNumber;
    String ownerMobile;
    private String ownerIdType;
    private String insuredName;
    private String insuredIdNumber;
    private String insuredIdType;
    private String insuredMobile;
    private String contactName;
    private String contactMobile;
    private String contactAddress;
    EmojiEditText insuredNameView;         //被保险人名称
    TextView ownerNameView;
    EmojiEditText insuredIdNumberView;     //被保险人证件号码
    TextView ownerIdNumberView;
    EmojiEditText ownerMobileView;
    EmojiEditText insuredMobileView;       //被保险人联系电话
    EmojiEditText contactNameView;         //联系人名称
    EmojiEditText contactMobileView;       //联系人电话
    private EmojiEditText contactAddressView;   //收件人详细地址
    private TextView ownerIdTypeView;      //车主证件类型
    private TextView insuredIdTypeView;    //被保险人证件类型
    private TextView contactRegionView;    //收件人所在省市
    /**
     * Both checkboxes start checked, but they copy owner data only when a click leaves them
     * checked.
     */
    CheckBox insuredSameAsOwnerCheckBox;
    CheckBox contactSameAsOwnerCheckBox;
    private Button submitButton;
    private LinearLayout ownerInfoLayout;
    private LinearLayout insuredInfoLayout;
    private LinearLayout contactInfoLayout;
    private LinearLayout ownerArrow;
    private LinearLayout insuredArrow;
    private LinearLayout contactArrow;
    private LinearLayout selectCitysLayout;
    ChooseAvatarPopupWindow orderOptionsPopup;

    /**
     * Holds only the last value read in toggleVisibility; nothing else reads it.
     */
    private int visibility;

    private SelcetCityPopupWindow cityPopup;
    private Button cityConfirmButton;
    /**
     * Replaced by the cached list or by the server reply. The cache read may return null, so every
     * use checks for null and for a size above zero.
     */
    private List<AllProvinces> regionList = new ArrayList<AllProvinces>();
    /**
     * Province and city codes come from the pre-filled order item or from the city popup's confirm
     * button, and are sent on submit.
     */
    private String contactProvinceCode;
    private String contactCityCode;
    private QueryOrderItem orderItem;

    /**
     * Each code must match the same case in both doInBackground and onSuccess, so all four values
     * must stay distinct.
     */
    private final int submitRequestCode = 1001, deleteRequestCode = 1002, regionRequestCode = 1003, queryRequestCode = 1004;
    /**
     * Given to the order options popup, which is created with this activity.
     */
    private View.OnClickListener menuClickListener = new Activity5OptionClickListener(this);

    private void initViews() {
        setTitle("投保信息");

        setRightVisibility(View.VISIBLE);
        btn_right.setBackgroundResource(R.drawable.btn_right_more);
        ownerNameView = (TextView) findViewById(R.id.tv_ownerName);
        ownerIdNumberView = (TextView) findViewById(R.id.tv_ownerIdNumber);
        ownerMobileView = (EmojiEditText) findViewById(R.id.et_ownerMobile);
        insuredNameView = (EmojiEditText) findViewById(R.id.et_insuredName);
        insuredIdNumberView = (EmojiEditText) findViewById(R.id.et_insuredIdNumber);
        insuredMobileView = (EmojiEditText) findViewById(R.id.et_insuredMobile);
        contactNameView = (EmojiEditText) findViewById(R.id.et_contactName);
        contactMobileView = (EmojiEditText) findViewById(R.id.et_contactMobile);
        contactAddressView = (EmojiEditText) findViewById(R.id.et_contactAddress);
        ownerIdTypeView = (TextView) findViewById(R.id.tv_ownerIdType);
        insuredIdTypeView = (TextView) findViewById(R.id.tv_insuredIdType);
        contactRegionView = (TextView) findViewById(R.id.tv_contact_region);
        insuredSameAsOwnerCheckBox = (CheckBox) findViewById(R.id.cb_checkbox1);
        contactSameAsOwnerCheckBox = (CheckBox) findViewById(R.id.cb_checkbox2);
        submitButton = (Button) findViewById(R.id.btn_submit);
        ownerInfoLayout = (LinearLayout) findViewById(R.id.lin_info1);
        insuredInfoLayout = (LinearLayout) findViewById(R.id.lin_info2);
        contactInfoLayout = (LinearLayout) findViewById(R.id.lin_info3);
        ownerArrow = (LinearLayout) findViewById(R.id.lin_arrow1);
        insuredArrow = (LinearLayout) findViewById(R.id.lin_arrow2);
        contactArrow = (LinearLayout) findViewById(R.id.lin_arrow3);
        selectCitysLayout = (LinearLayout) findViewById(R.id.lin_select_citys);
        insuredSameAsOwnerCheckBox.setChecked(true);
        contactSameAsOwnerCheckBox.setChecked(true);
        ownerArrow.setOnClickListener(this);
        insuredArrow.setOnClickListener(this);
        contactArrow.setOnClickListener(this);
        selectCitysLayout.setOnClickListener(this);
        insuredSameAsOwnerCheckBox.setOnClickListener(this);
        contactSameAsOwnerCheckBox.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        btn_right.setOnClickListener(this);

        // Pre-fills the form only when the previous screen passed an order item under
        // "INTENT_SERIALIZABLE".
        if (orderItem != null) {
            //车主/被保险人信息
            ownerNameView.setText(orderItem.getOwnerName());
            ownerIdNumberView.setText(orderItem.getOwnerIdNumber());
            ownerMobileView.setText(orderItem.getOwnerMobile());

            insuredNameView.setText(orderItem.getInsuredName());
            insuredIdNumberView.setText(orderItem.getInsuredIdNumber());
            insuredMobileView.setText(orderItem.getInsuredMobile());
            //联系人信息
            contactNameView.setText(orderItem.getContactName());
            contactMobileView.setText(orderItem.getContactMobile());
            contactRegionView.setText(orderItem.getContactPcName());
            contactProvinceCode = orderItem.getContactProvinceCode();
            contactCityCode = orderItem.getContactCityCode();
            //联系地址去掉省市名前缀
            if (StringUtils.isEmpty(orderItem.getContactPcName())) {
                contactAddressView.setText(orderItem.getContactAddress());
            } else {
                // The stored address begins with the province-city name, so that many characters
                // are cut off. For example, a 4-character region name in front of a 10-character
                // address leaves the last 6 characters. The address must be at least as long as
                // the name for substring to succeed.
                String detailAddress = orderItem.getContactAddress().substring(orderItem.getContactPcName().length(), orderItem.getContactAddress().length());
                contactAddressView.setText(detailAddress);
            }
        }
        //监听车主信息变化
        ownerNameView.addTextChangedListener(new ContactNameSyncWatcher(this));
        ownerIdNumberView.addTextChangedListener(new IdNumberSyncWatcher(this));
        ownerMobileView.addTextChangedListener(new MobileSyncWatcher(this));

        //订单操作
        orderOptionsPopup = new ChooseAvatarPopupWindow(this, menuClickListener);
        // The two popup buttons are relabelled "修改订单" (modify order) and "删除订单" (delete order);
        // their clicks go to menuClickListener.
        orderOptionsPopup.getCamButton().setText("修改订单");
        orderOptionsPopup.getAlbumButton().setText("删除订单");
        //选择城市
        cityPopup = new SelcetCityPopupWindow(this);
        cityConfirmButton = cityPopup.getConfirmButton();
        cityConfirmButton.setOnClickListener(this);
        // The region list is cached on disk under "REGION_LIST" by the region-list handler in
        // onSuccess. The list is requested only when the cache is missing or empty.
        regionList = (List<AllProvinces>) CacheFiles.readObject("REGION_LIST");
        if (regionList != null && regionList.size() > 0) {
            cityPopup.setProvinces(regionList);
        } else {
            requestRegionList();
        }

    }

    /**
     * Turns a VISIBLE view GONE, and makes an INVISIBLE or GONE view VISIBLE. The arrow rows use
     * this to fold and unfold their section.
     */
    private void toggleVisibility(View view) {
        visibility = view.getVisibility();
        if (visibility == View.VISIBLE) {
            LogUtils.d("info", "isVisibility1", visibility);
            view.setVisibility(View.GONE);
        } else {
            LogUtils.d("info", "isVisibility111", visibility);
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The four request helpers below share one pattern. Without a network they show a toast and
     * send nothing. With a network they show the loading dialog, which onSuccess dismisses after
     * handling any code.
     */
    private void queryOrder() {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            LoadingDialogUtils.show(mContext);
            request(queryRequestCode);
        } else {
            TU.show(mContext, getString(R.string.network_break));
        }
    }

    private void requestRegionList() {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            LoadingDialogUtils.show(mContext);
            request(regionRequestCode);
        } else {
            TU.show(mContext, getString(R.string.network_break));
        }
    }

    private void submitOrder() {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            LoadingDialogUtils.show(mContext);
            request(submitRequestCode);
        } else {
            TU.show(mContext, getString(R.string.network_break));
        }
    }

    final void deleteOrder() {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            LoadingDialogUtils.show(mContext);
            request(deleteRequestCode);
        } else {
            TU.show(mContext, getString(R.string.network_break));
        }
    }

    @Override
    public Object doInBackground(int requestCode) {
        SoldelixAction action = new SoldelixAction(mContext);
        MyAction uesrAction = new MyAction(mContext);
        String sessionId = SettingsPrefs.getInstance(mContext).getString("SESSIONID");
        switch (requestCode) {
            case queryRequestCode:
                return action.getVehicleOwnerInfo(orderCode);
            case submitRequestCode:
                // The fields passed here were captured by the submit click just before
                // submitOrder, so the form must be read before the request is sent.
                return action.saveOrderOwner(vehicleId, orderCode, insuredName, insuredIdType, insuredIdNumber, insuredMobile, ownerName, ownerIdType, ownerIdNumber, ownerMobile, contactName, contactMobile, contactProvinceCode, contactCityCode, contactAddress);
            case deleteRequestCode:
                return action.deleteCiOrder(sessionId, orderCode);
            case regionRequestCode:
                return uesrAction.queryRegionList();
        }
        return super.doInBackground(requestCode);
    }

    @Override
    public void onClick(View view) {
        // CheckBox toggles its state before this listener runs, so isChecked shows the state after
        // the click. Unchecking a box copies nothing and leaves the copied values in place.
        switch (view.getId()) {
            case R.id.lin_arrow1:
                toggleVisibility(ownerInfoLayout);
                break;
            case R.id.lin_arrow2:
                toggleVisibility(insuredInfoLayout);
                break;
            case R.id.lin_arrow3:
                toggleVisibility(contactInfoLayout);
                break;
            case R.id.cb_checkbox1:
                if (insuredSameAsOwnerCheckBox.isChecked()) {
                    ownerName = ownerNameView.getText().toString();
                    ownerIdNumber = ownerIdNumberView.getText().toString();
                    ownerMobile = ownerMobileView.getText().toString();
                    insuredNameView.setText(ownerName);
                    insuredIdNumberView.setText(ownerIdNumber);
                    insuredMobileView.setText(ownerMobile);
                }
                break;
            case R.id.cb_checkbox2:
                // The contact section has no ID number view, so only the name and mobile are
                // copied, although the owner ID number is refreshed too.
                if (contactSameAsOwnerCheckBox.isChecked()) {
                    ownerName = ownerNameView.getText().toString();
                    ownerIdNumber = ownerIdNumberView.getText().toString();
                    ownerMobile = ownerMobileView.getText().toString();
                    contactNameView.setText(ownerName);
                    contactMobileView.setText(ownerMobile);
                }
                break;
            case R.id.lin_select_citys:                //选取省市
                ScreenUtils.hideSoftInput(SoldelixInsuranceActivity5.this);
                // If no regions have loaded yet, tapping the row only hides the keyboard.
                if (regionList != null && regionList.size() > 0)
                    cityPopup.showAtLocation(selectCitysLayout,
                            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.btn_submit:
                ownerName = ownerNameView.getText().toString();
                ownerIdNumber = ownerIdNumberView.getText().toString();
                ownerMobile = ownerMobileView.getText().toString();
                insuredName = insuredNameView.getText().toString();
                insuredIdNumber = insuredIdNumberView.getText().toString();
                insuredMobile = insuredMobileView.getText().toString();
                contactName = contactNameView.getText().toString();
                contactMobile = contactMobileView.getText().toString();
                contactAddress = contactAddressView.getText().toString();
                // The ID types are taken from whatever their labels display. They are not part of
                // the completeness check below, while the region is checked through its displayed
                // text rather than its codes.
                ownerIdType = ownerIdTypeView.getText().toString();
                insuredIdType = insuredIdTypeView.getText().toString();
                String contactRegion = contactRegionView.getText().toString();

                if (StringUtils.isEmpty(ownerName) ||
                        StringUtils.isEmpty(ownerIdNumber) ||
                        StringUtils.isEmpty(ownerMobile) ||
                        StringUtils.isEmpty(insuredName) ||
                        StringUtils.isEmpty(insuredIdNumber) ||
                        StringUtils.isEmpty(insuredMobile) ||
                        StringUtils.isEmpty(contactName) ||
                        StringUtils.isEmpty(contactMobile) ||
                        StringUtils.isEmpty(contactAddress) ||
                        StringUtils.isEmpty(contactRegion)) {
                    TU.show(mContext, "信息填写不全");
                } else {
                    submitOrder();
                }
                break;
            // This is the city popup's confirm button. Its indices pick a province from regionList
            // and a city from that province's getSuns list. For example, province index 2 and city
            // index 0 give the code of regionList.get(2).getSuns().get(0).
            case R.id.btn_show:
                contactRegionView.setText(cityPopup.getSelectedCityName());
                contactProvinceCode = regionList.get(cityPopup.getProvinceIndex()).getRegionCode();
                contactCityCode = regionList.get(cityPopup.getProvinceIndex()).getSuns().get(cityPopup.getCityIndex()).getRegionCode();
                cityPopup.dismiss();
                break;
            case R.id.btn_right:
                // The options popup is anchored to the submit button and opens at the bottom
                // centre of the screen.
                orderOptionsPopup.showAtLocation(submitButton, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up views. The order code and the order
        // item must be loaded before the pre-fill and queryOrder use them.
        setContentView(R.layout.ac_soldelix_insurance5);
        vehicleId = SettingsPrefs.getInstance(mContext).getString("vehicleId");
        orderCode = SettingsPrefs.getInstance(mContext).getString("orderCode");
        orderItem = (QueryOrderItem) getIntent().getSerializableExtra("INTENT_SERIALIZABLE");
        initViews();
        // The region list is requested here even when initViews already loaded it from the cache.
        requestRegionList();
        queryOrder();
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        switch (requestCode) {
            case deleteRequestCode:
                if (result != null) {
                    CommonResponse response = (CommonResponse) result;
                    String errno = response.getErrno();
                    String msg = response.getMsg();
                    if (onSuccess(errno)) {
                        Intent intent = new Intent(mContext, InsuranceMainActivity.class);
                        // CLEAR_TOP returns to an existing main insurance screen and removes the
                        // screens above it. This screen is also finished.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                        finish();
                    } else {
                        TU.show(this, msg);
                    }
                }
                break;
            case regionRequestCode:
                if (result != null) {
                    GetCityResponse res = (GetCityResponse) result;
                    String errno = res.getErrno();
                    if (onSuccess(errno)) {
                        // A successful reply replaces the list, rewrites the cache and refills the
                        // city popup. A failed reply shows no message.
                        regionList = res.getAreaList();
                        CacheFiles.writeObject(regionList, "REGION_LIST");
                        cityPopup.setProvinces(regionList);
                    }
                }
                break;
            case submitRequestCode:
                if (result != null) {
                    CommonResponse response = (CommonResponse) result;
                    String errno = response.getErrno();
                    String msg = response.getMsg();
                    if (onSuccess(errno)) {
                        // Step six is started without finishing this screen, so going back returns
                        // to the filled-in form.
                        Intent intent = new Intent(SoldelixInsuranceActivity5.this, SoldelixInsuranceActivity6.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    } else {
                        TU.show(this, msg);
                    }
                }
                break;
            case queryRequestCode:
                if (result != null) {
                    QueryOrderResponse response = (QueryOrderResponse) result;
                    String errno = response.getErrno();
                    String msg = response.getMsg();
                    if (onSuccess(errno)) {
                        // The server's owner name and ID number overwrite any pre-filled values,
                        // which also fires the sync watchers on those views.
                        ownerNameView.setText(response.getOwnerInfo().getOwnerName());
                        ownerIdNumberView.setText(response.getOwnerInfo().getOwnerIdNumber());
                    } else {
                        TU.show(mContext, msg);
                    }
                }
                break;
        }
        LoadingDialogUtils.dismiss(mContext);
    }
}
