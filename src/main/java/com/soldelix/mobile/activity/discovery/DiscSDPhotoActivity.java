/*
 * Photo picker grid over every device image whose file path is not empty. onCreate runs the
 * MediaStore query before initView, so photos is filled before it is handed to the adapter. The
 * current selection is read from the cache key "CACHE_TOPIC_PHOTO"; confirming writes it back to
 * that key, while the left button and back key only close. Every exit sets result 1, and grid item
 * clicks go to a DiscSDPhotoItemClickListener built with this activity.
 */
package com.soldelix.mobile.activity.discovery;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore.Images.ImageColumns;
import android.provider.MediaStore.Images.Media;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;

import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.common.CacheFiles;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.mobile.R;
import com.soldelix.mobile.adapter.MoreSDPhotoAdappter;
import com.soldelix.mobile.model.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

public class DiscSDPhotoActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Column order matters: loadPhotos reads the id at index 3, album id and name at 4 and 5, and
	 * the file path at 6.
	 */
	private static final String[] PROJECTION = { ImageColumns.DISPLAY_NAME, Media.LATITUDE, Media.LONGITUDE,
			Media._ID, Media.BUCKET_ID, Media.BUCKET_DISPLAY_NAME, Media.DATA };
	private GridView photoGrid;
	MoreSDPhotoAdappter adapter;
	List<ImageItem> photos;
	List<ImageItem> selectedPhotos;
	/**
	 * maxCount is the limit shown in the confirm label; chooseCount is the count passed in the
	 * "choosenum" extra.
	 */
	int maxCount;
	int chooseCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_disc_sd_photo);
		loadPhotos();
		initView();
	}

	private void initView() {
		Intent i = getIntent();
		chooseCount = i.getIntExtra("choosenum", 0);
		setTitle("图片");
		setRight1Visibility(View.VISIBLE);
		btn_right1.setOnClickListener(this);
		btn_left.setOnClickListener(this);
		photoGrid = (GridView) findViewById(R.id.gv_sdPhoto);
		selectedPhotos = (List<ImageItem>) CacheFiles.readObject("CACHE_TOPIC_PHOTO");
		adapter = new MoreSDPhotoAdappter(this);

		adapter.setItems(photos);
		photoGrid.setAdapter(adapter);
		if (selectedPhotos == null) {
			selectedPhotos = new ArrayList<ImageItem>();
		}
		String flag = this.getIntent().getStringExtra("flag");
		if (StringUtils.isEmpty(flag)) {
			// The limit is based on the cached selection size minus one. Example: 3 cached items
			// give 9-(3-1)=7, and an empty list gives 10. With flag "1" the base is 3, so 2 cached
			// items give 2.
			maxCount = 9 - (selectedPhotos.size() - 1);
		} else {
			if (flag.equals("1")) {
				maxCount = 3 - (selectedPhotos.size() - 1);
			} else {
				maxCount = 9 - (selectedPhotos.size() - 1);
			}
		}

		// Produces a label such as "0/7确定".
		setRight1Text(new StringBuilder(String.valueOf(chooseCount)).append("/").append(maxCount).append("确定")
				.toString());
		photoGrid.setOnItemClickListener(new DiscSDPhotoItemClickListener(this));
	}

	private List<ImageItem> loadPhotos() {
		photos = new ArrayList<ImageItem>();
		// Query
		ContentResolver cr = getContentResolver();
		Cursor cursor = Media.query(cr, Media.EXTERNAL_CONTENT_URI, PROJECTION);
		while (cursor.moveToNext()) {
			String photoId = cursor.getString(3);
			String albumId = cursor.getString(4);
			String albumName = cursor.getString(5);
			String photoPath = cursor.getString(6);

			// Rows with an empty path are skipped, so the grid holds only images that have a file
			// location.
			if (!StringUtils.isEmpty(photoPath)) {
				ImageItem item = new ImageItem();
				item.setImagePath(photoPath);
				item.setId(photoId);
				photos.add(item);
			}

		}
		cursor.close();

		return photos;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_right1:
			confirmSelection();
			break;
		case R.id.btn_left:
			// Returns the same result 1 as confirm but without saving, so the cached selection is
			// left as it was.
			setResult(1);
			finish();
			break;
		default:
			break;
		}
	}

	private void confirmSelection() {
		// Saves the selection under the key initView read it from, so the next read of that key
		// sees this selection.
		CacheFiles.writeObject(selectedPhotos, "CACHE_TOPIC_PHOTO");
		setResult(1);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back sets result 1 and finishes the screen without saving; the key event is still passed
		// to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(1);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
