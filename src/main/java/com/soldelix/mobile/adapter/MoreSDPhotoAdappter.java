/*
 * Backs a three-column photo grid of ImageItems, each cell a square whose side is a third of the
 * screen width less a 22 dp margin. Items start as an empty list that addItem appends to or
 * setItems replaces. getView reuses cells through a PhotoHolder in the view tag and shows the
 * selection marker only for selected items. It hands non-empty paths to ImageLoader2 for loading.
 */
package com.soldelix.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.soldelix.core.utils.StringUtils;
import com.soldelix.mobile.R;
import com.soldelix.mobile.model.bean.ImageItem;
import com.soldelix.mobile.utils.ScreenUtils;
import com.soldelix.mobile.utils.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

public class MoreSDPhotoAdappter extends BaseAdapter{
	private List<ImageItem> items = null;
	private Context context;
	private int itemSize;

	public MoreSDPhotoAdappter(Context context) {
		// Example: with a 720 px screen where 22 dp equals 44 px, each side is (720 - 44) / 3 =
		// 225 px.
		itemSize = (ScreenUtils.getScreenWidth(context)
				- ScreenUtils.dip2px(context, 22))/3;
		items = new ArrayList<ImageItem>();
		this.context = context;
	}

	/**
	 * addItem does not call notifyDataSetChanged, so the caller refreshes the grid after adding.
	 */
	public void addItem(ImageItem item) {
		if (items != null) {
			items.add(item);
		}
	}

	public void setItems(List<ImageItem> items) {
		// A null argument keeps the current list.
		if (null != items) {
			this.items = items;
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PhotoHolder holder = null;
		if (null == convertView) {
			holder = new PhotoHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.layout_more_sdphoto_item, null);
			holder.photoView = (ImageView) convertView
					.findViewById(R.id.photo_img_view);
			holder.deleteView = (ImageView) convertView
					.findViewById(R.id.photo_select);
			
			// The square size is set only when a cell is inflated; reused cells keep the size they
			// already have.
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(itemSize, itemSize);
			holder.photoView.setLayoutParams(lp);
			convertView.setTag(holder);
		} else {
			holder = (PhotoHolder) convertView.getTag();
		}
		ImageItem item = items.get(position);
		String imagePath = item.getImagePath();
		// Visibility is set on both branches so a reused cell never keeps the marker of the item
		// it showed before.
		if(item.isSelect()){
			holder.deleteView.setVisibility(View.VISIBLE);
		}else{
			holder.deleteView.setVisibility(View.GONE);
		}
		// With an empty path nothing is loaded, and the image view keeps whatever picture it
		// already holds.
		if (!StringUtils.isEmpty(imagePath)) {
			ImageLoader2.getDefaultInstance().loadImage(imagePath, holder.photoView);
		}
		return convertView;
	}
}
