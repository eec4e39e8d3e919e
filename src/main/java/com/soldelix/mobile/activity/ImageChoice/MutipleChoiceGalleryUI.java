/*
 * Scans MediaStore for images, groups those with a supported extension into folders kept in the
 * MutipleChoiceGalleryContainer singleton, and lists the folders. onCreate starts GalleryLoadTask,
 * which runs loadImages off the UI thread. GalleryAdapterUpdater then shows the list and calls
 * commitSelection, which turns the shared pick list into the path list returned as the result.
 * Tapping a folder opens MutipleChoiceGalleryFolderUI, whose result comes back through
 * onActivityResult, and onResume recounts the folders that were opened. Every call to finish
 * clears the shared container.
 */
package com.soldelix.mobile.activity.ImageChoice;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.mobile.R;
import com.soldelix.mobile.adapter.ImageFolderAdapter;
import com.soldelix.mobile.model.image.ImageFile;
import com.soldelix.mobile.model.image.ImageFolder;
import com.soldelix.mobile.model.image.MutipleChoiceGalleryContainer;
import com.soldelix.mobile.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Lists the image folders found by MediaStore. Picked paths are handed back to the caller through
 * PATH_LIST_KEY when the screen closes; the paths in DEFAULT_LIST_KEY start out picked.
 */
public class MutipleChoiceGalleryUI extends BaseActivity implements
		View.OnClickListener {

	public static final String PATH_LIST_KEY ="select_result";
	public static final String IS_EXIT_KEY ="EXTRA_KEY_ISEXIT";
	public static final String MAX_COUNT_KEY ="max_select_count";
	public static final String DEFAULT_LIST_KEY ="default_list";
	public static final int DEFAULT_VALUE =0;
	/**
	 * The container's folder list. loadImages fills it, and once it is sorted, a row position in
	 * the list view is the index sent to the folder screen.
	 */
	List<ImageFolder> folders;
	/**
	 * Positions of opened folders, each stored at its own index; onResume recounts these. Slots
	 * that are never set stay 0.
	 */
	int[] clickedPositions=new int[50];
	ImageFolderAdapter folderAdapter;
	/**
	 * Pick limit from MAX_COUNT_KEY, 0 if absent, forwarded to the folder screen.
	 */
	int maxCount;
	/**
	 * Count of picked paths, set by commitSelection and sent to the folder screen as
	 * ALREADY_CHOOSE_KEY.
	 */
	int selectedCount;
	/** paths picked before this screen opened **/
	private List<String> defaultPaths;
	private Button previewButton,confirmButton;
	ListView folderList;

	/**
	 * Finds the folder by MediaStore bucket id with a linear scan and appends a new one when none
	 * matches, so each image row costs one pass over the folders found so far.
	 */
	private ImageFolder findOrCreateFolder(String folderId,String folderName) {
		for (ImageFolder imageFolder : folders) {
			if (imageFolder.getId().equals(folderId)) {
				return imageFolder;
			}
		}
		ImageFolder imageFolder=new ImageFolder(folderId, folderName);
		// The upper-cased name in the default locale is stored as the folder's pinyin value.
		imageFolder.setPinyin(imageFolder.getName().toUpperCase(Locale.getDefault()));
		folders.add(imageFolder);
		imageFolder=folders.get(folders.size()-1);
		return imageFolder;
	}

	private void loadArguments() {
		maxCount=getIntent().getIntExtra(MAX_COUNT_KEY, 0);
		defaultPaths=getIntent().getStringArrayListExtra(DEFAULT_LIST_KEY);
		folders=MutipleChoiceGalleryContainer.getInstance().getFolders();
	}

	/**
	 * Counts the ticked images of the folder at index and stores that count; for example, two of
	 * five ticked gives 2.
	 */
	private void updateSelectionCount(int index) {
		ImageFolder imageFolder=folders.get(index);
		int selectedCount=0;
		for (ImageFile imageFile : imageFolder.getItems()) {
			if (imageFile.isSelected()) {
				selectedCount++;
			}
		}
		imageFolder.setSelectionCount(selectedCount);
	}

	private void addImageIfSupported(String folderId,String folderName,String imageId,String imageN
			,String imagePath) {
		// Only files whose display name ends in jpg, jpeg, png or bmp are kept. The match ignores
		// the case of the extension.
		String extension=FileUtils.getExtension(imageN);
		if ("jpg".equalsIgnoreCase(extension)||"jpeg".equalsIgnoreCase(extension)
				||"png".equalsIgnoreCase(extension)||"bmp".equalsIgnoreCase(extension)) {
			ImageFolder imageFolder=findOrCreateFolder(folderId, folderName);
			ImageFile imageFile=new ImageFile(imageId, imageN, imagePath);
			// A path in the default list starts ticked, joins the shared pick list, and raises its
			// folder's count by one.
			if (defaultPaths!=null&&defaultPaths.contains(imagePath)) {
				imageFile.setSelected(true);
				MutipleChoiceGalleryContainer.getInstance().getSelectedImages().add(imageFile);
				imageFolder.setSelectionCount(imageFolder.getSelectionCount()+1);
			}
			imageFolder.add(imageFile);
		}
	}

	private void initViews() {
		setTitle("照  片");
		previewButton=(Button) findViewById(R.id.photo_forde_gallery_preview);
		confirmButton=(Button) findViewById(R.id.photo_gallery_sure);
		folderList=(ListView) findViewById(R.id.multiple_gallery_container);
		// selectedCount is still 0 here; commitSelection sets the real count after loading.
		confirmButton.setText(String.format(getResources().getString(R.string.pic_sure), selectedCount));
	}

	private void bindListeners() {
		folderList.setOnItemClickListener(new FolderItemClickListener(this));
		previewButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
	}

	/**
	 * Runs on the loader thread; it fills folders and the shared pick list without touching views.
	 */
	final void loadImages() {
		String[] projection={
				MediaStore.Images.Media._ID,
				MediaStore.Images.Media.BUCKET_ID,
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
				MediaStore.Images.Media.DISPLAY_NAME,
				MediaStore.Images.Media.DATA};
		String selection="";
		String[] selectionArgs=null;
		String sortOrder="";
		Uri uri=MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		Cursor cursor=
				getContentResolver().query(uri, projection, selection, selectionArgs, sortOrder);
		if (cursor!=null) {
			try {
				// An empty cursor skips the loop and leaves folders unchanged.
				if (cursor.moveToFirst()) {
					int folderIdIndex = cursor
							.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
					int folderNameIndex = cursor
							.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
					int imageIdIndex = cursor
							.getColumnIndex(MediaStore.Images.Media._ID);
					int imageNameIndex = cursor
							.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME);
					int imagePathIndex = cursor
							.getColumnIndex(MediaStore.Images.Media.DATA);
					// A do-while, because moveToFirst has already placed the cursor on the first
					// row.
					do {
						String folderId=cursor.getString(folderIdIndex);
						String folderName=cursor.getString(folderNameIndex);
						String imageId=cursor.getString(imageIdIndex);
						String imageName=cursor.getString(imageNameIndex);
						String imagePath=cursor.getString(imagePathIndex);
						// MediaStore rows can point to files that no longer exist, so those rows
						// are skipped. A row without a folder name takes its directory's name.
						if (imagePath!=null&&new File(imagePath).exists()) {
							if (folderName==null) {
								// Example: a null name for a file at Camera/a.jpg becomes Camera.
								folderName=new File(imagePath).getParentFile().getName();
							}
							addImageIfSupported(folderId, folderName, imageId, imageName, imagePath);
						}
					} while (cursor.moveToNext());
				}
			} catch (Throwable throwable) {
				// Any error ends the scan and is only printed; folders read so far are kept, and
				// finally still closes the cursor.
				throwable.printStackTrace();
			}finally{
				cursor.close();
			}
		}
	}

	private Map<String, ImageFolder> buildFolderMap() {
		Map<String, ImageFolder> folderMap = new HashMap<String, ImageFolder>();

		for (ImageFolder imageFolder : folders) {
			folderMap.put(imageFolder.getItems().get(0).getId(), imageFolder);
		}
		return folderMap;
	}
	
	
	/**
	 * Builds the result from the shared pick list on each call. Three picked images give three
	 * paths and a button reading 3, and with none both buttons are disabled.
	 */
	final void commitSelection() {
		ArrayList<String> selectedList=new ArrayList<String>();
		List<ImageFile> selectedImages=
				MutipleChoiceGalleryContainer.getInstance().getSelectedImages();
		for (ImageFile imageFile : selectedImages) {
			selectedList.add(imageFile.getPath());
		}
		Bundle bundle=new Bundle();
		bundle.putStringArrayList(PATH_LIST_KEY, selectedList);
		Intent intent=new Intent();
		intent.putExtras(bundle);
		setResult(RESULT_OK, intent);
		selectedCount=selectedList.size();
		confirmButton.setText(String.format(getResources().getString(R.string.pic_sure), selectedCount));
		if (selectedCount<=0) {
			confirmButton.setEnabled(false);
			previewButton.setEnabled(false);
		}else {
			confirmButton.setEnabled(true);
			previewButton.setEnabled(true);
		}
		confirmButton.setOnClickListener(this);
		previewButton.setOnClickListener(this);
	}
	
	private void clearSelection(){
		MutipleChoiceGalleryContainer.getInstance().clear();
	}
	
	private void cancelAndFinish(){
		// Back cancels: no paths come back and the caller keeps its own selection. The shared
		// selection is cleared before closing.
		setResult(RESULT_CANCELED);
		clearSelection();
		finish();
	}
	
	/**
	 * Confirm, back and the folder-screen outcomes all close through here, so each of them clears
	 * the shared container.
	 */
	@Override
	public void finish() {
		clearSelection();
		super.finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Runs before the branch below; when the folder screen was cancelled the result is
		// replaced with a cancel.
		commitSelection();
		if (resultCode==MutipleChoiceGalleryFolderUI.RESULT_CANCEL_CODE) {
			setResult(RESULT_CANCELED);
			finish();
		}else {
			if (requestCode==MutipleChoiceGalleryFolderUI.REQUEST_FOLDER_CODE&&data!=null) {
				// getBoolean gives false when the flag is missing; the folder screen sets it true
				// on its confirm button.
				if (data.getExtras().getBoolean(MutipleChoiceGalleryFolderUI.RESULT_TYPE_KEY)) {
					commitSelection();
					finish();
				}
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.photo_gallery_sure:
			// Confirm only closes; the result was already set by commitSelection.
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mutiple_choice_gallery_ui);
		loadArguments();
		initViews();
		bindListeners(); 
		// Loading runs on a plain thread; GalleryAdapterUpdater brings the views up to date on the
		// UI thread.
		Thread thread=new Thread(new GalleryLoadTask(this));
		thread.start();
	} 
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode==KeyEvent.KEYCODE_BACK) {
			cancelAndFinish();
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// folderAdapter stays null until loading ends, so an onResume before that skips the
		// recount.
		if (folderAdapter!=null) {
			folderAdapter.notifyDataSetChanged();
			// Every slot is checked, so folder 0 is recounted even when it was never opened.
			for (int i=0;i<clickedPositions.length;i++) {
				// unset entries default to 0, which may not exist when no folder was found
				if (clickedPositions[i]<folders.size()) {
					updateSelectionCount(clickedPositions[i]);
				}
			}
		}
	}
}
