/*
 * Shows one tab of contacts in a pull-to-refresh list. Rows come first from a file cache and then
 * from the server, and the row count is sent to the host in a broadcast. createContentView builds
 * the view once and reuses it, and only its first call loads the cache and starts a fetch.
 * request(REQUEST_CONTACTS) is served by doInBackground. onSuccess replaces the rows, rewrites the
 * cache and rebroadcasts the count, while onFailure shows a toast. Fetches also start from a pull
 * gesture, through MsgFragment01PullListener, and from each "FITER_SENDBROADCAST6" broadcast,
 * through MsgFragment01Receiver; MsgFragment02 and MsgFragment03 send that broadcast after a
 * follow update succeeds.
 */
package com.soldelix.mobile.activity.message.msgfragment;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldelix.core.commactivity.BaseFragment;
import com.soldelix.core.common.CacheFiles;
import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.LoadingDialogUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.action.MessageAction;
import com.soldelix.mobile.adapter.ContactAdapter;
import com.soldelix.mobile.model.bean.ContactItem;
import com.soldelix.mobile.model.response.ContactResponse;
import com.soldelix.mobile.utils.CacheKeys;
import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.utils.ProgressUtils;
import com.soldelix.mobile.widget.XListView;

import java.util.List;

public class MsgFragment01 extends BaseFragment implements View.OnClickListener {
	private XListView listView;
	private TextView partInView;
	private TextView hintView;
	private LinearLayout emptyLayout;
	/**
	 * Request code also used by MsgFragment01PullListener; doInBackground and onSuccess both
	 * switch on it.
	 */
	static final int REQUEST_CONTACTS = 2000;
	private ContactAdapter adapter;
	/**
	 * Package-visible so MsgFragment01ItemListener can read a row by position. It is null until
	 * loadCache finds a cached list or a fetch succeeds.
	 */
	List<ContactItem> contacts;
	private String userCode;
	/**
	 * The host activity, taken in onCreate and then used for broadcasts, receiver registration,
	 * dialogs and toasts.
	 */
	protected Context context;
	private MsgFragment01Receiver receiver;
	private View rootView2 = null;
	private boolean viewCreated;
	/**
	 * Only MsgFragment01PullListener sets this; onFailure reads it to pick between the offline
	 * toast and the timeout toast.
	 */
	boolean networkError = false;
	/**
	 * isFirstLoad flips this, so the cache load and the first fetch run once per fragment
	 * instance.
	 */
	private boolean requested = false;
	private String followType = "2";

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		SettingsPrefs settingsPrefs = SettingsPrefs.getInstance(context);
		// Read once here, so a later change of the stored user code is not seen by this instance.
		userCode = settingsPrefs.getString("USER_CODE");
	}

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The root is inflated only once and kept, so when the view is recreated it comes back
		// with the same list and adapter.
		if (null == rootView2) {
			rootView2 = inflater.inflate(R.layout.ac_soldelix_insurance_tab, null);
			listView = (XListView) rootView2.findViewById(R.id.freshListView);
			emptyLayout = (LinearLayout) rootView2.findViewById(R.id.lin_mywin);
			partInView = (TextView) rootView2.findViewById(R.id.tv_mywin_part_in);
			hintView = (TextView) rootView2.findViewById(R.id.tv_win_hint);
			viewCreated = true;
		} else {
			viewCreated = false;
		}
		ViewGroup parent = (ViewGroup) rootView2.getParent();
		// A view can have only one parent. A kept root still attached to its old container must be
		// detached before it is returned, or adding it to the new one throws.
		if (null != parent) {
			parent.removeView(rootView2);
		}
		// Runs on every creation, so the pull settings and listener are set even when the
		// first-load branch is skipped.
		setupList();
		// First creation reads the cache and then fetches. Later creations show whatever rows the
		// kept adapter already holds.
		if(isFirstLoad()){
			loadCache();
			setupList();
			refresh();
		}
		// A new listener is set on each creation; it reads contacts at click time, so it sees rows
		// replaced later.
		listView.setOnItemClickListener(new MsgFragment01ItemListener(this));
		// registered once, unregistered in onDestroy
		if (receiver == null) {
			receiver = new MsgFragment01Receiver(this);
			context.registerReceiver(receiver, new IntentFilter("FITER_SENDBROADCAST6"));
		}
		return rootView2;
	}

	private void setupList() {
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);
		bindListener();
	}

	/**
	 * A null list and an empty list both show the empty layout with this tab's hint. partInView
	 * turns invisible but keeps its space.
	 */
	private void updateEmptyView() {
		if (null != contacts && contacts.size() > 0) {
			emptyLayout.setVisibility(View.GONE);
		} else {
			emptyLayout.setVisibility(View.VISIBLE);
			hintView.setText("还没有好友");
			partInView.setVisibility(View.INVISIBLE);
		}

	}

	private void bindListener() {
		listView.setXListViewListener(new MsgFragment01PullListener(this));
	}

	@SuppressWarnings("unchecked")
	private void loadCache() {
		// May yield null, which the check below handles; the list then stays empty until the fetch
		// returns.
		contacts = (List<ContactItem>) CacheFiles.readObject(CacheKeys.getInstance()
				.getMyFriendsCacheKey());
		// The adapter exists only after this runs, and onSuccess uses it, so loadCache must come
		// before refresh.
		adapter = new ContactAdapter(context, 0);
		adapter.setContacts(contacts);
		listView.setAdapter(adapter);
		updateEmptyView();
		// broadcastPosition calls contacts.size(), so it is skipped when nothing was cached.
		if (contacts != null) {
			broadcastPosition();
		}
	}

	final void refresh() {
		// When offline only a toast is shown: no request is sent and no loading dialog opens.
		boolean connected = NetworkUtils.isNetworkAvailable(context);
		if (connected) {
			// Opened before the request; both onSuccess and onFailure dismiss it.
			LoadingDialogUtils.show(context);
			request(REQUEST_CONTACTS);
		} else {
			TU.show(context, getString(R.string.network_break));
		}
	}

	/**
	 * Reports this tab's row count, with position 0 naming this tab; for example 5 contacts send
	 * position 0 and count 5. contacts must be non-null, and both callers check that.
	 */
	public void broadcastPosition() {
		Intent intent2 = new Intent("FITER_SENDBROADCAST");//	定义广播标识	
		intent2.putExtra("INTENT_DBROADCAST_POSITION", 0);
		int layoutUnReadNumContact = this.contacts.size();
		intent2.putExtra("INTENT_SENDBROADCAST", layoutUnReadNumContact);
		context.sendBroadcast(intent2);
	}

	public boolean isFirstLoad() {
		if (this.requested)
			return false;
		this.requested = true;
		return true;
	}

	@Override
	public Object doInBackground(int requestCode) {
		MessageAction action = new MessageAction(context);
		switch (requestCode) {
		case REQUEST_CONTACTS:
			return action.getFriends(userCode, followType);
		default:
			return super.doInBackground(requestCode);
		}
	}

	@Override
	public void onSuccess(int requestCode, Object result) {
		switch (requestCode) {
		case REQUEST_CONTACTS:
			if (null != result) {
				ContactResponse contactResponse = (ContactResponse) result;
				String errno = contactResponse.getErrno();
				String msg = contactResponse.getMsg();

				if (isSuccess(errno)) {
					List<ContactItem> followList = contactResponse.getFollowList();
					if (followList != null) {
						contacts = followList;
						adapter.setContacts(contacts);
						adapter.notifyDataSetChanged();
						CacheFiles.writeObject(contacts, CacheKeys
								.getInstance().getMyFriendsCacheKey());
						broadcastPosition();
						updateEmptyView();
					}
				} else {
					TU.show(getActivity(), msg);
				}
			}
			// Closes the pull header even when the result is null or errno failed.
			listView.stopRefresh(true);
			break;
		default:
			break;
		}
		// Both dialog helpers are dismissed whatever the request code.
		ProgressUtils.dismiss(context);
		LoadingDialogUtils.dismiss(context);
	}

	@Override
	public void onFailure(int requestCode, int errno, Object result) {
		// Toasts are skipped when the fragment is not resumed. The refresh header and loading
		// dialog are closed in every case.
		if (isResumed()) {
			if (networkError) {
				TU.show(context,
						getResources().getString(R.string.network_break));
			} else {
				TU.show(context,
						getResources().getString(R.string.network_time_out));
			}
		}
		listView.stopRefresh(false);
		LoadingDialogUtils.dismiss(context);
	}

	@Override
	public void onDestroy() {
		// Null only when the view was never created, since createContentView is the one place a
		// receiver is made and registered.
		if (receiver != null) {
			context.unregisterReceiver(receiver);
		}
		super.onDestroy();
	}
}
