/*
 * Handles the membership button on the merchant details screen. It reads the login and membership
 * flags from SettingsPrefs and picks one route. Members go to MemberSubscribeUI with the clicked
 * service, and logged-out users go to the login screen. Everyone else gets either a toast or a
 * dialog offering to open a membership. The dialog's buttons are OpenMemberPageClickListener and
 * DismissDialogClickListener, which reach the activity through this listener.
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
 * 商户 - 惠养车会员开通点击
 */
class MemberSubscribeClickListener implements View.OnClickListener {
    final MerchantDetailsActivity activity;
    private final ShopSerItem item;

    MemberSubscribeClickListener(MerchantDetailsActivity activity, ShopSerItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The flags are read again on every click, so a login or membership change made elsewhere
        // takes effect on the next tap.
        String loginState = SettingsPrefs.getInstance(activity.mContext).getString("LOGIN_STATE");
        String carVip = SettingsPrefs.getInstance(activity.mContext).getString("car_vip");
        String carIsSupportCvip = SettingsPrefs.getInstance(activity.mContext).getString("car_issupportcvip");
        String shopsStatus = SettingsPrefs.getInstance(activity.mContext).getString("shop_Status");

        // Only the exact string "1" counts as logged in; any other value leads to the login
        // screen.
        if (StringUtils.isEqual(loginState, "1")) {
            if (StringUtils.isEqual(carVip, "1")) {
                Intent tIntent = new Intent(
                        activity.mContext, MemberSubscribeUI.class);
                // The ShopSerItem goes to the subscribe screen as an extra under "MemberSub".
                tIntent.putExtra("MemberSub", item);
                activity.startActivity(tIntent);
            } else {
                // Shop status "2" is checked before regional support, so such an account gets the
                // refusal toast even in a region that supports membership.
                if(StringUtils.isEqual(shopsStatus,"2")){
                    TU.show(activity.mContext, "当前账号不支持预约");
                }else{
                    if (StringUtils.isEqual(carIsSupportCvip, "1")) {
                        final CommDialog tdialog = new CommDialog(activity.mContext);
                        tdialog.setMessage("您还未开通惠养车会员，是否开通？");
                        // Both buttons receive this listener and the dialog, so they can reach the
                        // activity and close the dialog themselves.
                        tdialog.setOnConfirmClickListener(new OpenMemberPageClickListener(this,tdialog));
                        tdialog.setOnCancelClickListener(new DismissDialogClickListener(this,tdialog));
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
