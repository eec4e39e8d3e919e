/*
 * A screen for composing a post with text, a grid of photos, an emoji panel and a location. On
 * creation it starts one high-accuracy location request, builds six emoji pages, and seeds the
 * photo grid with a single placeholder item that stays last. Tapping publish compresses every
 * photo that has a path and uploads the files one at a time through request(REQUEST_UPLOAD_IMAGE),
 * with each next upload started from onSuccess. When the last upload succeeds, the returned server
 * paths are joined as JSON and sent with the text, coordinates and address through
 * request(REQUEST_PUBLISH). doInBackground builds both calls from shared fields, and onSuccess and
 * onFailure handle their results. The photo lists are also written to cache keys, which the
 * REQUEST_PHOTO_CACHE result reads back.
 */
package com.soldelix.mobile.activity.discovery;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.common.CacheFiles;
import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.LoadingDialogUtils;
import com.soldelix.core.utils.LogUtils;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.action.SoldelixAction;
import com.soldelix.mobile.adapter.FacePageAdeapter;
import com.soldelix.mobile.adapter.ImageShowAdapter;
import com.soldelix.mobile.adapter.FaceAdapter;
import com.soldelix.mobile.model.bean.ImageItem;
import com.soldelix.mobile.model.response.CommonResponse;
import com.soldelix.mobile.model.response.sendMsgResponse;
import com.soldelix.mobile.utils.AppManager;
import com.soldelix.mobile.utils.BitmapUtils;
import com.soldelix.mobile.utils.DateUtils;
import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.utils.ProgressUtils;
import com.soldelix.mobile.utils.ScreenUtils;
import com.soldelix.mobile.widget.CirclePageIndicator;
import com.soldelix.mobile.widget.NoScrollGridView;
import com.soldelix.mobile.widget.SlipButton;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 发布动态Activity
 * 
 */
public class MomentCreateTimelineActivity extends BaseActivity implements
		View.OnClickListener, AMapLocationListener {
	/**
	 * REQUEST_LOCATION comes back from the location picker in onActivityResult; REQUEST_PUBLISH
	 * and REQUEST_UPLOAD_IMAGE are passed to request() and return through doInBackground and
	 * onSuccess.
	 */
	private static final int REQUEST_LOCATION = 1000;
	private RelativeLayout locationLayout;
	private LinearLayout faceLayout;
	EditText messageInput;
	private TextView locationView;
	/**
	 * Filled either by the automatic fix in onLocationChanged or by the picker result. The
	 * coordinates start as empty strings, so a publish before either arrives sends empty
	 * coordinates.
	 */
	private String str_location;
	private String longitude = "";
	private String latitude = "";

	private SlipButton slipButton;
	/**
	 * Captured trimmed on the publish click and read later by doInBackground for REQUEST_PUBLISH.
	 */
	private String str_message;

	public static int pageSize = 20;
	private Button faceButton;

	private static final int REQUEST_PUBLISH = 3000;
	private String str_userCode;

	public static final int REQUEST_CAMERA = 1;
	public static final int REQUEST_ALBUM = 2;
	public static final int REQUEST_PHOTO_CACHE = 3;
	/**
	 * Replaced as a whole by each album result, never appended to.
	 */
	ArrayList<String> mSelectPath = new ArrayList<String>();
	private ImageShowAdapter mAdapter = null;
	private NoScrollGridView mGrid = null;
	boolean hasSDCard = Environment.getExternalStorageState().equals(
			android.os.Environment.MEDIA_MOUNTED);
	private File file = null;
	private TextView tv_gridhint;
	private String path_camera;
	/**
	 * Grid items; the one without an image path is the add placeholder and is kept as the last
	 * element. onClick skips it because its path is empty.
	 */
	ArrayList<ImageItem> mPhotoList = new ArrayList<ImageItem>();

	private final static int REQUEST_UPLOAD_IMAGE = 3001;
	/**
	 * uploadPaths gathers server paths in upload order, uploadCount indexes the file in flight,
	 * uploadFile is what doInBackground sends, and uploadPaths_json is the joined result passed to
	 * publish.
	 */
	private List<String> uploadPaths = new ArrayList<String>();
	private List<File> uploadFiles;
	private File uploadFile;
	private int uploadCount;
	private String uploadPaths_json;

	/**
	 * Chooses between the two messages that onFailure shows.
	 */
	private boolean NET_EXCEPTION = false;
	private ViewPager mPager;
	ImageView lookIcon;
	private ImageView iv_location;
	/**
	 * Sent unchanged as the type argument of publishMoment.
	 */
	String type = "1";

	// ============================
	public static final int FACE_PAGE_COUNT = 6; // 设置一共显示的表情的页数,表示有多少页表情
	// ============================
	List<String> list;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_moment_add_photo);
		initViews();
		// Overwrites any cached photo state with this screen's starting lists (one placeholder, no
		// paths), so a later REQUEST_PHOTO_CACHE result reads this session's data.
		CacheFiles.writeObject(mPhotoList, "CACHE_TOPIC_PHOTO");
		CacheFiles.writeObject(mSelectPath, "CACHE_TOPIC_MSELECTPATH");
	}

	/**
	 * 创建一个GridView
	 */
	private GridView createFaceGrid(int position) {
		GridView gv = new GridView(this);
		// Seven emoji per row. FaceAdapter gets the page index to choose which emoji the page
		// shows; item taps go to MomentCreateFaceItemClickListener.
		gv.setNumColumns(7);
		gv.setSelector(new ColorDrawable(Color.TRANSPARENT)); // 设置GridView点击时背景为透明
		gv.setBackgroundColor(Color.TRANSPARENT);
		// A cache color hint of 0 is transparent and matches the transparent background.
		gv.setCacheColorHint(0);
		gv.setHorizontalSpacing(1);
		gv.setVerticalSpacing(1);
		gv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		gv.setGravity(Gravity.CENTER);
		gv.setAdapter(new FaceAdapter(this, position));
		gv.setOnTouchListener(forbidenScroll());
		gv.setOnItemClickListener(new MomentCreateFaceItemClickListener(this));
		return gv;
	}

	private void initViews() {
		SettingsPrefs settingsPrefs = SettingsPrefs.getInstance(mContext);
		// The user code is read here only to be logged.
		str_userCode = settingsPrefs.getString("USER_CODE");
		LogUtils.d("info", "user_id", str_userCode);
		tv_title.setText("发布动态");
		btn_right1.setVisibility(View.VISIBLE);
		btn_right1.setText("发布");
		faceButton = (Button) findViewById(R.id.btn_face);
		faceLayout = (LinearLayout) findViewById(R.id.lin_face);
		mPager = (ViewPager) findViewById(R.id.face_pager);
		messageInput = (EditText) findViewById(R.id.word_message);
		mGrid = (NoScrollGridView) findViewById(R.id.myGrid);
		locationLayout = (RelativeLayout) findViewById(R.id.rl_location);
		locationView = (TextView) findViewById(R.id.tv_location);
		tv_gridhint = (TextView) findViewById(R.id.tv_gridhint);
		iv_location = (ImageView) findViewById(R.id.iv_location);
		lookIcon = (ImageView) findViewById(R.id.iv_look);
		slipButton = (SlipButton) findViewById(R.id.splitbutton);
		slipButton.setToggleListener(new MomentCreateAnonymousListener(this));

		// The public Pictures directory is created if it is missing.
		file = Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		if (!file.exists()) {
			file.mkdirs();
		}
		// The placeholder goes in first; later inserts go in front of it, so it stays last.
		mPhotoList.add(new ImageItem());
		mAdapter = new ImageShowAdapter(mContext);
		mAdapter.setItems(mPhotoList);
		mGrid.setAdapter(mAdapter);
		NoScrollGridView.setGridHeight(mGrid, 3);

		btn_right1.setOnClickListener(this);
		locationLayout.setOnClickListener(this);
		faceButton.setOnClickListener(this);

		mGrid.setOnItemClickListener(new MomentCreatePhotoItemClickListener(this));
		// The listener and options must be set before startLocation. The loading dialog shown here
		// is closed in onLocationChanged once any result arrives.
		this.locationClient = new AMapLocationClient(this.getApplicationContext());
		this.locationOption = new AMapLocationClientOption();
		locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		LoadingDialogUtils.createDialog(mContext);
		LoadingDialogUtils.showDialog("正在定位中...");

		// 设置定位监听
		locationClient.setLocationListener(this);


		locationOption.setNeedAddress(true);
		locationOption.setGpsFirst(true);
		// 设置定位参数
		locationClient.setLocationOption(locationOption);
		// 启动定位
		locationClient.startLocation();
		// Copies the emoji key set into list; the print only outputs the count.
		final Set<String> keys = getFaceMap().keySet();
		System.out.println(keys.size());
		list = new ArrayList<String>();
		list.addAll(keys);
		initFacePager();
	}

	/** 当前表情页 **/
	int faceIndex = 0;

	/**
	 * Builds six grid pages, one per FACE_PAGE_COUNT. An offscreen limit of 3 keeps up to three
	 * pages on each side alive. The panel starts hidden until the face button is pressed.
	 */
	private void initFacePager() {
		List<View> views = new ArrayList<View>();
		for (int i = 0; i < FACE_PAGE_COUNT; i++) {
			views.add(createFaceGrid(i));
		}

		FacePageAdeapter adapter = new FacePageAdeapter(views);
		mPager.setAdapter(adapter);
		// The face pager opens on page faceIndex (0).
		mPager.setCurrentItem(faceIndex);
		mPager.setOffscreenPageLimit(3);
		CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(mPager);
		adapter.notifyDataSetChanged();// 通知数据源发生了变化
		faceLayout.setVisibility(View.GONE);
		indicator.setOnPageChangeListener(new FacePageChangeListener(this));
	}

	private View.OnTouchListener forbidenScroll() {
		return new MomentCreateTouchListener(this);
	}

	final void hideKeyboard() {
		// Runs only when a view has focus, because the window token comes from the focused view.
		if (getCurrentFocus() != null) {
			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	private void publishMoment() {

		// Only the network check happens here. Without a connection it shows a toast and does not
		// open the loading dialog.
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			request(REQUEST_PUBLISH);
		} else {
			TU.show(mContext, getString(R.string.network_break));
		}

	}

	private void uploadImages() {
		// Opens the dialog once for the whole upload chain. It is closed by a publish result, by
		// an upload error, or by onFailure.
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			LoadingDialogUtils.createDialog(mContext);
			LoadingDialogUtils.showDialog("正在发布...");
			request(REQUEST_UPLOAD_IMAGE);
		} else {
			TU.show(mContext, getString(R.string.network_break));
		}
	}

	/**
	 * 销毁定位对象
	 */
	private void destroyLocation() {
		// Nulls both fields, so a second call, from onLocationChanged and then onDestroy, does
		// nothing.
		if (null != locationClient) {
			/**
			 * 如果AMapLocationClient是在当前Activity实例化的，
			 * 在Activity的onDestroy中一定要执行AMapLocationClient的onDestroy
			 */
			locationClient.onDestroy();
			locationClient = null;
			locationOption = null;
		}
	}

	/**
	 * 拼接头像路径
	 */
	public String getHeadPath() {
		// Returns external storage root + "/soldelix/head/" with a trailing slash, creating the
		// directories first if they are missing.
		String path = Environment.getExternalStorageDirectory().toString()
				+ "/soldelix" + "/head" + "/";
		File file = new File(path);
		if (!file.exists()) {
			file.mkdirs();
		}
		return path;
	}


	@SuppressWarnings("deprecation")
	public String getPathFromUri(Uri uri) {
		String filePath;
		// With a non-empty authority, reads the MediaStore DATA column of the first row of the
		// query. A uri without an authority yields null.
		if (!StringUtils.isEmpty(uri.getAuthority())) {
			String[] filePathColumn = {MediaStore.Images.Media.DATA};  
			Cursor cursor = managedQuery(uri, filePathColumn, null, null, null); 
			int columnIndex = cursor.getColumnIndexOrThrow( MediaStore.Images.Media.DATA ); 
			cursor.moveToFirst(); 
			filePath = cursor.getString(columnIndex);
		} else {
			filePath = null;  
		}
		return filePath;
	}

	/** 递归删除文件或文件夹 **/
	public void deleteFile(File file) {
		// Goes depth-first: the children of a directory are removed before the directory itself,
		// because a directory that is not empty cannot be deleted.
		if (file.exists()) { // 判断文件是否存在
			if (file.isFile()) { // 判断是否是文件
				file.delete(); // 删除文件
			} else if (file.isDirectory()) { // 否则如果它是一个目录
				File[] files = file.listFiles(); // 声明目录下所有的文件 files[];
				for (int i = 0; i < files.length; i++) { // 遍历目录下所有的文件
					deleteFile(files[i]); // 把每个文件用这个方法进行迭代
				}
			}
			file.delete(); // 删除文件夹

		} else {
			Log.i("xjc", "删除临时文件失败");
		}
	}

	/** 从List中删除文件 **/
	public void deleteFiles(List<File> uploadList) {
		// Deletes each file in list order; directories are handled recursively by deleteFile.
		for (int i = 0; i < uploadList.size(); i++) {
			deleteFile(uploadList.get(i));
		}
	}

	@Override
	public Object doInBackground(int requestCode) {
		Object obj = null;
		SoldelixAction action = new SoldelixAction(this.mContext);
		switch (requestCode) {
		case REQUEST_PUBLISH:
			String token = SettingsPrefs.getInstance(mContext).getString(
					"TOKEN");
			// The token is read from prefs when the call is made. uploadPaths_json is null if no
			// upload ran yet, or "" after a failed publish.
			obj = action.publishMoment(token, latitude, longitude, str_message,
					str_location, type, uploadPaths_json);
			break;

		case REQUEST_UPLOAD_IMAGE:
			// Sends the current uploadFile with fixed arguments. Codes other than these two go to
			// the base class.
			obj = action.uploadImage("0102",
					String.valueOf(AppManager.getVersionCode(mContext)), "1", 0,
					0, uploadFile);
			break;
		default:
			return super.doInBackground(requestCode);
		}
		return obj;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.i("xjc", "code--->" + requestCode);
		// RESULT_CANCELED is 0, so cancelled results are ignored by every case.
		if (resultCode != 0) {
			switch (requestCode) {
			case REQUEST_CAMERA:
				if (!StringUtils.isEmpty(path_camera)) {
					ImageItem take = new ImageItem();
					take.setImagePath(path_camera);
					if (mPhotoList != null) {
						// The new photo is inserted before the placeholder. For example, [ph]
						// becomes [img, ph]. With 8 images plus the placeholder, the insert makes
						// 10 entries and the placeholder is removed, leaving 9 images and no add
						// slot.
						mPhotoList.add(mPhotoList.size() - 1, take);
						if (mPhotoList.size() > 9)
							mPhotoList.remove(mPhotoList.size() - 1);
						mAdapter = new ImageShowAdapter(mContext);
						mAdapter.setItems(mPhotoList);
						mGrid.setAdapter(mAdapter);
						NoScrollGridView.setGridHeight(mGrid, 3);
						// The hint shows only when the list holds nothing but one entry, the
						// placeholder.
						if (mPhotoList.size() > 1) {
							tv_gridhint.setVisibility(View.GONE);
						} else {
							tv_gridhint.setVisibility(View.VISIBLE);
						}
						
					}
				}
				break;
			case REQUEST_ALBUM:
				// An album result replaces the earlier selection, and both lists are cached again.
				mSelectPath = data
						.getStringArrayListExtra("select_result");

				CacheFiles.writeObject(mSelectPath, "CACHE_TOPIC_MSELECTPATH");
				LogUtils.d("info", "mSelectPath.size()==", mSelectPath.size());
				mPhotoList.clear();
				mPhotoList.add(new ImageItem());
				// Each path is inserted before the placeholder, so order is kept: paths a, b give
				// [a, ph], then [a, b, ph].
				for (int i = 0; i < mSelectPath.size(); i++) {
					ImageItem image = new ImageItem();
					image.setImagePath(mSelectPath.get(i));
					mPhotoList.add(mPhotoList.size() - 1, image);
				}
				CacheFiles.writeObject(mPhotoList, "CACHE_TOPIC_PHOTO");
				LogUtils.d("info", "mPhotoList.size()==", mPhotoList.size());
				if (mPhotoList != null) {
					if (mPhotoList.size() > 9)
						mPhotoList.remove(mPhotoList.size() - 1);
					mAdapter = new ImageShowAdapter(mContext);
					mAdapter.setItems(mPhotoList);
					mGrid.setAdapter(mAdapter);
					NoScrollGridView.setGridHeight(mGrid, 3);
					if (mPhotoList.size() > 1) {
						tv_gridhint.setVisibility(View.GONE);
					} else {
						tv_gridhint.setVisibility(View.VISIBLE);
					}
				}
				break;
			case REQUEST_PHOTO_CACHE:
				@SuppressWarnings("unchecked")
				ArrayList<ImageItem> list = (ArrayList<ImageItem>) CacheFiles
						.readObject("CACHE_TOPIC_PHOTO");
				// Replaces the list with the cached copy and appends a placeholder when it has
				// fewer than nine entries. The existing adapter is reused rather than rebuilt.
				mPhotoList = list;
				if (mPhotoList != null) {
					if (mPhotoList != null && mPhotoList.size() < 9) {
						mPhotoList.add(new ImageItem());
					}
					mAdapter.setItems(mPhotoList);
					mAdapter.notifyDataSetChanged();
					if (mPhotoList.size() > 1) {
						tv_gridhint.setVisibility(View.GONE);
					} else {
						tv_gridhint.setVisibility(View.VISIBLE);
					}
				}
				break;

			case REQUEST_LOCATION:
				if (data != null) {
					str_location = data.getStringExtra("location");
					latitude = data.getStringExtra("latitude");
					longitude = data.getStringExtra("longitude");
					LogUtils.d("info", "locationText", str_location);
					LogUtils.d("info", "latitude", latitude);
					LogUtils.d("info", "longitude", longitude);
					locationView.setText(str_location);
					// A picker that returns no "location" extra resets the icon and shows the
					// prompt text again.
					if (str_location != null) {
						iv_location.setImageResource(R.drawable.icon_location_pressed);
						locationView.setText(str_location);
					}else {
						iv_location.setImageResource(R.drawable.icon_location_normal);
						locationView.setText("点击选择位置");
					}
				}
				break;
			default:
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_right1:// 发布图片
			str_message = messageInput.getText().toString().trim();
			LogUtils.d("info", "str_message", str_message);
			// Text is required to publish; photos are optional.
			if (!StringUtils.isEmpty(str_message)) {
				uploadFiles = new ArrayList<File>();
				for (int i = 0; i < mPhotoList.size(); i++) {
					String imagePath = mPhotoList.get(i)
							.getImagePath();
					if (!StringUtils.isEmpty(imagePath)) {
						// 压缩图片后上传
						File file = BitmapUtils.compressImageFile(imagePath,
								String.valueOf(DateUtils.currentTimeHms()) + i + ".jpg");
						uploadFiles.add(file);
					}
				}
				// With files, the chain starts at index 0 and paths from earlier attempts are
				// cleared. With no files, publish runs at once with whatever uploadPaths_json
				// holds.
				if (uploadFiles.size() > 0) {
					uploadCount = 0;
					uploadPaths.clear();
					uploadFile = uploadFiles.get(uploadCount);
					uploadImages();
				} else {
					// 直接请求动态发布接口
					publishMoment();
				}
			} else {
				TU.show(mContext, "请输入动态内容！");
			}
			break;
		case R.id.btn_face:
			// Showing the panel hides the keyboard and sets the button to a keyboard image; hiding
			// it does the reverse.
			if (faceLayout.getVisibility() == View.VISIBLE) {
				faceLayout.setVisibility(View.GONE);
				ScreenUtils.showSoftInput(this);
				faceButton.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.message_send_expression));
			} else {
				faceLayout.setVisibility(View.VISIBLE);
				ScreenUtils.hideSoftInput(this);
				faceButton.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.bg_jianpan_button));
			}
			break;
		case R.id.rl_location:
			Intent intent = new Intent(this, MomentSelectLocationActivity.class);
			// The picker result returns under REQUEST_LOCATION and fills the address and
			// coordinates.
			intent.putExtra("flag", "moment");
			startActivityForResult(intent, REQUEST_LOCATION);
			overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_left_out);
			break;
		default:
			break;
		}
	}

	@Override
	public void onFailure(int requestCode, int state, Object result) {
		// Applies to every request code alike: one toast, then the dialog closes.
		if (NET_EXCEPTION) {
			TU.show(this.mContext, getResources().getString(R.string.network_break));
		} else {
			TU.show(this.mContext, getResources()
					.getString(R.string.network_time_out));
		}
		LoadingDialogUtils.dismissDialog(this.mContext);
	}

	@Override
	public void onSuccess(int requestCode, Object result) {
		switch (requestCode) {
		case REQUEST_PUBLISH:
			if (result != null) {
				CommonResponse commonResponse = (CommonResponse) result;
				String errno = commonResponse.getErrno();
				String msg = commonResponse.getMsg();
				// The errno check is done by the base class's onSuccess(String). On success the
				// compressed files are deleted and MomentMainActivity is opened with CLEAR_TOP,
				// which clears activities above it if it is already on the stack.
				if (onSuccess(errno)) {
					LoadingDialogUtils.dismissDialog(this.mContext);
					// 保存服务器返回的可用余额
					SettingsPrefs settingsPrefs = SettingsPrefs
							.getInstance(this.mContext);
					settingsPrefs.setString("usable_Amount",
							commonResponse.getUsableAmount());
					deleteFiles(uploadFiles);// 删除压缩后的图片
					Intent intent = new Intent(mContext, MomentMainActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				} else {
					TU.show(this, msg);
					LoadingDialogUtils.dismissDialog(this.mContext);
					// Clears the joined paths after a failed publish; a retry uploads the images
					// again and collects their paths afresh.
					uploadPaths_json = "";
				}
			}
			break;
		case REQUEST_UPLOAD_IMAGE:
			if (result != null) {
				sendMsgResponse msgResp = (sendMsgResponse) result;
				if ("0".equals(msgResp.getStatus())) {

					List<String> datas = msgResp.getDatas();
					// Only the first returned path is kept per file. With 3 files: after the first
					// success uploadCount is 1 ≤ 2, so file 1 is sent; after the third it is 3 >
					// 2, so the paths become JSON such as ["p0","p1","p2"] and publish runs.
					uploadPaths.add(datas.get(0));
					uploadCount++;
					if (uploadCount <= uploadFiles.size() - 1) {
						uploadFile = uploadFiles.get(uploadCount);
						request(REQUEST_UPLOAD_IMAGE);
					} else {
						Gson gson = new Gson();
						uploadPaths_json = gson.toJson(uploadPaths);
						publishMoment();
					}
				} else {
					// On a failed upload the chain stops here and the loading dialog closes.
					TU.show(this, "图片上传失败");
					LoadingDialogUtils.dismissDialog(this.mContext);
				}
			}
			break;
		default:
			break;
		}
		// Runs for every successful result, whatever the request code.
		ProgressUtils.dismiss(mContext);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroyLocation();
	}

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		// The client is destroyed after the first non-null result, so only one fix is taken. A
		// failed fix (non-zero error code) leaves the coordinates and the location text as they are.
		if (amapLocation != null) {
			LoadingDialogUtils.dismissDialog(mContext);
			if (amapLocation.getErrorCode() != 0) {
				destroyLocation();
				return;
			}

			// Coordinates are kept as strings for the publish call and are also stored in prefs
			// under "latitude" and "longitude".
			latitude = String.valueOf(amapLocation.getLatitude());
			longitude = String.valueOf(amapLocation.getLongitude());

			// 获取定位信息
			str_location = amapLocation.getAddress();
			locationView.setText(str_location);
			if (str_location != null) {
				iv_location.setImageResource(R.drawable.icon_location_pressed);
			}else {
				iv_location.setImageResource(R.drawable.icon_location_normal);
			}

			SettingsPrefs.getInstance(this).setString(
					"latitude", latitude);
			SettingsPrefs.getInstance(this).setString(
					"longitude", longitude);
			destroyLocation();
		}
	}

	/**
	 * 定位声明
	 */
	// 声明AMapLocationClient类对象 声明mLocationOption对象
	private AMapLocationClient locationClient = null;
	/**
	 * Created in initViews and cleared by destroyLocation.
	 */
	private AMapLocationClientOption locationOption = null;

}
