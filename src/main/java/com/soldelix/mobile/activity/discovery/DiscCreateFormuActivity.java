/*
 * Builds a create-group form: the user picks an icon through a popup, crops it to a 120x120 bitmap
 * and saves it as a JPEG, then picks a classification, apply rule and audit rule from wheel
 * dialogs. Submitting checks the inputs, then runs two requests in a fixed order: the icon upload
 * first, then group creation using the returned image URL. doInBackground picks the server call by
 * request code, and onSuccess links the two steps. Crop and camera results build file paths from
 * headDirPath, which only getHeadDirPath sets, so that method must run before a pick result comes
 * back.
 */
package com.soldelix.mobile.activity.discovery;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.LoadingDialogUtils;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.action.SoldelixAction;
import com.soldelix.mobile.action.DiscAction;
import com.soldelix.mobile.model.response.CommonResponse;
import com.soldelix.mobile.model.response.sendMsgResponse;
import com.soldelix.mobile.utils.AppManager;
import com.soldelix.mobile.utils.DateUtils;
import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.utils.ProgressUtils;
import com.soldelix.mobile.utils.ScreenUtils;
import com.soldelix.mobile.widget.ChooseAvatarPopupWindow;
import com.soldelix.mobile.widget.SlipButton;
import com.soldelix.mobile.widget.wheel.WheelDialogs;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;

public class DiscCreateFormuActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Simple class name, kept for tagging.
	 */
	private final String className = DiscCreateFormuActivity.class
			.getSimpleName();

	private ImageView headImage;

	private EditText titleEdit, introEdit;
	/**
	 * intro 圈子介绍 groupName 圈子的名称
	 */
	private String groupName, intro, authzFlag, auditFlag;
	private TextView classifyText, authzText, auditText;

	private LinearLayout classifyLayout, authzLayout, auditLayout, openLayout;
	File headDir = new File(Environment.getExternalStorageDirectory()
			.toString() + "/soldelix/head/" + DateUtils.currentTimeHms());

	
	/**
	 * Base folder for the camera and crop files, ending in a slash; it stays null until
	 * getHeadDirPath runs.
	 */
	private String headDirPath;

	/**
	 * Request code for the final addForum call, issued only after the upload succeeds.
	 */
	private final int REQUEST_CREATE_GROUP = 3000;

	/**
	 * Request code for the icon upload, the first request after a valid submit.
	 */
	private final int REQUEST_UPLOAD_IMAGE = 3001;

	public static final String IMAGE_MIME_TYPE = "image/*";

	/**
	 * Classify labels; the position of the chosen label is sent as classifyIndex, so their order
	 * must match what the server expects.
	 */
	String[] classifyOptions = { "兴趣圈", "地区圈", "车系圈" };

	String[] authzOptions = { "无需申请", "需申请" };
	String[] auditOptions = { "无需审核", "需审核" };
	String[] openOptions = { "公开", "不公开" };
	/**
	 * Sent unchanged as the open flag in addForum; it starts as "0" and
	 * DiscCreateOpenStatusListener is given this activity through the switch.
	 */
	String openFlag = "0";

	private String tempPath;
	/**
	 * Overwritten on submit with the index of classifyText in classifyOptions, as a string.
	 */
	private String classifyIndex = "0";// 分类的下标
	/**
	 * Filled with the first URL from a successful upload before createGroup runs.
	 */
	private String imageUrl = "";
	private SlipButton openSwitch;

	private void initViews() {
		setTitle("创建圈子");
		setRight1Visibility(View.VISIBLE);
		setRight1Text("提交");
		headImage = (ImageView) findViewById(R.id.iv_head);

		classifyLayout = (LinearLayout) findViewById(R.id.lin_classify);
		authzLayout = (LinearLayout) findViewById(R.id.lin_authz);
		auditLayout = (LinearLayout) findViewById(R.id.lin_audit_topic);
		openLayout = (LinearLayout) findViewById(R.id.lin_isOpen);

		titleEdit = (EditText) findViewById(R.id.et_title);
		introEdit = (EditText) findViewById(R.id.et_intro);

		classifyText = (TextView) findViewById(R.id.tv_classify);
		authzText = (TextView) findViewById(R.id.tv_authz);
		auditText = (TextView) findViewById(R.id.tv_audit_topic);
		openSwitch = (SlipButton) findViewById(R.id.splitbutton);

		authzLayout.setOnClickListener(this);
		auditLayout.setOnClickListener(this);
		classifyLayout.setOnClickListener(this);
		openLayout.setOnClickListener(this);
		headImage.setOnClickListener(this);
		// Submit button; its click runs validation and then the upload.
		btn_right1.setOnClickListener(this);

		photoPopup = new ChooseAvatarPopupWindow(this, popupListener);
		// The switch starts checked, which the inline note reads as an open group.
		openSwitch.setCheck(true);// 默认开放圈子
		setSwitchListener();
	}

	/**
	 * Request codes for onActivityResult: camera capture, gallery pick and crop, with PICK_NONE
	 * ignored.
	 */
	public static final int PICK_NONE = 0;
	public static final int PICK_CAMERA = 1;
	public static final int PICK_GALLERY = 2;
	public static final int PICK_CROP = 3;

	// 选择框类型
	public static final int TYPE_AUTHZ = 0;
	/**
	 * These values match the type argument given to WheelDialogs.showSelectDialog in onClick: 0
	 * for authz, 1 for classify, 2 for audit.
	 */
	public static final int TYPE_CLASSIFY = 1;
	public static final int TYPE_AUDIT = 2;

	ChooseAvatarPopupWindow photoPopup;

	/**
	 * 选择圈子图标的Popup的事件监听器
	 */
	private View.OnClickListener popupListener = new DiscCreateFormuChoiceListener(
			this);

	/**
	 * Gives the switch a listener that holds this activity, so a toggle can change the activity's
	 * state.
	 */
	private void setSwitchListener() {

		openSwitch.setToggleListener(new DiscCreateOpenStatusListener(this));

	}

	// 创建圈子
	private void createGroup() {
		// Group creation only starts after a working network check; otherwise a toast appears and
		// nothing is sent.
		if (NetworkUtils.isNetworkAvailable(mContext)) {

			request(REQUEST_CREATE_GROUP);
		} else {
			TU.show(mContext, getString(R.string.network_break));
		}
	}

	// 上传头像
	private void uploadHeadImage() {
		// The loading dialog opens here and stays up through upload and creation, until onSuccess
		// dismisses it at its end.
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			LoadingDialogUtils.show(mContext);
			LoadingDialogUtils.show("正在提交");
			request(REQUEST_UPLOAD_IMAGE);
		} else {
			TU.show(mContext, getString(R.string.network_break));
		}

	}

	/**
	 * Sets headDirPath as a side effect and creates the folder if it is missing, so later saves
	 * into it do not fail for a missing folder.
	 */
	public String getHeadDirPath() {
		headDirPath = Environment.getExternalStorageDirectory().toString()
				+ "/soldelix/head/";

		File headDir = new File(headDirPath);
		if (!headDir.exists()) {
			headDir.mkdirs();
		}
		return headDirPath;
	}

	public void cropImage(Uri uri) {

		// Starts the system crop action with a 1:1 ratio and a 120x120 output.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, IMAGE_MIME_TYPE);
		intent.putExtra("crop", "true");

		// aspectX aspectY 是宽高的比例

		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);

		// outputX ,outputY 是剪裁图片的宽高

		intent.putExtra("outputX", 120);
		intent.putExtra("outputY", 120);
		// With return-data the cropped bitmap comes back in the result extras under "data", which
		// the PICK_CROP branch reads.
		intent.putExtra("return-data", true);

		startActivityForResult(intent, PICK_CROP);
	}

	/**
	 * 保存文件
	 * 
	 * @param inputStream
	 * @param file
	 */
	public void saveStreamToFile(InputStream inputStream, File file) {
		OutputStream os;
		try {
			os = new FileOutputStream(file);
			int bytesRead = 0;
			byte[] buffer = new byte[8192];
			while ((bytesRead = inputStream.read(buffer, 0, 8192)) != -1) {
				os.write(buffer, 0, bytesRead);
			}
			os.close();
			inputStream.close();
		} catch (IOException e) {

			e.printStackTrace();
		}
	}

	/**
	 * Non-null only after a crop returned a bitmap; submit refuses to go on while it is null.
	 */
	private File photoFile;
	// 发送筛选刷新广播
	public void notifyFilterRefresh() {
		// Broadcast sent after a group is created, so other screens listening for this action can
		// refresh.
		Intent i1 = new Intent("FITER_SENDBROADCAST1");
		mContext.sendBroadcast(i1);
	}
	@Override
	public Object doInBackground(int requestCode) {
		DiscAction discAction = new DiscAction(mContext);
		SoldelixAction action = new SoldelixAction(mContext);
		String token = SettingsPrefs.getInstance(mContext).getString(
				"TOKEN");
		Object result = null;
		switch (requestCode) {
		case REQUEST_CREATE_GROUP:
			result = discAction.addForum(token, groupName, classifyIndex,
					imageUrl, intro, openFlag, authzFlag, auditFlag);
			break;
		case REQUEST_UPLOAD_IMAGE:
			// The version code is turned into a string and sent with the file saved by the crop
			// step.
			result = action.uploadImage("0102",
					new StringBuilder()
							.append(AppManager.getVersionCode(mContext))
							.toString(), "0", 0, 0, photoFile);

			break;
		default:
			result = super.doInBackground(requestCode);
			break;
		}

		return result;
	}
	/**
	 * File name under headDirPath where the camera image is expected; the PICK_CAMERA branch joins
	 * the two.
	 */
	String cameraFileName;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results are dropped completely, and super.onActivityResult is not called for
		// them either.
		if (resultCode != Activity.RESULT_CANCELED) {
			Bitmap bmap = null;
			switch (requestCode) {
			case PICK_NONE:
				break;
			case PICK_CAMERA:
				File file = new File(headDirPath + cameraFileName);
				cropImage(Uri.fromFile(file));
				break;
			case PICK_GALLERY:
				if (data != null) {
					cropImage(data.getData());
				} else {
					// A gallery result with no data returns early and skips the call to super.
					return;
				}
				break;
			case PICK_CROP:
				Bundle extras = data.getExtras();
				if (extras != null && extras.getParcelable("data") != null) {
					// Each crop gets a new file named after the current time, so an earlier crop
					// is not overwritten.
					photoFile = new File(headDirPath
							+ DateUtils.currentTimeHms() + ".jpg");
					bmap = extras.getParcelable("data");
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					// JPEG at quality 100, written to photoFile and also shown in the header
					// image.
					bmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
					saveStreamToFile(new ByteArrayInputStream(
							baos.toByteArray()), photoFile);
					headImage.setImageBitmap(bmap);
				}
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_head:
			ScreenUtils.hideSoftInput(this);
			photoPopup.showAtLocation(headImage, Gravity.BOTTOM
					| Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.lin_classify:

			List<String> classifyList = Arrays.asList(classifyOptions);
			if (classifyList != null && classifyList.size() > 0) {
				// The type number 1 ties this dialog to the classify selection.
				int classifyIndex = WheelDialogs.getSelectedValue(1);
				WheelDialogs.showSelectDialog(this, classifyText, classifyList,
						1, classifyIndex);
			}

			break;

		case R.id.lin_authz:
			List<String> authzList = Arrays.asList(authzOptions);
			if (authzList != null && authzList.size() > 0) {
				int authzIndex = WheelDialogs.getSelectedValue(0);
				WheelDialogs.showSelectDialog(this, authzText, authzList, 0,
						authzIndex);

			}
			break;
		case R.id.lin_audit_topic:
			List<String> auditList = Arrays.asList(auditOptions);
			if (auditList != null && auditList.size() > 0) {
				int auditIndex = WheelDialogs.getSelectedDay();

				WheelDialogs.showSelectDialog(this, auditText, auditList, 2,
						auditIndex);

			}

			break;
		case R.id.btn_right1:

			// The fields are read at submit time; a label not found in its options array gives
			// "-1", for example a text still holding its layout default. "地区圈" gives index 1, so
			// "1".
			intro = introEdit.getText().toString().trim();
			groupName = titleEdit.getText().toString().trim();
			classifyIndex = String.valueOf(Arrays.asList(classifyOptions).indexOf(classifyText.getText().toString()));
			authzFlag = String.valueOf(Arrays.asList(authzOptions).indexOf(authzText.getText().toString()));
			auditFlag = String.valueOf(Arrays.asList(auditOptions).indexOf(auditText.getText().toString()));

			// Checks stop at the first failure in this order: name, intro, icon, and only that
			// message is shown.
			if (StringUtils.isEmpty(groupName)) {
				TU.show(mContext, "圈子名不能为空");
			} else if (StringUtils.isEmpty(intro)) {
				TU.show(mContext, "圈子介绍不能为空");
			} else if (photoFile == null) {
				TU.show(mContext, "请上传圈子图标");
			} else {
				// Only the upload starts here; group creation follows from onSuccess once an image
				// URL exists.
				uploadHeadImage();
			}

			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, because findViewById needs it.
		setContentView(R.layout.ac_disc_create_formu);
		initViews();
	}

	@Override
	public void onSuccess(int requestCode, Object result) {
		switch (requestCode) {
		case REQUEST_CREATE_GROUP:
			if (result != null) {
				CommonResponse response = (CommonResponse) result;
				String status = response.getErrno();

				String msg = response.getMsg();
				if (onSuccess(status)) {
					
					//更新可用的余额
					SettingsPrefs.getInstance(mContext).setString("usable_Amount", response.getUsableAmount());
					// Result code 2 tells the calling screen that a group was created, before the
					// activity finishes.
					setResult(2);
					//发送筛选刷新广播
					notifyFilterRefresh();
					finish();

				} else {
					TU.show(this, msg);
				}

			}
			break;
		case REQUEST_UPLOAD_IMAGE:
			if (result != null) {
				sendMsgResponse uploadResp = (sendMsgResponse) result;

				// Status "0" means success; then only the first entry of getDatas is used as
				// imageUrl. Any other status shows no message and ends the flow.
				if ("0".equals(uploadResp.getStatus())) {
					imageUrl = uploadResp.getDatas().get(0);
					// 如果图片上传成功
					createGroup();

				}
			} else {
				TU.show(this, "图片上传失败");
			}
			break;

		default:
			break;
		}
		// Both dialogs are dismissed after every request code, whether it succeeded or failed.
		ProgressUtils.dismiss(mContext);
		LoadingDialogUtils.dismiss(mContext);
	}

}
