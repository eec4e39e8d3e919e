/*
 * Shows and edits the user's profile. It first fills the screen from the cached profile and stored
 * preferences, then asks the server for fresh data and fills it again. Edits made in sub-screens,
 * wheel pickers and popups update the views and set profileModified, so leaving the screen shows a
 * save prompt. Saving runs a chain of requests by id, each started from onSuccess of the one
 * before: profile save, then the license upload and save, then the avatar upload and save, then
 * finish. The ids given to request() are the same ones doInBackground and onSuccess switch on.
 */
package com.soldelix.mobile.activity.my;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.common.CacheFiles;
import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.CommDialog;
import com.soldelix.core.utils.LoadingDialogUtils;
import com.soldelix.core.utils.LogUtils;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.action.SoldelixAction;
import com.soldelix.mobile.action.MyAction;
import com.soldelix.mobile.activity.soldelix.MyLicensePhotoPreviewActivity;
import com.soldelix.mobile.model.bean.ExchangeAddressEntity;
import com.soldelix.mobile.model.bean.ImageItem;
import com.soldelix.mobile.model.bean.LoginItem;
import com.soldelix.mobile.model.response.CommonResponse;
import com.soldelix.mobile.model.response.LoginResponse;
import com.soldelix.mobile.model.response.sendMsgResponse;
import com.soldelix.mobile.utils.AppManager;
import com.soldelix.mobile.utils.CacheKeys;
import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.utils.ProgressUtils;
import com.soldelix.mobile.widget.ChooseAvatarPopupWindow;
import com.soldelix.mobile.widget.XCRoundRectImageView;
import com.soldelix.mobile.widget.wheel.WheelDialogs;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/****
 * 个人资料
 *
 */
public class MyInformationActivity extends BaseActivity implements
		View.OnClickListener {

	private final String TAG = MyInformationActivity.class.getSimpleName();
	
	private LinearLayout linHead,linGender,linBirthday,linCity,linAddress,linRealName, linDriverDate,linEmail,linLicense;	//头像,性别,生日,地区,地址,用户姓名,驾龄,邮箱,驾照
	
	private TextView  tvBirthday,tvCity,tvAddress,tvRealName,tvDriverDate,tvEmail,tvLicenseHint;

	private ImageView ivLicense;
	
	private XCRoundRectImageView ivHead;
	
	/**
	 * doInBackground reads these fields, not the views, when it sends a request. nickname,
	 * birthday, driverDate, email, gender and regionId go to saveUserInfo; licenseStatus,
	 * licenseId and licenseUploadId go to saveDrivingLicense; headUploadId goes to
	 * updateUserAvatar. licenseFilePath holds the path of whichever picture, license or head, came
	 * back last.
	 */
	private String regionId,birthday,driverDate = "",email = "",nickname,defaultFlag = "1",headDirPath,savedKey,licenseUploadId,headUploadId,licenseStatus,licenseId,
					licenseFilePath;
	
	/**
	 * Maps an account name or a phone number to an avatar URL. It is loaded from and written back
	 * to the "CACHE_HEAD_URL" cache file.
	 */
	private Map<String, String> headUrlCache;

	/**
	 * Non-null only after a picture comes back from the preview screen (request codes 100 and
	 * 9000). Which of the two is set decides which uploads follow a profile save.
	 */
	private File licenseFile,headFile;
	
	//获取个人资料
	private final int REQ_GET_PROFILE = 1000,
				       REQ_SAVE_NICKNAME = 1001,
				       REQ_SAVE_PROFILE = 1002,
				       REQ_SAVE_LICENSE = 1003,
				       REQ_UPLOAD_LICENSE = 3001,
				       REQ_UPLOAD_HEAD = 3002;
	
	/**
	 * Request codes matched in onActivityResult, together with REQUEST_CITY, 100 for the license
	 * preview and 9000 for the head preview.
	 */
	public static final int REQUEST_NICKNAME = 10,REQUEST_EMAIL = 11;
	private static final int REQUEST_CITY = 13;
	public static final String IMAGE_UNSPECIFIED = "image/*";
	public static final int NONE = 0,PHOTO_ZOOM = 4,PHOTO_RESULT = 5;
	public static final String INTENT_TYPE = "intent_type",INTENT_TEXT = "intent_text";
	/**
	 * Both popups reuse ChooseAvatarPopupWindow. genderPopup relabels the camera and album buttons
	 * as 男 and 女. avatarPopup hides the camera button and the image, leaving only the album
	 * button, labelled 个人主页.
	 */
	ChooseAvatarPopupWindow genderPopup,avatarPopup;
	/**
	 * Evaluated once, when the instance is created, not each time it is read.
	 */
	boolean sdCardMounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	CommDialog saveDialog;
	String gender;
	TextView tvSex;
	/**
	 * RoundedBitmapDisplayer(90) rounds the avatar's corners; licenseOptions only enables memory
	 * and disc caching.
	 */
	DisplayImageOptions avatarOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisc(true)
			.displayer(new RoundedBitmapDisplayer(90))
			.build();
	private DisplayImageOptions licenseOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisc(true)
			.build();
	/**
	 * Set only by markModified and never cleared here. The title back button and the hardware back
	 * key both read it to choose between showing saveDialog and finishing.
	 */
	private boolean profileModified = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_my_information);
		// initViews fills the screen from the local cache first, so old data shows while
		// requestProfile fetches fresh data that fillProfile then writes over it.
		initViews();
		requestProfile();
	}

	private void initViews() {
		setTitle("个人资料");
		setRightVisibility(View.VISIBLE);
		// The right title button opens avatarPopup.
		btn_right.setBackgroundResource(R.drawable.btn_right_more);
		ivHead = (XCRoundRectImageView)findViewById(R.id.iv_head);

		linHead = (LinearLayout) findViewById(R.id.lin_head);
		linGender = (LinearLayout) findViewById(R.id.lin_gender);
		linBirthday = (LinearLayout) findViewById(R.id.lin_birthday);
		linCity = (LinearLayout) findViewById(R.id.lin_city);
		linAddress = (LinearLayout) findViewById(R.id.lin_address);
		linRealName = (LinearLayout) findViewById(R.id.lin_realName1);
		linDriverDate = (LinearLayout) findViewById(R.id.lin_date01);
		linEmail = (LinearLayout) findViewById(R.id.lin_email);
		linLicense = (LinearLayout) findViewById(R.id.lin_info_license);
		
		tvSex = (TextView) findViewById(R.id.tv_sex);
		tvBirthday = (TextView) findViewById(R.id.tv_birthday);
		tvDriverDate = (TextView) findViewById(R.id.tv_date01);
		tvEmail = (TextView) findViewById(R.id.tv_email);
		tvCity = (TextView) findViewById(R.id.tv_city);
		tvAddress = (TextView) findViewById(R.id.tv_address);
		tvRealName = (TextView) findViewById(R.id.tv_realName);
		
		tvLicenseHint = (TextView) findViewById(R.id.tv_info_license_hint);
		ivLicense = (ImageView) findViewById(R.id.iv_info_license);

		linBirthday.setOnClickListener(this);
		linCity.setOnClickListener(this);
		linGender.setOnClickListener(this);
		linRealName.setOnClickListener(this);
		linHead.setOnClickListener(this);
		linDriverDate.setOnClickListener(this);
		linEmail.setOnClickListener(this);
		btn_right.setOnClickListener(this);
		btn_left.setOnClickListener(this);
		linAddress.setOnClickListener(this);
		linLicense.setOnClickListener(this);
		
		// genderListener and avatarListener are declared lower down, but instance field
		// initializers all run at construction, before onCreate, so they are already set here.
		genderPopup = new ChooseAvatarPopupWindow(this, genderListener);
		avatarPopup = new ChooseAvatarPopupWindow(this, avatarListener);
		genderPopup.getCamButton().setText("男");
		genderPopup.getAlbumButton().setText("女");
		
		avatarPopup.getCamButton().setVisibility(View.GONE);
		avatarPopup.getPopImage().setVisibility(View.GONE);
		avatarPopup.getAlbumButton().setText("个人主页");
		
		//加载本地个人信息数据
		loadLocalProfile();
		// Runs after loadLocalProfile, so the dialog exists before any click can reach onClick.
		initSaveDialog();
	}
	
	private void initSaveDialog() {
		saveDialog = new CommDialog(mContext);
		saveDialog.setMessage("您的个人资料已经更改，是否保存？");
		saveDialog.setConfirmListener(new MyInformationDismissListener(this));
		saveDialog.setCancelListener(new MyInformationFinishListener(this));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			// Same rule as onKeyDown: unsaved changes show the prompt instead of closing the
			// screen.
			if (profileModified ) {
				saveDialog.show();
			}else{
				finish();
			}
			break;
		case R.id.btn_right:
			avatarPopup.showAtLocation(ivHead, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.lin_head:
			// Prefers the stored avatar URL, then a newly picked headFile, else an empty path. The
			// one-item list is handed over through the static setPreviewImages before the start,
			// and the picked file comes back on code 9000.
			String headPath = "";
			if (!StringUtils.isEmpty(SettingsPrefs.getInstance(mContext).getString(CacheKeys.getInstance().getHeadUrlKey()))) {
				headPath = SettingsPrefs.getInstance(mContext).getString(CacheKeys.getInstance().getHeadUrlKey());
			}else if (headFile != null) {
				headPath = headFile.getAbsolutePath();
			}
			List<ImageItem> headList = new ArrayList<ImageItem>();
			ImageItem imageItem = new ImageItem();
			imageItem.setImagePath(headPath);
			headList.add(imageItem);
			Intent headIntent = new Intent(MyInformationActivity.this, MyLicensePhotoPreviewActivity.class);
			headIntent.putExtra("intent_photo", "1");
			MyLicensePhotoPreviewActivity.setPreviewImages(headList);
			startActivityForResult(headIntent, 9000);
			overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_left_out);
			break;
		case R.id.lin_realName1:
			Intent intent = new Intent(MyInformationActivity.this,
					MyInfroModifiActivity.class);
			// Type 3 edits the nickname and type 2 edits the email; both return the new value in
			// the "text" extra.
			intent.putExtra(INTENT_TEXT, tvRealName.getText()
					.toString());
			intent.putExtra(INTENT_TYPE, 3);
			startActivityForResult(intent, REQUEST_NICKNAME);
			overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_left_out);
			break;
		case R.id.lin_gender:
			genderPopup.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.lin_birthday:
			// The change is marked before the picker opens, so opening and cancelling still counts
			// as modified. The picker writes straight into tvBirthday, and snapshotFields copies
			// it into the field later.
			markModified();
			String bd = tvBirthday.getText().toString();
			WheelDialogs.showDateDialog(mContext, 1, tvBirthday, null, bd, "0", 1990);
			break;
		case R.id.lin_address:
			Intent contact = new Intent(MyInformationActivity.this,
					MyAddressActivity.class);
			contact.putExtra("yyb_address", "0");
			// Started without a result; the address text changes only through showAddress.
			startActivity(contact);
			break;
		case R.id.lin_email:
			Intent intentEmail = new Intent(MyInformationActivity.this,
					MyInfroModifiActivity.class);
			intentEmail.putExtra(INTENT_TEXT, tvEmail.getText()
					.toString());
			intentEmail.putExtra(INTENT_TYPE, 2);
			startActivityForResult(intentEmail, REQUEST_EMAIL);
			overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_left_out);
			break;
		case R.id.lin_date01:
			markModified();
			String license = tvDriverDate.getText().toString();
			// Passes the current year minus one, where the birthday picker passes the fixed 1990.
			WheelDialogs.showDateDialog(mContext, 1, tvDriverDate, null, license, "0", Calendar.getInstance().get(Calendar.YEAR) - 1);
			break;
		case R.id.lin_city:
			Intent city = new Intent(MyInformationActivity.this,
					MySelectCityActivity.class);
			city.putExtra("cityType", "1");
			city.putExtra("locaCity", "");
			startActivityForResult(city, REQUEST_CITY);
			overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_left_out);
			break;
		case R.id.lin_info_license:
			String licensPath = "";
			// A stored server path gets "&org=1" appended. Otherwise the local licenseFile is
			// used, and the result comes back on code 100.
			if (!StringUtils.isEmpty(SettingsPrefs.getInstance(mContext).getString("license_path"))) {
				licensPath = SettingsPrefs.getInstance(mContext).getString("license_path") + "&org=1";
			}else if (licenseFile != null) {
				licensPath = licenseFile.getAbsolutePath();
			}
			List<ImageItem> list = new ArrayList<ImageItem>();
			ImageItem imageLicense = new ImageItem();
			
			imageLicense.setImagePath(licensPath);
			list.add(imageLicense);
			Intent i = new Intent(MyInformationActivity.this, MyLicensePhotoPreviewActivity.class);
			i.putExtra("intent_photo", "5");
			MyLicensePhotoPreviewActivity.setPreviewImages(list);
			startActivityForResult(i, 100);
			overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_left_out);
			break;
		default:
			break;
		}

	}

	//获取个人资料
	private void requestProfile(){
		// Every request wrapper follows this pattern: it checks the network, then issues the
		// request id, or shows the network_break toast and sends nothing.
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			LoadingDialogUtils.show(mContext);
			request(REQ_GET_PROFILE);
		}else {
			TU.show(mContext, getString(R.string.network_break));
		}
	}
	
	/**
	 * doInBackground reads the cached fields, not the views, so snapshotFields must run before
	 * this for the edited text to be sent.
	 */
	final void submitProfile(){
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			LoadingDialogUtils.show(mContext);
			request(REQ_SAVE_PROFILE);
		}else {
			TU.show(mContext, getString(R.string.network_break));
		}
	}
	
	private void uploadHeadImage(){
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			LoadingDialogUtils.show(mContext);
			request(REQ_UPLOAD_HEAD);
		}else {
			TU.show(mContext, getString(R.string.network_break));
		}
	}
	
	private void submitAvatar(){
		// No loading dialog is shown here because this runs right after the head upload, whose
		// success branch leaves the dialog open.
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			request(REQ_SAVE_NICKNAME);
		}else {
			TU.show(mContext, getString(R.string.network_break));
		}
	}
	
	private void uploadLicenseImage(){
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			LoadingDialogUtils.show(mContext);
			request(REQ_UPLOAD_LICENSE);
		}else {
			TU.show(mContext, getString(R.string.network_break));
		}
	}
	
	private void submitLicense(){
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			// No loading dialog is shown here because the license upload's success branch left its
			// dialog open.
			request(REQ_SAVE_LICENSE);
		}else {
			TU.show(mContext, getString(R.string.network_break));
		}
	}
	
	@Override
	public Object doInBackground(int id) {
		Object obj = null;
		MyAction action = new MyAction(mContext);
		SoldelixAction cAction = new SoldelixAction(mContext);
		// The token is re-read from preferences on each call. The license save uses the
		// "SESSIONID" preference instead.
		String token = SettingsPrefs.getInstance(mContext).getString("TOKEN");
		switch (id) {
		case REQ_GET_PROFILE:
			obj = action.getUserInfo(token);
			break;
		case REQ_SAVE_PROFILE:
			obj = action.saveUserInfo(token, nickname, gender, birthday, email, driverDate, regionId);
			break;
		case REQ_SAVE_NICKNAME:
			obj = action.updateUserAvatar(token, headUploadId);
			break;
		case REQ_SAVE_LICENSE:
			obj = action.saveDrivingLicense(SettingsPrefs.getInstance(mContext).getString("SESSIONID"), licenseStatus, licenseId, licenseUploadId);
			break;
		case REQ_UPLOAD_LICENSE:
			// "0105" and "0103" tag the license and head uploads. The user id is turned into a
			// String by concatenating it with "".
			obj = cAction.uploadImage("0105", AppManager.getUserId(mContext) + "", "1", 0, 0, licenseFile);
			break;
		case REQ_UPLOAD_HEAD:
			obj = cAction.uploadImage("0103", AppManager.getUserId(mContext) + "", "", 0, 0, headFile);
			break;
		default:
			// Ids not handled here are left to the base class.
			obj = super.doInBackground(id);
			break;
		}
		return obj;
	}

	@Override
	public void onSuccess(int id, final Object obj) {
		switch (id) {
		case REQ_GET_PROFILE:
			if (obj != null) {
				LoginResponse regis = (LoginResponse) obj;
				String resultCode = regis.getErrno();
				String msg = regis.getMsg();
				// On failure, the message is shown and LoadingDialogUtils is dismissed as well.
				if (onSuccess(resultCode)) {	
					// The whole response is cached so loadLocalProfile can show it on the next
					// launch before the network answers.
					fillProfile(regis);
					CacheFiles.writeObject(regis, CacheKeys.getInstance().getPersonInfoCacheKey());
					LoadingDialogUtils.dismiss(mContext);
				} else {
					LoadingDialogUtils.dismiss(mContext);
					TU.show(this, msg);
				}
			}
			break;
		case REQ_SAVE_PROFILE:
			if (obj != null) {
				CommonResponse regis = (CommonResponse) obj;
				String resultCode = regis.getErrno();
				String msg = regis.getMsg();
				if (onSuccess(resultCode)) {
					// Both new: license first, and the head follows after the license save.
					// Example with both picked: SAVE_PROFILE, UPLOAD_LICENSE, SAVE_LICENSE,
					// UPLOAD_HEAD, SAVE_NICKNAME, finish. With neither picked, the screen closes
					// at once.
					if (licenseFile == null && headFile == null) {
						LoadingDialogUtils.dismiss(mContext);
						finish();
					}else if (licenseFile != null && headFile == null) {
						uploadLicenseImage();
					}else if (licenseFile == null && headFile != null) {
						uploadHeadImage();
					}else {
						uploadLicenseImage();
					}
				} else {
					TU.show(this, msg);
				}
				
			}
			break;
		case REQ_SAVE_NICKNAME:
			if (obj != null) {
				CommonResponse regis = (CommonResponse) obj;
				String resultCode = regis.getErrno();
				String msg = regis.getMsg();
				if (onSuccess(resultCode)) {
					// Storing the server's avatar URL makes the lin_head preview and
					// loadLocalProfile use the server copy from now on.
					SettingsPrefs.getInstance(mContext).setString(CacheKeys.getInstance().getHeadUrlKey(), regis.getUserAvatar());
					LoadingDialogUtils.dismiss(mContext);
					finish();
				} else {
					TU.show(mContext, msg);
				}
			}
			break;
		case REQ_SAVE_LICENSE:
			if (obj != null) {
				CommonResponse regis = (CommonResponse) obj;
				String resultCode = regis.getErrno();
				String msg = regis.getMsg();
				if (onSuccess(resultCode)) {	
					// loadLocalProfile reads these back: a non-empty license_path makes
					// licenseStatus "7" on the next visit.
					SettingsPrefs.getInstance(mContext).setString("license_id", regis.getLicenseId());
					SettingsPrefs.getInstance(mContext).setString("license_path", regis.getLicensePath());
					LoadingDialogUtils.dismiss(mContext);
					// The dialog is dismissed here; uploadHeadImage shows it again.
					if (headFile != null) {
						uploadHeadImage();	
					}else {
						finish();
					}
				} else {
					TU.show(mContext, msg);
				}
			}
			break;
		case REQ_UPLOAD_LICENSE:
			if (obj != null) {
				sendMsgResponse  license = (sendMsgResponse) obj;
				// A status of "0" means success, and the first entry of datas is the upload id
				// passed on to the save request.
				if ("0".equals(license.getStatus())) {
					licenseUploadId = license.getDatas().get(0);
					submitLicense();
				}else {
					TU.show(this, "图片上传失败");
				}
			}
			break;
		case REQ_UPLOAD_HEAD:
			if (obj != null) {
				sendMsgResponse  license = (sendMsgResponse) obj;
				if ("0".equals(license.getStatus())) {
					headUploadId = license.getDatas().get(0);
					submitAvatar();
				}else {
					TU.show(this, "图片上传失败");
				}
			}
			break;
		default:
			break;
		}
		// Runs for every id, including replies whose object was null.
		ProgressUtils.dismiss(mContext);
	}
	
	private void fillProfile(LoginResponse data) {
		LoginItem myInfo = data.getData();
		tvRealName.setText(myInfo.getUser_nickname());
		tvEmail.setText(myInfo.getUser_email());
		String phone = myInfo.getUser_mobile();
		// Integer.parseInt needs a numeric gender string. 0, 1 and 2 map to 保密, 男 and 女; any other
		// number leaves the label as it was.
		switch (Integer.parseInt(myInfo.getUser_gender())) {
		case 0:
			tvSex.setText("保密");
			break;
		case 1:
			tvSex.setText("男");
			break;
		case 2:
			tvSex.setText("女");
			break;
		default:
			break;
		}
		SettingsPrefs.getInstance(this).setString(CacheKeys.getInstance().nickNameKey, myInfo.getUser_nickname());
		gender = myInfo.getUser_gender();
		birthday = myInfo.getUser_birthday();
		// An empty birthday or driving date keeps the text the view already shows.
		if (!StringUtils.isEmpty(birthday)) {
			tvBirthday.setText(birthday);
		}
		driverDate = myInfo.getDriverDate();
		if (!StringUtils.isEmpty(driverDate)) {
			tvDriverDate.setText(driverDate);
		}
		tvCity.setText(myInfo.getRegion_name());
		regionId = myInfo.getRegion_id();
		
		String headUrl = myInfo.getUser_avatar();
		// Only a non-empty avatar URL is shown, stored in preferences and added to the per-account
		// cache.
		if (!StringUtils.isEmpty(headUrl)) {
			ImageLoader.getInstance().displayImage(headUrl, ivHead, avatarOptions);
			SettingsPrefs.getInstance(mContext).setString(CacheKeys.getInstance().getHeadUrlKey(), headUrl);
			cacheAvatarUrl(headUrl,phone);
		}
	}
	
	/**
	 * Reads the map or starts an empty one, adds the URL under the stored account name and under
	 * the phone, each only if non-empty, and writes the map back. For example, account "a" and
	 * phone "p" both end up mapped to the same URL.
	 */
	private void cacheAvatarUrl(String headUrl, String phone) {
		headUrlCache = (Map<String, String>) CacheFiles.readObject("CACHE_HEAD_URL");
		String accountNumber = SettingsPrefs.getInstance(mContext).getString(CacheKeys.getInstance().getUserNameKey());
		if (headUrlCache == null) {
			headUrlCache = new HashMap<String, String>();
		}
		
		if (!StringUtils.isEmpty(accountNumber)) {
			headUrlCache.put(accountNumber, headUrl);
		}
		if (!StringUtils.isEmpty(phone)) {
			headUrlCache.put(phone, headUrl);
		}
		
		CacheFiles.writeObject(headUrlCache, "CACHE_HEAD_URL");
	}

	private void loadLocalProfile(){
		// The cached response goes through the same fillProfile as a server reply.
		Object obg = CacheFiles.readObject(CacheKeys.getInstance().getPersonInfoCacheKey());
		if (obg != null) {
			LoginResponse data = (LoginResponse) obg;
			fillProfile(data);
		}
		
		String headUrl = SettingsPrefs.getInstance(mContext).getString(CacheKeys.getInstance().getHeadUrlKey());
		if (!StringUtils.isEmpty(headUrl)) {
			LogUtils.d("info", "headUrl", headUrl);
			ImageLoader.getInstance().displayImage(headUrl, ivHead, avatarOptions);
		}
		
		String licensePath = SettingsPrefs.getInstance(mContext).getString("license_path");
		licenseId = SettingsPrefs.getInstance(mContext).getString("license_id");
		if (!StringUtils.isEmpty(licensePath)) {
			LogUtils.d("info", "licensePath==", licensePath);
			ivLicense.setVisibility(View.VISIBLE);
			tvLicenseHint.setVisibility(View.GONE);
			ImageLoader.getInstance().displayImage(licensePath, ivLicense, licenseOptions);
			// The status follows only from whether a license path is stored: "7" with one, "0"
			// without. It is sent later with saveDrivingLicense.
			licenseStatus = "7";
		}else {
			ivLicense.setVisibility(View.GONE);
			tvLicenseHint.setVisibility(View.VISIBLE);
			licenseStatus = "0";
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// RESULT_CANCELED is 0, so cancelled returns are ignored and super is not called for them
		// either.
		if (resultCode != 0) {
			switch (requestCode) {
			case REQUEST_NICKNAME:
				if (data != null) {
					String nickname = data.getStringExtra("text");
					tvRealName.setText(nickname);
					markModified();
				}
				break;
			case REQUEST_CITY:
				if (data != null) {
					Bundle city = data.getExtras();
					String cityName = city.getString("city");
					// The city name is read from the extras bundle and the id through
					// getStringExtra, both from the same extras.
					regionId = data.getStringExtra("city_id");
					tvCity.setText(cityName);
					markModified();
				}
				break;
			case REQUEST_EMAIL:
				if (data != null) {
					String email = data.getStringExtra("text");
					tvEmail.setText(email);
					markModified();
				}
				break;
			case 100:
				if (data != null) {
					ivLicense.setVisibility(View.VISIBLE);
					tvLicenseHint.setVisibility(View.GONE);
			        Uri imageUri =  Uri.parse(data.getStringExtra("imageUri"));
			        licenseFilePath = data.getStringExtra("filePath");
			        
			        // Setting licenseFile is what makes the save chain upload the license.
			        licenseFile = new File(licenseFilePath);
			        ImageLoader.getInstance().displayImage(imageUri+"", ivLicense, licenseOptions);
			        markModified();
				}
				break;
			case 9000:
				if (data != null) {
			        Uri imageUri =  Uri.parse(data.getStringExtra("imageUri"));
			        licenseFilePath = data.getStringExtra("filePath");
			        // The head path is also kept in licenseFilePath; headFile is what makes the
			        // save chain upload the avatar.
			        headFile = new File(licenseFilePath);
			        ImageLoader.getInstance().displayImage(imageUri+"", ivHead, licenseOptions);
			        markModified();
				}
				break;
			default:
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	public String  getHeadDirectory(){
		// Also stores the path in headDirPath. The directories are created only if missing, and
		// the mkdirs result is not checked.
		headDirPath = Environment.getExternalStorageDirectory().toString()+ "/soldelix/head/";
		File headDir = new File(headDirPath);
		if (!headDir.exists()) {
			headDir.mkdirs();
		}
		return headDirPath;
	}
	
	

	private View.OnClickListener genderListener = new MyInformationGenderClickListener(this);


	private View.OnClickListener avatarListener = new MyInformationHomepageClickListener(this);
	
	public void showAddress(ExchangeAddressEntity data) {
		// Only updates the text and does not mark the profile as modified.
		tvAddress.setText(data.getContactAddress());
	}
	

	public void copyStream(InputStream is, File dest) {
		int bytesReaded = -1;
		byte[] buffer = new byte[8192];

		try {
			OutputStream output = new FileOutputStream(dest);
			// Copies in 8192-byte chunks until read returns -1. Both streams are closed after the
			// loop. An IOException is printed and the method returns normally, so the caller
			// cannot tell whether the copy failed.
			while ((bytesReaded = is.read(buffer, 0, 8192)) != -1) {
				output.write(buffer, 0, bytesReaded);
			}
			output.close();
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
		
	final void markModified(){
		profileModified = true;
	}
	
	final void snapshotFields(){
		// Only the four text fields are copied here. regionId and gender are set elsewhere, by
		// onActivityResult, fillProfile or the listeners.
		nickname = tvRealName.getText().toString();
		birthday = tvBirthday.getText().toString();
		driverDate = tvDriverDate.getText().toString();
		email = tvEmail.getText().toString();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed in both branches by returning true, so the default back
		// handling never runs; other keys go to super.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			if (profileModified ) {
				saveDialog.show();
			}else{
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
