/*
 * Opens the welfare detail screen for a link, adding the stored session id to the link's query
 * string before passing it as INTENT_STRING.
 */
package com.soldelix.mobile.activity.soldelix;

import android.content.Intent;
import android.view.View;

import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.mobile.activity.soldelix.webview.WelfareDetailActivity;

/**
 * 活动监听
 */
class WelfareLinkClickListener implements View.OnClickListener {
    final SoldeLixMainActivity activity;
    private final String url;

    WelfareLinkClickListener(SoldeLixMainActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.mContext, WelfareDetailActivity.class);
        // The session id is read from the settings at click time, so the current login is used.
        String sessionid = SettingsPrefs.getInstance(activity.mContext).getString("SESSIONID");
        // The id is appended with "&", which fits a url that already has a query. For example,
        // "/a?id=7" becomes "/a?id=7&sessionid=" followed by the stored id.
        intent.putExtra("INTENT_STRING", url + "&sessionid=" + sessionid);
        activity.startActivity(intent);
    }
}
