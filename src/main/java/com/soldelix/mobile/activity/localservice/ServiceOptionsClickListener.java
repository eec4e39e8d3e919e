/*
 * Handles the two entries of the service details more-menu. One opens MyMrechantAddServiceActivity
 * with the current service for editing. The other asks for confirmation before deleting. Both
 * branches close activity.moreMenu. Deletion runs only when DeleteServiceConfirmListener's confirm
 * button calls back into the activity.
 */
package com.soldelix.mobile.activity.localservice;

import android.content.Intent;
import android.view.View;

import com.soldelix.core.utils.CommDialog;
import com.soldelix.mobile.R;
import com.soldelix.mobile.activity.my.merchant.MyMrechantAddServiceActivity;

/**
 * 服务详情 - 进入修改或删除按钮
 */
class ServiceOptionsClickListener implements View.OnClickListener {
    final ServiceDetailsActivity activity;

    ServiceOptionsClickListener(ServiceDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The clicked view's id decides the branch, so one listener serves both menu entries; any
        // other id does nothing.
        switch (v.getId()) {
            case R.id.choose_cam:
                Intent intent = new Intent(activity.mContext,
                        MyMrechantAddServiceActivity.class);
                intent.putExtra("shopSerItem", activity.shopDetail);
                activity.startActivity(intent);
                // The slide transition is set right after startActivity, which is where it applies
                // to that launch.
                activity.moreMenu.dismiss();
                activity.overridePendingTransition(R.anim.slide_right_in,
                        R.anim.slide_left_out);
                break;
            case R.id.choose_album:
                final CommDialog dialog = new CommDialog(activity.mContext);
                dialog.setPositiveText("是");
                dialog.setNegativeText("否");
                dialog.setCancelEnabled(false);
                dialog.setTitle("是否删除该服务？");
                // Only a confirm handler is set, so the negative button falls back to whatever
                // CommDialog does by default.
                dialog.setOnConfirmClickListener(new DeleteServiceConfirmListener(this,dialog));
                dialog.show();
                // The menu is closed after the dialog is shown, so the dialog appears on the
                // details screen and not inside the menu.
                activity.moreMenu.dismiss();

                break;
            default:
                break;
        }
    }
}
