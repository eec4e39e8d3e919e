/*
 * Shows the images of one folder in a grid and lets the user tick them. The folder and the pick
 * list come from the MutipleChoiceGalleryContainer singleton, and the folder is looked up by the
 * index in the intent. FolderImageCheckListener edits the pick list taken from the container, so
 * the list screen can see the ticks. loadArguments must run before the views because it may finish
 * the screen. Confirm returns RESULT_OK with a continue flag, while back clears the container and
 * returns RESULT_CANCEL_CODE.
 */
package com.soldelix.mobile.activity.ImageChoice;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.mobile.R;
import com.soldelix.mobile.adapter.GalleryFolderAdapter;
import com.soldelix.mobile.model.image.ImageFile;
import com.soldelix.mobile.model.image.ImageFolder;
import com.soldelix.mobile.model.image.MutipleChoiceGalleryContainer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MutipleChoiceGalleryFolderUI extends BaseActivity implements
		View.OnClickListener {

	public static final String RESULT_TYPE_KEY ="MultipleGalleryFolderActivity_Result_Type";
	public static final String RESULT_CONTINUE_KEY ="MultipleGalleryFolderActivity_Result_Continue";
	public static final String ALREADY_CHOOSE_KEY ="ImageAlreadyChoose";
	public static final String FOLDER_NAME_KEY ="ImageFolderName";
	public static final String IMAGE_FOLDER_INDEX_KEY ="ImageFolderIndex";
	/**
	 * Request code the list screen uses to start this screen; it checks the same code in its
	 * onActivityResult.
	 */
	public static final int REQUEST_FOLDER_CODE =16;
    /**
     * Result code sent on back; the list screen answers it by cancelling and closing as well.
     */
    public static final int RESULT_CANCEL_CODE =100101111;
    
	private int folderIndex;
	private String folderName;
	private int alreadyChosen;
	int maxCount;
	/**
	 * Taken from the container in loadArguments and edited by FolderImageCheckListener.
	 */
	List<ImageFile> selectedImages;
	private List<ImageFile> images;
	Button imageButton,confirmButton;
	private GalleryFolderAdapter adapter;
	private GridView gridView;
	private void loadArguments() {
		folderName=getIntent().getStringExtra(FOLDER_NAME_KEY);
		folderIndex=getIntent().getIntExtra(IMAGE_FOLDER_INDEX_KEY, -1);
		alreadyChosen=getIntent().getIntExtra(ALREADY_CHOOSE_KEY, 0);
		// A missing folder index means there is nothing to show, so the screen closes; onCreate
		// then stops before the views.
		if (folderIndex==-1) {
			finish();
		}else {
			// Without a limit in the intent, maxCount is 0, and since size()<0 never holds, every
			// tick is refused.
			maxCount=getIntent().getIntExtra(MutipleChoiceGalleryUI.MAX_COUNT_KEY, 0);
			selectedImages=
					MutipleChoiceGalleryContainer.getInstance().getSelectedImages();
			ImageFolder imageFolder=
					MutipleChoiceGalleryContainer.getInstance().getFolder(folderIndex);
			if (imageFolder==null) {
				finish();
			}else {
				// a copy is reversed, so the folder's own order is the same on every visit
				images=new ArrayList<ImageFile>(imageFolder.getItems());
				Collections.reverse(images);//倒序
			}
		}
	}
	
	/**
	 * Only sets the result; closing is left to the caller, as onClick does right after.
	 */
	private void finishWithResult(boolean cont){
		Intent intent=new Intent().putExtra(RESULT_TYPE_KEY, cont);
		setResult(RESULT_OK, intent);
	}
	private void initViews() {
		gridView=(GridView) findViewById(R.id.multiple_gallery_folder_container);
		imageButton=(Button) findViewById(R.id.underside_img);
		confirmButton=(Button) findViewById(R.id.double_image_preview_button);
		// Starts from the count in the intent; the check listener later writes the live size of
		// selectedImages.
		confirmButton.setText(String.format(getResources().getString(R.string.pic_sure), alreadyChosen));
	}

	private void bindListeners() {
		imageButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
	}

	private void setupGrid() {
		if (selectedImages.size()<=0) {
			imageButton.setEnabled(false);
			confirmButton.setEnabled(false);
		}else {
			imageButton.setEnabled(true);
			confirmButton.setEnabled(true);
		}
		// A new adapter and listener are built on each call, so onActivityResult rebuilds the
		// whole grid.
		adapter=new GalleryFolderAdapter(this, images);
		adapter.setCheckListener(new FolderImageCheckListener(this));
		gridView.setAdapter(adapter);
	}

	private Map<String, ImageFile> buildImageMap() {
		Map<String, ImageFile> imageFileMap=new HashMap<String, ImageFile>();
		for (ImageFile imageFile : images) {
			imageFileMap.put(imageFile.getId(), imageFile);
		}
		return imageFileMap;
	}
	
	private void cancelSelection(){
		// This empties this screen's copy of the folder list; the container is cleared next.
		images.removeAll(images);
		MutipleChoiceGalleryContainer.getInstance().clear();
		setResult(RESULT_CANCEL_CODE,new Intent());
		finish();
	} 
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Runs for every result code, before the RESULT_OK check.
		setupGrid();
		if (resultCode==RESULT_OK) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.double_image_preview_button:
			// The true flag makes the list screen commit its result and close as well.
			finishWithResult(true);
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mutiple_choice_gallery_folder_ui);
		loadArguments();
		if (isFinishing()) {
			return;
		}
		initViews();
		bindListeners();
		setupGrid();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode==KeyEvent.KEYCODE_BACK) {
			cancelSelection();
		}
		// Returns false for every key, back included.
		return false;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (adapter!=null) {
			// Redraws the grid so the ticks follow the ImageFile flags.
			adapter.notifyDataSetChanged();
		}
	}
}
