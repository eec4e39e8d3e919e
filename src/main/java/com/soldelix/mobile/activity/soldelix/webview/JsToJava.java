/*
 * Bridge object that findView registers under the name "click", letting page scripts trigger
 * native actions. Each method takes strings from the page and then starts a native screen (dialer,
 * route, profile, login, car picker), writes fields of the owning activity, or loads a URL. The
 * login and plate flows first store a page-supplied URL in URL_LOCALSERVICE or movePlate. They
 * then start screens with request codes 100, 4 or 2, and the activity's onActivityResult uses
 * those stored URLs when the results come back.
 */
package com.soldelix.mobile.activity.soldelix.webview;

import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;

import com.amap.api.services.core.LatLonPoint;
import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.LogUtils;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.activity.discovery.MomentPersonalHomepageActivity;
import com.soldelix.mobile.activity.login.LoginMainActivity;
import com.soldelix.mobile.activity.my.MyCarPortActivity;
import com.soldelix.mobile.activity.my.map.navi.RouteActivity;
import com.soldelix.mobile.model.bean.CarItem;

class JsToJava {

  private final DiscLocalServiceActivity activity;

  JsToJava(DiscLocalServiceActivity activity) {
    this.activity = activity;
  }

  @JavascriptInterface
  public void jsMethod1(String params) {

    if (StringUtils.isEmpty(params)) {
      return;
    }

    // Dashes are removed before validation; for example, "010-1234" becomes "0101234".
    if (params.contains("-")) {
      params = params.replace("-", "");
    }
    if (!StringUtils.isPhoneNumber(params)) {
      TU.show(activity.mContext, "号码有误");
      return;
    }

    // ACTION_DIAL only opens the dialer with the number filled in; the user still places the call.
    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + params));
    activity.startActivity(intent);
  }

  @JavascriptInterface
  public void jsMethod2(String params1, String params2, String params3, String params4) {

    if (StringUtils.isEmpty(params1) || StringUtils.isEmpty(params2)) {
      return;
    }

    LogUtils.d("info", "params1", params1);
    LogUtils.d("info", "params2", params2);

    // The second argument is the latitude and the first is the longitude; parseDouble throws
    // NumberFormatException for text that is not a number.
    double latitude = Double.parseDouble(params2);
    double longitude = Double.parseDouble(params1);

    LatLonPoint endPoint = new LatLonPoint(latitude, longitude);

    Intent routeIntent = new Intent(activity.mContext, RouteActivity.class);
    // The destination label is params3, then "-地址:", then params4.
    String address = params3 + "-地址:" + params4;
    routeIntent.putExtra("intent_end_address", address);
    routeIntent.putExtra("intent_endlatlon", endPoint);
    routeIntent.putExtra("intent_near_poi", "1");

    activity.startActivity(routeIntent);
    activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);

  }

  @JavascriptInterface
  public void jsMethod3(String params) {
    // Closes the page and returns to the previous screen; the argument is ignored.
    activity.finish();

  }

  @JavascriptInterface
  public void jsMethod4(String params) {
    activity.showPopuShare(activity);
  }

  @JavascriptInterface
  public void gotoLoginPage(String params) {
    LogUtils.d("info", "登陸登陆=======", params);

    // The URL is stored so that the activity's request-code-100 result can open it after login.
    activity.URL_LOCALSERVICE = params;
    Intent intent = new Intent(activity.mContext, LoginMainActivity.class);
    intent.putExtra("LOGIN_COME", "1");
    activity.startActivityForResult(intent, 100);

  }

  @JavascriptInterface
  public void gotoLogin(String params) {
    LogUtils.d("info", "登陆超时");
    LogUtils.d("info", "params=======", params);

    activity.URL_LOCALSERVICE = params;

    // The query result reaches onSuccess, which reopens URL_LOCALSERVICE with the session id
    // appended.
    activity.requestQuery();

  }

  @JavascriptInterface
  public void enterAppPage(String params) {
    Intent intent = new Intent(activity.mContext, MomentPersonalHomepageActivity.class);
    intent.putExtra("userCode", params);
    activity.startActivity(intent);
    activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
  }

  @JavascriptInterface
  public void choicePlate(String params) {

    String loginState5 = SettingsPrefs.getInstance(activity.mContext).getString("LOGIN_STATE");
    if (loginState5.equals("1")) {
      Intent intent = new Intent(activity.mContext, MyCarPortActivity.class);
      // The car picker always receives a CarItem, which is empty when none is held.
      if (activity.carItem == null) {
        activity.carItem = new CarItem();
      }
      intent.putExtra("carItem", activity.carItem);
      activity.startActivityForResult(intent, 2);
    } else {
      Intent intent = new Intent(activity.mContext, LoginMainActivity.class);
      intent.putExtra("LOGIN_COME", "1");
      activity.startActivityForResult(intent, 4);
    }
    activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);

    LogUtils.d("info", "params===========", params);
    // Stored after the screen is launched but before its result arrives; the request-code-2 result
    // appends the plate to this URL.
    activity.movePlate = params;
  }

  @JavascriptInterface
  public void returnURL(final String params) {
    LogUtils.d("info", "params=======", params);

    // Bridge methods run on a background thread, while WebView calls must happen on the UI thread,
    // so the load is posted to it.
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        activity.mWebView.loadUrl(params);
      }
    });

  }

}
