/*
 * Shows a third contact tab, loaded through getFollowList and cached under the follow-me cache
 * key, built like MsgFragment01 and MsgFragment02. setTarget starts a REQUEST_UPDATE call to
 * updateFollow. When that succeeds, the fragment refetches its own list and broadcasts
 * "FITER_SENDBROADCAST6" and "FITER_SENDBROADCAST7". Those broadcasts make MsgFragment01 and
 * MsgFragment02 refetch through their receivers. Its own receiver listens for
 * "FITER_SENDBROADCAST8", which MsgFragment02 sends after its own update, so a follow change in
 * either tab reloads the other.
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
import com.soldelix.mobile.model.response.CommonResponse;
import com.soldelix.mobile.model.response.ContactResponse;
import com.soldelix.mobile.utils.CacheKeys;
import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.utils.ProgressUtils;
import com.soldelix.mobile.widget.XListView;

import java.util.List;

public class MsgFragment03 extends BaseFragment implements View.OnClickListener {
	private XListView listView;
	private TextView partInView;
	private TextView hintView;
	private LinearLayout emptyLayout;
	private ContactAdapter adapter;
	/**
	 * Code used by refresh and MsgFragment03PullListener; doInBackground and onSuccess switch on
	 * it.
	 */
	static final int REQUEST_CONTACTS = 2000;
	/**
	 * Code for the follow update that setTarget starts.
	 */
	private static final int REQUEST_UPDATE = 2001;
	/**
	 * Package-visible for MsgFragment03ItemListener. It is null until the cache or a successful
	 * fetch fills it.
	 */
	List<ContactItem> contacts;
	private String userCode;
	protected Context context;
	private MsgFragment03Receiver receiver;
	private View rootView4 = null;
	private boolean viewCreated;
	boolean networkError = false;
	private boolean requested = false;
	/**
	 * Null in this class; it is passed as the first argument of getFollowList.
	 */
	private String ownerCode = null;
	/**
	 * doInBackground sets this before each call, so its value is whatever the last background
	 * request used.
	 */
	private String followType = "1";
	/**
	 * targetId and targetName are set by setTarget and read by the REQUEST_UPDATE call.
	 */
	private String targetId;
	private String targetName;

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		SettingsPrefs settingsPrefs = SettingsPrefs.getInstance(context);
		// Read once per instance and sent as the second argument of each list fetch.
		userCode = settingsPrefs.getString("USER_CODE");
	}

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated once and kept, so a recreated view keeps its adapter and rows.
		if (null == rootView4) {
			rootView4 = inflater.inflate(R.layout.ac_soldelix_insurance_tab, null);
			listView = (XListView) rootView4.findViewById(R.id.freshListView);
			emptyLayout = (LinearLayout) rootView4.findViewById(R.id.lin_mywin);
			partInView = (TextView) rootView4.findViewById(R.id.tv_mywin_part_in);
			hintView = (TextView) rootView4.findViewById(R.id.tv_win_hint);
			viewCreated = true;
		} else {
			viewCreated = false;
		}
		// A kept root may still belong to its old container. It is detached so it can be attached
		// again without an exception.
		ViewGroup parent = (ViewGroup) rootView4.getParent();
		if (null != parent) {
			parent.removeView(rootView4);
		}
		// Runs each time so the pull listener is bound even when the first-load branch is skipped.
		setupList();
		// True only once per instance: the first creation reads the cache and fetches, and later
		// ones reuse the existing rows.
		if (isFirstLoad()) {
			loadCache();			
			setupList();
			refresh();
		}
		listView.setOnItemClickListener(new MsgFragment03ItemListener(this));
		// registered once, unregistered in onDestroy
		if (receiver == null) {
			receiver = new MsgFragment03Receiver(this);
			// The action registered here is the one MsgFragment02.broadcastRefresh sends.
			context.registerReceiver(receiver, new IntentFilter("FITER_SENDBROADCAST8"));
		}
		return rootView4;
	}

	private void setupList() {
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);
		bindListener();
	}

	private void updateEmptyView() {
		// A null list and an empty list both show the empty layout with this tab's hint and hide
		// partInView.
		if (null != contacts && contacts.size() > 0) {
			emptyLayout.setVisibility(View.GONE);
		} else {
			emptyLayout.setVisibility(View.VISIBLE);
			hintView.setText("还没有车友关注");
			partInView.setVisibility(View.INVISIBLE);
		}

	}

	private void bindListener() {
		listView.setXListViewListener(new MsgFragment03PullListener(this));
	}

	@SuppressWarnings("unchecked")
	private void loadCache() {
		// The read may find nothing and give null; the null check below covers that.
		contacts = (List<ContactItem>) CacheFiles.readObject(CacheKeys
				.getInstance().getFollowMeCacheKey());
		// This tab builds the adapter with 2 and also hands it this fragment.
		adapter = new ContactAdapter(context, 2);
		adapter.setContacts(contacts);
		adapter.setFragment03(this);
		listView.setAdapter(adapter);
		updateEmptyView();
		// broadcastPosition calls contacts.size(), so it is skipped for a null cache.
		if (contacts != null) {
			broadcastPosition();
		}
	}

	final void refresh() {
		// No loading dialog opens here. When offline only a toast is shown and no request is sent.
		boolean connected = NetworkUtils.isNetworkAvailable(context);
		if (connected) {
			request(REQUEST_CONTACTS);
		} else {
			TU.show(context, getString(R.string.network_break));
		}
	}
	
	/**
	 * The same network gate as refresh, for REQUEST_UPDATE. When offline, the stored target stays
	 * set but nothing is sent.
	 */
	private void requestUpdate() {
		boolean connected = NetworkUtils.isNetworkAvailable(context);
		if (connected) {
			request(REQUEST_UPDATE);
		} else {
			TU.show(context, getString(R.string.network_break));
		}
	}
	
	/**
	 * The target is stored before requestUpdate because doInBackground reads these fields for the
	 * update call.
	 */
	public void setTarget(String targetId, String targetName){
		this.targetId = targetId;
		this.targetName = targetName;
		requestUpdate();
	}
	
	/**
	 * Reports this tab's row count with position 2; for example 4 contacts send position 2 and
	 * count 4. contacts must be non-null.
	 */
	public void broadcastPosition() {
		Intent intent2 = new Intent("FITER_SENDBROADCAST");//定义广播标识	
		intent2.putExtra("INTENT_DBROADCAST_POSITION", 2);
		int layoutUnReadNumContact = this.contacts.size();
		intent2.putExtra("INTENT_SENDBROADCAST",layoutUnReadNumContact);
		context.sendBroadcast(intent2);
	}

	/**
	 * Wakes the receivers of MsgFragment01 and MsgFragment02 so both refetch. This tab's own
	 * action is not sent because onSuccess calls refresh itself.
	 */
	public void broadcastRefresh() {
		Intent sendIntent = new Intent("FITER_SENDBROADCAST6");
		context.sendBroadcast(sendIntent);
		Intent sendIntent2 = new Intent("FITER_SENDBROADCAST7");
		context.sendBroadcast(sendIntent2);
	}

	/**
	 * Returns true on the first call only, then marks the fragment as requested.
	 */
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
			this.followType = "1";
			// Compared with MsgFragment02, the argument order is swapped: ownerCode, which is
			// null, goes first and userCode second.
			return action.getFollowList(ownerCode, userCode, followType);
		case REQUEST_UPDATE:
			this.followType = "3";
			return action.updateFollow(followType, targetId, targetName);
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
								.getInstance().getFollowMeCacheKey());
						broadcastPosition();
						updateEmptyView();
					}
				} else {
					TU.show(getActivity(), msg);
				}
			}
			listView.stopRefresh(true);
			break;
		// When the update succeeds, this tab refetches and the other two are told to refetch. A
		// failed errno shows the server message, and a null result does neither.
		case REQUEST_UPDATE:
			if (null != result) {
				CommonResponse response = (CommonResponse) result;
				String errno = response.getErrno();
				String msg = response.getMsg();

				if (isSuccess(errno)) {
					refresh();
					broadcastRefresh();
				} else {
					TU.show(getActivity(), msg);
				}
			}
			// Closes the pull header even though the update is not started by a pull.
			listView.stopRefresh(true);
			break;
		default:
			break;
		}
		ProgressUtils.dismiss(context);
		LoadingDialogUtils.dismiss(context);
	}

	@Override
	public void onFailure(int requestCode, int errno, Object result) {
		if (isResumed()) {
			if (networkError) {
				TU.show(context,
						getResources().getString(R.string.network_break));
			} else {
				TU.show(context,
						getResources().getString(R.string.network_time_out));
			}
		}
		// Closes the header and the loading dialog whether or not a toast was shown.
		listView.stopRefresh(false);
		LoadingDialogUtils.dismiss(context);
	}

	

	@Override
	public void onDestroy() {
		// Non-null only after createContentView registered it on this same context.
		if (receiver != null) {
			context.unregisterReceiver(receiver);
		}
		super.onDestroy();
	}
}
