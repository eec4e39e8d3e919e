/*
 * Callback through which ImageLoadTask passes loaded ImageItems to the UI on the main thread.
 */
package com.soldelix.mobile.utils;

import com.soldelix.mobile.model.bean.ImageItem;

public interface ImageItemListener {
	/** 图片资源加载完毕后，通知界面的入口**/
	public void onItemsLoaded(ImageItem... items);
}
