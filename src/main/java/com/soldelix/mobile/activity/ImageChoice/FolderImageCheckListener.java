/*
 * Reacts to a tick on one image in the folder grid. A new pick is accepted only while the shared
 * pick list holds fewer than maxCount images; otherwise a toast names the limit. A tick on an
 * image that is already picked drops it. After either case the confirm text shows the count, and
 * both buttons are enabled only while at least one image is picked.
 */
package com.soldelix.mobile.activity.ImageChoice;

import android.widget.CheckBox;
import android.widget.Toast;

import com.soldelix.mobile.R;
import com.soldelix.mobile.adapter.OnGalleryCheckListener;
import com.soldelix.mobile.model.image.ImageFile;

class FolderImageCheckListener implements OnGalleryCheckListener {
	final MutipleChoiceGalleryFolderUI folderUi;
	FolderImageCheckListener(MutipleChoiceGalleryFolderUI folderUi){
		this.folderUi=folderUi;
	}
	@Override
	public void onCheck(CheckBox checkBox, ImageFile imageFile) {
		//User now tries to select this view!
		if (!imageFile.isSelected()) {
			//If maximum selection count is not reached, the image will be selected
			if (folderUi.selectedImages.size()<folderUi.maxCount) {
				imageFile.setSelected(true);
				folderUi.selectedImages.add(imageFile);
				folderUi.confirmButton.setText(String.format(folderUi.getResources().getString(R.string.pic_sure), folderUi.selectedImages.size()));
			}else {
				// With maxCount 9 and nine images already picked, 9<9 fails and this branch runs.
				String message=
						folderUi.getString(R.string.multiple_choice_gallery_tips, folderUi.maxCount);
				Toast.makeText(folderUi.getBaseContext(), message, Toast.LENGTH_LONG).show();
				// Unticks the box again so it matches the ImageFile, which stays unselected.
				checkBox.setChecked(false);
			}
		}else {
			imageFile.setSelected(false);
			folderUi.selectedImages.remove(imageFile);
			folderUi.confirmButton.setText(String.format(folderUi.getResources().getString(R.string.pic_sure), folderUi.selectedImages.size()));
		}
		if (folderUi.selectedImages.size()<=0) {
			folderUi.imageButton.setEnabled(false);
			folderUi.confirmButton.setEnabled(false);
		}else {
			folderUi.imageButton.setEnabled(true);
			folderUi.confirmButton.setEnabled(true);
		}
	}
}
