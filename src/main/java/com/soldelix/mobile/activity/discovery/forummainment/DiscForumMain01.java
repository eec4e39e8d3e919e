/*
 * Runs a five-tab forum page on one pull-to-refresh list. On the first tab, a header sits above
 * the suggested forums; it holds a login prompt, an empty hint and an inner list of the user's
 * forums. The other tabs remove that header when their forum list loads. Every load, join and quit
 * goes through request() with a REQUEST_ id: doInBackground turns the id into a DiscAction call,
 * and onSuccess or onFailure handle the result under the same id. forumType holds the selected tab
 * and forumId holds the forum being joined or quit.
 */
package com.soldelix.mobile.activity.discovery.forummainment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.soldelix.core.commactivity.BaseFragment;
import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.CommDialog;
import com.soldelix.core.utils.LoadingDialogUtils;
import com.soldelix.core.utils.LogUtils;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.action.DiscAction;
import com.soldelix.mobile.activity.login.LoginMainActivity;
import com.soldelix.mobile.adapter.DiscForumMainAdapter1;
import com.soldelix.mobile.adapter.DiscSuggestFormuMainAdapter;
import com.soldelix.mobile.model.response.CommonResponse;
import com.soldelix.mobile.model.response.ForumItem;
import com.soldelix.mobile.model.response.ForumResponse;
import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.utils.ProgressUtils;
import com.soldelix.mobile.widget.XListView;

import java.util.List;

/**
 * forum 首页
 * 
 */
public class DiscForumMain01 extends BaseFragment implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener {
	/**
	 * Set from getActivity() in onCreate. Every network check, preference read, adapter and dialog
	 * here uses it, and the refresh listener reads it too.
	 */
	protected Context context;

	/**
	 * These ids go to request(), doInBackground and onSuccess. The refresh listener passes the raw
	 * values 3001, 3004 and 3005 for the list, suggestion and my-forums requests, so changing
	 * these constants needs the same change there.
	 */
	private final static int REQUEST_FORUM_LIST = 0X0BB9;
	private final static int REQUEST_JOIN_FORUM = 0X0BBA;
	private final static int REQUEST_QUIT_FORUM = 0X0BBB;
	private final static int REQUEST_SUGGEST_FORUMS = 0X0BBC;
	private final static int REQUEST_MY_FORUMS = 0X0BBD;
	private final static int FIRST_TAB = 1;
	private final static int REQUEST_LOGIN = 2;
	private View contentView = null;
	/**
	 * Despite its name, this view is added as a header of forumListView and holds the login
	 * prompt, the empty hint and suggestListView. It is removed when a tab's forum list loads and
	 * added back when suggestions load.
	 */
	private View footerView;
	private boolean firstCreate;
	private RadioGroup tabGroup;
	private XListView forumListView;
	private ListView suggestListView;
	private RadioButton tabButton1, tabButton2, tabButton3, tabButton4,
			tabButton5;
	private TextView loginTextView, emptyHintView;
	private CommDialog joinDialog;
	/**
	 * One adapter serves two places: in mode 0 it backs the user's forums in suggestListView, and
	 * in mode 1 it backs forumListView on tabs two to five. Each load sets its list and mode again
	 * before use.
	 */
	private DiscForumMainAdapter1 forumAdapter;
	private DiscSuggestFormuMainAdapter suggestAdapter;
	private List<ForumItem> forumItems, suggestItems;
	private String pageIndex = "1";
	private String pageSize = "100";
	/**
	 * Chosen by joinOrQuitForum. doInBackground reads it for the join and quit requests, so it
	 * must be set before those are sent.
	 */
	private String forumId;
	/**
	 * Set together with joinDialog when a join needs approval. The next successful
	 * REQUEST_FORUM_LIST shows the dialog once and clears this flag.
	 */
	private boolean showJoinDialog;
	/**
	 * Package-visible so the refresh listener can set it on each pull. onFailure reads it to pick
	 * its message; for requests not started by a pull it keeps its last value.
	 */
	boolean networkUnavailable = false;
	private boolean pendingRefresh = false;

	private void initAdapters() {
		forumAdapter = new DiscForumMainAdapter1(context);
		forumAdapter.setForumList(forumItems);
		forumAdapter.setActivity(this);
		suggestAdapter = new DiscSuggestFormuMainAdapter(context);
		suggestAdapter.setForumList(suggestItems);
		suggestAdapter.setActivity(this);
	}

	private void setupListView() {
		forumListView.setPullRefreshEnable(true);
		forumListView.setPullLoadEnable(false);
		loginTextView.setOnClickListener(this);
		setupRefreshListener();
	}

	private void setupRefreshListener() {
		forumListView.setXListViewListener(new DiscForumMain01RefreshListener(
				this));
	}

	/**
	 * Type code of the selected tab: "4" for the first tab, then "0" to "3" for tabs two to five.
	 * Several places branch on whether it is "4": refreshForums, onActivityResult, the join and
	 * quit results and the refresh listener.
	 */
	String forumType = "4";

	/**
	 * The five load methods share one pattern. With a network they show the loading dialog and
	 * call request(); without one they only show the network-break toast and send nothing.
	 */
	private void loadForumList() {
		if (NetworkUtils.isNetworkAvailable(context)) {
			LoadingDialogUtils.showLoading(context);
			request(REQUEST_FORUM_LIST);
		} else {
			TU.show(context, getString(R.string.network_break));
		}
	}

	private void loadSuggestList() {
		if (NetworkUtils.isNetworkAvailable(context)) {
			LoadingDialogUtils.showLoading(context);
			request(REQUEST_SUGGEST_FORUMS);
		} else {
			TU.show(context, getString(R.string.network_break));
		}
	}

	private void loadMyForums() {
		if (NetworkUtils.isNetworkAvailable(context)) {
			LoadingDialogUtils.showLoading(context);
			request(REQUEST_MY_FORUMS);
		} else {
			TU.show(context, getString(R.string.network_break));
		}
	}

	private void joinForum() {
		if (NetworkUtils.isNetworkAvailable(context)) {
			LoadingDialogUtils.showLoading(context);
			request(REQUEST_JOIN_FORUM);
		} else {
			TU.show(context, getString(R.string.network_break));
		}
	}

	private void quitForum() {
		if (NetworkUtils.isNetworkAvailable(context)) {
			LoadingDialogUtils.showLoading(context);
			request(REQUEST_QUIT_FORUM);
		} else {
			TU.show(context, getString(R.string.network_break));
		}
	}

	/**
	 * Inflates and binds views only on the first call and reuses contentView afterwards. Every
	 * call rebuilds the adapters and refresh listener, then loads suggestions and, when
	 * LOGIN_STATE is "1", the user's forums.
	 */
	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (contentView == null) {
			Log.i("info", "mContentView ==null");
			contentView = inflater.inflate(R.layout.forum_main_tab1, null);
			tabGroup = (RadioGroup) contentView.findViewById(R.id.rg_forum);
			tabButton1 = (RadioButton) contentView
					.findViewById(R.id.rb_forum_main1);
			tabButton2 = (RadioButton) contentView
					.findViewById(R.id.rb_forum_main2);
			tabButton3 = (RadioButton) contentView
					.findViewById(R.id.rb_forum_main3);
			tabButton4 = (RadioButton) contentView
					.findViewById(R.id.rb_forum_main4);
			tabButton5 = (RadioButton) contentView
					.findViewById(R.id.rb_forum_main5);
			forumListView = (XListView) contentView
					.findViewById(R.id.freshListView);
			footerView = inflater.inflate(R.layout.forum_main_tab1_footer,
					null);
			loginTextView = (TextView) footerView
					.findViewById(R.id.tv_forum_login);
			emptyHintView = (TextView) footerView
					.findViewById(R.id.tv_forum_hint);
			suggestListView = (ListView) footerView
					.findViewById(R.id.listview_suggest);
			forumListView.addHeaderView(footerView);
			tabGroup.setOnCheckedChangeListener(this);
			firstCreate = true;
		} else {
			// 缓存的view需要判断是否已经被加入parent，
			// 如果有parent需要从parent删除，要不然会发生这个mContentView已经有parent的错误。
			firstCreate = false;
		}
		ViewGroup parent = (ViewGroup) contentView.getParent();
		if (parent != null) {
			parent.removeView(contentView);
		}
		initAdapters();
		setupListView();
		loadSuggestList();
		SettingsPrefs prefs = SettingsPrefs.getInstance(context);
		String loginState = prefs.getString("LOGIN_STATE");
		if (StringUtils.isEqual(loginState, "1")) {
			loginTextView.setVisibility(View.GONE);
			loadMyForums();
		} else {
			loginTextView.setVisibility(View.VISIBLE);
		}
		return contentView;
	}

	/**
	 * Reloads the selected tab after a join, quit or login elsewhere and shows the login prompt
	 * by the current login state. Does nothing before the page is built.
	 */
	public void refreshForums() {
		if (contentView == null) {
			return;
		}
		boolean loggedIn = StringUtils.isEqual(
				SettingsPrefs.getInstance(context).getString("LOGIN_STATE"), "1");
		loginTextView.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
		if (StringUtils.isEqual(forumType, "4")) {
			if (loggedIn) {
				loadMyForums();
			}
			loadSuggestList();
		} else {
			loadForumList();
		}
	}

	/**
	 * Sizes listView to show all its rows; its one caller is the inner list inside the outer
	 * list's header. With four or more rows, a non-zero size limits how many rows are measured;
	 * otherwise all rows are measured. Example with size 0, three 100 px rows and a 2 px divider:
	 * size becomes 3, total 300, height 300 + 2 * 2 = 304.
	 */
	public void setListViewHeight(ListView listView, int size) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter != null) {
			if (listAdapter.getCount() >= 4) {
				if (size != 0) {

				} else {
					size = listAdapter.getCount();
				}

			} else {
				size = listAdapter.getCount();
			}
			int totalHeight = 0;
			for (int i = 0; i < size; i++) {
				View listItem = listAdapter.getView(i, null, listView);
				listItem.measure(0, 0); // 计算子项View 的宽高
				totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
			}

			ViewGroup.LayoutParams params = listView.getLayoutParams();
			params.height = totalHeight
					+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));// listView.getDividerHeight()获取子项间分隔符占用的高度
			// params.height最后得到整个ListView完整显示需要的高度
			listView.setLayoutParams(params);
		}
	}

	/**
	 * 加入 或 退出 圈子
	 * 
	 * @param id
	 * @param quStatus
	 */
	public void joinOrQuitForum(String id, String quStatus) {
		SettingsPrefs prefs = SettingsPrefs.getInstance(context);
		String loginState = prefs.getString("LOGIN_STATE");
		// Stored before the login check so doInBackground sees this forum. When login is needed
		// instead, onActivityResult only reloads the user's forums and does not send the join or
		// quit.
		forumId = id;
		if (StringUtils.isEqual(loginState, "1")) {

			// A quStatus of "0" sends a join; any other value sends a quit.
			if (StringUtils.isEqual(quStatus, "0")) {
				joinForum();
			} else {
				quitForum();
			}

		} else {
			Intent intent = new Intent(context, LoginMainActivity.class);
			intent.putExtra("LOGIN_COME", "1");
			startActivityForResult(intent, REQUEST_LOGIN);
		}

	}

	/**
	 * Maps each id to one DiscAction call, reading TOKEN as the key each time. The forum list
	 * sends forumType, suggestions send the fixed type "99" through the same call, and the user's
	 * forums use getForumList with "1". Every list call asks for page 1 with size 100. onSuccess
	 * casts the lists to ForumResponse and the join or quit results to CommonResponse.
	 */
	@Override
	public Object doInBackground(int id) {
		DiscAction action = new DiscAction(context);
		String key = SettingsPrefs.getInstance(context).getString("TOKEN");
		switch (id) {
		case REQUEST_FORUM_LIST:
			return action.getJoinedForumList(key, forumType, pageIndex,
					pageSize);
		case REQUEST_SUGGEST_FORUMS:
			return action.getJoinedForumList(key, "99", pageIndex, pageSize);
		case REQUEST_JOIN_FORUM:
			return action.applyJoinForum(key, forumId);
		case REQUEST_QUIT_FORUM:
			return action.quitForum(key, forumId);
		case REQUEST_MY_FORUMS:
			return action.getForumList(key, "1", pageIndex, pageSize);
		default:
			break;
		}
		return super.doInBackground(id);
	}

	/**
	 * Only resultCode is checked, and 10000 counts as a completed login from either launch. On the
	 * first tab the user's forums reload through request() directly, without the network check or
	 * loading dialog of loadMyForums.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		// login succeeded
		case 10000:
			loginTextView.setVisibility(View.GONE);
			if (StringUtils.isEqual(forumType, "4")) {
				request(REQUEST_MY_FORUMS);
			}
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Each case stores the tab's type code, colours its own button top_tab and the rest black,
	 * then loads its data. Only the first tab loads suggestions plus, when logged in, the user's
	 * forums.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.rb_forum_main1:
			forumType = "4";
			tabButton1.setTextColor(getResources().getColor(R.color.top_tab));
			tabButton2.setTextColor(getResources().getColor(R.color.black));
			tabButton3.setTextColor(getResources().getColor(R.color.black));
			tabButton4.setTextColor(getResources().getColor(R.color.black));
			tabButton5.setTextColor(getResources().getColor(R.color.black));
			SettingsPrefs prefs = SettingsPrefs.getInstance(context);
			String isLogin = prefs.getString("LOGIN_STATE");
			if (StringUtils.isEqual(isLogin, "1")) {
				loadMyForums();
			}
			loadSuggestList();

			break;
		case R.id.rb_forum_main2:
			forumType = "0";
			tabButton1.setTextColor(getResources().getColor(R.color.black));
			tabButton2.setTextColor(getResources().getColor(R.color.top_tab));
			tabButton3.setTextColor(getResources().getColor(R.color.black));
			tabButton4.setTextColor(getResources().getColor(R.color.black));
			tabButton5.setTextColor(getResources().getColor(R.color.black));
			loadForumList();
			break;
		case R.id.rb_forum_main3:
			forumType = "1";
			tabButton1.setTextColor(getResources().getColor(R.color.black));
			tabButton2.setTextColor(getResources().getColor(R.color.black));
			tabButton3.setTextColor(getResources().getColor(R.color.top_tab));
			tabButton4.setTextColor(getResources().getColor(R.color.black));
			tabButton5.setTextColor(getResources().getColor(R.color.black));
			loadForumList();
			break;
		case R.id.rb_forum_main4:
			forumType = "2";
			tabButton1.setTextColor(getResources().getColor(R.color.black));
			tabButton2.setTextColor(getResources().getColor(R.color.black));
			tabButton3.setTextColor(getResources().getColor(R.color.black));
			tabButton4.setTextColor(getResources().getColor(R.color.top_tab));
			tabButton5.setTextColor(getResources().getColor(R.color.black));
			loadForumList();
			break;
		case R.id.rb_forum_main5:
			forumType = "3";
			tabButton1.setTextColor(getResources().getColor(R.color.black));
			tabButton2.setTextColor(getResources().getColor(R.color.black));
			tabButton3.setTextColor(getResources().getColor(R.color.black));
			tabButton4.setTextColor(getResources().getColor(R.color.black));
			tabButton5.setTextColor(getResources().getColor(R.color.top_tab));
			loadForumList();
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_forum_login:
			Intent intent = new Intent(context, LoginMainActivity.class);
			intent.putExtra("LOGIN_COME", "1");
			startActivityForResult(intent, REQUEST_LOGIN);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
	}

	@Override
	public void onFailure(int id, int code, Object data) {
		LogUtils.d("info", " DiscForumFragment01.java = ");
		// A failure that arrives while the fragment is not resumed shows no message; the refresh
		// state and the loading dialog end either way.
		if (isResumed()) {
			if (networkUnavailable) {
				TU.show(getActivity(),
						getResources().getString(R.string.network_break));
			} else {
				TU.show(getActivity(),
						getResources().getString(R.string.network_time_out));
			}
		}
		forumListView.stopRefresh(false);
		forumListView.stopLoadMore();
		LoadingDialogUtils.dismissLoading(context);
	}

	/**
	 * Each branch does nothing when data is null and shows the server message when errno fails
	 * isSuccess. Whatever the branch, the dialogs close and pull-to-refresh ends as successful.
	 */
	@Override
	public void onSuccess(int id, Object data) {
		switch (id) {
		case REQUEST_FORUM_LIST:
			if (data != null) {
				ForumResponse response = (ForumResponse) data;
				String errno = response.getErrno();
				String msg = response.getMsg();
				if (isSuccess(errno)) {
					forumListView.removeHeaderView(footerView);
					forumItems = response.getDatas();
					forumAdapter.setForumList(forumItems);
					forumAdapter.setMode(1);
					forumListView.setAdapter(forumAdapter);
					forumAdapter.notifyDataSetChanged();
					// The approval dialog queued by a join is shown here, once the refreshed list
					// is in place; no other branch shows it.
					if (showJoinDialog && joinDialog != null) {
						showJoinDialog = false;
						joinDialog.show();
					}
				} else {
					TU.show(context, msg);
				}
			}

			break;
		case REQUEST_JOIN_FORUM:
			if (data != null) {

				CommonResponse response = (CommonResponse) data;
				String errno = response.getErrno();
				String msg = response.getMsg();
				if (isSuccess(errno)) {
					// On the first tab both the header list and the suggestion list are refreshed
					// through request() directly, so no extra loading dialog opens. Other tabs
					// reload their forum list.
					if (StringUtils.isEqual(forumType, "4")) {
						request(REQUEST_MY_FORUMS);
						request(REQUEST_SUGGEST_FORUMS);
					} else {
						loadForumList();
					}
					// A quStatus of "1" in the reply queues a dialog without a cancel button
					// rather than showing it now.
					if (StringUtils.isEqual(response.getQuStatus(), "1")) {
						showJoinDialog = true;
						joinDialog = new CommDialog(context);
						joinDialog.setMessage("申请加入成功，等待圈主验证");
						joinDialog.setCancelVisible(false);
					}

				} else {
					TU.show(context, msg);
				}

			}
			break;
		case REQUEST_MY_FORUMS:
			if (data != null) {
				ForumResponse response = (ForumResponse) data;
				String errno = response.getErrno();
				String msg = response.getMsg();
				if (isSuccess(errno)) {
					forumItems = response.getDatas();
					if (forumItems != null && forumItems.size() > 0) {
						emptyHintView.setVisibility(View.GONE);
					} else {
						emptyHintView.setVisibility(View.VISIBLE);
					}
					// The adapter is set before setListViewHeight because that method reads it. A
					// size of 0 makes it fit every row.
					forumAdapter.setForumList(forumItems);
					forumAdapter.setMode(0);
					suggestListView.setAdapter(forumAdapter);
					setListViewHeight(suggestListView, 0);
					forumAdapter.notifyDataSetChanged();
				} else {
					TU.show(context, msg);
				}

			}
			break;
		case REQUEST_QUIT_FORUM:
			if (data != null) {

				CommonResponse response = (CommonResponse) data;
				String errno = response.getErrno();
				String msg = response.getMsg();
				if (isSuccess(errno)) {
					if (StringUtils.isEqual(forumType, "4")) {
						request(REQUEST_MY_FORUMS);
						request(REQUEST_SUGGEST_FORUMS);
					} else {
						loadForumList();
					}
					TU.show(context, "已经退出该圈子");
				} else {
					TU.show(context, msg);
				}

			}
			break;
		case REQUEST_SUGGEST_FORUMS:
			if (data != null) {
				ForumResponse response = (ForumResponse) data;
				String errno = response.getErrno();
				String msg = response.getMsg();
				if (isSuccess(errno)) {
					// Removing before adding keeps exactly one copy of the header, which a tab
					// change may have removed. suggestAdapter then becomes the main adapter under
					// it.
					forumListView.removeHeaderView(footerView);
					forumListView.addHeaderView(footerView);
					suggestItems = response.getDatas();
					suggestAdapter.setForumList(suggestItems);
					forumListView.setAdapter(suggestAdapter);
					suggestAdapter.notifyDataSetChanged();
				} else {
					TU.show(context, msg);
				}

			}
			break;
		default:
			break;
		}
		ProgressUtils.dismiss(context);
		forumListView.stopRefresh(true);
		LoadingDialogUtils.dismissLoading(context);
	}
}
