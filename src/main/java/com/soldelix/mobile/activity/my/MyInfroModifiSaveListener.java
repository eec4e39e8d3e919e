/*
 * Checks the edited text against the rule picked by inputType and returns it to the caller as the
 * "text" extra with result code 1. A failed check shows a toast and keeps the screen open.
 */
package com.soldelix.mobile.activity.my;

import android.content.Intent;
import android.view.View;

import com.soldelix.core.utils.StringUtils;
import com.soldelix.core.utils.TU;

class MyInfroModifiSaveListener implements View.OnClickListener {

    final MyInfroModifiActivity activity;

    MyInfroModifiSaveListener(MyInfroModifiActivity myinfromodifiactivity) {
        activity = myinfromodifiactivity;
    }

    @Override
    public void onClick(View view) {
        String s = activity.contentEdit.getText().toString();
        // Only non-empty input is checked per type. inputType values outside 0 to 4 match no case,
        // skip validation and are returned as typed.
        if (!StringUtils.isEmpty(s)) {
            switch (activity.inputType) {
                case 0:
                    // A username must pass isValidUserName and have a StringUtils.getLength from 4
                    // to 19 inclusive. A length of 4 passes, while 3 or 20 is refused.
                    if (!StringUtils.isValidUserName(s)) {
                        TU.show(activity.mContext, "用户名字格式错误");
                        return;
                    }
                    if (StringUtils.getLength(s) < 4) {
                        TU.show(activity.mContext, "用户名必须大于4位");
                        return;
                    }
                    if (StringUtils.getLength(s) > 19) {
                        TU.show(activity.mContext, "用户名必须小于20位");
                        return;
                    }
                    break;
                case 1:
                    if (!StringUtils.isMobile(s)) {
                        TU.show(activity.mContext, "手机号格式错误");
                        return;
                    }
                    break;
                case 2:
                    if (!StringUtils.isEmail(s)) {
                        TU.show(activity.mContext, "邮箱格式错误");
                        return;
                    }
                    break;
                case 3:
                // Types 3 and 4 share one rule: a length above 15 is refused, so 15 passes and 16
                // fails.
                case 4:
                    if (StringUtils.getLength(s) > 15) {
                        TU.show(activity.mContext, "名字过长");
                        return;
                    }
                    break;
            }
            Intent intent = new Intent();
            intent.putExtra("text", s);
            activity.setResult(1, intent);
            activity.finish();
        } else if (!StringUtils.isEmpty(activity.initialText)) {
            activity.showEmptyError(activity.inputType);
        } else {
            Intent intent1 = new Intent();
            intent1.putExtra("text", s);
            activity.setResult(1, intent1);
            activity.finish();
        }
    }
}
