package com.soldelix.mobile.activity.discovery;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.soldelix.core.common.CacheFiles;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.mobile.activity.soldelix.MyPhotoPreviewActivity;
import com.soldelix.mobile.model.bean.ImageItem;
import com.soldelix.mobile.widget.image_selector.MultiImageSelectorActivity;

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
        if (StringUtils.isEmpty(((ImageItem) activity.photoList.get(position))
                .getImagePath())) {
            activity.selectedPaths = (ArrayList<String>) CacheFiles.readObject("CACHE_TOPIC_MSELECTPATH");
            Intent intent = new Intent(activity,
                    MultiImageSelectorActivity.class);
            // 是否显示调用相机拍照
            intent.putExtra("show_camera", true);
            // 最大图片选择数量
            intent.putExtra("max_select_count", 9);
            // 设置选择模式
            intent.putExtra("select_count_mode", 1);
            // 默认选择
            if (activity.selectedPaths != null && activity.selectedPaths.size() > 0) {
                intent.putExtra("default_list", activity.selectedPaths);
            }
            activity.startActivityForResult(intent, 2);
        } else {
            if (activity.photoList.size() < 9) {
                activity.photoList.remove(activity.photoList.size() - 1);
            }
            final Intent intent = new Intent(activity.mContext, MyPhotoPreviewActivity.class);
            intent.putExtra("intent_photo", "1");
            intent.putExtra("position", position);
            MyPhotoPreviewActivity.setPreviewList(activity.photoList);
            MyPhotoPreviewActivity.setSelectedPaths(activity.selectedPaths);
            activity.startActivityForResult(intent, 3);
        }
    }
}
