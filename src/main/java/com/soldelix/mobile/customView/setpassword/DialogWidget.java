/*
 * A Dialog that shows a caller-supplied view and, when created, stretches its window to the
 * display's full pixel width and to its height less 60 pixels. When an activity is given, its
 * WindowManager is used to read the display metrics; otherwise the context's window service is
 * used. Touching outside cancels the dialog unless cancelOnTouchOutside is turned off before
 * onCreate runs.
 */
package com.soldelix.mobile.customView.setpassword;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.soldelix.mobile.R;

public class DialogWidget extends Dialog {

  private View contentView;
  private boolean cancelOnTouchOutside = true;
  Activity activity;
  public DialogWidget(Activity activity,View content) {
    // Uses the passworddialog style from the app's resources; the other two Activity constructors
    // take an explicit style.
    super(activity, R.style.passworddialog);
    this.activity=activity;
    this.contentView = content;
  }
  public DialogWidget(Activity activity,View content, int style) {
    super(activity, style);
    this.activity=activity;
    this.contentView = content;
  }
  public DialogWidget(Activity activity,View content, int style, boolean cancelOnTouchOutside) {
    super(activity, style);
    this.activity=activity;
    this.contentView = content;
    this.cancelOnTouchOutside = cancelOnTouchOutside;
  }

  /**
   * With these constructors activity stays null and contentView is unset, so onCreate needs
   * setView, or it fails.
   */
  public DialogWidget(Context context) {
    this(context, 0);
  }

  /**
   * A themeResId of 0 makes Dialog fall back to the context's default dialog theme.
   */
  public DialogWidget(Context context, int themeResId) {
    super(context, themeResId);
  }

  public View getContentView() {
    return contentView;
  }

  public void setView(View contentView) {
    this.contentView = contentView;
  }

  /**
   * Only read in onCreate, so a change made after the dialog has been created has no effect on it.
   */
  public void setCancelOnTouchOutside(boolean cancelOnTouchOutside) {
    this.cancelOnTouchOutside = cancelOnTouchOutside;
  }

  public boolean isCancelOnTouchOutside() {
    return cancelOnTouchOutside;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(contentView);
    this.setCanceledOnTouchOutside(cancelOnTouchOutside);
    DisplayMetrics metric = new DisplayMetrics();
    WindowManager wm = activity != null ? activity.getWindowManager()
        : (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
    wm.getDefaultDisplay().getMetrics(metric);
    int width = metric.widthPixels; // 屏幕宽度（像素）
    int height = metric.heightPixels; // 屏幕高度（像素）
    android.view.WindowManager.LayoutParams p = getWindow().getAttributes();
    p.width = width;
    // For a 1080 x 1920 display this gives a 1080 x 1860 window.
    p.height = height - 60;
    getWindow().setAttributes(p);
  }
}
