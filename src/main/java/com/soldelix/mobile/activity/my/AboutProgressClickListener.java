/*
 * Opens the download popup from the update dialog and points MyAboutActivity at the popup's two
 * progress views, which AboutHandler then fills as progress messages arrive.
 */
package com.soldelix.mobile.activity.my;

import android.view.View;
import android.widget.TextView;

import com.soldelix.mobile.R;
import com.soldelix.mobile.utils.PopupInflater;

class AboutProgressClickListener implements View.OnClickListener {
   final MyAboutActivity activity;

   AboutProgressClickListener(MyAboutActivity activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      // The activity's handler is passed along so the popup's download can post the messages
      // AboutHandler handles.
      View dialog_progress = PopupInflater.showDownloadPopup(this.activity, this.activity.packageUrl, this.activity.handler, this.activity.versionName);
      activity.summaryText = (TextView)dialog_progress.findViewById(R.id.tv_Progress01);
      activity.titleText = (TextView)dialog_progress.findViewById(R.id.tv_Progress02);
      // The update dialog is dismissed only after the popup views are captured.
      activity.updateDialog.dismiss();
   }
}
