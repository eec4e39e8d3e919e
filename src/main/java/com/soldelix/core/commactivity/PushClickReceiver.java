package com.soldelix.core.commactivity;

import android.content.Context;

import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.StringUtils;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the type ("type") and parameter ("p1") of a clicked notification's custom content, which
 * SplashActivity and SoldeLixMainActivity read as MessageReceiverType and MessageReceiverP1.
 */
public class PushClickReceiver extends XGPushBaseReceiver {

	@Override
	public void onNotifactionClickedResult(Context context, XGPushClickedResult result) {
		// Empty content leaves the stored values untouched, so an earlier click's type and p1
		// remain.
		if (StringUtils.isEmpty(result.getCustomContent())) {
			return;
		}
		try {
			JSONObject custom = new JSONObject(result.getCustomContent());
			// optString gives "" for a missing key, so a click without "type" or "p1" clears the
			// earlier value.
			SettingsPrefs.getInstance(context).setString("MessageReceiverType", custom.optString("type"));
			SettingsPrefs.getInstance(context).setString("MessageReceiverP1", custom.optString("p1"));
		} catch (JSONException e) {
			// Invalid JSON stores nothing.
			e.printStackTrace();
		}
	}
}
