/*
 * Shows a second contact tab, loaded through getFollowList and cached under the follow cache key.
 * It uses the same view reuse, first-load cache read and refresh path as MsgFragment01. It also
 * sends REQUEST_UPDATE: setTarget starts it, and it calls updateFollow for one target. When the
 * update succeeds, the fragment refetches its own list and broadcasts "FITER_SENDBROADCAST6" and
 * "FITER_SENDBROADCAST8". The receivers of MsgFragment01 and MsgFragment03 turn those broadcasts
 * into refreshes of their tabs. This fragment's own receiver listens for "FITER_SENDBROADCAST7",
 * which MsgFragment03 sends.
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

public class MsgFragment02 extends BaseFragment implements View.OnClickListener {
	private XListView listView;
	private TextView partInView;
	private TextView hintView;
	private LinearLayout emptyLayout;
	/**
	 * Code used by refresh and by MsgFragment02PullListener; doInBackground and onSuccess switch
	 * on it.
	 */
	static final int REQUEST_CONTACTS = 2000;
	/**
	 * Code for the follow update that setTarget starts through requestUpdate.
	 */
	private static final int REQUEST_UPDATE = 2001;
	private ContactAdapter adapter;
	/**
	 * Package-visible for MsgFragment02ItemListener. It stays null until a cached list or a
	 * successful fetch fills it.
	 */
	List<ContactItem> contacts;
	private String userCode;
	protected Context context;
	private MsgFragment02Receiver receiver;
	private View rootView3 = null;
	private boolean viewCreated;
	boolean networkError = false;
	private boolean requested = false;
	/**
	 * Holds its default null in this class; it is passed as the second argument of getFollowList.
	 */
	private String ownerCode;
	/**
	 * doInBackground overwrites this before each call, one value for the list fetch and another
	 * for the update, so it holds whatever the last background request used.
	 */
	private String followType = "0";
	/**
	 * targetId and targetName are set by setTarget and read only by the REQUEST_UPDATE call.
	 */
	private String targetId;
	private String targetName;

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = getActivity();
		SettingsPrefs settingsPrefs = SettingsPrefs.getInstance(context);		
		// Read once per instance, and doInBackground later sends it with each list fetch.
		userCode = settingsPrefs.getString("USER_CODE");
	}

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated only once and kept, so a recreated view returns with the same adapter and rows.
		if (null == rootView3) {
			rootView3 = inflater.inflate(R.layout.ac_soldelix_insurance_tab, null);
			listView = (XListView) rootView3.findViewById(R.id.freshListView);
			emptyLayout = (LinearLayout) rootView3.findViewById(R.id.lin_mywin);
			partInView = (TextView) rootView3.findViewById(R.id.tv_mywin_part_in);
			hintView = (TextView) rootView3.findViewById(R.id.tv_win_hint);
			viewCreated = true;
		} else {
			viewCreated = false;
		}

		// The kept root may still sit in its previous container. It is detached so that attaching
		// it again does not throw.
		ViewGroup parent = (ViewGroup) rootView3.getParent();
		if (null != parent) {
			parent.removeView(rootView3);
		}
		// Called on every creation so the pull listener is bound even when the first-load branch
		// is skipped.
		setupList();
		// Only the first creation reads the cache and fetches; later ones reuse the adapter's
		// current rows.
		if (isFirstLoad()) {
			loadCache();
			setupList();
			refresh();
		}
		listView.setOnItemClickListener(new MsgFragment02ItemListener(this));
		// registered once, unregistered in onDestroy
		if (receiver == null) {
			receiver = new MsgFragment02Receiver(this);
			// The action registered here is the one MsgFragment03.broadcastRefresh sends after its
			// update succeeds.
			context.registerReceiver(receiver, new IntentFilter("FITER_SENDBROADCAST7"));
		}
		return rootView3;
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
			hintView.setText("还没有关注车友");
			partInView.setVisibility(View.INVISIBLE);
		}

	}

	private void bindListener() {
		listView.setXListViewListener(new MsgFragment02PullListener(this));
	}

	@SuppressWarnings("unchecked")
	private void loadCache() {
		// The cache may hold nothing, giving null; later steps check for that.
		contacts = (List<ContactItem>) CacheFiles.readObject(CacheKeys.getInstance().getMyFollowCacheKey());
		// Unlike MsgFragment01, the adapter is built with 1 and is also handed this fragment.
		adapter = new ContactAdapter(context, 1);
		adapter.setContacts(contacts);
		adapter.setFragment02(this);
		listView.setAdapter(adapter);
		updateEmptyView();
		// broadcastPosition dereferences contacts, so it runs only when something was cached.
		if (contacts != null) {
			broadcastPosition();
		}
	}

	final void refresh() {
		// Unlike MsgFragment01.refresh, no loading dialog opens. When offline only a toast is
		// shown and nothing is sent.
		boolean connected = NetworkUtils.isNetworkAvailable(context);
		if (connected) {
			request(REQUEST_CONTACTS);
		} else {
			TU.show(context, getString(R.string.network_break));
		}
	}
	
	/**
	 * The same network gate as refresh, but for REQUEST_UPDATE. When offline, targetId and
	 * targetName stay stored but no call is made.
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
	 * The fields are assigned before requestUpdate because the REQUEST_UPDATE branch of
	 * doInBackground reads them.
	 */
	public void setTarget(String targetId, String targetName){
		this.targetId = targetId;
		this.targetName = targetName;
		requestUpdate();
	}
	
	/**
	 * Reports this tab's row count with position 1; for example 3 contacts send position 1 and
	 * count 3. contacts must be non-null.
	 */
	public void broadcastPosition() {
		Intent intent2 = new Intent("FITER_SENDBROADCAST");//	定义广播标识	
		intent2.putExtra("INTENT_DBROADCAST_POSITION", 1);
		int layoutUnReadNumContact = this.contacts.size();
		intent2.putExtra("INTENT_SENDBROADCAST", layoutUnReadNumContact);
		context.sendBroadcast(intent2);
	}

	/**
	 * Sends the actions that MsgFragment01 and MsgFragment03 register, so both refetch. This tab's
	 * own action is left out because onSuccess calls refresh directly.
	 */
	public void broadcastRefresh() {
		Intent sendIntent = new Intent("FITER_SENDBROADCAST6");//定义广播标识
		context.sendBroadcast(sendIntent);
		Intent sendIntent2 = new Intent("FITER_SENDBROADCAST8");//定义广播标识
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
			this.followType = "0";
			// Sends userCode first and ownerCode second, together with the list type.
			return action.getFollowList(userCode, ownerCode, followType);
		case REQUEST_UPDATE:
			this.followType = "4";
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
								.getInstance().getMyFollowCacheKey());
						broadcastPosition();
						updateEmptyView();
					}
				} else {
					TU.show(getActivity(), msg);
				}
			}
			listView.stopRefresh(true);
			break;
		// When the update succeeds, this tab refetches and the other two tabs are told to refetch.
		// A failed errno shows the server message, and a null result does neither.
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
			// The pull header is closed here as well, even though the update does not start from a
			// pull.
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
		// Closes the pull header and the loading dialog whether or not a toast was shown.
		listView.stopRefresh(false);
		LoadingDialogUtils.dismiss(context);
	}

	@Override
	public void onDestroy() {
		// The receiver is non-null only if createContentView ran and registered it on the same
		// context.
		if (receiver != null) {
			context.unregisterReceiver(receiver);
		}
		super.onDestroy();
	}
}
