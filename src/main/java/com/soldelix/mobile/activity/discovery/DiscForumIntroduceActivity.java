/*
 * Shows one discussion circle's details and lets the user join or leave it, open its member list,
 * invite friends, publish a topic and edit it; the circle owner can also replace its logo. Each
 * network action sets a request code that doInBackground maps to a DiscAction or SoldelixAction
 * call, and onSuccess maps the result back to UI updates, dismissing the loading dialog after
 * every case. The circle id arrives as the INTENT_STRING extra and is later replaced by the loaded
 * item's fid. Replacing the logo chains camera or gallery, crop, JPEG file, upload, update and
 * reload. Joining or updating sets joinedFlag, so leaving the screen afterwards reports result
 * code 2.
 */
package com.soldelix.mobile.activity.discovery;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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
import com.soldelix.mobile.action.DiscAction;
import com.soldelix.mobile.activity.login.LoginMainActivity;
import com.soldelix.mobile.model.response.CommonResponse;
import com.soldelix.mobile.model.response.ForumItem;
import com.soldelix.mobile.model.response.sendMsgResponse;
import com.soldelix.mobile.utils.AppManager;
import com.soldelix.mobile.utils.DateUtils;
import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.utils.ProgressUtils;
import com.soldelix.mobile.widget.ChooseAvatarPopupWindow;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DiscForumIntroduceActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Codes 3000 to 3004 name background requests that both doInBackground and onSuccess switch
	 * on, and they are kept apart from the activity request codes below.
	 */
	private static final int REQUEST_LOAD_FORUM = 3000;//按圈子id取圈子数据
	private static final int REQUEST_QUIT_FORUM = 3001;//退出圈子
	private static final int REQUEST_JOIN_FORUM = 3002;//加入圈子
	private static final int REQUEST_UPDATE_FORUM = 3003;//更新圈子图片
	private static final int REQUEST_UPLOAD_IMAGE = 3004;//上传图片
	
	/**
	 * These codes are passed to startActivityForResult, and onActivityResult tells them apart from
	 * PICK_FROM_CAMERA, PICK_FROM_GALLERY and CROP_IMAGE, so all six values must stay distinct.
	 */
	private static final int REQUEST_LOGIN_FOR_JOIN = 10;//登录后加入或退出圈子
	private static final int REQUEST_LOGIN = 11;//请求登录
	private static final int REQUEST_EDIT_FORUM = 12;//编辑圈子
	
	public static final String MIME_IMAGE = "image/*";
	/**
	 * Same value as the platform's cancelled result; onActivityResult drops any result equal to it
	 * before it looks at the request code.
	 */
	public static final int RESULT_CANCELED = 0;
	/**
	 * Request codes for the logo-picking steps: camera and gallery results both lead to cropImage,
	 * and the crop result leads to the upload.
	 */
	public static final int PICK_FROM_CAMERA = 1;
	public static final int PICK_FROM_GALLERY = 2;
	public static final int CROP_IMAGE = 3;
	private LinearLayout inviteLayout;
	private LinearLayout forumUserLayout;
	private TextView introText;
	private TextView forumNameText;
	private TextView createTimeText;
	private TextView memberNumText;
	private TextView nameText;
	private Button publishButton;
	
	private ImageView userHeadImage;
	private ImageView forumLogoImage;
	private ImageView quitImage;
	private ImageView plateImage;
	
	private ForumItem forumItem;
	private CommDialog dialog;
	private String forumIntro;
	/**
	 * Set from the first entry of a successful upload response and sent as the only non-empty
	 * field of the update request.
	 */
	private String uploadedImageUrl;
	private String forumMethod;
	private String auditTopic;
	/**
	 * Forwarded to the member list screen as its flag extra.
	 */
	private int ownerFlag;//判断是否是圈主
	/**
	 * Logo, avatar and plate images share these options: they are cached in memory and on disc and
	 * drawn by RoundedBitmapDisplayer with radius 90.
	 */
	private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
	.cacheInMemory(true)
	.cacheOnDisc(true)
	.displayer(new RoundedBitmapDisplayer(90))
	.build();
	
	/**
	 * Starts as the INTENT_STRING extra and is overwritten with the loaded item's fid in
	 * showForumInfo; later requests and the member, invite, topic and edit screens use the current
	 * value.
	 */
	private String forumId = "";
	private String pendingForumId = null;
	/**
	 * Set after a successful join or logo update; back navigation then finishes with result code 2
	 * so the caller can refresh.
	 */
	private boolean joinedFlag;
	private View.OnClickListener popupClickListener = new ForumIntroducePhotoClickListener(this);
	ChooseAvatarPopupWindow actionPopup;
	/**
	 * Appended to headDirectory to locate the camera photo when PICK_FROM_CAMERA returns.
	 */
	String cameraFileName;
	private String tempText;
	/**
	 * Written from the cropped bitmap before uploadForumImage runs, and read by the upload
	 * request.
	 */
	private File headFile;
	/**
	 * Assigned only by getHeadDirectory, which must have run before a camera or crop result
	 * arrives, since both build their paths from it.
	 */
	private String headDirectory;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.ac_disc_forum_detail);
		
		// A missing extra leaves forumId null until the first load succeeds.
		forumId = getIntent().getStringExtra("INTENT_STRING");
		
		initViews();
		// The first load runs only when the network is available; otherwise the layout keeps its
		// defaults and a toast is shown.
		loadForumInfo();
	}
	
	private void initViews() {
		setTitle("圈子介绍");
		setRight1Text("编辑");
		inviteLayout = (LinearLayout) findViewById(R.id.lin_invite);
		forumUserLayout = (LinearLayout) findViewById(R.id.lin_forum_user);
		introText = (TextView) findViewById(R.id.tv_intro);
		createTimeText = (TextView) findViewById(R.id.tv_createTime);
		nameText = (TextView) findViewById(R.id.tv_name);
		forumNameText = (TextView) findViewById(R.id.tv_forumName);
		memberNumText = (TextView) findViewById(R.id.tv_memberNum);
		
		userHeadImage = (ImageView) findViewById(R.id.iv_userHead);
		forumLogoImage = (ImageView) findViewById(R.id.iv_forumLogo);
		quitImage = (ImageView) findViewById(R.id.iv_forumQuit);
		plateImage = (ImageView) findViewById(R.id.iv_plate);
		publishButton = (Button) findViewById(R.id.btn_publish);
		
		// Created once here; the popup is shown only from the logo click, and only to the owner.
		actionPopup = new ChooseAvatarPopupWindow(DiscForumIntroduceActivity.this, popupClickListener);
		
		quitImage.setOnClickListener(this);
		inviteLayout.setOnClickListener(this);
		btn_right1.setOnClickListener(this);
		forumLogoImage.setOnClickListener(this);
		publishButton.setOnClickListener(this);
		btn_left.setOnClickListener(this);
		forumUserLayout.setOnClickListener(this);
	}
	
	/**
	 * Shows the loading dialog before the request. onSuccess dismisses it for every request code,
	 * so each network helper here follows the same show-then-request order.
	 */
	private void loadForumInfo() {
		if(NetworkUtils.isNetworkAvailable(mContext)){
			LoadingDialogUtils.show(mContext);
			request(REQUEST_LOAD_FORUM);
		} else {
			TU.show(mContext, getString(R.string.network_break));
		}
	}
	//加入或退出圈子
	final void joinOrQuitForum() {
		// Returns quietly until the forum detail has loaded, because the join state comes from
		// forumItem.
		if(forumItem == null){
			return;
		}
		if(NetworkUtils.isNetworkAvailable(mContext)){
			//0 表示还没加入
			String joinFlag = forumItem.getForumFlag();
			LoadingDialogUtils.show(mContext);
			// Any flag other than 0 sends a quit request.
			if(StringUtils.isEqual(joinFlag, "0")){
				request(REQUEST_JOIN_FORUM);
			} else {
				request(REQUEST_QUIT_FORUM);
				
			}
		} else {
			TU.show(mContext, getString(R.string.network_break));
		}
	}
	
	private void updateForumInfo() {
		if(NetworkUtils.isNetworkAvailable(mContext)){
			LoadingDialogUtils.show(mContext);
			request(REQUEST_UPDATE_FORUM);
		} else {
			TU.show(mContext, getString(R.string.network_break));
		}
	}
	//图片上传
	private void uploadForumImage() {
		if(NetworkUtils.isNetworkAvailable(mContext)){
			LoadingDialogUtils.show(mContext);
			request(REQUEST_UPLOAD_IMAGE);
		} else {
			TU.show(mContext, getString(R.string.network_break));
		}
	}
	
	@Override
	public Object doInBackground(int requestCode) {
		Object result = null;
		DiscAction action = new DiscAction(mContext);
		SoldelixAction action1 = new SoldelixAction(mContext);
		// The TOKEN preference is read once and passed to every DiscAction call; the image upload
		// goes through SoldelixAction and takes no token.
		String token = SettingsPrefs.getInstance(mContext).getString("TOKEN");
		switch (requestCode) {
		case REQUEST_LOAD_FORUM:
			result = action.getForumDetail(token,forumId);
			break;
		case REQUEST_QUIT_FORUM:
			result = action.quitForum(token,forumId);
			break;
		case REQUEST_JOIN_FORUM://加入
			result = action.applyJoinForum(token,forumId);
			break;
		case REQUEST_UPDATE_FORUM:
			// Only the image URL is passed to updateForum. All the other fields go as empty strings.
			result = action.updateForum(token,forumId,"","",uploadedImageUrl,"","","","");
			break;
		case REQUEST_UPLOAD_IMAGE:
			// Sends the headFile written in onActivityResult, together with fixed arguments and
			// the app version code as a string.
			result = action1.uploadImage("0102", String.valueOf(AppManager.getVersionCode(mContext)), "0", 0, 0, headFile);
			break;
		default:
			// Unknown codes fall through to the base class.
			result = super.doInBackground(requestCode);
		}
		return result;
	}

	@Override
	public void onSuccess(int requestCode, Object result) {
		CommonResponse rsp;
		String errno,msg;
		switch (requestCode) {
		case REQUEST_LOAD_FORUM:
			if (result != null) {
				// The response wrapper and its data share the ForumItem type: errno and msg come
				// from the wrapper, and the inner item becomes forumItem even when errno reports
				// failure.
				ForumItem ForumItem = (ForumItem) result;
				errno = ForumItem.getErrno();
				msg = ForumItem.getMsg();
				forumItem = ForumItem.getData();
				// The single-argument onSuccess decides from errno whether the call succeeded; on
				// failure the server message is shown as a toast.
				if(onSuccess(errno)){
					showForumInfo(forumItem);
				} else {
					TU.show(this,msg);
				}
			}
			break;
		case REQUEST_QUIT_FORUM:
			if (result != null) {
				rsp = (CommonResponse) result;
				errno = rsp.getErrno();
				msg = rsp.getMsg();
				if(onSuccess(errno)){
					TU.show(this,"已经退出该圈子");
					// Result code 2 tells the caller the membership changed. The broadcast below
					// still runs because finish only schedules the screen to close.
					setResult(2);
					finish();
					//关注数量变化
					sendRefreshBroadcast();
				} else {
					TU.show(this,msg);
				}
			}
			break;
		case REQUEST_JOIN_FORUM:
			if (result != null) {
				rsp = (CommonResponse) result;
				errno = rsp.getErrno();
				msg = rsp.getMsg();
				if(onSuccess(errno)){
					// Reloading refreshes forumFlag and the member count, so the icon and the
					// invite row switch state.
					loadForumInfo();
					joinedFlag = true;
					String quStatus = rsp.getQuStatus();
					// A quStatus of 1 means the join still waits for the owner's approval, which
					// is shown as a dialog instead of a toast.
					if(StringUtils.isEqual(quStatus, "1")){
						dialog = new CommDialog(mContext);
						dialog.setMessage("申请加入成功，等待圈主验证");
						dialog.show();
					}else{
						TU.show(this,"成功加入");
					}
					//关注数量变化
					sendRefreshBroadcast();
				} else {
					TU.show(this,msg);
				}
			}
			break;
			//取得上传的图片Url后请求圈子信息保存上传
		case REQUEST_UPDATE_FORUM://编辑圈子
			if (result != null) {
				rsp = (CommonResponse) result;
				errno = rsp.getErrno();
				msg = rsp.getMsg();
				if(onSuccess(errno)){
					TU.show(this,"修改成功");
					// joinedFlag is reused here so that a changed logo also makes the back action
					// return result 2.
					joinedFlag = true;
					loadForumInfo();
				} else {
					TU.show(this,msg);
				}
			}
			break;
		case REQUEST_UPLOAD_IMAGE:
			if (result != null) {
				sendMsgResponse listRsp = (sendMsgResponse) result;
				// Only status 0 continues: the first URL in the returned list is stored and the
				// update request follows. A null result shows the failure toast, and a non-zero
				// status ends without a message.
				if("0".equals(listRsp.getStatus())){
					uploadedImageUrl = listRsp.getDatas().get(0);
					updateForumInfo();		
				}
			} else {
				TU.show(this, "图片上传失败");
			}
			break;
		default:
			break;
		}
		// Runs after every case, so both progress indicators close whatever the request code or
		// outcome.
		ProgressUtils.dismiss(mContext);
		LoadingDialogUtils.dismiss(mContext);
	}
	//发送关注关注变化的广播
	public void sendRefreshBroadcast() {
		// Carries no extras, so receivers only learn that a change happened.
		Intent intent = new Intent("FITER_SENDBROADCAST5");
		mContext.sendBroadcast(intent);
	}
	//展示圈子信息
	public void showForumInfo(ForumItem forumItem) {
		String createTime = forumItem.getAddTime();
		auditTopic = forumItem.getAuditTopic();
		forumMethod = forumItem.getForumMethod();
		//判断圈主
		if(StringUtils.isEqual(forumItem.getUid(), SettingsPrefs.getInstance(mContext).getString("user_id"))){
			ownerFlag = 1;
		}else {
			ownerFlag = 0;
		}
		createTimeText.setText("创建时间：" + createTime);
		forumNameText.setText(forumItem.getForumName());
		memberNumText.setText("成员：" + forumItem.getUserCount());
		forumIntro = forumItem.getForumIntro();
		// An empty intro, nickname or image URL leaves the previous view content in place instead
		// of clearing it.
		if(!StringUtils.isEmpty(forumIntro)){
			introText.setText("简介：" + forumIntro);
		}
		// From here on forumId is the server's fid.
		forumId = forumItem.getFid();
		String forumName = forumItem.getUserNickName();
		if(!StringUtils.isEmpty(forumName)){
			nameText.setText(forumName);
		}
		String forumImage = forumItem.getForumImage();
		if(!StringUtils.isEmpty(forumImage)){
			ImageLoader.getInstance().displayImage(forumImage,forumLogoImage, imageOptions);
		}
		String uimage = forumItem.getUserAvatar();
		if(!StringUtils.isEmpty(uimage)){
			ImageLoader.getInstance().displayImage(uimage,userHeadImage, imageOptions);
		}
		String picPath = forumItem.getRecommend();
		if(!StringUtils.isEmpty(picPath)){
			ImageLoader.getInstance().displayImage(picPath,plateImage, imageOptions);
		}
		// Owners get the edit button and the invite row and never see the join/quit icon. Other
		// users see the add icon while forumFlag is 0, and the subtract icon with the invite row
		// once joined.
		if(StringUtils.isEqual(SettingsPrefs.getInstance(mContext).getString("user_id"), forumItem.getUid())){
			//如果自己是圈子的圈主
			setRight1Visibility(View.VISIBLE);
			inviteLayout.setVisibility(View.VISIBLE);
			quitImage.setVisibility(View.GONE);
		}else {
			quitImage.setVisibility(View.VISIBLE);
			String state = forumItem.getForumFlag();
			if(StringUtils.isEqual(state, "0")){
				quitImage.setImageResource(R.drawable.icon_disc_add);
				inviteLayout.setVisibility(View.GONE);
			}else{
				quitImage.setImageResource(R.drawable.icon_disc_subtract);
				
				inviteLayout.setVisibility(View.VISIBLE);
			}
		}
		
	}
	@Override
	public void onClick(View v) {
		// LOGIN_STATE 1 means logged in. The logo, join/quit, member list and publish actions send
		// any other user to LoginMainActivity with LOGIN_COME set to 1.
		String islogin = SettingsPrefs.getInstance(mContext).getString("LOGIN_STATE");
		Intent intent;
		switch (v.getId()) {
		case R.id.iv_forumLogo://上传圈子图片
			if(StringUtils.isEqual(islogin, "1")){
				// Only a user whose stored USER_CODE matches the item's user code gets the photo
				// popup; for anyone else the tap does nothing.
				if(forumItem != null && StringUtils.isEqual(SettingsPrefs.getInstance(mContext).getString("USER_CODE"),forumItem.getUserCode())){
					//圈主能改
					actionPopup.showAtLocation(forumLogoImage,Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				}
			}else{
				intent = new Intent(this,LoginMainActivity.class);
				intent.putExtra("LOGIN_COME", "1");
				startActivityForResult(intent, REQUEST_LOGIN);
			}
			overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
			break;
		case R.id.iv_forumQuit://关注取关
			if(StringUtils.isEqual(islogin, "1")){
				if(forumItem == null){
					break;
				}
				if(StringUtils.isEqual(forumItem.getForumFlag(), "0")){
					joinOrQuitForum();
				} else {
					// Leaving needs confirmation while joining is sent directly; the confirm
					// listener receives this activity.
					dialog = new CommDialog(mContext);
					dialog.setMessage("确定要退出圈子吗？");
					dialog.setOnConfirmListener(new ForumIntroduceSaveClickListener(this));
					dialog.show();
				}
			} else {
				intent = new Intent(this,LoginMainActivity.class);
				intent.putExtra("LOGIN_COME", "1");
				// This request code makes onActivityResult retry the join or quit once login
				// returns with the user logged in.
				startActivityForResult(intent, REQUEST_LOGIN_FOR_JOIN);
			}
			overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
			break;
		case R.id.lin_forum_user://成员列表
			if(StringUtils.isEqual(islogin, "1")){
				intent = new Intent(this, DiscForumUserListActivity.class);
				intent.putExtra("INTENT_STRING", forumId);
				// Holds ownerFlag as computed by the last showForumInfo, which is 0 before any
				// load.
				intent.putExtra("flag", ownerFlag);
				startActivity(intent);
			}else{
				intent = new Intent(this,LoginMainActivity.class);
				intent.putExtra("LOGIN_COME", "1");
				startActivityForResult(intent, REQUEST_LOGIN);
			}
			overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
			break;
		case R.id.lin_invite://好友邀请
			intent = new Intent(this, DiscForumInviteFActivity.class);
			intent.putExtra("INTENT_STRING", forumId);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
			break;
		case R.id.btn_publish://发表话题
			if(StringUtils.isEqual(islogin, "1")){
				if(forumItem == null){
					break;
				}
				if(StringUtils.isEqual(forumItem.getForumFlag(), "0")){//判断是否是圈子的成员
					// A user who has not joined gets a toast instead of the topic editor.
					TU.show(mContext, "需要您加入后才能发表话题");	
				}else{
					intent = new Intent(this, DiscCreateTopicActivity1.class);
					intent.putExtra("INTENT_STRING", forumId);
					startActivity(intent);
				}
			}else{
				intent = new Intent(this,LoginMainActivity.class);
				intent.putExtra("LOGIN_COME", "1");
				startActivityForResult(intent, REQUEST_LOGIN);
			}
			overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
			break;		
		case R.id.btn_left://返回
			// Matches onKeyDown, so the title back button and the hardware back key return the
			// same result.
			if(joinedFlag){
				setResult(2);
				finish();
			}else{
				finish();
			}
			break;
		case R.id.btn_right1://编辑
			// Passes the current intro, id, method and audit setting; a returned result of 2
			// reloads the details.
			Intent intent2 = new Intent(this, DiscForumUInroduceActivity.class);
			intent2.putExtra("INTENT_STRING", forumIntro);
			intent2.putExtra("INTENT_STRING1", forumId);
			intent2.putExtra("forumMethod", forumMethod);
			intent2.putExtra("auditTopic", auditTopic);
			startActivityForResult(intent2, REQUEST_EDIT_FORUM);
			break;
		default:
			break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(KeyEvent.KEYCODE_BACK == keyCode){
			if(joinedFlag){//表示在本页进行过操作(加入或修改有变化)
				setResult(2);
				finish();
			}else{
				finish();
			}
		}
		// super.onKeyDown still runs after finish for the back key, and for every other key.
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled result is dropped here, including a cancelled crop, so no upload starts and
		// super.onActivityResult is not called.
		if(resultCode == RESULT_CANCELED) {
			return;
	    }else{
			switch (requestCode) {
			case REQUEST_LOGIN_FOR_JOIN:
				String isLogin = SettingsPrefs.getInstance(mContext).getString("LOGIN_STATE");
				if(StringUtils.isEqual(isLogin, "1")){
					joinOrQuitForum();
				}
				break;
			case REQUEST_EDIT_FORUM:
				if(resultCode == 2){
					loadForumInfo();
				}
				break;
			case PICK_FROM_CAMERA:// 对照片进行裁剪
				// The photo path is headDirectory plus cameraFileName, and both must be set before
				// the camera is launched.
				File file = new File(headDirectory+cameraFileName);
				cropImage(Uri.fromFile(file));
				break;
			case PICK_FROM_GALLERY:// 对图片进行裁剪
				// A gallery result without data ends the method before super.onActivityResult.
				if (data != null) {
					cropImage(data.getData());
				} else {
					return;
				}
				break;
			case CROP_IMAGE:// 用户上传图片返回保存路径，请求服务器接口
				// The crop screen returns the bitmap itself in the data extra, because cropImage
				// asked for return-data.
				final Bundle extras = data.getExtras();
				if (extras != null && extras.getParcelable("data") != null) {
					// The file name comes from the current time, so each crop writes a new file
					// under headDirectory.
					headFile = new File(headDirectory + DateUtils.currentTimeHms() + ".jpg");
					Bitmap bitmap = (Bitmap) extras.getParcelable("data");
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					// Compressed as JPEG at quality 100 into memory, then copied to headFile
					// through a stream before the upload starts.
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
					InputStream isBm = new ByteArrayInputStream(baos.toByteArray());
					copyStreamToFile(isBm, headFile);
					//上传图片
					uploadForumImage();
				} 
				break;
			default:
				break;
			}
			// Reached for every non-cancelled result except a gallery result with no data.
			super.onActivityResult(requestCode, resultCode, data);
	    }
	}
	/**
	 * Asks the system crop action for a square cut with aspect 1 to 1 and output of 120 by 120
	 * pixels, returning the bitmap in the result extras instead of a file; the result arrives as
	 * CROP_IMAGE.
	 */
	public void cropImage(Uri uri) {
		// 启动gallery去剪辑这个照片
		final Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, MIME_IMAGE);
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX,outputY 是剪裁图片的宽高
		intent.putExtra("outputX", 120);
		intent.putExtra("outputY", 120);
		// return data是否将数据保留在Bitmap中返回
		intent.putExtra("return-data", true);
		// 启动一个带有返回值的Activity，
		startActivityForResult(intent, CROP_IMAGE);
	}
	/**
	 * Copies in 8192-byte chunks until read returns -1, then closes both streams; an IOException
	 * is printed and the file may be left partly written.
	 */
	public void copyStreamToFile(InputStream isBm, File file) {
		try {
			OutputStream os = new FileOutputStream(file);
			int bytesRead = 0;
			byte[] buffer = new byte[8192];
			while ((bytesRead = isBm.read(buffer, 0, 8192)) != -1) {
				os.write(buffer, 0, bytesRead);
			}
			os.close();
			isBm.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds the path under external storage, creates any missing folders, stores the path in
	 * headDirectory for onActivityResult and returns it; the trailing slash lets file names be
	 * appended directly.
	 */
	public String getHeadDirectory() {
		headDirectory = Environment.getExternalStorageDirectory().toString()+"/soldelix/head/";
		File file = new File(headDirectory);
		if (!file.exists()) {
			file.mkdirs();
		}

		return headDirectory;
	}
	
}
