/*
 * Hosts a WebView page whose URL arrives in the INTENT_STRING extra, and connects that page to
 * native screens. onCreate reads the intent and the stored login state, then findView installs the
 * JavaScript bridge and the WebView clients before the page loads. Screens started for a result
 * (login, car picker, image crop, add car) report back through onActivityResult, which reloads or
 * redirects the WebView or passes a cropped image to the pending upload callback. A
 * registration-status query runs through doInBackground and onSuccess, which reopens this activity
 * with a session id appended and finishes the current one.
 */
package com.soldelix.mobile.activity.soldelix.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.utils.LogUtils;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.action.MyAction;
import com.soldelix.mobile.activity.MainActivity;
import com.soldelix.mobile.activity.my.MyAddCarActivity;
import com.soldelix.mobile.activity.my.MyCarPortActivity;
import com.soldelix.mobile.model.bean.CarItem;
import com.soldelix.mobile.model.response.CommonResponse;
import com.soldelix.mobile.utils.DateUtils;
import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.utils.ProgressUtils;
import com.soldelix.mobile.widget.SharePopup;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 本地服务Webview
 */
@SuppressLint("JavascriptInterface")
public class DiscLocalServiceActivity extends BaseActivity implements View.OnClickListener {

  static final String TAG = MainActivity.class.getSimpleName();
  WebView mWebView;
  ProgressBar progressbar;
  CarItem carItem;
  String URL_LOCALSERVICE;
  String loginUrl;
  public static final int NONE = 0;
  /**
   * Request code for the crop screen started by startPhotoZoom.
   */
  public static final int PHOTORESOULT = 3;
  public static final String IMAGE_UNSPECIFIED = "image/*";
  private String dirPath;
  private static final int FILECHOOSER_RESULTCODE = 1;
  /**
   * Pending file-chooser callback; onActivityResult and cancelUpload each deliver one value to it
   * and then set it to null, so one callback never receives a second value.
   */
  ValueCallback<Uri> mUploadMessage = new NoopUploadCallback(this);
  private String loginType;
  private String sessionid;
  private String flag;
  /**
   * Request code for the registration-status query that doInBackground runs and onSuccess handles.
   */
  private static final int REQUSET_REGSTATUS_SHOP = 1000;
  /**
   * Page URL stored by the choicePlate bridge call; the car-picker result (request code 2) appends
   * the chosen plate to it and loads it.
   */
  String movePlate;
  private SharePopup mPopupwindow;
  String shareUrl;
  String msg;
  private RelativeLayout rela_web;

  private void findView() {
    // The right button is shown and clickable only when the flag extra is "0"; the value 0 passed
    // here equals View.VISIBLE.
    if (StringUtils.isEqual(flag, "0")) {
      setRightVisibility(0);
      btn_right.setOnClickListener(this);
    } else {
      setRightVisibility(View.GONE);
    }
    mWebView = (WebView) findViewById(R.id.myWebView);
    progressbar = (ProgressBar) findViewById(R.id.myProgressBar);
    rela_web = (RelativeLayout) findViewById(R.id.rela_web);
    // JavaScript must be on and the bridge registered before any URL loads, so that page scripts
    // can call the JsToJava methods through the object named "click".
    mWebView.getSettings().setJavaScriptEnabled(true);
    mWebView.addJavascriptInterface(new JsToJava(this), "click");
    mWebView.setWebChromeClient(new LocalWebChromeClient(this));
    mWebView.setWebViewClient(new LocalWebViewClient(this));
  }

  /**
   * 请求查询注册状态接口
   */
  final void requestQuery() {

    // When offline, a toast is shown instead and no query runs.
    if (NetworkUtils.isNetworkAvailable(mContext)) {
      request(REQUSET_REGSTATUS_SHOP);
    } else {
      TU.show(mContext, getString(R.string.network_break));
    }
  }

  // 获取sd卡路径
  public String createDir() {
    // The PHOTORESOULT branch of onActivityResult builds image file paths from the dirPath set
    // here.
    dirPath = Environment.getExternalStorageDirectory().toString() + "/soldelix/head/";
    File file = new File(dirPath);
    if (!file.exists()) // 没有目录才创建
    {
      // mkdirs also creates any missing parent directories.
      file.mkdirs();
    }
    return dirPath;
  }

  @Override
  public Object doInBackground(int requestCode) {

    MyAction action = new MyAction(mContext);

    // Only the registration-status query is handled here; every other request code goes to the
    // base class.
    switch (requestCode) {
      case REQUSET_REGSTATUS_SHOP:
        return action.queryRegStatus();
    }

    return super.doInBackground(requestCode);
  }

  /**
   * 流转文件
   */
  public void inputStreamToTile(InputStream is, File file) {
    try {
      OutputStream os = new FileOutputStream(file);
      // Copies in 8192-byte chunks until read returns -1; for example, 20000 bytes are written as
      // 8192, then 8192, then 3616.
      byte data[] = new byte[8192];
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

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    switch (requestCode) {
      // Result of the image chooser: a picked image goes on to the crop screen, while a cancel
      // with no data answers the upload callback with null.
      case FILECHOOSER_RESULTCODE: // 打开系统图片
        if (data != null) {
          Uri uri = data.getData();
          startPhotoZoom(uri);
        } else {
          cancelUpload();
        }
        break;

      case PHOTORESOULT:
        // The crop intent asks for return-data, so the cropped bitmap comes back inline under the
        // "data" extra.
        Bundle extras = data != null ? data.getExtras() : null;
        if (extras != null && extras.getParcelable("data") != null) {
          // The file name is dirPath followed by the current time from DateUtils and ".jpg".
          File file = new File(dirPath + DateUtils.currentTimeHms() + ".jpg");

          Bitmap photo = extras.getParcelable("data");
          ByteArrayOutputStream baos = new ByteArrayOutputStream();
          // Re-encodes the bitmap as JPEG at quality 100 and writes those bytes to the file.
          photo.compress(Bitmap.CompressFormat.JPEG, 100, baos);
          InputStream is = new ByteArrayInputStream(baos.toByteArray());
          inputStreamToTile(is, file);

          if (null != this.mUploadMessage) {
            // The page receives the file Uri only when the crop returned RESULT_OK; otherwise it
            // receives null.
            Uri result = data == null || resultCode != RESULT_OK ? null : Uri.fromFile(file);
            this.mUploadMessage.onReceiveValue(result);
            this.mUploadMessage = null;
          }
        } else {
          cancelUpload();
        }
        break;

      // Return from the login screen that choicePlate opens; if the user is now logged in, the car
      // picker opens with request code 2 to continue the plate flow.
      case 4:
        String loginState1 = SettingsPrefs.getInstance(mContext).getString("LOGIN_STATE");

        if (StringUtils.isEqual(loginState1, "1")) {
          Intent intent1 = new Intent(this, MyCarPortActivity.class);
          intent1.putExtra("carItem", carItem);
          startActivityForResult(intent1, 2);
        }
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        break;

      // Return from the add-car screen opened by the right button; reloading lets the page see the
      // new car.
      case 5:

        mWebView.reload();
        break;

      // Return from the login screen that gotoLoginPage opens; after a successful login, a new
      // instance of this activity opens the URL the page supplied.
      case 100:
        loginType = SettingsPrefs.getInstance(mContext).getString("LOGIN_STATE");
        if (loginType.equals("1")) {
          String url = URL_LOCALSERVICE;
          LogUtils.d("info", "url==", url);
          Intent intent = new Intent(mContext, DiscLocalServiceActivity.class);
          intent.putExtra("INTENT_STRING", url);
          startActivity(intent);
        }

        break;

      // For example, a stored movePlate of "...?a=1" with plate "X123" becomes
      // "...?a=1&plate=X123" before it is loaded.
      case 2:

        if (data != null) {
          Bundle bundle2 = data.getExtras();
          CarItem selectedCar = (CarItem) bundle2.get("carItem");
          String plate = selectedCar.getPlatenumber();

          LogUtils.d("info", "plateNumber", plate);
          movePlate += "&plate=" + plate;

          LogUtils.d("info", "movePlate", movePlate);
          mWebView.loadUrl(movePlate);
        }
        break;

      default:
        break;
    }
  }

  @Override
  public void onClick(View v) {

    switch (v.getId()) {
      case R.id.btn_right:
        // With no stored vehicles the user is sent to add a car (request code 5); otherwise the
        // plate-binding page loads for this USER_CODE and the button is hidden.
        int vehicleCount = SettingsPrefs.getInstance(mContext).getInt("VEHICLE_COUNT", 0);
        if (vehicleCount == 0) {
          Intent intent = new Intent(mContext, MyAddCarActivity.class);
          startActivityForResult(intent, 5);
          overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        } else {
          String userCode = SettingsPrefs.getInstance(mContext).getString("USER_CODE");
          String url = "http://m.carservice.example/vm/vm.php?action=bind_move_plate&userCode=" + userCode;
          mWebView.loadUrl(url);
          setRightVisibility(View.GONE);
        }
        break;
      default:
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.ac_soldelix_webview);
    // Throughout this code, a LOGIN_STATE of "1" means the user is logged in.
    loginType = SettingsPrefs.getInstance(mContext).getString("LOGIN_STATE");

    URL_LOCALSERVICE = getIntent().getStringExtra("INTENT_STRING");
    flag = getIntent().getStringExtra("flag");

    findView();


    sessionid = SettingsPrefs.getInstance(mContext).getString("SESSIONID");
    if (loginType.equals("1")) {
      loginUrl = URL_LOCALSERVICE;
    }

    LogUtils.d("info", "loginurl", loginUrl);
    // loginUrl holds the intent URL only when the user is logged in.
    mWebView.loadUrl(loginUrl);
  }

  @Override
  protected void onDestroy() {
    // 记得清除WebView
    mWebView.setVisibility(View.GONE);
    // The WebView is detached from its parent before destroy so that the layout no longer
    // references it.
    rela_web.removeView(mWebView);
    mWebView.removeAllViews();
    mWebView.destroy();
    super.onDestroy();
  }

  @Override
  protected void onPause() {
    super.onPause();
    if (mWebView != null) {
      // Passes the activity's pause on to the WebView so the page's extra processing stops while
      // it is hidden.
      mWebView.onPause();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (mWebView != null) {
      mWebView.onResume();
    }
  }

  @Override
  public void onSuccess(int requestCode, Object data) {

    // 查询注册状态
    if (requestCode == REQUSET_REGSTATUS_SHOP) {
      // The base class's onSuccess(errno) decides from the error number whether to move on; only a
      // true result reopens the page.
      if (data != null) {
        CommonResponse baseResponse = (CommonResponse) data;
        String errno = baseResponse.getErrno();
        baseResponse.getMsg();
        boolean toOtherPage = onSuccess(errno);
        if (toOtherPage) {
          // 处理自动登录
          sessionid = SettingsPrefs.getInstance(mContext).getString("SESSIONID");
          // Relaunches this activity with the current session id appended and finishes the current
          // one, so the page that reported the timeout is not left on the back stack.
          String url = URL_LOCALSERVICE + "&sessionid=" + sessionid;
          Intent intent = new Intent(mContext, DiscLocalServiceActivity.class);
          intent.putExtra("INTENT_STRING", url);
          startActivity(intent);
          finish();
        }
      }
    }
    // The progress dialog is dismissed for every request code, including when the data is null.
    ProgressUtils.dismiss(mContext);
  }

  public void showPopuShare(Activity mContext) {
    // The share popup is anchored at the bottom of the window through btn_right.
    mPopupwindow = new SharePopup(mContext, msg, shareUrl, "", "");
    mPopupwindow.showAtLocation(btn_right, Gravity.BOTTOM, 0, 0);
  }

  public void startPhotoZoom(Uri uri) {
    // Asks the system crop screen for a 1:1 crop scaled to 120 by 120 pixels and returned inline,
    // which the PHOTORESOULT branch reads from the extras.
    Intent intent = new Intent("com.android.camera.action.CROP");
    intent.setDataAndType(uri, "image/*");
    intent.putExtra("crop", "true");
    intent.putExtra("aspectX", 1);
    intent.putExtra("aspectY", 1);
    intent.putExtra("outputX", 120);
    intent.putExtra("outputY", 120);
    intent.putExtra("return-data", true);
    startActivityForResult(intent, PHOTORESOULT);
  }

  /**
   * Answering with null means the page's file input is not left waiting after a cancel; clearing
   * the field stops a second delivery.
   */
  private void cancelUpload() {
    if (null != this.mUploadMessage) {
      this.mUploadMessage.onReceiveValue(null);
      this.mUploadMessage = null;
    }
  }
}
