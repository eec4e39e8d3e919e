/*
 * Collects user feedback with screenshots and the device location, and can open a message screen
 * for customer service. The photo grid's backing list keeps an empty add-slot item after the
 * chosen photos. Submitting requires content, compresses each chosen photo into a file and uploads
 * the files one at a time through chained REQUEST_UPLOAD_IMAGE requests. After the last upload it
 * sends the content, mobile number, a JSON list of image URLs and the location through
 * REQUEST_SUBMIT_FEEDBACK. Leaving with typed content or a photo asks for confirmation first.
 */
package com.soldelix.mobile.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.soldelix.core.common.CacheFiles;
import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.utils.CommDialog;
import com.soldelix.core.utils.LoadingDialogUtils;
import com.soldelix.core.utils.LogUtils;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.action.SoldelixAction;
import com.soldelix.mobile.action.MyAction;
import com.soldelix.mobile.activity.login.LoginMainActivity;
import com.soldelix.mobile.activity.message.MsgAddActivity;
import com.soldelix.mobile.adapter.ImageShowAdapter;
import com.soldelix.mobile.model.bean.ContactItem;
import com.soldelix.mobile.model.bean.ImageItem;
import com.soldelix.mobile.model.bean.LoginItem;
import com.soldelix.mobile.model.response.CommonResponse;
import com.soldelix.mobile.model.response.LoginResponse;
import com.soldelix.mobile.model.response.sendMsgResponse;
import com.soldelix.mobile.utils.AppManager;
import com.soldelix.mobile.utils.BitmapUtils;
import com.soldelix.mobile.utils.DateUtils;
import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.widget.NoScrollGridView;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyfeedbackActivity extends BaseActivity implements View.OnClickListener, AMapLocationListener {
	private final String TAG = MyfeedbackActivity.class.getSimpleName();

	private LinearLayout customerLayout;
	private EditText mobileInput;
	private EditText contentInput;
	private TextView gridHint;

	/**
	 * Request codes matched in onActivityResult. This class never passes them to
	 * startActivityForResult itself.
	 */
	public static final int REQUEST_REFRESH_PHOTOS = 3;
	public static final int REQUEST_PICK_IMAGE = 2;

	/**
	 * Private codes for the base class request flow, each handled in both doInBackground and
	 * onSuccess.
	 */
	private final int REQUEST_CUSTOMER_INFO = 1000;
	private final int REQUEST_SUBMIT_FEEDBACK = 1001;
	private final int REQUEST_UPLOAD_IMAGE = 1002;

	private NoScrollGridView imageGrid;
	private ImageShowAdapter imageAdapter = null;
	/**
	 * Grid items, with an empty ImageItem kept as the last entry while fewer than three photos are
	 * shown; photos are inserted before it. selectedPaths holds the raw picker result.
	 */
	ArrayList<ImageItem> photoList = new ArrayList<ImageItem>();
	ArrayList<String> selectedPaths = new ArrayList<String>();
	DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisc(true).build();

	private String mobile;
	private String content;
	private String latitude;
	private String longitude;
	private String address;

	// 拼接图片url
	private String imageUrlsJson;

	private AMapLocationClient locationClient = null;
	private AMapLocationClientOption locationOption = null;

	private void initViews() {
		setTitle("建议反馈");
		setRight1Visibility(View.VISIBLE);
		setRight1Text("提交");

		customerLayout = (LinearLayout) findViewById(R.id.lin_feedback_customer);
		imageGrid = (NoScrollGridView) findViewById(R.id.gv_feedback);
		mobileInput = (EditText) findViewById(R.id.et_feedback_mobile);
		contentInput = (EditText) findViewById(R.id.et_feedback_content);
		gridHint = (TextView) findViewById(R.id.tv_feedback_gridhint);
		customerLayout.setOnClickListener(this);
		btn_right1.setOnClickListener(this);
		btn_left.setOnClickListener(this);

		String info = "上传错误截图" + "\n（最多3张）";
		gridHint.setText(info);

		// Starts with only the add-slot item, so the hint stays visible until a photo is chosen.
		photoList.add(new ImageItem());
		imageAdapter = new ImageShowAdapter(mContext);
		imageAdapter.setItems(photoList);
		imageGrid.setAdapter(imageAdapter);
		NoScrollGridView.setGridHeight(imageGrid, 3);
		imageGrid.setOnItemClickListener(new FeedbackPhotoClickListener(this));

		// Location starts as soon as the screen opens. The first successful fix fills latitude,
		// longitude and address, and the first result destroys the client. If no fix arrives,
		// these stay null when feedback is submitted.
		locationClient = new AMapLocationClient(getApplicationContext());
		locationOption = new AMapLocationClientOption();

		// 设置定位模式为高精度模式
		locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		locationClient.setLocationListener(this);
		// 设置为true获取定位地址
		locationOption.setNeedAddress(true);
		locationOption.setGpsFirst(true);
		locationClient.setLocationOption(locationOption);
		// 启动定位
		locationClient.startLocation();
	}

	// 选择客服
	private void loadCustomerService() {
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			LoadingDialogUtils.show(mContext);
			request(REQUEST_CUSTOMER_INFO);
		} else {
			TU.showToast(mContext, getString(R.string.network_break));
		}
	}

	// 提交反馈
	private void submitFeedback() {
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			LoadingDialogUtils.show(mContext);
			request(REQUEST_SUBMIT_FEEDBACK);
		} else {
			TU.showToast(mContext, getString(R.string.network_break));
		}
	}

	/**
	 * State for the upload chain. uploadFiles is rebuilt on each submit, uploadIndex points at
	 * currentUploadFile, and each returned URL is appended to uploadedUrls until the last file
	 * finishes.
	 */
	private List<File> uploadFiles;
	private File currentUploadFile;
	private int uploadIndex;
	private List<String> uploadedUrls = new ArrayList<String>();

	// 上传图片
	private void uploadImages() {
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			LoadingDialogUtils.show(mContext);
			request(REQUEST_UPLOAD_IMAGE);
		} else {
			TU.showToast(mContext, getString(R.string.network_break));
		}
	}

	@Override
	public Object doInBackground(int requestCode) {
		MyAction action = new MyAction(mContext);
		SoldelixAction chduoAction = new SoldelixAction(mContext);
		// The value stored under "TOKEN" is read for every request code and passed as the first
		// argument of each MyAction call.
		String ssid = SettingsPrefs.getInstance(mContext).getString(
				"TOKEN");
		switch (requestCode) {
		case REQUEST_CUSTOMER_INFO:
			return action.queryCustomerService(ssid, "");
		case REQUEST_SUBMIT_FEEDBACK:
			return action.saveFeedback(ssid, mobile, content,
					imageUrlsJson, longitude, latitude, address);
		case REQUEST_UPLOAD_IMAGE:
			// Sends currentUploadFile, which onClick or the upload branch of onSuccess sets before
			// each request.
			return chduoAction.uploadImage("0199", AppManager.getId(mContext) + "",
					"0", 0, 0, currentUploadFile);
		}
		return super.doInBackground(requestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result code of 0, which is Activity.RESULT_CANCELED, leaves the photos unchanged and
		// skips the reads from data below.
		if (resultCode == 0) {
			return;
		}
		switch (requestCode) {
		case REQUEST_PICK_IMAGE:
			selectedPaths = data
					.getStringArrayListExtra("select_result"); // 选中图片的路径
			CacheFiles.writeObject(selectedPaths, "CACHE_TOPIC_MSELECTPATH");
			LogUtils.d("info", "mSelectPath.size()==", selectedPaths.size());
			photoList.clear();
			// Rebuilds the list as the photos followed by the add slot, with each insert at size()
			// - 1. For example, two paths give [p1, slot] and then [p1, p2, slot].
			photoList.add(new ImageItem());
			for (int i = 0; i < selectedPaths.size(); i++) {
				ImageItem imageItem = new ImageItem();
				imageItem.setImagePath(selectedPaths.get(i));
				photoList.add(photoList.size() - 1, imageItem);
			}
			// The cached copy is written before the trim below, so with three paths it still holds
			// four entries, including the add slot.
			CacheFiles.writeObject(photoList, "CACHE_TOPIC_PHOTO");
			LogUtils.d("info", "mPhotoList.size()==", photoList.size());

			if (photoList != null) {
				// Three photos plus the add slot make four entries, so the last entry, the add
				// slot, is dropped, leaving the three photos.
				if (photoList.size() > 3) {
					photoList.remove(photoList.size() - 1);
				}
				imageAdapter = new ImageShowAdapter(mContext);
				imageAdapter.setItems(photoList);
				imageGrid.setAdapter(imageAdapter);
				NoScrollGridView.setGridHeight(imageGrid, 3);
				// More than one entry means at least one photo is present, so the upload hint is
				// hidden.
				if (photoList.size() > 1) {
					gridHint.setVisibility(View.GONE);
				} else {
					gridHint.setVisibility(View.VISIBLE);
				}
			}
			break;
		case REQUEST_REFRESH_PHOTOS:
			// Reloads the list from the cache and re-adds an add slot when it holds fewer than
			// three entries. It reuses the existing adapter rather than creating a new one.
			photoList = (ArrayList<ImageItem>) CacheFiles
					.readObject("CACHE_TOPIC_PHOTO");
			if (photoList != null) {
				if (photoList != null && photoList.size() < 3) {
					photoList.add(new ImageItem());
				}
				imageAdapter.setItems(photoList);
				imageAdapter.notifyDataSetChanged();
				if (photoList.size() > 1) {
					gridHint.setVisibility(View.GONE);
				} else {
					gridHint.setVisibility(View.VISIBLE);
				}
			}
			break;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.lin_feedback_customer:
			if (StringUtils.isEqual(SettingsPrefs.getInstance(mContext)
					.getString("LOGIN_STATE"), "1")) {
				loadCustomerService();
			} else {
				Intent intent = new Intent(mContext, LoginMainActivity.class);
				intent.putExtra("LOGIN_COME", "1");
				startActivity(intent);
			}
			break;
		case R.id.btn_right1:
			// Only the content is required; the mobile number may be empty and is sent as typed.
			mobile = mobileInput.getText().toString();
			content = contentInput.getText().toString();
			if (StringUtils.isEmpty(content)) {
				TU.showToast(mContext, "请输入反馈内容");
				return;
			}

			uploadFiles = new ArrayList<File>();
			for (int i = 0; i < photoList.size(); i++) {
				String path = photoList.get(i).getImagePath();
				if (!StringUtils.isEmpty(path)) {
					// Entries without a path are skipped. Each compressed file's name appends the
					// index i to the time value, so photos compressed at the same time value still
					// get distinct names: time T with i = 1 gives "T1.jpg".
					File file = BitmapUtils.compressImageFile(path, String.valueOf(DateUtils.currentTimeHms()) + i + ".jpg");// 文件处理
					uploadFiles.add(file);
				}
			}

			// 上传图片
			if (uploadFiles.size() > 0) {
				// The first file starts the upload chain, which continues in onSuccess. With no
				// photos the else branch submits directly, and imageUrlsJson keeps its current
				// value, which is null on a first submit.
				uploadIndex = 0;
				currentUploadFile = uploadFiles.get(uploadIndex);
				uploadImages();
			} else {
				submitFeedback();
			}

			break;
		case R.id.btn_left:
			if (hasUnsavedContent()) {
				showExitDialog();
			} else {
				finish();
			}
			break;
		}
	}

	private boolean hasUnsavedContent() {
		// photoList.get(0) is a photo whenever any has been picked, because the add slot sits
		// after the photos; for [p1, slot] it checks p1. The mobile field is not considered.
		return !StringUtils.isEmpty(contentInput.getText().toString())
				|| !StringUtils.isEmpty(photoList.get(0).getImagePath());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed here, so the system does not close the activity itself;
		// finish or the exit dialog decides what happens.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (hasUnsavedContent()) {
				showExitDialog();
			} else {
				finish();
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	private void showExitDialog() {
		CommDialog dialog = new CommDialog(mContext);
		dialog.setConfirmText("确定");
		dialog.setCancelText("取消");
		dialog.setCancelableOnTouch(false);
		dialog.setMessage("反馈内容未提交，确认退出？");
		// The dialog cannot be dismissed by touch, so the user must pick a button.
		// FeedbackExitClickListener receives both this activity and the dialog.
		dialog.setOnDialogClickListener(new FeedbackExitClickListener(this, dialog));
		dialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_my_feedback);

		// These writes run before initViews adds the add slot, so both cache keys start each visit
		// as empty lists.
		CacheFiles.writeObject(photoList, "CACHE_TOPIC_PHOTO");
		CacheFiles.writeObject(selectedPaths, "CACHE_TOPIC_MSELECTPATH");
		initViews();
	}

	@Override
	public void onSuccess(int requestCode, Object o) {
		switch (requestCode) {
		case REQUEST_CUSTOMER_INFO:
			if (o != null) {
				LoginResponse resp = (LoginResponse) o;
				String code = resp.getErrno();
				String msg = resp.getMsg();
				if (onSuccess(code)) {

					// Copies the service account's id, avatar, code and nickname into a
					// ContactItem, which is passed to MsgAddActivity together with the user id.
					LoginItem item = resp.getData();
					ContactItem contactItem = new ContactItem();
					contactItem.setUserId(item.getUser_id());
					contactItem.setUserImg(item.getUser_avatar());
					contactItem.setFollow(item.getUser_code());
					contactItem.setUserNickName(item.getUser_nickname());

					Intent intent = new Intent(this, MsgAddActivity.class);
					intent.putExtra("INTENT_STRING", item.getUser_id());
					intent.putExtra("INTENT_SERIALIZABLE", contactItem);
					startActivity(intent);
				} else {
					TU.showToast(mContext, msg);
				}
			}
			break;
		case REQUEST_SUBMIT_FEEDBACK:
			if (o != null) {
				CommonResponse resp = (CommonResponse) o;
				String code = resp.getErrno();
				String msg = resp.getMsg();
				if (onSuccess(code)) {
					// On acceptance the compressed files are deleted before the activity finishes.
					// With no photos uploadFiles is empty and nothing is deleted.
					deleteFiles(uploadFiles);
					TU.showToast(mContext, msg);
					finish();
				} else {
					TU.showToast(mContext, msg);
				}
			}
			break;
		case REQUEST_UPLOAD_IMAGE:
			if (o != null) {
				sendMsgResponse resp = (sendMsgResponse) o;
				// Status "0" accepts the upload and takes the first returned URL. With two files,
				// the first success sets uploadIndex to 1 and sends file two. The second sets it
				// to 2, past the last index 1, so Gson serializes the URL list into a JSON array
				// and the feedback is submitted.
				if ("0".equals(resp.getStatus())) {
					uploadedUrls.add(resp.getDatas().get(0));
					uploadIndex++;
					if (uploadIndex <= uploadFiles.size() - 1) {
						currentUploadFile = uploadFiles.get(uploadIndex);
						request(REQUEST_UPLOAD_IMAGE);
					} else {
						imageUrlsJson = new Gson().toJson(uploadedUrls);
						submitFeedback();
					}
				} else {
					// A rejected upload stops the chain, and the feedback is not submitted.
					TU.showToast(this, "图片上传失败");
				}
			}
			break;
		}
		// Runs after every branch, including right after the next upload in the chain has been
		// requested.
		LoadingDialogUtils.dismiss(mContext);
	}

	@Override
	public void onFailure(int requestCode, int statusCode, Object o) {
		// Failures only close the loading dialog; no branch retries or shows a message.
		LoadingDialogUtils.dismiss(mContext);
	}

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		if (amapLocation != null && amapLocation.getErrorCode() == 0) {
			latitude = String.valueOf(amapLocation.getLatitude());
			longitude = String.valueOf(amapLocation.getLongitude());
			address = amapLocation.getAddress();
			LogUtils.d("info", "latGaode=============", latitude);
			LogUtils.d("info", "lngGaode=============", longitude);
		}
		stopLocation();
	}

	/**
	 * Nulling the client makes any later call do nothing, so a second location callback does not
	 * destroy it twice.
	 */
	private void stopLocation() {
		if (locationClient != null) {
			locationClient.onDestroy();
			locationClient = null;
			locationOption = null;
		}
	}

	public void deleteFiles(List<File> files) {
		for (int i = 0; i < files.size(); i++) {
			deleteFile(files.get(i));
		}
	}

	/**
	 * A directory is emptied recursively first, because File.delete does not remove a non-empty
	 * directory. The results of delete are ignored, and a missing path is only logged.
	 */
	public void deleteFile(File file) {
		if (file.exists()) {// 判断文件是否存在
			if (file.isFile()) {// 判断是否是文件
				file.delete();
			} else if (file.isDirectory()) {// 否则如果它是一个目录
				File[] files = file.listFiles();// 声明目录下所有的文件 files[];
				for (int i = 0; i < files.length; i++) {// 遍历目录下所有的文件
					deleteFile(files[i]);// 把每个文件 用这个方法进行迭代
				}
			}
			file.delete();
		} else {
			Log.i("jdoe", "删除临时文件失败");
		}
	}
}
