/*
 * Handles the preview popup's save button: images not opened from a message only get an "image
 * already exists" toast, others are downloaded on a new PictureDownloadThread, and the popup is
 * dismissed either way.
 */
package com.soldelix.mobile.activity.message;

import android.view.View;
import android.widget.Toast;

import com.soldelix.mobile.R;

class PicturePreviewClickListener implements View.OnClickListener{
	final PicturePreviewUI activity;
	PicturePreviewClickListener(PicturePreviewUI activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.choose_album:
			// fromMessage comes from the img_from intent extra and defaults to false, so the
			// download only runs when the caller set it.
			if(!activity.fromMessage){
				Toast.makeText(activity, "图片已存在", Toast.LENGTH_LONG).show();
			}else{
				new PictureDownloadThread(this).start();
			}
			activity.actionPopup.dismiss();
			break;
		}
	}
}
