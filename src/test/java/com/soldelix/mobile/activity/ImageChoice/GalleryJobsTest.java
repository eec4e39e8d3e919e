package com.soldelix.mobile.activity.ImageChoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.ListView;

import com.soldelix.mobile.R;
import com.soldelix.mobile.StandIns;
import com.soldelix.mobile.model.image.MutipleChoiceGalleryContainer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GalleryJobsTest {

	@Rule
	public final StandIns standIns = new StandIns();

	@Test
	public void pickingTwoPhotosOfAFolderReturnsTheirPaths() throws Exception {
		File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
		camera.mkdirs();
		// Four files go into one folder, and the provider lists all four. The grid count of 3
		// below therefore expects the app itself to leave out notes.txt.
		for (String name : new String[] { "IMG_001.jpg", "IMG_002.jpg", "IMG_003.png", "notes.txt" }) {
			FileOutputStream out = new FileOutputStream(new File(camera, name));
			out.write(1);
			out.close();
		}
		// Registering again replaces any provider already held for the authority, so each test's
		// scan sees only its own folder.
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, mediaListing(camera));
		// The container is reached through getInstance and outlives a single test, so a selection
		// left from an earlier picker would otherwise carry over.
		MutipleChoiceGalleryContainer.getInstance().clear(); // no picker left open

		Intent open = new Intent().putExtra("show_camera", true).putExtra("max_select_count", 9)
				.putExtra("select_count_mode", 1);
		MutipleChoiceGalleryUI gallery = Robolectric.buildActivity(MutipleChoiceGalleryUI.class,
				open).setup().get();
		// One settle waits only for requests handed to AsyncTaskManager, and the scan may run past
		// it. Up to 100 rounds are tried, and the loop stops as soon as folderAdapter is set.
		for (int i = 0; i < 100 && gallery.folderAdapter == null; i++) {
			StandIns.settle(); // the media scan runs on its own thread
		}
		ListView folders = (ListView) gallery.findViewById(R.id.multiple_gallery_container);
		// Every row carries the same BUCKET_ID (the folder path's hash), so the picker shows
		// exactly one folder.
		assertEquals(1, folders.getAdapter().getCount());
		folders.performItemClick(folders.getAdapter().getView(0, null, folders), 0, 0);
		// The folder screen is not started for real; the intent the picker recorded is taken and
		// built by hand.
		Intent folderIntent = shadowOf(gallery).getNextStartedActivity();
		Activity folder = Robolectric.buildActivity(MutipleChoiceGalleryFolderUI.class, folderIntent).setup().get();
		GridView grid = (GridView) folder.findViewById(R.id.multiple_gallery_folder_container);
		// Three entries: IMG_001.jpg, IMG_002.jpg and IMG_003.png.
		assertEquals(3, grid.getAdapter().getCount());
		// Rows are drawn fresh with no convert view. The test expects their checkbox listeners to
		// record the selection anyway.
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.mutiple_gallery_folder_item_checkbox).performClick();
		grid.getAdapter().getView(1, null, grid).findViewById(R.id.mutiple_gallery_folder_item_checkbox).performClick();
		folder.findViewById(R.id.double_image_preview_button).performClick();

		assertTrue(folder.isFinishing());
		// The folder screen's result code and intent are delivered by hand, the way the system
		// would return them to the picker.
		shadowOf(gallery).receiveResult(folderIntent, shadowOf(folder).getResultCode(),
				shadowOf(folder).getResultIntent());
		StandIns.settle();
		assertTrue(gallery.isFinishing());
		ArrayList<String> picked = shadowOf(gallery).getResultIntent()
				.getStringArrayListExtra(MutipleChoiceGalleryUI.PATH_LIST_KEY);
		assertEquals(2, picked.size());
		// The two paths must differ, so a doubled pick of the same photo fails here.
		assertTrue(picked.toString(), !picked.get(0).equals(picked.get(1)));
		for (String path : picked) {
			assertTrue(path, path.startsWith(camera.getPath()) && !path.endsWith(".txt"));
		}
	}

	@Test
	public void photosWithUpperCaseExtensionsAreListed() throws Exception {
		File folder = photos("DCIM/100ANDRO", "DSC_0001.JPG", "DSC_0002.JPG");
		MutipleChoiceGalleryUI gallery = openGallery(folder, new Intent().putExtra("max_select_count", 9));

		ListView folders = (ListView) gallery.findViewById(R.id.multiple_gallery_container);
		assertEquals(1, folders.getAdapter().getCount());
		folders.performItemClick(folders.getAdapter().getView(0, null, folders), 0, 0);
		Activity opened = Robolectric.buildActivity(MutipleChoiceGalleryFolderUI.class,
				shadowOf(gallery).getNextStartedActivity()).setup().get();
		GridView grid = (GridView) opened.findViewById(R.id.multiple_gallery_folder_container);
		// Both .JPG files must be listed, so the app's extension check has to accept upper case.
		assertEquals(2, grid.getAdapter().getCount());
	}

	@Test
	public void backingOutOfAFolderCancelsThePicker() throws Exception {
		File folder = photos("DCIM/Screenshots", "S_001.png", "S_002.png");
		// This path is passed under DEFAULT_LIST_KEY as an already-picked photo. Backing out must
		// still cancel rather than return it.
		ArrayList<String> picked = new ArrayList<String>(
				Arrays.asList(new File(folder, "S_001.png").getPath()));
		MutipleChoiceGalleryUI gallery = openGallery(folder, new Intent().putExtra("max_select_count", 9)
				.putStringArrayListExtra(MutipleChoiceGalleryUI.DEFAULT_LIST_KEY, picked));

		ListView folders = (ListView) gallery.findViewById(R.id.multiple_gallery_container);
		folders.performItemClick(folders.getAdapter().getView(0, null, folders), 0, 0);
		Intent folderIntent = shadowOf(gallery).getNextStartedActivity();
		Activity opened = Robolectric.buildActivity(MutipleChoiceGalleryFolderUI.class, folderIntent).setup().get();
		// The back key goes straight to onKeyDown, with no explicit result set beforehand.
		opened.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(opened.isFinishing());
		shadowOf(gallery).receiveResult(folderIntent, shadowOf(opened).getResultCode(),
				shadowOf(opened).getResultIntent());

		assertTrue(gallery.isFinishing());
		// The picker must end with RESULT_CANCELED even though a default selection was supplied.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(gallery).getResultCode());
	}

	@Test
	public void aFolderOpenedAgainListsItsPhotosInTheSameOrder() throws Exception {
		File folder = photos("DCIM/Trip", "T_001.jpg", "T_002.jpg", "T_003.jpg");
		MutipleChoiceGalleryUI gallery = openGallery(folder, new Intent().putExtra("max_select_count", 9));
		ListView folders = (ListView) gallery.findViewById(R.id.multiple_gallery_container);
		folders.performItemClick(folders.getAdapter().getView(0, null, folders), 0, 0);
		Intent folderIntent = shadowOf(gallery).getNextStartedActivity();

		// Two folder screens are built from the same intent. Their first photos are compared by
		// path, because each screen holds its own objects.
		Object first = firstPhoto(Robolectric.buildActivity(MutipleChoiceGalleryFolderUI.class, folderIntent).setup().get());
		Object again = firstPhoto(Robolectric.buildActivity(MutipleChoiceGalleryFolderUI.class, folderIntent).setup().get());
		assertEquals(first, again);
	}

	@Test
	public void aFolderScreenWithoutAFolderIndexJustCloses() {
		// No extras are passed, so there is no folder index, and the screen is expected to finish
		// during setup.
		Activity opened = Robolectric.buildActivity(MutipleChoiceGalleryFolderUI.class).setup().get();
		assertTrue(opened.isFinishing());
	}

	private static Object firstPhoto(Activity folderScreen) {
		GridView grid = (GridView) folderScreen.findViewById(R.id.multiple_gallery_folder_container);
		return ((com.soldelix.mobile.model.image.ImageFile) grid.getAdapter().getItem(0)).getPath();
	}

	/** A folder on the card holding these (one-byte) files. */
	private static File photos(String dir, String... names) throws Exception {
		// The files are one byte long, so they exist with non-zero length; only names and
		// extensions matter to the provider.
		File folder = new File(Environment.getExternalStorageDirectory(), dir);
		folder.mkdirs();
		for (String name : names) {
			FileOutputStream out = new FileOutputStream(new File(folder, name));
			out.write(1);
			out.close();
		}
		return folder;
	}

	/** The picker over the media listing of this folder, its scan done. */
	private static MutipleChoiceGalleryUI openGallery(File folder, Intent open) throws Exception {
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, mediaListing(folder));
		MutipleChoiceGalleryContainer.getInstance().clear(); // no picker left open
		MutipleChoiceGalleryUI gallery = Robolectric.buildActivity(MutipleChoiceGalleryUI.class, open)
				.setup().get();
		for (int i = 0; i < 100 && gallery.folderAdapter == null; i++) {
			StandIns.settle(); // the media scan runs on its own thread
		}
		return gallery;
	}

	/** The system's media listing for the images under one folder (its files, one bucket). */
	private static ContentProvider mediaListing(final File folder) {
		// Read-only: query ignores the URI, selection, arguments and sort order, and every write
		// method reports nothing done.
		return new ContentProvider() {
			@Override
			public boolean onCreate() {
				return true;
			}

			@Override
			public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
				MatrixCursor rows = new MatrixCursor(projection);
				File[] files = folder.listFiles();
				// File.compareTo compares path names, so rows follow file-name order. That fixed
				// order is what the same-order test relies on.
				Arrays.sort(files);
				for (int i = 0; i < files.length; i++) {
					Object[] row = new Object[projection.length];
					for (int c = 0; c < projection.length; c++) {
						String col = projection[c];
						// Each requested column is filled by name, and any column not named here
						// (such as the data column) gets the full path. For DCIM/Trip, the second
						// row has _ID "2", BUCKET_DISPLAY_NAME "Trip" and DISPLAY_NAME
						// "T_002.jpg".
						row[c] = col.equals(MediaStore.Images.Media._ID) ? String.valueOf(i + 1)
								: col.equals(MediaStore.Images.Media.BUCKET_ID) ? String.valueOf(folder.getPath().hashCode())
								: col.equals(MediaStore.Images.Media.BUCKET_DISPLAY_NAME) ? folder.getName()
								: col.equals(MediaStore.Images.Media.DISPLAY_NAME) ? files[i].getName()
								: files[i].getPath();
					}
					rows.addRow(row);
				}
				return rows;
			}

			@Override
			public String getType(Uri uri) {
				return null;
			}

			@Override
			public Uri insert(Uri uri, ContentValues values) {
				return null;
			}

			@Override
			public int delete(Uri uri, String selection, String[] args) {
				return 0;
			}

			@Override
			public int update(Uri uri, ContentValues values, String selection, String[] args) {
				return 0;
			}
		};
	}
}
