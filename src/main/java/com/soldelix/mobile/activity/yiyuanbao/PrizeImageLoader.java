/*
 * Gives the image cycle view a loader that shows each goods picture through the shared ImageLoader
 * with the default display options. Page clicks are ignored.
 */
package com.soldelix.mobile.activity.yiyuanbao;

import android.view.View;
import android.widget.ImageView;

import com.soldelix.mobile.customView.cycleView.ImageCycleViewListener;
import com.soldelix.mobile.utils.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 加载商品图片
 */
class PrizeImageLoader implements ImageCycleViewListener{

	/**
	 * 产品详情Activity对象
	 */
	final PrizeDetailsUI activity;

	/**
	 * loader构造器
	 * @param activity
	 */
	PrizeImageLoader(PrizeDetailsUI activity) {
		this.activity = activity;
	}

	@Override
	public void onPageClick(int position, View imageView) {
	}

	@Override
	public void loadImage(String imageUrl, ImageView imageView) {
		// The same "&org=1" suffix is added to the goods image URL on the pay order screen.
		imageUrl = imageUrl + "&org=1";
		ImageLoader.getInstance().displayImage(imageUrl, imageView, ImageOptions.getDefaultOptions());
	}
}
