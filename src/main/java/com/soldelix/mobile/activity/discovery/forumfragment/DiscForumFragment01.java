/*
 * Shows one list of forums in a pull-to-refresh list, filled first from a file cache and then from
 * the server. The first createContentView call loads the cache into a ForumMoreAdapter, wires the
 * pull listener and sends a request. doInBackground fetches the list with the stored token, and
 * onSuccess updates the adapter, rewrites the cache and broadcasts the count. The forums field is
 * shared with ForumItemClickListener01, which maps taps onto it. RefreshReceiver01 and
 * PullRefreshListener01 trigger reloads, and loadFailed, set by the pull listener, picks the
 * failure message.
 */
package com.soldelix.mobile.activity.discovery.forumfragment;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soldelix.core.commactivity.BaseFragment;
import com.soldelix.core.common.CacheFiles;
import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.LoadingDialogUtils;
import com.soldelix.core.utils.LogUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.action.DiscAction;
import com.soldelix.mobile.adapter.ForumMoreAdapter;
import com.soldelix.mobile.model.response.ForumItem;
import com.soldelix.mobile.model.response.ForumResponse;
import com.soldelix.mobile.utils.CacheKeys;
import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.utils.ProgressUtils;
import com.soldelix.mobile.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class DiscForumFragment01 extends BaseFragment implements
		View.OnClickListener {

	/**
	 * Set from getActivity in onCreate; every request, toast and receiver call goes through it, so
	 * nothing may use it before onCreate.
	 */
	protected Context context;
	private View contentView = null;
	private boolean firstLoad;
	private XListView listView;
	private ForumMoreAdapter adapter;

	private RefreshReceiver01 refreshReceiver;
	/**
	 * The list the adapter shows and the item listener indexes into. It may be null until the
	 * cache or a response fills it.
	 */
	List<ForumItem> forums;// 所有的圈子
	private String type = "1";

	/**
	 * These strings go unchanged to getForumList along with type; nothing here changes them, so
	 * each refresh asks for the same page.
	 */
	private String pageSize = "2";
	private String pageNum = "100";

	/**
	 * Written by PullRefreshListener01 on each pull. refreshData leaves it as it is, so a failure
	 * after refreshData shows the message for the last pull, or the timeout message if no pull has
	 * happened yet.
	 */
	boolean loadFailed = false;

	/**
	 * Request code that ties request, doInBackground and onSuccess together; it is package-visible
	 * so the pull listener can send it.
	 */
	static final int REQUEST_FORUM_LIST = 3000;

	/**
	 * Flipped by isFirstLoad, this limits the one-time setup to a single run per instance.
	 */
	private boolean initialized = false;// 设置成初始没有请求

	private void setupAdapter() {
		// The cached list may be null before any successful load. The adapter takes it anyway, but
		// the count is broadcast only for a non-null list because sendCountBroadcast calls
		// forums.size().
		forums = (List<ForumItem>) CacheFiles.readObject(CacheKeys
				.getInstance().getCreateForumCacheKey());
		// The second argument is 0 here and 1 in DiscForumFragment02.
		adapter = new ForumMoreAdapter(context,0);
		adapter.setForums(forums);
		listView.setAdapter(adapter);
		if (forums != null) {
			sendCountBroadcast();
		}
	}

	private void setupListView() {
		listView.setPullRefreshEnable(true);// 设置可以刷新
		listView.setPullLoadEnable(false);// 设置不能加载

		setListener();
	}

	private void setListener() {

		listView.setXListViewListener(new PullRefreshListener01(this));

	}

	/**
	 * The loading dialog is shown only when a request is really sent; with no network it only
	 * shows a toast, so no onSuccess or onFailure has to dismiss a dialog.
	 */
	final void refreshData() {
		if (NetworkUtils.isNetworkAvailable(context)) {
			LoadingDialogUtils.show(context); // 显示进度条
			request(REQUEST_FORUM_LIST);
		} else {
			TU.show(context, getString(R.string.network_break));
		}

	}

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container,
			Bundle bundle) {

		// The view is inflated once and reused when the fragment's view is created again, so the
		// list and its adapter carry over.
		if (contentView == null) {
			Log.i("info", "mContentView ==null");
			contentView = inflater.inflate(R.layout.frag_home_tab1, null);

			listView = (XListView) contentView.findViewById(R.id.freshListView);
			firstLoad = true;
		} else {
			firstLoad = false;
		}

		// A reused view may still be attached to its old parent; removing it first avoids giving
		// one view two parents, which Android rejects with an exception.
		ViewGroup parent = (ViewGroup) contentView.getParent();
		if (parent != null) {
			parent.removeView(contentView);
		}
		// isFirstLoad returns true only once, so the cache load, listener setup and first request
		// run on the first call alone.
		if (isFirstLoad()) {
			setupAdapter();
			setupListView();
			refreshData();
		}

		// This receiver is registered on the first createContentView call and unregistered once in
		// onDestroy.
		listView.setOnItemClickListener(new ForumItemClickListener01(this));

		if (refreshReceiver == null) {
			refreshReceiver = new RefreshReceiver01(this);
			// RefreshReceiver01 answers any broadcast with this action by calling refreshData.
			IntentFilter filter = new IntentFilter("FITER_SENDBROADCAST1");
			context.registerReceiver(refreshReceiver, filter);
		}

		return contentView;
	}
	/**
	 * Broadcasts this tab's index 0 and its forum count under FITER_SENDBROADCAST3, so forums must
	 * not be null. For example, a list of 4 forums sends position 0 and count 4.
	 */
	public void sendCountBroadcast() {
		Intent intent2 = new Intent("FITER_SENDBROADCAST3");
		intent2.putExtra("INTENT_DBROADCAST_POSITION", 0);
		intent2.putExtra("INTENT_SENDBROADCAST", forums.size());
		this.context.sendBroadcast(intent2);
	}

	/**
	 * This check is not a pure query: the first call sets initialized and returns true, and every
	 * later call returns false.
	 */
	public boolean isFirstLoad() {
		boolean isFirstLoad = false;
		if (initialized) {
			isFirstLoad = false;
		} else {
			isFirstLoad = true;
			initialized = true;
		}
		return isFirstLoad;
	}

	@Override
	public Object doInBackground(int requestCode) {
		Object object;
		DiscAction action = new DiscAction(context);

		String token = SettingsPrefs.getInstance(context).getString("TOKEN");

		switch (requestCode) {

		case REQUEST_FORUM_LIST:
			object = action.getForumList(token, pageSize, type, pageNum);
			break;

		default:
			object = super.doInBackground(requestCode);
			break;
		}
		return object;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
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
	public void onDestroy() {
		// Pairs with the single registration made in createContentView.
		context.unregisterReceiver(refreshReceiver);
		super.onDestroy();
	}

	@Override
	public void onFailure(int requestCode, int errorCode, Object data) {
		LogUtils.d("info", " DiscForumFragment01.java = ");
		// Feedback is skipped while not resumed; the refresh header and loading dialog close either
		// way.
		if (this.isResumed()) {
            // A true loadFailed means the last pull found no network, which gives network_break;
            // otherwise the network_time_out message is shown.
            if (loadFailed) {
                TU.show(
                        this.getActivity(),
                        this.getResources().getString(
                                R.string.network_break));
            } else {
                TU.show(
                        this.getActivity(),
                        this.getResources().getString(
                                R.string.network_time_out));
            }
		}
		// stopRefresh(false) ends the pull header as a failed refresh. stopLoadMore is also
		// called, although loading more is turned off.
		listView.stopRefresh(false);
		listView.stopLoadMore();
		LoadingDialogUtils.dismiss(context);
	}

	@Override
	public void onSuccess(int requestCode, Object data) {
		switch (requestCode) {

		case REQUEST_FORUM_LIST:// 所有圈子
			// A null result skips straight to the dialog dismissals after the switch.
			if (data != null) {
				ForumResponse response = (ForumResponse) data;
				String errno = response.getErrno();
				String msg = response.getMsg();
				// isSuccess comes from BaseFragment. On success the adapter, the cache and the
				// count broadcast all take the new list.
				if (isSuccess(errno)) {
					forums = response.getDatas();
					adapter.setForums(forums);
					adapter.notifyDataSetChanged();
					// The cache is written before the null check, so a null list from the server
					// is cached as null. The count broadcast then sees an empty list and sends 0.
					CacheFiles.writeObject(forums, CacheKeys.getInstance()
							.getCreateForumCacheKey());
					if (forums == null) {
						forums = new ArrayList<ForumItem>();
					}
					sendCountBroadcast();
				} else {// 失败
					TU.show(this.getActivity(), msg);
				}
				// Runs for both success and error replies once data has arrived.
				listView.stopRefresh(true);
			}
			break;
		default:
			break;
		}
		// Both dialogs are dismissed for every request code, whatever happened above.
		ProgressUtils.dismiss(context);
		LoadingDialogUtils.dismiss(context);
	}
}
