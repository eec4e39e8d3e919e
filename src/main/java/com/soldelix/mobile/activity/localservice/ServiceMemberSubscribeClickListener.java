/*
 * Handles the membership button on the service details screen with the same rules as the merchant
 * screen's listener. Members go to MemberSubscribeUI with the service, and logged-out users go to
 * login. Everyone else gets a toast or a prompt whose buttons are ServiceOpenMemberPageListener
 * and ServiceDismissDialogListener.
 */
package com.soldelix.mobile.activity.localservice;

import android.content.Intent;
import android.view.View;

import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.CommDialog;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.activity.login.LoginMainActivity;
import com.soldelix.mobile.model.bean.ShopSerItem;

/**
 * 服务详情 - 惠养车会员开通点击
 */
class ServiceMemberSubscribeClickListener implements View.OnClickListener {
    final ServiceDetailsActivity activity;
    private final ShopSerItem item;

    ServiceMemberSubscribeClickListener(ServiceDetailsActivity activity, ShopSerItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The flags come from SettingsPrefs on every click, so changes made elsewhere apply on the
        // next tap.
        String loginState = SettingsPrefs.getInstance(activity.mContext).getString("LOGIN_STATE");
        String carVip = SettingsPrefs.getInstance(activity.mContext).getString("car_vip");
        String carIsSupportCvip = SettingsPrefs.getInstance(activity.mContext).getString("car_issupportcvip");
        String shopsStatus = SettingsPrefs.getInstance(activity.mContext).getString("shop_Status");

        // Only the exact string "1" counts as logged in; any other value opens the login screen.
        if (StringUtils.isEqual(loginState, "1")) {
            if (StringUtils.isEqual(carVip, "1")) {
                Intent tIntent = new Intent(
                        activity.mContext, MemberSubscribeUI.class);
                tIntent.putExtra("MemberSub", item);
                activity.startActivity(tIntent);
            } else {
                // Shop status "2" is checked before regional support, so that account gets the
                // refusal toast whatever the region flag says.
                if(StringUtils.isEqual(shopsStatus,"2")){
                    TU.show(activity.mContext, "当前账号不支持预约");
                }else{
                    if (StringUtils.isEqual(carIsSupportCvip, "1")) {
                        final CommDialog tdialog = new CommDialog(activity.mContext);
                        tdialog.setMessage("您还未开通惠养车会员，是否开通？");
                        // The buttons receive this listener and the dialog, which lets them start
                        // activities from the details screen and close the prompt.
                        tdialog.setOnConfirmClickListener(new ServiceOpenMemberPageListener(this,tdialog));
                        tdialog.setOnCancelClickListener(new ServiceDismissDialogListener(this,tdialog));
                        tdialog.show();
                    } else {
                        TU.show(activity.mContext, "您当前地区暂不支持惠养车");
                    }
                }
            }
        } else {
            Intent intent = new Intent(activity.mContext, LoginMainActivity.class);
            intent.putExtra("LOGIN_COME", "1");
            activity.startActivity(intent);
        }
    }
}
