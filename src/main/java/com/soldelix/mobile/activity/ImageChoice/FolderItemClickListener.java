/*
 * Opens the folder screen for a tapped row, passing as extras the row's position, the current pick
 * count, the folder name and the pick limit. The position is also recorded so that the list screen
 * recounts that folder when it resumes.
 */
package com.soldelix.mobile.activity.ImageChoice;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.soldelix.mobile.model.image.ImageFolder;

class FolderItemClickListener implements AdapterView.OnItemClickListener {
	final MutipleChoiceGalleryUI ui;
	FolderItemClickListener(MutipleChoiceGalleryUI ui){
		this.ui=ui;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String folderName=((ImageFolder)ui.folderAdapter.getItem(position)).getName();
		Intent intent=new Intent(ui, MutipleChoiceGalleryFolderUI.class);
		intent.putExtra(MutipleChoiceGalleryFolderUI.IMAGE_FOLDER_INDEX_KEY, position);
		intent.putExtra(MutipleChoiceGalleryFolderUI.ALREADY_CHOOSE_KEY, ui.selectedCount);
		intent.putExtra(MutipleChoiceGalleryFolderUI.FOLDER_NAME_KEY, folderName);
		intent.putExtra(MutipleChoiceGalleryUI.MAX_COUNT_KEY, ui.maxCount);
		// A row at position 50 or later is still opened but is not recorded.
		if (position<ui.clickedPositions.length) {
			ui.clickedPositions[position]=position;
		}
		ui.startActivityForResult(intent, MutipleChoiceGalleryFolderUI.REQUEST_FOLDER_CODE);
	}
	
}
