/*
 * Supplies zoomable image pages to a ViewPager, inflating a fresh page for each position and
 * loading its image through the shared ImageLoader. The loading path depends on the type set with
 * setImageType. Types "2", "3" and "4" display directly into the view, types "1" and "5" load the
 * bitmap through a listener given the URL and view, and any other type loads nothing.
 * notifyDataSetChanged and getItemPosition work together so that a data change rebuilds every page
 * instead of keeping the old ones.
 */
package com.soldelix.mobile.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.soldelix.core.utils.LogUtils;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.core.widget.TouchImageView;
import com.soldelix.mobile.R;
import com.soldelix.mobile.model.bean.ImageItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

public class PicPreviewSDAdapter extends PagerAdapter {
	Context context;
	private LayoutInflater inflater;
	DisplayImageOptions displayOptions;
	ImageLoader imageLoader;
	private List<ImageItem> images;
	/**
	 * Counts the getItemPosition calls that must still answer POSITION_NONE after the last data
	 * change.
	 */
	private int forceRefreshCount = 0;
	private String imageType="";

	public PicPreviewSDAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		// Pages show a default icon for empty or failed loads, clear the previous bitmap first,
		// decode in RGB_565 at exact size and fade in over 300 ms.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.icon_loader_default)
				.showImageOnFail(R.drawable.icon_loader_default)
				.resetViewBeforeLoading(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(300)).build();
		imageLoader = ImageLoader.getInstance();
	}

	public void setImageType(String type) {
		this.imageType = type;
	}
	public void setImages(List<ImageItem> images) {
		this.images = images;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public int getCount() {
		// Returns 0 while no image list has been set, so the pager shows no pages.
		return images != null ? images.size() : 0;
	}

	@Override
	public int getItemPosition(Object object) {
		int result;
		// For example, with 3 images notifyDataSetChanged sets the counter to 3. The next 3 calls
		// then return POSITION_NONE, and the pager drops and re-creates those pages; later calls
		// fall back to the default answer.
		if (forceRefreshCount > 0) {
			forceRefreshCount--;
			result = POSITION_NONE;
		} else {
			result = super.getItemPosition(object);
		}
		return result;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View itemView = inflater.inflate(R.layout.pic_preview_photos_item,
				container, false);
		final ProgressBar progressBar = (ProgressBar) itemView
				.findViewById(R.id.loading);
		final TouchImageView imageView = (TouchImageView) itemView
				.findViewById(R.id.gesture_imageView);
		// setImages must have been called before the pager instantiates a page.
		String url = images.get(position).getImagePath();
		LogUtils.debug("info", "url========", url);
		if (!TextUtils.isEmpty(url)) {
			LogUtils.debug("info", " url = "+url);
			LogUtils.debug("info", " type = "+imageType);
			if(StringUtils.isEqual(imageType, "2")||
					StringUtils.isEqual(imageType, "4")||
					StringUtils.isEqual(imageType, "3"))
			{
				imageLoader
				.displayImage(url, imageView, displayOptions);
			}
			else if(StringUtils.isEqual(imageType, "5")||
					StringUtils.isEqual(imageType, "1"))
			{
				imageLoader.loadImage(url, new PicPreviewLoadingListener(this,url,imageView));
			}
			
		} else {
			// 图片来源于本地
			imageLoader.displayImage("file://" + url, imageView,
					displayOptions);
		}

		((ViewPager) container).addView(itemView, 0);

		return itemView;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page object is the inflated item view itself, so a view matches only the object that
		// instantiateItem returned for it.
		return view.equals(object);
	}

	@Override
	public void notifyDataSetChanged() {
		forceRefreshCount = getCount();
		super.notifyDataSetChanged();
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}
}
