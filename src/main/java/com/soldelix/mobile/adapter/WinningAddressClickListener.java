/*
 * Acts only for lottery status "1": it stores the bean's actId in SettingsPrefs under "YYB_ACTID",
 * then starts MyAddressActivity for a result with request code 1. The result is delivered to
 * MyWinningUI rather than to the adapter's context. Any other status does nothing.
 */
package com.soldelix.mobile.adapter;

import android.content.Intent;
import android.view.View;

import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.mobile.activity.my.MyAddressActivity;
import com.soldelix.mobile.model.bean.YiYuanBaoActDetailsBean;

class WinningAddressClickListener implements View.OnClickListener {
    final MyWinningAdapter               adapter;
    private final YiYuanBaoActDetailsBean bean;

    WinningAddressClickListener(MyWinningAdapter adapter,
            YiYuanBaoActDetailsBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        if (StringUtils.isEqual(bean.getLotteryStatus(), "1")) {
            Intent intent = new Intent(adapter.context, MyAddressActivity.class);
            // The id is written before the activity starts, so it is already in preferences when
            // the address screen opens.
            SettingsPrefs.getInstance(adapter.context).setString(
                    "YYB_ACTID", bean.getActId());
            adapter.activity.startActivityForResult(intent, 1);
        }

    }
}
