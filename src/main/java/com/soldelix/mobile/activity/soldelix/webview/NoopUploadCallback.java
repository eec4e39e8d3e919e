/*
 * Upload callback that takes a picked Uri and discards it, so giving it a value has no effect.
 */
package com.soldelix.mobile.activity.soldelix.webview;

import android.net.Uri;
import android.webkit.ValueCallback;

class NoopUploadCallback implements ValueCallback<Uri> {

  private final DiscLocalServiceActivity activity;

  NoopUploadCallback(DiscLocalServiceActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onReceiveValue(Uri value) {

  }
}
