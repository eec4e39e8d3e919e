/*
 * Handler for the photo preview screen. On what=0, sent after a download finishes, it shows a
 * toast with the saved image path.
 */
package com.soldelix.mobile.activity.soldelix;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.soldelix.core.utils.TU;
import com.soldelix.mobile.utils.DateUtils;

class ImageSaveHandler extends Handler {
    final MyPhotoPreviewActivity activity;

    ImageSaveHandler(MyPhotoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // 提示图片已保存
        if (msg.what == 0) {
            // The path in the toast is rebuilt from the clock when the toast is shown, using the
            // same directory and jpg pattern as the download thread.
            TU.show(activity.mContext, Environment.getExternalStorageDirectory().toString() + "/soldelix/head/" + DateUtils.currentTimeHms() + ".jpg" + "图片保存成功");
        }
    }
}
