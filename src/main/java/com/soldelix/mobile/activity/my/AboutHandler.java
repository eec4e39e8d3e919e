/*
 * Turns download status messages into toasts and progress text on MyAboutActivity. It writes to
 * titleText and summaryText, which AboutProgressClickListener sets when the download popup opens,
 * so progress messages (what 3 and 4) expect that popup to have been shown first.
 */
package com.soldelix.mobile.activity.my;

import android.os.Handler;
import android.os.Message;

import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.TU;

class AboutHandler extends Handler {
   final MyAboutActivity activity;

   AboutHandler(MyAboutActivity activity) {
      this.activity = activity;
   }

   public void handleMessage(Message msg) {
      // The stored total is read again on every message, so each progress line shows whatever
      // total the preference holds at that moment.
      String totalConttent = SettingsPrefs.getInstance(this.activity.mContext).getString("totalConttent");
      super.handleMessage(msg);
      switch(msg.what) {
      case 0:
         TU.show(this.activity.mContext, "已经取消下载");
         break;
      case 1:
         TU.show(this.activity.mContext, "获取服务器更新信息失败");
         break;
      case 2:
         TU.show(this.activity.mContext, "下载新版本失败");
      case 3:
         // Resets the size line to zero downloaded against the stored total, for example
         // "0.00M/8.00M".
         activity.titleText.setText(new StringBuilder("0.00M/").append(totalConttent).toString());
         break;
      case 4:
         // arg1 carries the percent and obj the downloaded-size string; with 45, "2.10M" and a
         // stored total of "8.00M", the views read "45%" and "2.10M/8.00M".
         int progress = msg.arg1;
         String size = (String)msg.obj;
         activity.summaryText.setText(new StringBuilder(String.valueOf(progress)).append("%").toString());
         activity.titleText.setText(new StringBuilder(String.valueOf(size)).append("/").append(totalConttent).toString());
         break;
      case 5:
      default:
         break;
      }

   }
}
