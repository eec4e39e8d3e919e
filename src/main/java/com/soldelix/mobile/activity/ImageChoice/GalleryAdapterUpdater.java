/*
 * Runs on the UI thread after loading: it attaches a new adapter over the sorted folders, removes
 * the progress bar from its parent, and refreshes the result and buttons.
 */
package com.soldelix.mobile.activity.ImageChoice;

import android.view.View;
import android.view.ViewGroup;

import com.soldelix.mobile.R;
import com.soldelix.mobile.adapter.ImageFolderAdapter;

class GalleryAdapterUpdater implements Runnable {
	final GalleryLoadTask loader;
	GalleryAdapterUpdater(GalleryLoadTask loader){
		this.loader=loader;
	}
	@Override
	public void run() {
		// onResume checks folderAdapter for null, so setting it here turns on the per-folder
		// recounts.
		loader.ui.folderAdapter=new ImageFolderAdapter(loader.ui, loader.ui.folders);
		loader.ui.folderList.setAdapter(loader.ui.folderAdapter);
		View view=loader.ui.findViewById(R.id.multiple_gallery_progress_bar);
		((ViewGroup)view.getParent()).removeView(view);
		// counts the pictures that came in already picked (default list)
		loader.ui.commitSelection();
	}
	
}
