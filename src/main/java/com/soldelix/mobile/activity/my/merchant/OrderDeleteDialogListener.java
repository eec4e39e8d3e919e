/*
 * Shows a yes/no confirmation before deleting an order from the detail screen's more popup. The
 * yes button is wired to OrderDeleteConfirmListener, which performs the delete.
 */
package com.soldelix.mobile.activity.my.merchant;

import android.view.View;
import android.view.View.OnClickListener;

import com.soldelix.core.utils.CommDialog;
import com.soldelix.mobile.R;

class OrderDeleteDialogListener implements OnClickListener {
    final MyMrechantOrderDetailActivity activity;

    OrderDeleteDialogListener(MyMrechantOrderDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            // Only the choose_album view triggers the prompt; any other id does nothing.
            case R.id.choose_album:
                CommDialog commDialog = new CommDialog(activity.mContext);
                commDialog.setPositiveText("是");
                commDialog.setNegativeText("否");
                commDialog.setTitleVisible(false);
                commDialog.setMessage("是否删除该条订单？");
                commDialog.setPositiveListener(new OrderDeleteConfirmListener(this, commDialog));
                commDialog.show();
                // The more popup is closed once the prompt is showing.
                activity.morePopup.dismiss();
                break;
        }
    }

}
