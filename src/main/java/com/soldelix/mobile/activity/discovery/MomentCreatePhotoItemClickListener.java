/*
 * Handles taps on the composer's photo grid. An item with an empty image path opens the
 * multi-choice gallery (camera shown, at most 9 pictures, mode 1), preselected with the paths
 * cached under "CACHE_TOPIC_MSELECTPATH", for request code 2. A real photo opens the preview for
 * request code 3, with the photo list and paths handed over through static setters.
 */
package com.soldelix.mobile.activity.discovery;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.soldelix.core.common.CacheFiles;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.mobile.activity.soldelix.MyPhotoPreviewActivity;
import com.soldelix.mobile.model.bean.ImageItem;
import com.soldelix.mobile.activity.ImageChoice.MutipleChoiceGalleryUI;

import java.util.ArrayList;

class MomentCreatePhotoItemClickListener implements AdapterView.OnItemClickListener {

    final MomentCreateTimelineActivity activity;

    MomentCreatePhotoItemClickListener(MomentCreateTimelineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        activity.hideKeyboard();
        if (StringUtils.isEmpty(((ImageItem) activity.mPhotoList.get(position))
                .getImagePath())) {
            // The cached list can be null, and the default_list extra is added only when the list
            // is non-empty.
            activity.mSelectPath = (ArrayList<String>) CacheFiles.readObject("CACHE_TOPIC_MSELECTPATH");
            Intent intent = new Intent(activity,
                    MutipleChoiceGalleryUI.class);
            // 是否显示调用相机拍照
            intent.putExtra("show_camera", true);
            // 最大图片选择数量
            intent.putExtra("max_select_count", 9);
            // 设置选择模式
            intent.putExtra("select_count_mode", 1);
            // 默认选择
            if (activity.mSelectPath != null && activity.mSelectPath.size() > 0) {
                intent.putExtra("default_list", activity.mSelectPath);
            }
            activity.startActivityForResult(intent, 2);
        } else {
            // With fewer than 9 items, the last entry is removed from activity.mPhotoList itself
            // before the preview opens; a full list of 9 is passed unchanged.
            if (activity.mPhotoList.size() < 9) {
                activity.mPhotoList.remove(activity.mPhotoList.size() - 1);
            }
            final Intent intent = new Intent(activity.mContext, MyPhotoPreviewActivity.class);
            intent.putExtra("intent_photo", "1");
            intent.putExtra("position", position);
            MyPhotoPreviewActivity.setSelectedImages(activity.mPhotoList);
            MyPhotoPreviewActivity.setSelectedPaths(activity.mSelectPath);
            activity.startActivityForResult(intent, 3);
        }
    }
}
