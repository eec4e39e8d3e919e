/*
 * Shows a category list on the left and the forums of the selected category on the right, fetched
 * through BaseActivity's request, doInBackground and onSuccess cycle under two request codes.
 * loadForums reads the category from sortType. Joining goes through joinForum: without a stored
 * login it opens the login screen and retries the same forum id in onActivityResult; after a
 * successful join it broadcasts FITER_SENDBROADCAST5 and reloads the list.
 */
package com.soldelix.mobile.activity.discovery;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.CommDialog;
import com.soldelix.core.utils.LoadingDialogUtils;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.action.DiscAction;
import com.soldelix.mobile.activity.login.LoginMainActivity;
import com.soldelix.mobile.adapter.ForumMoldAdapter;
import com.soldelix.mobile.adapter.ForumMoreAdapter;
import com.soldelix.mobile.model.response.CommonResponse;
import com.soldelix.mobile.model.response.ForumItem;
import com.soldelix.mobile.model.response.ForumResponse;
import com.soldelix.mobile.widget.XListView;
import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.utils.ProgressUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 更多圈子: all forums of one category (left list), with a join button on each forum.
 */
public class DiscForumMoreActivity extends BaseActivity {

	/**
	 * The code given to request() comes back to doInBackground, onSuccess and onFailure, which
	 * each switch on it.
	 */
	static final int REQUEST_FORUM_LIST = 3000;
	private static final int REQUEST_JOIN_FORUM = 3001;
	private static final int REQUEST_LOGIN = 1;

	/** Category names; the index is the category ("forumTag") the server filters on. */
	String[] categoryNames = { "兴趣圈", "地区圈", "车系圈", "官方圈" };
	/**
	 * Row index to selected flag, handed to the category adapter; only index 0 starts selected,
	 * matching sortType "0".
	 */
	Map<Integer, Boolean> checkedStates = new HashMap<Integer, Boolean>();
	ForumMoldAdapter categoryAdapter;
	/**
	 * Index of the selected category as a string.
	 */
	String sortType = "0";
	List<ForumItem> forumItems = new ArrayList<ForumItem>();
	boolean networkUnavailable = false;
	private XListView forumListView;
	private ForumMoreAdapter forumAdapter;
	/**
	 * Kept so the join can be retried with the same forum once the login screen returns.
	 */
	private String joinForumId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_disc_forum_more);
		setTitle("更多圈子");

		ListView categoryList = (ListView) findViewById(R.id.lv_forum);
		for (int i = 0; i < categoryNames.length; i++) {
			checkedStates.put(i, i == 0);
		}
		categoryAdapter = new ForumMoldAdapter(this, categoryNames);
		categoryAdapter.setSelection(checkedStates);
		categoryList.setAdapter(categoryAdapter);
		categoryList.setOnItemClickListener(new DiscForumMoreItemClickListener(this));

		forumListView = (XListView) findViewById(R.id.xListView);
		// Type 2 shows the join button on every row.
		forumAdapter = new ForumMoreAdapter(this, 2);
		forumAdapter.setActivity(this);
		forumAdapter.setForums(forumItems);
		forumListView.setAdapter(forumAdapter);
		forumListView.setPullRefreshEnable(true);
		// Only pull-to-refresh; the list comes from one request.
		forumListView.setPullLoadEnable(false);
		forumListView.setXListViewListener(new DiscForumMoreRefreshListener(this));
		forumListView.setOnItemClickListener(new DiscForumMoreDetailClickListener(this));

		// First load, for category 0.
		loadForums();
	}

	/** Loads the forums of the category in sortType. */
	void loadForums() {
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			LoadingDialogUtils.show(mContext);
			request(REQUEST_FORUM_LIST);
		} else {
			TU.show(mContext, getString(R.string.network_break));
		}
	}

	/** Join button of a row (ForumFollowClickListener); logs in first when needed. */
	public void joinForum(String fid) {
		joinForumId = fid;
		String login = SettingsPrefs.getInstance(mContext).getString("LOGIN_STATE");
		if (!StringUtils.isEqual(login, "1")) {
			Intent intent = new Intent(this, LoginMainActivity.class);
			// "1" marks the login as a gate, so LoginMainActivity comes back here instead of
			// opening the main screen.
			intent.putExtra("LOGIN_COME", "1");
			startActivityForResult(intent, REQUEST_LOGIN);
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		} else if (NetworkUtils.isNetworkAvailable(mContext)) {
			LoadingDialogUtils.show(mContext);
			request(REQUEST_JOIN_FORUM);
		} else {
			TU.show(mContext, getString(R.string.network_break));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result code is not checked; the stored LOGIN_STATE alone decides whether to retry
		// the join.
		if (requestCode == REQUEST_LOGIN && StringUtils.isEqual(
				SettingsPrefs.getInstance(mContext).getString("LOGIN_STATE"), "1")) {
			joinForum(joinForumId);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public Object doInBackground(int requestCode) {
		DiscAction action = new DiscAction(mContext);
		String token = SettingsPrefs.getInstance(mContext).getString("TOKEN");
		switch (requestCode) {
		case REQUEST_FORUM_LIST:
			// The category goes in as joinFlag, as on the category tabs of DiscForumMain01.
			return action.getJoinedForumList(token, sortType, "1", "100");
		case REQUEST_JOIN_FORUM:
			return action.applyJoinForum(token, joinForumId);
		default:
			return super.doInBackground(requestCode);
		}
	}

	@Override
	public void onSuccess(int requestCode, Object result) {
		switch (requestCode) {
		case REQUEST_FORUM_LIST:
			if (result != null) {
				ForumResponse response = (ForumResponse) result;
				if (onSuccess(response.getErrno())) {
					// A null list from the server becomes empty, so the adapter never receives
					// null.
					forumItems = response.getDatas();
					if (forumItems == null) {
						forumItems = new ArrayList<ForumItem>();
					}
					forumAdapter.setForums(forumItems);
					forumAdapter.notifyDataSetChanged();
				} else {
					TU.show(mContext, response.getMsg());
				}
			}
			// Runs even for a null result, so the pull spinner always stops after a list request.
			forumListView.stopRefresh(true);
			break;
		case REQUEST_JOIN_FORUM:
			if (result != null) {
				CommonResponse response = (CommonResponse) result;
				if (onSuccess(response.getErrno())) {
					// quStatus "1": the owner must accept the request first.
					if (StringUtils.isEqual(response.getQuStatus(), "1")) {
						CommDialog dialog = new CommDialog(mContext);
						dialog.setMessage("申请加入成功，等待圈主验证");
						dialog.show();
					} else {
						TU.show(mContext, "成功加入");
					}
					// Lets DiscForumMainActivity1 reload its forums, then reloads this list as
					// well.
					sendBroadcast(new Intent("FITER_SENDBROADCAST5"));
					loadForums();
				} else {
					TU.show(mContext, response.getMsg());
				}
			}
			break;
		default:
			break;
		}
		// Both dialogs are dismissed for every request code, including unknown ones.
		ProgressUtils.dismiss(mContext);
		LoadingDialogUtils.dismiss(mContext);
	}

	@Override
	public void onFailure(int requestCode, int state, Object result) {
		// networkUnavailable picks between the network-break and time-out messages.
		TU.show(mContext, getString(networkUnavailable ? R.string.network_break : R.string.network_time_out));
		forumListView.stopRefresh(false);
		LoadingDialogUtils.dismiss(mContext);
	}
}
