/*
 * Shows the invite types fetched for the current session and city, and opens a share popup when
 * the invite area is tapped. onCreate sets up the list and adapter, starts the fetch with a
 * loading dialog, then attaches the click listener. onSuccess refills the same list instance the
 * adapter was given, and it closes the loading dialog after handling any request code. Item taps
 * go to InviteItemClickListener.
 */
package com.soldelix.mobile.activity.my;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.LoadingDialogUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.action.MyAction;
import com.soldelix.mobile.adapter.InviteTypeAdapter;
import com.soldelix.mobile.model.bean.InviteTypeListItem;
import com.soldelix.mobile.model.response.InviteListResponse;
import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.widget.SharePopup;

import java.util.ArrayList;
import java.util.List;

public class InviteFriendsUI extends BaseActivity implements View.OnClickListener {
	/**
	 * Passed to request() and matched in doInBackground and onSuccess.
	 */
	private static final int REQUEST_INVITE_LIST = 1000; // 邀请类型列表

	private LinearLayout inviteLayout;
	private ListView inviteListView;
	private SharePopup sharePopup;
	private InviteTypeAdapter inviteAdapter;

	/**
	 * Shared with inviteAdapter; onSuccess clears and refills this list in place rather than
	 * replacing it.
	 */
	List<InviteTypeListItem> inviteItems = new ArrayList<InviteTypeListItem>(); // 邀请类型

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_soldelix_invitefriend);
		initViews();
		loadInvites();
		bindListeners();
	}

	/**
	 * 初始化
	 */
	private void initViews() {
		setTitle("邀请好友");
		inviteLayout = (LinearLayout) findViewById(R.id.invite_friends);
		inviteListView = (ListView) findViewById(R.id.lv_invit);
		inviteAdapter = new InviteTypeAdapter(this, inviteItems);
		inviteListView.setAdapter(inviteAdapter);

		inviteListView.setOnItemClickListener(new InviteItemClickListener(this));
	}

	/**
	 * 绑定
	 */
	private void bindListeners() {
		inviteLayout.setOnClickListener(this);
	}

	/**
	 * 加载邀请类型列表
	 */
	private void loadInvites() {
		// With no network a toast is shown instead, no loading dialog opens, and the list stays
		// empty.
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			LoadingDialogUtils.show(mContext);
			request(REQUEST_INVITE_LIST);
		} else {
			TU.show(mContext, getString(R.string.network_break));
		}
	}

	/**
	 * 显示分享组件
	 */
	public void showSharePopup(Activity activity) {
		// The popup is built once, on first use, and reused afterwards; later calls only show it,
		// anchored at btn_right at the bottom.
		if (sharePopup == null) {
			// 分享内容：太火爆了，好多车主都在玩，现在下载注册还有各种好礼拿！赶快加入吧！
			// 标题：驾友，实用好玩的车主APP
			sharePopup = new SharePopup(activity,
					"太火爆了，好多车主都在玩，现在下载注册还有各种好礼拿！赶快加入吧！",
					"http://m.carshare.example/?ref=android_share", "",
					"驾友，实用好玩的车主APP");
		}
		sharePopup.showAtLocation(btn_right, Gravity.BOTTOM, 0, 0);
	}

	@Override
	public Object doInBackground(int requestCode) {
		MyAction action = new MyAction(mContext);
		// Both values are read from preferences on each request and passed to queryInviteTypeList.
		String sessionId = SettingsPrefs.getInstance(mContext).getString(
				"SESSIONID");
		String cityId = SettingsPrefs.getInstance(mContext).getString(
				"LOCA_CITY_CODE");
		switch (requestCode) {
		case REQUEST_INVITE_LIST:
			return action.queryInviteTypeList(sessionId, cityId);
		}
		return super.doInBackground(requestCode);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.invite_friends:
			// 显示分享组件
			showSharePopup(this);
			break;

		default:
			break;
		}
	}

	@Override
	public void onSuccess(int requestCode, Object result) {
		switch (requestCode) {
		case REQUEST_INVITE_LIST:
			if (result != null) {
				InviteListResponse inviteResponse = (InviteListResponse) result;
				String errno = inviteResponse.getErrno();
				String msg = inviteResponse.getMsg();
				if (onSuccess(errno)) {
					List<InviteTypeListItem> inviteList = inviteResponse
							.getInviteDatas();
					// A null list in the response leaves the current items unchanged.
					if (inviteItems != null && inviteList != null) {
						inviteItems.clear();
						inviteItems.addAll(inviteList);
						inviteAdapter.setItems(inviteItems);
						inviteAdapter.notifyDataSetChanged();
					}
				} else {
					// A failing errno shows the server's message.
					TU.show(this, msg);
				}
			}
			break;

		default:
			break;
		}
		// Runs for every request code and also when the result is null, so the dialog opened by
		// loadInvites closes.
		LoadingDialogUtils.dismiss(mContext);
	}
}
