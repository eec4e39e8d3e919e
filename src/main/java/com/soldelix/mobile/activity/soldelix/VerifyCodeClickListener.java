/*
 * Captcha submit handler: it copies the typed code into the activity, rejects an empty one with a
 * short toast, and otherwise shows a loading dialog, closes the captcha dialog and starts the
 * activity's request code 1.
 */
package com.soldelix.mobile.activity.soldelix;

import android.view.View;
import android.widget.Toast;

import com.soldelix.core.utils.LoadingDialogUtils;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.core.utils.TU;

//验证码提交
class VerifyCodeClickListener implements View.OnClickListener {
    final MyViolationSreachActivity activity;

    VerifyCodeClickListener(MyViolationSreachActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Stored before validation, so the activity's field holds the text even when it is
        // rejected as empty.
        activity.verifyCode = activity.verifyEdit.getText().toString();
        if (StringUtils.isEmpty(activity.verifyCode)) {
            TU.show(activity.mContext, "验证码不能为空！", Toast.LENGTH_SHORT);
        } else {
            LoadingDialogUtils.show(activity.mContext);
            //关闭验证码输入框
            activity.verifyDialog.dismiss();
            activity.request(1);
        }
    }
}
