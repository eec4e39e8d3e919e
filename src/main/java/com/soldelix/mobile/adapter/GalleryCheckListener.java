/*
 * Handles a click on a gallery checkbox. It reports the box and the image file at its bound
 * position to the adapter's check listener, then shows or hides the selection overlay to match the
 * box. By the time onClick runs, Android has already toggled the box.
 */
package com.soldelix.mobile.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.soldelix.mobile.model.image.ImageFile;

class GalleryCheckListener implements View.OnClickListener {
	final GalleryFolderAdapter adapter;

	private final CheckBox checkBox;
	private final int position;
	private final ImageView checkBg;


	GalleryCheckListener(GalleryFolderAdapter adapter, CheckBox checkBox, int position, ImageView checkBg) {
		this.adapter = adapter;
		this.checkBox = checkBox;
		this.position = position;
		this.checkBg = checkBg;
	}

	

	@Override
	public void onClick(View v) {
		adapter.checkListener.onCheck(checkBox, (ImageFile) adapter.getItem( position));
		// The state is read after the callback, so the overlay follows whatever checked state
		// onCheck leaves on the box.
		if (checkBox.isChecked()) {
			checkBg.setVisibility(View.VISIBLE);
		}	else{
			checkBg.setVisibility(View.GONE);
		}
	}
	
}
