/*
 * Shows local image files as thumbnails, each with a checkbox and a selection overlay, and relies
 * on BaseListAdapter for the item list and the inflater. Each bind loads the file's thumbnail
 * through Universal Image Loader. When a check listener is set, each bind also attaches a
 * GalleryCheckListener that ties the checkbox to that row's position. The checked state drawn for
 * a row comes from the ImageFile's selected flag, so a row redraws as checked only once that flag
 * has been updated.
 */
package com.soldelix.mobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.soldelix.mobile.R;
import com.soldelix.mobile.model.image.ImageFile;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class GalleryFolderAdapter extends BaseListAdapter<ImageFile> {
	OnGalleryCheckListener checkListener;
	/**
	 * resetViewBeforeLoading clears the thumbnail before each load, so a reused view does not
	 * briefly show the previous image. The zero-radius rounded displayer draws square corners.
	 */
	DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
	.cacheInMemory(true).cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(0)).resetViewBeforeLoading()
	.build();
	public void setCheckListener(OnGalleryCheckListener checkListener) {
		this.checkListener = checkListener;
	}

	public GalleryFolderAdapter(Context context, List<ImageFile> list) {
		super(context, list);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ImageFile imageFile = (ImageFile) getItem(position);
		final GalleryViewHolder holder;
		if (convertView == null) {
			convertView = getInflater().inflate(R.layout.mutiple_gallery_folder_item, null);
			holder = new GalleryViewHolder(this);
			holder.image = (ImageView) convertView.findViewById(R.id.mutiple_gallery_folder_item_image);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.mutiple_gallery_folder_item_checkbox);
			holder.checkBg = (ImageView) convertView.findViewById(R.id.ischeck_bg);
			convertView.setTag(holder);
		}
		else {
			holder = (GalleryViewHolder) convertView.getTag();
		}
		// Without a listener, no click handler is attached. Otherwise a new handler is created on
		// every bind so it carries the current position.
		if (checkListener!=null) {
			final CheckBox checkBox = holder.checkBox;
			final ImageView checkBg = holder.checkBg;
			holder.checkBox.setOnClickListener(new GalleryCheckListener(this, checkBox, position, checkBg));
		}
		bindItem(holder, imageFile, holder.checkBg);
		return convertView;
	}
	

	
	private void bindItem(GalleryViewHolder holder, ImageFile imageFile,ImageView imageView) {
		if (imageFile != null) {
			holder.checkBox.setChecked(imageFile.isSelected());
			if (imageFile.isSelected()) {
				imageView.setVisibility(View.VISIBLE);
			}	else{
				imageView.setVisibility(View.GONE);
			}
			ImageLoader.getInstance().displayImage("file://" + imageFile.getPath(), holder.image, 
					displayOptions);
		}
	}
}
