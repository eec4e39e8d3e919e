/*
 * Shows the user's black list, first from the file cache and then from the server, and lets rows
 * remove an entry. Removal is sent as a command-1043 JSON message through the bound MsgService.
 * When the service reports status 1043 through the MsgCallback methods, the list is requested
 * again. The service is bound through the application context in onCreate and released in
 * onDestroy. Server calls run through request(), then doInBackground, then onSuccess, and every
 * response closes the loading dialogs.
 */
package com.soldelix.mobile.activity.my;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.common.CacheFiles;
import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.LoadingDialogUtils;
import com.soldelix.core.utils.LogUtils;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.action.MyAction;
import com.soldelix.mobile.activity.message.MsgCallback;
import com.soldelix.mobile.activity.message.MsgService;
import com.soldelix.mobile.adapter.ContactAdapter;
import com.soldelix.mobile.model.bean.BlackListItem;
import com.soldelix.mobile.model.bean.ContactItem;
import com.soldelix.mobile.model.bean.MsgSend;
import com.soldelix.mobile.model.response.BlackListResponse;
import com.soldelix.mobile.model.response.CommonResponse;
import com.soldelix.mobile.utils.CacheKeys;
import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.utils.ProgressUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class MyBlackListkActivity extends BaseActivity implements MsgCallback {
	private static final int REQUEST_BLACK_LIST = 4000;
	private static final int REQUEST_REMOVE_BLACK = 4001;
	/**
	 * Starts empty, so removeFromBlackList returns early at its index check until the first server
	 * response arrives.
	 */
	private List<BlackListItem> blackList = new ArrayList<BlackListItem>();
	private ListView listView;
	private TextView emptyText;
	private ContactAdapter blackListAdapter;
	/**
	 * Row data built from blackList, and also written to and read from the black-list cache key.
	 */
	private List<ContactItem> contacts;
	// user code of the entry being removed from the black list.
	private String pendingUserCode;
	/**
	 * Checked for null before each use, because it is not set until the service connection
	 * provides it.
	 */
	MsgService msgService;
	private MsgSend msgSend;
	/**
	 * Binding goes through the application context and is released in onDestroy.
	 */
	ServiceConnection serviceConnection = new BlackListServiceConnection(this);
	

	/**
	 * Sending request to server for blacklist.
	 * 
	 */
	private void requestBlackList() {
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			// The loading dialog opened here is closed at the end of onSuccess.
			LoadingDialogUtils.show(mContext);
			request(REQUEST_BLACK_LIST);
		} else {
			TU.show(mContext, getString(R.string.network_break));
		}
	}

	/**
	 * Sending request to server for removing someone from black list.
	 */
	private void requestRemoveFromBlack() {
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			request(REQUEST_REMOVE_BLACK);
		} else {
			TU.show(mContext, getString(R.string.network_break));
		}
	}

	/**
	 * Binding to MsgService.
	 */
	private void bindMsgService() {
		Intent intent = new Intent(this, MsgService.class);
		// Binding uses BIND_AUTO_CREATE, so the service is created if it is not running.
		getApplicationContext().bindService(intent, serviceConnection,
				Context.BIND_AUTO_CREATE);
	}

	/**
	 * Initializing.
	 */
	public void initViews() {
		setTitle("黑名单");
		listView = (ListView) findViewById(R.id.listView);
		emptyText = (TextView) findViewById(R.id.tv_top);
		emptyText.setText("您暂时没有黑名单");

		// The cached list is shown before the server answers; a missing cache gives an empty list
		// and the empty message.
		contacts = (List<ContactItem>) CacheFiles
				.readObject(CacheKeys.getInstance().getBlackListCacheKey());
		if (contacts == null)
			contacts = new ArrayList<ContactItem>();
		refreshEmptyState();
		blackListAdapter = new ContactAdapter(mContext, 3);
		blackListAdapter.setBlackListActivity(this);
		blackListAdapter.setContacts(contacts);
		listView.setAdapter(blackListAdapter);
		
	}

	/**
	 * Actions to be performed when receiving massages from server.
	 */
	@Override
	public void onStatus(int status) {
		// do nothing currently.
	}

	/**
	 *	 Actions to be performed when receiving massages from server.
	 * @param status
	 * @param data
	 */
	@Override
	public void onStatusWithData(int status, Object data) {
		// Status 1043 matches the command that removeFromBlackList sends, so a confirmed removal
		// reloads the list.
		LogUtils.d("info", "reCode=", status);
		switch (status) {

		case 1043:
			requestBlackList();
			break;

		default:
			break;
		}
	}
	
	/**
	 * Removes the entry at the given index from the black list.
	 * @param index
	 * @param userCode
	 */
	public void removeFromBlackList(int index, String userCode) {
	
		// The user code is stored before any check, so doInBackground reads it even if this call
		// returns early.
		pendingUserCode = userCode;
		// With the service already bound, the socket is reconnected; otherwise a new bind starts,
		// and because nothing here assigns msgService it is still null below, so no message is
		// sent on that call.
		if (msgService != null) {
			msgService.reconnectSocket();
		} else {
			bindMsgService();
		}
		
		String formUid = SettingsPrefs
				.getInstance(mContext).getString(
						"user_id");
		// An index at or past the end of the list, or a null list, sends nothing.
		if (blackList == null || index >= blackList.size()) {
			return;
		}
		// The sender's code is the entry's userCode and the target is its blackUserCode and uid;
		// the sender uid comes from the "user_id" setting.
		String fromUserCode= blackList.get(index).getUserCode();
		String toUserCode = blackList.get(index).getBlackUserCode();
		String toUid = blackList.get(index).getUid();
		msgSend = new MsgSend();
		msgSend.setCommand("1043");
		msgSend.setFromUid(formUid);
		msgSend.setFromUserCode(fromUserCode);
		msgSend.setToUserCode(toUserCode);
		msgSend.setToUid(toUid);
		String sendJson = new Gson().toJson(msgSend);
		
		if(!StringUtils.isEmpty(sendJson)){
			final byte[] jsonBytes = sendJson.getBytes();
            StringUtils.concat(StringUtils.intToBytes(jsonBytes.length), jsonBytes);
            LogUtils.d("info","mService",msgService);
            if (msgService != null) {
                // The JSON text itself is what is passed to the socket.
                msgService.sendToSocket(sendJson);
            }
            
		}
		
	}

	/**
	 * Refreshing views.
	 */
	public void refreshEmptyState() {
		// A null contacts list leaves the visibility of both views unchanged.
		if (contacts != null) {
			if (contacts.size() > 0) {
				emptyText.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
			} else {
				emptyText.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public Object doInBackground(int reCode) {
		MyAction action = new MyAction(mContext);
		switch (reCode) {
		case REQUEST_BLACK_LIST:
			return action.queryBlacklist();
		case REQUEST_REMOVE_BLACK:
			return action.deleteBlackUser(pendingUserCode);
		default:
			return super.doInBackground(reCode);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_my_black_list);
		initViews();
		requestBlackList();
		bindMsgService();
	}

	@Override
	protected void onDestroy() {
		// Releases the binding made on the application context; it must match that context, not
		// the activity.
		getApplicationContext().unbindService(serviceConnection);
		super.onDestroy();
	}

	/**
	 * Actions to be performed when receiving request response successfully.
	 * @param reCode
	 * @param obj
	 */
	@Override
	public void onSuccess(int reCode, Object obj) {
		switch (reCode) {
		case REQUEST_BLACK_LIST:
			if (obj != null) {
				BlackListResponse response = (BlackListResponse) obj;
				String code = response.getErrno();
				String msg = response.getMsg();
				if (onSuccess(code)) {

					// A null or empty list still rebuilds contacts as empty, which shows the empty
					// message and caches an empty list.
					blackList = response.getBlackList();

					contacts = new ArrayList<ContactItem>();
					if (blackList != null && blackList.size() > 0) {
						for (int i = 0; i < blackList.size(); i++) {
							BlackListItem item = blackList.get(i);
							ContactItem c = new ContactItem();
							c.setUserNickName(item.getUserNickName());
							c.setUserName(item.getUserName());
							c.setUserImg(item.getUserImg());
							// The adapter's follow field holds the blacklisted user's code and its
							// recommend field holds the logo.
							c.setFollow(item.getBlackUserCode());
							c.setRecommend(item.getLogo());
							contacts.add(c);
						}
					}
					refreshEmptyState();
					// The cache is rewritten only after a successful response, so a failure keeps
					// the earlier cached rows.
					CacheFiles.writeObject(
							contacts,
							CacheKeys.getInstance()
									.getBlackListCacheKey());
					blackListAdapter.setContacts(contacts);
					blackListAdapter.notifyDataSetChanged();
				} else {
					TU.show(mContext, msg);
				}
			}
			break;
		case REQUEST_REMOVE_BLACK:
			if (obj != null) {
				CommonResponse response = (CommonResponse) obj;
				String code = response.getErrno();
				String errmsg = response.getMsg();
				LogUtils.d("info", " code= " + code);

				if (onSuccess(code)) {
					// A successful removal reloads the list from the server rather than editing it
					// locally.
					requestBlackList();
				} else {
					TU.show(mContext, errmsg);
				}
			}
			break;
		}
		// Runs for every request code, so dialogs close on failure and on null results too.
		ProgressUtils.dismiss(mContext);
		LoadingDialogUtils.dismiss(mContext);
	}

}
