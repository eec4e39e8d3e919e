/*
 * Scans a directory in the background, decodes a 200x200 thumbnail for each entry and publishes
 * each one as soon as it is ready, so the listener gets items one by one on the main thread.
 * configure must be called before execute, because dispatchItems calls the listener without
 * checking it. A missing directory is created and yields no items.
 */
package com.soldelix.mobile.utils;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.soldelix.core.utils.LogUtils;
import com.soldelix.mobile.model.bean.ImageItem;

import java.io.File;

public class ImageLoadTask extends AsyncTask<Object, ImageItem, Object> {

	/**
	 * 0 selects decodeThumbnail; any other value selects decodeSampledThumbnail with an extra
	 * argument of 3.
	 */
	private int mode;

	private ImageItemListener callback;

	public void configure(ImageItemListener c, int m) {
		mode = m;
		callback = c;
	}

	public void dispatchItems(ImageItem... items) {
		callback.onItemsLoaded(items);
	}

	@Override
	protected Object doInBackground(Object... params) {
		String paths = (String) params[0];
		LogUtils.d("info", "paths="+paths);
		File file = new File(paths);
		Bitmap bitmap = null;
		if(!file.exists()){
			// The new directory is empty, so this run publishes nothing.
			file.mkdirs();
		}else{
			// listFiles returns null if the path is a file rather than a directory, in which case
			// this loop yields no items.
			File[] fileList = file.listFiles();
			for(int i =  0; fileList != null && i < fileList.length; i++){
				String childPath = fileList[i].getPath();
				
				if (mode  == 0) {			
					bitmap = ThumbnailDecoder.decodeThumbnail(childPath, 200, 200);
				} else {
					bitmap = ThumbnailDecoder.decodeSampledThumbnail(childPath, 200, 200, 3);
				}
				if (bitmap != null) {
					ImageItem item = new ImageItem();
					item.setImagePath(childPath);
					item.setmBitmap(bitmap);
					publishProgress(item); // <<=== 将当前加载完毕的item传入，触发当前线程中的onProgressUpdate()方法，并在此方法中调用dispatchItems()方法通知界面显示此item
				}
				
			}
			
		}
		return null;
	}
	
	@Override
	protected void onPostExecute(Object result) {
		LogUtils.d("info", " onPostExecute = ");
	}

	@Override
	public void onProgressUpdate(ImageItem... item) {
		dispatchItems((ImageItem[]) item);
	}
}
