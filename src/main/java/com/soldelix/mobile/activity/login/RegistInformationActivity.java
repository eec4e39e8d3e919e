/*
 * Collects optional profile details after registration (avatar, nickname, gender, birthday, city
 * and a second date) and submits them before opening MainActivity. Picked values arrive in
 * onActivityResult from the camera, album, crop, city and name screens, or are written straight
 * into text views by pickers and popups. Submitting runs a chain of request codes. doInBackground
 * performs each call and onSuccess starts the next: profile fields are saved first, then the image
 * is uploaded and its returned URL stored, but only when a cropped avatar file exists. Leaving by
 * the skip button, the back button or the back key goes through one shared confirmation dialog.
 */
package com.soldelix.mobile.activity.login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.CommDialog;
import com.soldelix.core.utils.LoadingDialogUtils;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.action.SoldelixAction;
import com.soldelix.mobile.action.MyAction;
import com.soldelix.mobile.activity.MainActivity;
import com.soldelix.mobile.activity.my.MyInfroModifiActivity;
import com.soldelix.mobile.activity.my.MySelectCityActivity;
import com.soldelix.mobile.customView.picker.PickerHelper;
import com.soldelix.mobile.model.response.CommonResponse;
import com.soldelix.mobile.model.response.sendMsgResponse;
import com.soldelix.mobile.utils.AppManager;
import com.soldelix.mobile.utils.CacheKeys;
import com.soldelix.mobile.utils.DateUtils;
import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.utils.ProgressUtils;
import com.soldelix.mobile.widget.XCRoundRectImageView;
import com.soldelix.mobile.widget.ChooseAvatarPopupWindow;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class RegistInformationActivity extends BaseActivity implements View.OnClickListener{
	private LinearLayout layoutName, layoutGender, layoutBirthday, layoutCity, layoutDate;
	private TextView tvName, tvBirthday, tvCity, tvDate, tvEnter;
	TextView tvSex;
	private XCRoundRectImageView ivHead;
	ChooseAvatarPopupWindow headPopup, genderPopup;
	CommDialog exitDialog;
	
	public static final String EXTRA_TYPE = "intent_type";
	public static final String EXTRA_TEXT = "intent_text";
	public static final String MIME_IMAGE = "image/*";
	public static final int SEX_MALE = 0;
	public static final int SEX_FEMALE = 1;
	private static final int REQUEST_CITY_CODE = 13;
	/**
	 * onActivityResult also handles the literal code 1, which its comment ties to the camera.
	 */
	public static final int REQUEST_EDIT_NAME = 10;
	public static final int REQUEST_ALBUM = 2;
	public static final int REQUEST_CROP = 3;
	
	/**
	 * Holds the camera photo's name inside headDirPath. It is not assigned in this class, and the
	 * camera result branch joins the two to locate the picture.
	 */
	String cameraFileName;
	// SD卡中照片保存位置
	private String headDirPath;
	// 是否有SD卡
	boolean sdCardMounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	// 显示图片参数
	DisplayImageOptions headOptions = new DisplayImageOptions.Builder()
		.cacheInMemory(true).cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(90)).build();
	// 要上传的头像文件
	private File headFile;
	
	/**
	 * Snapshots of the name, birthday and second-date text views, taken by readInputs just before
	 * the submit check. doInBackground sends these values, not the live views.
	 */
	private String nameValue;
	private String birthdayValue;
	/**
	 * Set from the first entry of the image-upload response and sent by the avatar-update request.
	 */
	private String avatarUrl;
	// 性别，默认值为"2"
	String sexValue = "2";
	private String dateValue = "";
	/**
	 * Stays empty in this class and is sent in its position of saveUserInfo.
	 */
	private String placeholderValue = "";
	/**
	 * Filled only from a city-picker result and stays null until a city is picked. Only this id is
	 * submitted, never the city name.
	 */
	private String cityId;
	
	/**
	 * In doInBackground, REQUEST_UPLOAD_HEAD_CODE saves the profile fields, REQUEST_SAVE_INFO_CODE
	 * uploads headFile and REQUEST_UPDATE_AVATAR_CODE stores the avatar URL. Submission runs them
	 * in that order.
	 */
	private final int REQUEST_UPLOAD_HEAD_CODE = 1002;
	private final int REQUEST_SAVE_INFO_CODE = 3002;
	private final int REQUEST_UPDATE_AVATAR_CODE = 1001;

	
	/**
	 * Must run after setContentView, since every view lookup depends on that layout. The back
	 * arrow is hidden but still gets the listener, and the right button becomes the skip action;
	 * both open the exit dialog.
	 */
	private void initViews() {
		setTitle("完善资料");
		setRight1Visibility(View.VISIBLE);
		setLeftVisibility(View.GONE);
		btn_right1.setText("跳过");
		ivHead = (XCRoundRectImageView) findViewById(R.id.iv_regist_head);layoutName = (LinearLayout) findViewById(R.id.lin_regist_name);
		layoutGender = (LinearLayout) findViewById(R.id.lin_regist_gender);
		layoutBirthday = (LinearLayout) findViewById(R.id.lin_regist_birthday);
		layoutDate = (LinearLayout) findViewById(R.id.lin_regist_date01);
		layoutCity = (LinearLayout) findViewById(R.id.lin_regist_city);
		tvName = (TextView) findViewById(R.id.tv_regist_name);
		tvSex = (TextView) findViewById(R.id.tv_regist_sex);
		tvBirthday = (TextView) findViewById(R.id.tv_regist_birthday);
		tvCity = (TextView) findViewById(R.id.tv_regist_city);
		tvDate = (TextView) findViewById(R.id.tv_regist_date01);
		tvEnter = (TextView) findViewById(R.id.tv_regist_enter);
		
		btn_right1.setOnClickListener(this);
		btn_left.setOnClickListener(this);
		layoutGender.setOnClickListener(this);
		layoutName.setOnClickListener(this);
    	layoutBirthday.setOnClickListener(this);
    	layoutCity.setOnClickListener(this);
    	layoutDate.setOnClickListener(this);
    	ivHead.setOnClickListener(this);
    	tvEnter.setOnClickListener(this);
    	
    	//弹窗事件
    	headPopup = new ChooseAvatarPopupWindow(this, headPickListener);
    	// The avatar popup class is reused for gender, with its two buttons relabelled male and
    	// female; genderPickListener handles their clicks.
    	genderPopup = new ChooseAvatarPopupWindow(this, genderPickListener);
    	genderPopup.getCamButton().setText("男");
    	genderPopup.getAlbumButton().setText("女");
    	
    	// Only builds the dialog; onClick and onKeyDown show it later.
    	showExitDialog();
    	// Prefills the nickname stored at login. The submit check compares against this same
    	// preference to detect an unchanged name.
    	tvName.setText(SettingsPrefs.getInstance(mContext).getString(CacheKeys.getInstance().nickNameKey));
    	
	}
	
	private void showExitDialog() {
		exitDialog = new CommDialog(mContext);
		exitDialog.setMessage("您正在完善资料，确定要离开吗？");
		exitDialog.setConfirmListener(new DismissAndOpenMainListener(this));
		exitDialog.setCancelListener(new DismissDialogListener(this));
	}
	
	private void saveInformation() {
		// First step of the submission chain, the profile-fields request. The loading dialog shown
		// here is dismissed in onSuccess.
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			LoadingDialogUtils.show(mContext);
			request(REQUEST_UPLOAD_HEAD_CODE);
		} else {
			TU.show(mContext, getString(R.string.network_break));
		}
	}
	
	/*
	 * 上传头像
	 */
	private void uploadAvatar() {
		// Second step, reached from onSuccess only after the profile save succeeded and a headFile
		// exists; it uploads that file.
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			request(REQUEST_SAVE_INFO_CODE);
		} else {
			TU.show(mContext, getString(R.string.network_break));
		}
	}
	
	/*
	 * 保存头像链接地址
	 */
	private void updateAvatarUrl() {
		// Third step, called once the upload has put a URL into avatarUrl.
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			request(REQUEST_UPDATE_AVATAR_CODE);
		} else {
			TU.show(mContext, getString(R.string.network_break));
		}
	}
	
	private void readInputs() {
		// Copies the current view text into the fields that doInBackground sends.
		nameValue = tvName.getText().toString();
		birthdayValue = tvBirthday.getText().toString();
		dateValue = tvDate.getText().toString();
	}
	
	/*
	 * 获取SD卡中图片保存路径，并赋值给headDirPath
	 */
	public String getHeadDir() {
		// Returns a path ending in a slash, so callers append a bare file name. It also caches the
		// path in headDirPath, which the camera and crop branches read, so this must have run
		// before those results arrive. The result of mkdirs is not checked.
		headDirPath = Environment.getExternalStorageDirectory().toString() + "/carapp/head/";
		File headDir = new File(headDirPath);
		if (!headDir.exists()) {
			headDir.mkdirs();
		}
		return headDirPath;
	}
	
	/*
	 * 裁剪图片
	 */
	public void cropImage(Uri imageUri) {
		// Asks the system crop activity for a square 120 by 120 image. With return-data set, it
		// comes back inline as the Bitmap extra named data, which the REQUEST_CROP branch reads.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(imageUri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 120);
		intent.putExtra("outputY", 120);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, REQUEST_CROP);
	}
	
	/*
	 * 将输入流写入文件
	 */
	public void copyStream(InputStream is, File file) {
		// Copies in 8192-byte chunks until read returns -1. An IOException is printed, not
		// rethrown, so the caller cannot tell whether the file was fully written.
		try {
			OutputStream os = new FileOutputStream(file);
			byte[] data = new byte[8192];
			int length = -1;
			while ((length = is.read(data, 0, 8192)) != -1) {
				os.write(data, 0, length);
			}
			os.close();
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Field initializers run when the activity is constructed, before onCreate, so both listeners
	 * already exist when initViews builds the popups.
	 */
	private View.OnClickListener headPickListener = new PhotoSourceClickListener(this);
	private View.OnClickListener genderPickListener = new GenderClickListener(this);
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled result of any kind returns here without calling super.onActivityResult.
		if (resultCode == RESULT_CANCELED) {
			return;
		}
			
		switch (requestCode) {
		case 1: // 选择"相机"后进入该分支
			// The camera photo is read from headDirPath plus cameraFileName, not from data, and is
			// then sent on to cropping.
			Uri cameraUri = Uri.fromFile(new File(headDirPath + cameraFileName));
			cropImage(cameraUri);
			break;

		case REQUEST_ALBUM: // 选择"相册"后进入该分支
			if (null != data) {
				Uri imageUri = data.getData();
				cropImage(imageUri);
			} else {
				return;
			}
			break;
			
		case REQUEST_CROP: // 裁剪结束后
			final Bundle extras = data.getExtras();
			if (null != extras && extras.getParcelable("data") != null) {
				// The cropped bitmap is re-encoded as JPEG at quality 100 into a new
				// timestamp-named file in headDirPath. A non-null headFile is what later triggers
				// the image upload.
				headFile = new File(headDirPath + DateUtils.currentTimeHms() + ".jpg");
				final Bitmap avatar = (Bitmap) extras.getParcelable("data");
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				avatar.compress(Bitmap.CompressFormat.JPEG, 100, out);
				InputStream in = new ByteArrayInputStream(out.toByteArray());
				copyStream(in, headFile);
		
				ivHead.setImageBitmap(avatar);
			}
			break;

		case REQUEST_CITY_CODE:
			if(null != data) {
				// The city name comes from the result's extras bundle and its id from the intent
				// extra city_id.
				String cityName = data.getExtras().getString("city");
				cityId = data.getStringExtra("city_id");
				tvCity.setText(cityName);
			}
			break;
			
		case REQUEST_EDIT_NAME:
			if (null != data) {
				String text = data.getStringExtra("text");
				tvName.setText(text);
			}
			break;
			
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_regist_head:
			headPopup.showAtLocation(ivHead, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
			
		case R.id.lin_regist_name:
			Intent nameIntent = new Intent(this, MyInfroModifiActivity.class);
			nameIntent.putExtra(EXTRA_TEXT, tvName.getText().toString());
			// The edit screen receives the current name and type 4; the edited text returns under
			// the extra named text.
			nameIntent.putExtra(EXTRA_TYPE, 4);
			startActivityForResult(nameIntent, REQUEST_EDIT_NAME);
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			break;
			
		case R.id.lin_regist_gender:
			genderPopup.showAtLocation(layoutGender, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
			
	    case R.id.lin_regist_birthday:
	    	// The picker writes the chosen date straight into the text view, and readInputs reads
	    	// it back on submit.
	    	PickerHelper.showDatePicker(tvBirthday, mContext, 0);
		break;
		
	    case R.id.lin_regist_city:
	    	//跳转城市界面
			Intent intent = new Intent(this, MySelectCityActivity.class);
			intent.putExtra("cityType", "1");
			intent.putExtra("locaCity", "");
			startActivityForResult(intent, REQUEST_CITY_CODE);
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		break;
		
	    case R.id.lin_regist_date01:
	    	PickerHelper.showDatePicker(tvDate, mContext, 1);
		break;
		
	    case R.id.tv_regist_enter:
	    	readInputs();
	    	// Skips the network when nothing was entered: no cropped avatar, empty birthday, city
	    	// id and date, a name equal to the stored nickname, and empty gender text. Example:
	    	// changing only the birthday fails the second test, so saveInformation runs.
	    	if (headFile == null && StringUtils.isEmpty(birthdayValue)
	    			&& StringUtils.isEmpty(cityId) && StringUtils.isEmpty(dateValue)
	    			&& StringUtils.isEqual(nameValue, SettingsPrefs.getInstance(mContext).getString(CacheKeys.getInstance().nickNameKey))
	    			&& StringUtils.isEmpty(tvSex.getText().toString()))
	    	{
	    		Intent mainIntent = new Intent(this, MainActivity.class);
				// If MainActivity is already in the task, CLEAR_TOP removes the activities above
				// it; finish() closes this screen either way.
				mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    		startActivity(mainIntent);
		    	overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		    	finish();
	    	} else {
	    		saveInformation();
	    	}
		break;
		case R.id.btn_right1:
			exitDialog.show();
			break;
		case R.id.btn_left:
			exitDialog.show();
			break;
		default:
			break;
		}
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_regist_information);
        
        initViews();
	}
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key, so leaving happens only through the dialog.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			exitDialog.show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
    @Override
	public Object doInBackground(int requestCode) {
		// Each request code selects one network call using fields set earlier on the UI thread.
		// The token comes from the TOKEN preference that RegistMainActivity saves. Other codes
		// fall back to the base class.
		Object responseNeeded = null;
		MyAction action = new MyAction(mContext);
		SoldelixAction action1 = new SoldelixAction(mContext);
		String token = SettingsPrefs.getInstance(mContext).getString("TOKEN");
		switch (requestCode) {
		case REQUEST_SAVE_INFO_CODE:
			// Sends headFile along with the app's version code.
			responseNeeded = action1.uploadImage("0103", String.valueOf(AppManager.getVersionCode(mContext)), 
					"", 0, 0, headFile);
			break;
		case REQUEST_UPDATE_AVATAR_CODE:
			responseNeeded = action.updateUserAvatar(token, avatarUrl);
			break;
		case REQUEST_UPLOAD_HEAD_CODE:
			responseNeeded = action.saveUserInfo(token, nameValue, sexValue, birthdayValue,
					placeholderValue, dateValue, cityId);
			break;
		default:
			responseNeeded = super.doInBackground(requestCode);
			break;
		}

		return responseNeeded;
	}
    
    @Override
	public void onSuccess(int requestCode, Object result) {
		switch (requestCode) {
		case REQUEST_SAVE_INFO_CODE:
			// This response is judged by status "0" rather than the errno check used by the other
			// two, and its first data entry is taken as the avatar URL.
			if (null != result) {
				sendMsgResponse uploadResult = (sendMsgResponse) result;
				if ("0".equals(uploadResult.getStatus())) {
					avatarUrl = uploadResult.getDatas().get(0);
					//上传头像信息给服务器
					updateAvatarUrl();
				} else {
					TU.show(this, "图片上传失败");
				}
			}
			break;
		case REQUEST_UPDATE_AVATAR_CODE:
			if (null != result) {
				CommonResponse response = (CommonResponse) result;
				String errno = response.getErrno();
				String msg = response.getMsg();
				if (onSuccess(errno)) {
					//保存头像链接地址
					SettingsPrefs.getInstance(mContext).setString(CacheKeys.getInstance().getHeadUrlKey(), 
							response.getUserAvatar());
					
					LoadingDialogUtils.dismiss(mContext);
					Intent mainIntent = new Intent(this, MainActivity.class);
					mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(mainIntent);
			    	overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			    	finish();
				} else {
					TU.show(mContext, msg);
				}
			}
			break;
		case REQUEST_UPLOAD_HEAD_CODE:
			// The loading dialog is dismissed as soon as the profile save returns, including when
			// the upload step follows.
			LoadingDialogUtils.dismiss(mContext);
			if (null != result) {
				CommonResponse response = (CommonResponse) result;
				String errno = response.getErrno();
				String msg = response.getMsg();
				if (onSuccess(errno)) {
					// With no cropped avatar, the chain ends here and goes to MainActivity.
					if (null != headFile) {
						uploadAvatar();
					} else {
						LoadingDialogUtils.dismiss(mContext);
						Intent mainIntent = new Intent(RegistInformationActivity.this, MainActivity.class);
						mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(mainIntent);
				    	overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
				    	finish();
					}
				} else {
					TU.show(this, msg);
				}
			}
			break;
		default:
			break;
		}
		// Runs for every request code, whatever the outcome.
		ProgressUtils.dismiss(mContext);
	}

}
