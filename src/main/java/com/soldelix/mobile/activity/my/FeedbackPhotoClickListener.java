/*
 * Handles taps on the feedback photo grid. A cell with an empty image path opens the multi-select
 * gallery; any other cell opens MyPhotoPreviewActivity at that photo. The selected paths are
 * reloaded from the CACHE_TOPIC_MSELECTPATH file on each tap and are shared with the preview
 * through its static setters, not through the intent. Results return under request codes 2 and 3.
 */
package com.soldelix.mobile.activity.my;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.soldelix.core.common.CacheFiles;
import com.soldelix.core.utils.LogUtils;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.mobile.activity.soldelix.MyPhotoPreviewActivity;
import com.soldelix.mobile.model.bean.ImageItem;
import com.soldelix.mobile.activity.ImageChoice.MutipleChoiceGalleryUI;

import java.util.ArrayList;
import java.util.List;

/**
 * 点击图片
 */
class FeedbackPhotoClickListener implements AdapterView.OnItemClickListener {
   final MyfeedbackActivity activity;

   FeedbackPhotoClickListener(MyfeedbackActivity activity) {
      this.activity = activity;
   }

   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // Reloading here lets both branches see the last saved selection; a missing cache file
      // leaves selectedPaths null.
      activity.selectedPaths = (ArrayList)CacheFiles.readObject("CACHE_TOPIC_MSELECTPATH");
      if (StringUtils.isEmpty(((ImageItem)activity.photoList.get(position)).getImagePath())) {
         Intent intent = new Intent(activity, MutipleChoiceGalleryUI.class);
         intent.putExtra("show_camera", true);
         intent.putExtra("max_select_count", 3);
         intent.putExtra("select_count_mode", 1);
         // The current selection goes to the gallery only when it is non-empty.
         if (activity.selectedPaths != null && activity.selectedPaths.size() > 0) {
            intent.putExtra("default_list", activity.selectedPaths);
         }

         activity.startActivityForResult(intent, 2);
      } else {
         // Makes sure the size checks and the preview setter below never get null.
         if (activity.selectedPaths == null) {
            activity.selectedPaths = new ArrayList();
         }
         LogUtils.d("info", new Object[]{"mPhotoList.size()==", activity.photoList.size()});
         LogUtils.d("info", new Object[]{"mSelectPath.size()==", activity.selectedPaths.size()});
         // With fewer than four entries and fewer than three selected paths, the last entry is
         // removed before sharing. For example, size 3 with 2 paths drops to 2 entries, while size
         // 4 is left as is.
         if (activity.photoList.size() < 4 && activity.selectedPaths.size() < 3) {
             activity.photoList.remove(activity.photoList.size() - 1);
         }

         Intent intent = new Intent(activity.mContext, MyPhotoPreviewActivity.class);
         intent.putExtra("intent_photo", "1");
         intent.putExtra("position", position);
         // The preview reads these lists from static state, so they must be set before
         // startActivityForResult.
         MyPhotoPreviewActivity.setSelectedImages((List)activity.photoList);
         MyPhotoPreviewActivity.setSelectedPaths(activity.selectedPaths);
         activity.startActivityForResult(intent, 3);
         LogUtils.d("info", new Object[]{"mPhotoList.size()==", activity.photoList.size()});
         LogUtils.d("info", new Object[]{"mSelectPath.size()==", activity.selectedPaths.size()});
      }

   }
}
