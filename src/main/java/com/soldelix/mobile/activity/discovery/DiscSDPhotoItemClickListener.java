/*
 * Toggles the selection of a photo in the owning activity's grid. Deselecting clears the item's
 * flag, removes the first selected entry with the same image path and decrements chooseCount.
 * Selecting is refused with a toast once chooseCount reaches maxCount. Otherwise it flags the
 * item, inserts a new ImageItem with its path and increments the count. Both paths then refresh
 * the count text and the grid.
 */
package com.soldelix.mobile.activity.discovery;

import android.view.View;
import android.widget.AdapterView;

import com.soldelix.core.utils.TU;
import com.soldelix.mobile.model.bean.ImageItem;

/*************************************************************************
 * 功能：相册状态条目监听类
 ************************************************************************/
class DiscSDPhotoItemClickListener implements AdapterView.OnItemClickListener {
	final DiscSDPhotoActivity activity;

	DiscSDPhotoItemClickListener(DiscSDPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 如果图片已经选中，则点击后取消选中状态
		if (activity.photos.get(position).isSelect()) {
			activity.photos.get(position).setSelect(false);
			String selectPhotoId = activity.photos.get(position).getImagePath();

			if (activity.selectedPhotos != null || activity.selectedPhotos.size() > 0) {
				// Entries are matched by image path rather than by object, because selecting
				// stores a separate ImageItem copy.
				for (int i = 0; i < activity.selectedPhotos.size(); i++) {
					if (selectPhotoId.equals(activity.selectedPhotos.get(i).getImagePath())) {
						activity.selectedPhotos.remove(i);
						break;
					}
				}
			}
			activity.chooseCount--;
		} else {
			// The limit is checked before anything changes, so a refused tap leaves the flags and
			// the count as they were.
			if (activity.chooseCount >= activity.maxCount) {
				TU.show(activity.mContext, "你不能选择了");
				return;
			}
			activity.photos.get(position).setSelect(true);
			ImageItem item = new ImageItem();
			item.setImagePath(activity.photos.get(position).getImagePath());
			// Inserted one slot before the current end rather than appended, so the entry that was
			// last stays last.
			activity.selectedPhotos.add((activity.selectedPhotos.size() - 1), item);

			activity.chooseCount++;
		}

		// For example, 3 chosen out of a maximum of 9 shows "3/9确定".
		activity.setRight1Text(activity.chooseCount + "/" + activity.maxCount + "确定");
		activity.adapter.notifyDataSetChanged();
	}
}
