/*
 * Handles the insurance page's more-menu. One button opens the share popup and the other reloads
 * the web view; both dismiss the menu afterwards.
 */
package com.soldelix.mobile.activity.soldelix;

import android.view.View;

import com.soldelix.mobile.R;

/** 弹出菜单的点击事件处理 */
class InsuranceOptionClickListener implements View.OnClickListener {

    final MyLnsuranceActivity activity;

    InsuranceOptionClickListener(MyLnsuranceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The generic popup ids are reused here: choose_cam means share and choose_album means
            // reload.
            case R.id.choose_cam:
                // 分享
                activity.showSharePopup(activity);
                activity.morePopup.dismiss();
                break;
            case R.id.choose_album:
                // 刷新页面
                activity.webView.reload();
                activity.morePopup.dismiss();
                break;
        }
    }
}
