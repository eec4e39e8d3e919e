/*
 * Background job that reads MediaStore images, sorts the folders, then hands the view update to
 * the UI thread.
 */
package com.soldelix.mobile.activity.ImageChoice;

import java.util.Collections;

class GalleryLoadTask implements Runnable {
	final MutipleChoiceGalleryUI ui;
	GalleryLoadTask(MutipleChoiceGalleryUI ui){
		this.ui=ui;
	}
	@Override
	public void run() {
		ui.loadImages();
		Collections.sort(ui.folders);
		ui.runOnUiThread(new GalleryAdapterUpdater(this));
	}
	
}
