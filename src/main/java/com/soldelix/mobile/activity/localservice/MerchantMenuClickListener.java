/*
 * Handles the edit and delete buttons of the merchant details activity's popup. Edit opens the
 * add-shop screen for the current shop code. Delete first asks for confirmation in a yes/no dialog
 * that cannot be closed by tapping outside it.
 */
package com.soldelix.mobile.activity.localservice;

import android.content.Intent;
import android.view.View;

import com.soldelix.core.utils.CommDialog;
import com.soldelix.mobile.R;
import com.soldelix.mobile.activity.my.merchant.MyMrechantAddShopActivity;

class MerchantMenuClickListener implements View.OnClickListener
{
    final MerchantDetailsActivity activity;

    MerchantMenuClickListener(final MerchantDetailsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choose_cam:// 编辑
                // The shop code is passed so the add-shop screen edits this shop rather than
                // making a new one.
                Intent intent = new Intent(activity.mContext, MyMrechantAddShopActivity.class);
                intent.putExtra("shopCode", activity.shopCode);
                activity.startActivity(intent);
                activity.editDeletePopup.dismiss();
                activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;

            case R.id.choose_album:// 删除
                final CommDialog dialog = new CommDialog(activity.mContext);
                dialog.setConfirmText("是");
                dialog.setCancelText("否");
                dialog.setCancelableOutside(false);
                dialog.setMessage("是否删除该店铺？");
                // The dialog itself is handed to the confirm listener so it can close the dialog.
                // Passing this listener lets it reach the activity through its activity field.
                dialog.setConfirmListener(new ShopDeleteConfirmListener(this, dialog));
                dialog.show();
                // The popup closes right after the dialog is shown, so only the confirmation stays
                // on screen.
                activity.editDeletePopup.dismiss();
                break;

            default:
                break;
        }
    }
}
