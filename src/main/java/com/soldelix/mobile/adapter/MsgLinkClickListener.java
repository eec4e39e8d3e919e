/*
 * Routes a tap on a received notice message to the screen its subtype code names, but only when
 * the message extension's extend type is "1". The adapter builds it with the parsed extension and
 * the subtype, order number, talk id and forum id read from that extension. The adapter's host
 * activity launches each target, most with a right-in, left-out slide, and some branches first
 * write a preference. An unmatched subtype does nothing.
 */
package com.soldelix.mobile.adapter;

import android.content.Intent;
import android.view.View;

import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.activity.MainActivity;
import com.soldelix.mobile.activity.soldelix.illegal.MyWzIllegalPayActivity;
import com.soldelix.mobile.activity.soldelix.insurance.InsuranceMainActivity;
import com.soldelix.mobile.activity.soldelix.webview.DiscTopicDetailActivity1;
import com.soldelix.mobile.activity.discovery.DiscForumDetailActivity;
import com.soldelix.mobile.activity.discovery.DiscForumMyActivity;
import com.soldelix.mobile.activity.discovery.MomentDetailsActivity;
import com.soldelix.mobile.activity.message.MsgContactsActivity;
import com.soldelix.mobile.activity.my.MyCarPortActivity;
import com.soldelix.mobile.activity.my.merchant.MyMrechantOrderDetailActivity;
import com.soldelix.mobile.model.bean.MsgContent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class MsgLinkClickListener implements View.OnClickListener {
	final MsgListAdapter2 adapter;
	/**
	 * Subtype code matched against the literal codes below; the adapter passes the extension's
	 * stype, while the gate in onClick reads the extension's extend type.
	 */
	private final String type;
	private final MsgContent msgExtend;
	private final String orderNo;
	private final String talkId;
	private final String fid;

	MsgLinkClickListener(MsgListAdapter2 adapter, MsgContent msgExtend, String type, String orderNo, String talkId, String fid) {

		this.adapter = adapter;
		this.msgExtend = msgExtend;
		this.type = type;
		this.orderNo = orderNo;
		this.talkId = talkId;
		this.fid = fid;

	}

	@Override
	public void onClick(View view) {

		// Any extend type other than "1" makes the tap a no-op, even when type matches one of the
		// codes below.
		String STYPE = msgExtend.getExtendType();
		if (StringUtils.isEqual(
				STYPE, "1")) {

			if (StringUtils.isEqual(type, "101")) {
				// 101 违章
				// 102保险 103 106 商家 104一元宝 105车位

				Intent intent = new Intent(
						adapter.activity,
						MyWzIllegalPayActivity.class);
				// Stores the manager order state "1" before launching. Branch 106 writes the same
				// value, and 301 writes "0" while opening the same detail screen, so the stored
				// value is what tells those two apart.
				SettingsPrefs
						.getInstance(
								adapter.activity)
						.setString(
								"MANAGER_ORDER_STATE",
								"1");
				intent.putExtra(
						"orderNo",
						orderNo);
				intent.putExtra(
						"flag", "1");
				adapter.activity.startActivity(intent);
				adapter.activity.overridePendingTransition(
						R.anim.slide_right_in,
						R.anim.slide_left_out);

			} else if (StringUtils.isEqual(
					type, "102")) {
				// Here the order number reaches the target through the orderCode preference rather
				// than an intent extra, so it must be written before startActivity.
				SettingsPrefs
						.getInstance(
								adapter.activity)
						.setString(
								"orderCode",
								orderNo);

				Intent intent = new Intent(
						adapter.activity,
						InsuranceMainActivity.class);
				adapter.activity.startActivity(intent);
				adapter.activity.overridePendingTransition(
						R.anim.slide_right_in,
						R.anim.slide_left_out);

			} else if (StringUtils.isEqual(type, "103")) {
				// Codes 103 and 104 open no screen and only show a toast.
				TU.showToast(
						adapter.activity,
						"普通养车订单");

			} else if (StringUtils.isEqual(
					type, "104")) {
				TU.showToast(
						adapter.activity,
						"一元宝");
			} else if (StringUtils.isEqual(type, "105")) {
				Intent intent = new Intent(
						adapter.activity,
						MyCarPortActivity.class);
				// This launch skips overridePendingTransition, so it uses the default animation
				// unlike the other screens.
				adapter.activity.startActivity(intent);
			} else if (StringUtils.isEqual(type, "106")) {
				Intent intent = new Intent(
						adapter.activity,
						MyMrechantOrderDetailActivity.class);
				intent.putExtra(
						"MANAGER_ORDER",
						orderNo);
				SettingsPrefs
						.getInstance(
								adapter.activity)
						.setString(
								"MANAGER_ORDER_STATE",
								"1");
				adapter.activity.startActivity(intent);
				adapter.activity.overridePendingTransition(
						R.anim.slide_right_in,
						R.anim.slide_left_out);
			} else if (StringUtils.isEqual(
					type, "301")) {
				Intent intent = new Intent(
						adapter.activity,
						MyMrechantOrderDetailActivity.class);
				intent.putExtra(
						"MANAGER_ORDER",
						orderNo);
				SettingsPrefs
						.getInstance(
								adapter.activity)
						.setString(
								"MANAGER_ORDER_STATE",
								"0");
				adapter.activity.startActivity(intent);
				adapter.activity.overridePendingTransition(
						R.anim.slide_right_in,
						R.anim.slide_left_out);

			} else if (StringUtils.isEqual(
					type, "201")) {
				// The social codes key off talkId or fid rather than orderNo.
				Intent intent = new Intent(
						adapter.activity,
						MomentDetailsActivity.class);
				intent.putExtra("momentId",
						talkId);
				adapter.activity.startActivity(intent);
				adapter.activity.overridePendingTransition(
						R.anim.slide_right_in,
						R.anim.slide_left_out);

			} else if (StringUtils.isEqual(
					type, "202")) {
				Intent intent = new Intent(
						adapter.activity,
						DiscTopicDetailActivity1.class);
				// The topic id comes from orderNo, URL-encoded, and the session id is read from
				// preferences at tap time. The raw orderNo is also sent as intent_extra.
				intent.putExtra(
						"INTENT_STRING",
						"http://m.app-host.example/forum/forum.php?action=topic_message_new&topic_id="
								+ encodeQueryValue(orderNo)
								+ "&sessionid="
								+ SettingsPrefs
								.getInstance(
										adapter.activity)
								.getString(
										"SESSIONID"));
				intent.putExtra(
						"intent_extra",
						orderNo);
				adapter.activity.startActivity(intent);
				adapter.activity.overridePendingTransition(
						R.anim.slide_right_in,
						R.anim.slide_left_out);
			} else if (StringUtils.isEqual(
					type, "207")) {
				Intent intent = new Intent(
						adapter.activity,
						MsgContactsActivity.class);
				adapter.activity.startActivity(intent);
				adapter.activity.overridePendingTransition(
						R.anim.slide_right_in,
						R.anim.slide_left_out);

			} else if (StringUtils.isEqual(
					type, "203")) {
				Intent intent = new Intent(
						adapter.activity,
						MainActivity.class);
				// FLAG_ACTIVITY_CLEAR_TOP returns to a running MainActivity by finishing the
				// activities above it, and LOGIN_COME 3 is passed along.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra(
						"LOGIN_COME", 3);
				adapter.activity.startActivity(intent);
				adapter.activity
						.overridePendingTransition(
								R.anim.slide_right_in,
								R.anim.slide_left_out);
			} else if (StringUtils.isEqual(
					type, "208")) {
				// Codes 208, 209 and 210 are handled identically, each opening the forum detail
				// screen with fid.
				Intent intent = new Intent(
						adapter.activity,
						DiscForumDetailActivity.class);
				intent.putExtra(
						"INTENT_STRING",
						fid);
				adapter.activity.startActivity(intent);
				adapter.activity.overridePendingTransition(
						R.anim.slide_right_in,
						R.anim.slide_left_out);
			} else if (StringUtils.isEqual(
					type, "209")) {
				Intent intent = new Intent(
						adapter.activity,
						DiscForumDetailActivity.class);
				intent.putExtra(
						"INTENT_STRING",
						fid);
				adapter.activity.startActivity(intent);
				adapter.activity.overridePendingTransition(
						R.anim.slide_right_in,
						R.anim.slide_left_out);

			} else if (StringUtils.isEqual(
					type, "210")) {
				Intent intent = new Intent(
						adapter.activity,
						DiscForumDetailActivity.class);
				intent.putExtra(
						"INTENT_STRING",
						fid);
				adapter.activity.startActivity(intent);
				adapter.activity.overridePendingTransition(
						R.anim.slide_right_in,
						R.anim.slide_left_out);
			} else if (StringUtils.isEqual(
					type, "213")) {
				Intent intent = new Intent(
						adapter.activity,
						DiscForumMyActivity.class);
				// Code 213 opens DiscForumMyActivity with the fixed INTENT_STRING "0".
				intent.putExtra(
						"INTENT_STRING",
						"0");
				adapter.activity.startActivity(intent);
				adapter.activity.overridePendingTransition(
						R.anim.slide_right_in,
						R.anim.slide_left_out);
			}
		}
	}

	/**
	 * Form-encodes a query value as UTF-8. A null value becomes the text "null" through
	 * String.valueOf, and "a b&c" becomes "a+b%26c".
	 */
	private static String encodeQueryValue(String value) {
		String text = String.valueOf(value);
		try {
			return URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return text;
		}
	}
}
