/*
 * Handles the two rows of the address screen's action popup. choose_cam switches the screen into
 * edit mode. choose_album asks for confirmation before request 2 is sent. Both branches close
 * actionPopup; other view ids do nothing.
 */
package com.soldelix.mobile.activity.my;

import android.view.View;

import com.soldelix.core.utils.CommDialog;
import com.soldelix.mobile.R;

class EditAddressClickListener implements View.OnClickListener {
    final EditAddressActivity activity;

    EditAddressClickListener(EditAddressActivity editAddressactivity) {
        activity = editAddressactivity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.choose_cam:
                // Edit mode retitles the screen "Edit address" and hides the right button. It
                // shows right1 labelled "Save" instead and makes the fields editable.
                activity.tv_title.setText("编辑地址");
                activity.setRightVisibility(View.GONE);
                activity.setRight1Visibility(View.VISIBLE);
                activity.setRight1Text("保存");
                activity.setEditable();
                activity.actionPopup.dismiss();
                break;

            case R.id.choose_album:
                CommDialog commdialog = new CommDialog(activity.mContext);
                commdialog.setPositiveText("确定");
                commdialog.setNegativeText("取消");
                commdialog.setTitleVisible(false);
                commdialog.setMessage("删除后无法恢复,确定删除？");
                // The confirm listener receives this listener and the dialog, so it can reach the
                // activity and dismiss the dialog itself. The popup closes at once, while the
                // dialog stays up.
                commdialog.setPositiveListener(new CommDialogConfirmListener(this, commdialog));
                commdialog.show();
                activity.actionPopup.dismiss();
                break;
        }
    }
}
