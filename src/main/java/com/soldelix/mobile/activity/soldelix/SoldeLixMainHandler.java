/*
 * Main-thread handler that updates the main activity's download hint texts and advert pager
 * according to msg.what, reading the total size text from the "totalConttent" preference on each
 * message.
 */
package com.soldelix.mobile.activity.soldelix;

import android.os.Handler;
import android.os.Message;

import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.TU;

class SoldeLixMainHandler extends Handler {
    final SoldeLixMainActivity ctx;

    SoldeLixMainHandler(SoldeLixMainActivity ctx) {
        this.ctx = ctx;
    }

    @Override
    public void handleMessage(Message msg) {
        // Read for every message, though only cases 2, 3 and 4 use it.
        final String totalConttent = SettingsPrefs.getInstance(ctx.mContext).getString("totalConttent");
        switch (msg.what) {
            case 0:
                // 已取消下载
                TU.show(ctx.mContext, "已经取消下载");
                break;
            case 1:
                // 获取更新信息失败
                TU.show(ctx.mContext, "获取服务器更新信息失败");
                break;
            case 2:
                // 下载失败，无 break，继续执行 case 3
                TU.show(ctx.mContext, "下载新版本失败");
            // Reached directly and by fall-through from case 2, so a failed download also resets
            // the size text to "0.00M/" plus the total.
            case 3:
                // 重置已下载大小
                ctx.tvShopHint.setText("0.00M/" + totalConttent);
                break;
            case 4:
                // 下载进度更新
                final int progressValue = msg.arg1;
                final String progressSize = (String) msg.obj;
                ctx.tvTopicHint.setText(progressValue + "%");
                ctx.tvShopHint.setText(progressSize + "/" + totalConttent);
                break;
            case 5:
                // arg1 is the page index to show in the advert pager.
                ctx.advertPager.setCurrentItem(msg.arg1);
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
