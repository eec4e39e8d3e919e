/*
 * Chrome client for the page in DiscLocalServiceActivity. It shows JavaScript alerts as short
 * toasts and drives the activity's progress bar. It copies each page title into the activity title
 * and its msg field. For a page file-upload request it stores the page's callback in
 * activity.mUploadMessage and opens an image picker with request code 1, so the picked image
 * returns to the activity's onActivityResult.
 */
package com.soldelix.mobile.activity.soldelix.webview;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

class LocalWebChromeClient extends WebChromeClient {

  private final DiscLocalServiceActivity activity;

  LocalWebChromeClient(DiscLocalServiceActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
    Log.e(DiscLocalServiceActivity.TAG, "onJsAlert " + message);
    Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    // Returning true means the page's alert waits on this result, so confirm() must be called or
    // the page's script stays blocked.
    result.confirm();
    return true;
  }

  @Override
  public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
    return super.onJsConfirm(view, url, message, result);
  }

  @Override
  public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
      JsPromptResult result) {
    return super.onJsPrompt(view, url, message, defaultValue, result);
  }

  @Override
  public void onProgressChanged(WebView view, int newProgress) {
    // 100 means loaded, so the bar hides. Any lower value shows the bar again if it was hidden, so
    // a new load reporting 10 after a finished one makes it visible at 10.
    if (newProgress == 100) {
      activity.progressbar.setVisibility(View.GONE);
    } else {
      if (View.GONE == activity.progressbar.getVisibility()) {
        activity.progressbar.setVisibility(View.VISIBLE);
      }
      activity.progressbar.setProgress(newProgress);
    }
    super.onProgressChanged(view, newProgress);
  }

  @Override
  public void onReceivedTitle(WebView view, String title) {
    activity.setTitle(title);
    activity.msg = title;
    super.onReceivedTitle(view, title);
  }

  /**
   * 视频切换为全屏时的回调
   */
  @Override
  public void onShowCustomView(View view, CustomViewCallback callback) {
    super.onShowCustomView(view, callback);
  }

  public void openFileChooser(ValueCallback uploadMsg) {
    activity.createDir();
    activity.mUploadMessage = uploadMsg;
    Intent i = new Intent(Intent.ACTION_PICK, null);
    i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, DiscLocalServiceActivity.IMAGE_UNSPECIFIED);
    // The stored callback and request code 1 are the link between this picker and the activity's
    // result handling.
    activity.startActivityForResult(Intent.createChooser(i, "选择图片"), 1);
  }


  public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
    activity.createDir();
    activity.mUploadMessage = uploadMsg;
    Intent i = new Intent(Intent.ACTION_PICK, null);
    i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, DiscLocalServiceActivity.IMAGE_UNSPECIFIED);
    activity.startActivityForResult(Intent.createChooser(i, "选择图片"), 1);

  }

  public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
    activity.createDir();
    activity.mUploadMessage = uploadMsg;
    Intent i = new Intent(Intent.ACTION_PICK, null);
    i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, DiscLocalServiceActivity.IMAGE_UNSPECIFIED);
    activity.startActivityForResult(Intent.createChooser(i, "选择图片"), 1);

  }


}
