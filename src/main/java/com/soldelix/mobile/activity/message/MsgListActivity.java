/*
 * Shows the chat list, with one row per conversation partner built from the local message database
 * and a per-partner unread count. On resume it binds MsgService, or asks an already-bound service
 * to reconnect and report errors to this activity, and then reloads the list. Service status
 * callbacks trigger reloads, and one code adds a delay and a notification sound. After each reload
 * it broadcasts ISNEWMSG to say whether any unread messages remain, and a network receiver toggles
 * the offline tip and the title through onToggle.
 */
package com.soldelix.mobile.activity.message;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.commactivity.SplashActivity;
import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.mobile.R;
import com.soldelix.mobile.activity.login.LoginMainActivity;
import com.soldelix.mobile.activity.message.msgdb.MsgSQLiteDatebase;
import com.soldelix.mobile.adapter.MsgListAdapter;
import com.soldelix.mobile.model.bean.MsgSend;
import com.soldelix.mobile.receiver.NetReceiver;
import com.soldelix.mobile.receiver.ToggleListener;
import com.soldelix.mobile.utils.MsgTimeComparator;
import com.soldelix.mobile.utils.ScreenUtils;
import com.soldelix.mobile.widget.swipelistview.SwipeItemCallback;
import com.soldelix.mobile.widget.swipelistview.SwipeListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息列表保持长连接
 */
public class MsgListActivity extends BaseActivity implements View.OnClickListener, MsgCallback, ToggleListener {
	
	private static Map<String, Integer> unreadCounts = new LinkedHashMap<String, Integer>();
	
	SwipeListView swipeListView;
	
	private TextView netTips;
	
	private LinearLayout emptyLayout;
	private TextView emptyText;
	private String loginState;
	
	List<MsgSend> msgList = new ArrayList<MsgSend>();
	MsgListAdapter msgAdapter;
	
	/**
	 * The connectivity receiver and its filter. initViews adds CONNECTIVITY_ACTION to the filter
	 * before registering the receiver.
	 */
	NetReceiver netReceiver = new NetReceiver(this);
	IntentFilter netFilter = new IntentFilter();
	/**
	 * Null until it is assigned after binding. onResume binds only while it is still null.
	 */
	MsgService msgService ;
	/**
	 * Row index used in onActivityResult: a request code equal to currentPosition + 10 re-selects
	 * that row.
	 */
	int currentPosition;
	
	private long lastUpdateTime;
	private CommentEntity pendingCallback;

	ServiceConnection serviceConnection = new MsgServiceConnection2(this);

	SwipeItemCallback swipeListener = new MsgSwipeListener(this);
	
	private void bindMsgService() {
		Intent service = new Intent(this, MsgService.class);
		// Binding goes through the application context. onDestroy unbinds through the same
		// context, which is required for the unbind to match.
		getApplicationContext().bindService(service, serviceConnection, Context.BIND_AUTO_CREATE);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_my_ask_list);
		// LOGIN_STATE is read before initViews, because initViews uses it to decide between
		// showing the contacts button and sending the user to log in.
		loginState = SettingsPrefs.getInstance(mContext).getString("LOGIN_STATE");
		initViews();
	}
	
	/**
	 * 当列表数据为空时，显示emptyView
	 * 当列表数据不为空时，显示swipeListView
	 * 
	 * @param msgMaps 消息列表
	 */
	private void updateListVisibility(List<MsgSend> msgMaps) {
		// A null list changes no visibility at all.
		if (msgMaps != null) {
			if (msgMaps.size() > 0) {
				emptyLayout.setVisibility(View.GONE);
				emptyText.setVisibility(View.GONE);
				swipeListView.setVisibility(View.VISIBLE);
			} else {
				emptyLayout.setVisibility(View.VISIBLE);
				emptyText.setVisibility(View.VISIBLE);
				swipeListView.setVisibility(View.GONE);
			}
		} else {
			msgMaps = new ArrayList<MsgSend>();
		}
	}

	/**
	 * 初始化设置头部控件
	 */
	private void initViews() {
		setTitle("消息");
		setRight1Text("联系人");
		setLeftVisibility(View.VISIBLE);
		btn_right1.setOnClickListener(this);

		swipeListView = (SwipeListView) findViewById(R.id.sListView);
		
		netTips = (TextView) findViewById(R.id.net_tips);
		emptyText = (TextView) findViewById(R.id.tv_top);
		emptyLayout = (LinearLayout) findViewById(R.id.lin_msg_hint);
		
		initSwipeList();
		// Only a state of "1" keeps the contacts button visible. Any other value starts the login
		// screen with LOGIN_COME set to "2" and hides the button.
		if (StringUtils.isEqual(loginState,"1")) {
			setRight1Visibility(View.VISIBLE);
		} else {
			Intent intent = new Intent(mContext, LoginMainActivity.class);
			intent.putExtra("LOGIN_COME", "2");
			startActivity(intent);
			setRight1Visibility(View.GONE);
		}
		
		initAdapter();
		
		netFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(netReceiver, netFilter);
	}

	/**
	 * 创建消息列表Adapter
	 */
	private void initAdapter() {
		// msgList becomes the same list object as SplashActivity.pendingMessages, so the later
		// clear and add calls in loadMessages change that shared list.
		msgList = SplashActivity.pendingMessages;
		msgAdapter = new MsgListAdapter(this, swipeListView);
		msgAdapter.setMsgs(msgList);
		swipeListView.setAdapter(msgAdapter);
	}

	/**
	 * 初始化swipe滑动
	 */
	private void initSwipeList() {
		int w = ScreenUtils.dip2px(mContext, 80);// 留出空间80dp
		int screenWidth = ScreenUtils.getScreenWidth(mContext);
		swipeListView.setSwipeMode(3);// 设置滑动模式
		swipeListView.setSwipeActionLeft(0);// 设置左滑动作
		// The left offset is the screen width minus w, the 80dp computed above.
		swipeListView.setOffsetLeft(screenWidth - w);
		swipeListView.setAnimationTime(0);
		swipeListView.setSwipeOpenOnLongPress(false);
		swipeListView.setSwipeListViewListener(swipeListener);
	}
	
	/**
	 * 加载聊天信息
	 */
	private void loadMessages() {
		// The list is cleared before the query so that rows from the previous load are not
		// repeated.
		msgList.clear();
		// 查询所有用户，并读取未读条数
		MsgSQLiteDatebase db = new MsgSQLiteDatebase(this);
		String uc = SettingsPrefs.getInstance(MsgListActivity.this).getString("USER_CODE");
		Cursor users = db.queryMessagesByUser(uc);
		Map<String, MsgSend> msgMap = new HashMap<String,MsgSend>();
		Map<String, Integer> unread = new HashMap<String, Integer>(); // 每个用户的未读条数
		// For each row, the partner's running count goes up by one when is_read is not "1". msgMap
		// keeps only the last row seen per to_userid. Example: rows for one partner with is_read
		// 1, 0, 0 give counts 0, 1, 2, and the stored message is the third one, with isRead "2".
		while (users.moveToNext()) {
			// 最后一条消息
			MsgSend msg = new MsgSend();
			msg.setFromDesc(users.getString(users.getColumnIndex("to_nick_name")));
			msg.setFromAvatar(users.getString(users.getColumnIndex("to_user_img")));
			msg.setContent(users.getString(users.getColumnIndex("content")));
			msg.setMsgType(users.getString(users.getColumnIndex("msg_type")));
			String touserid = users.getString(users.getColumnIndex("to_userid"));
			msg.setSendTime(users.getString(users.getColumnIndex("send_time")));
			String isRead = users.getString(users.getColumnIndex("is_read"));
			msg.setToUid(touserid);
			int unreadCount = unread.containsKey(touserid) ? unread.get(touserid) : 0;
			if (!StringUtils.isEqual(isRead,"1")) {
				unreadCount += 1;
			}
			unread.put(touserid, unreadCount);
			// isRead holds the running unread count as text rather than a read flag, and
			// broadcastNewMsgFlag sums these values.
			msg.setIsRead(String.valueOf(unreadCount));
			msgMap.put(touserid, msg);
		}
		if (!users.isClosed()) {// 释放资源
			users.close();
		}
		
		// 重新读取所有最后一条消息
		Iterator iterator = msgMap.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry mapentry = (Map.Entry) iterator.next();
			msgList.add((MsgSend) mapentry.getValue());
		}
		
		if (msgList != null) {
			emptyText.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.GONE);
			// HashMap iteration order is arbitrary, so the list is ordered here with
			// MsgTimeComparator.
			Collections.sort(msgList, new MsgTimeComparator());
			updateListVisibility(msgList);
			if (msgAdapter != null) {
				swipeListView.setAdapter(msgAdapter);
			} else {
				msgAdapter = new MsgListAdapter(MsgListActivity.this, swipeListView);
			}
			msgAdapter.setMsgs(msgList);
			// Each reload ends by broadcasting the new-message flag for the list it just built.
			this.broadcastNewMsgFlag(msgList);
			swipeListView.setAdapter(msgAdapter);
		} else {
			emptyText.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 没有消息提醒状态
	 */
	public void showEmptyState() {
		emptyLayout.setVisibility(View.VISIBLE);
		emptyText.setVisibility(View.VISIBLE);
		swipeListView.setVisibility(View.GONE);
	}

	@Override
	public void onStatus(int status) {
	}
	
	/**
	 * 获取消息内容
	 */
	@Override
	public void onStatusWithData(int status, Object data) {
		switch (status) {
		case 1033:
			// the reload runs 3 seconds later, without holding the main thread meanwhile
			new Handler().postDelayed(new Runnable() {
				public void run() {
					loadMessages();
					// 打开提示音
					MediaPlayer mediaPlayer = MediaPlayer.create(MsgListActivity.this, R.raw.office);
					// The player releases itself when playback completes, so each sound frees its
					// own MediaPlayer.
					mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							mp.release();
						}
					});
					mediaPlayer.start();
				}
			}, 3000);
			break;
		case 1032:
			// This code reloads immediately and plays no sound.
			loadMessages();
			break;
		case 1051:
			// The payload is cast to CommentEntity and kept in pendingCallback.
			this.pendingCallback  = (CommentEntity) data;
			break;
		default:
			break;
		}
	}

	/**
	 * 发送广播
	 * 
	 * @param intent
	 */
	public void sendAppBroadcast(Intent intent) {
		sendBroadcast(intent);
	}

	/**
	 * 是否有新消息
	 * 
	 * @param msgs 消息列表
	 */
	public void broadcastNewMsgFlag(List<MsgSend> msgs) {
		int counts = 0;
		// Each isRead string is parsed with Integer.valueOf and added to the total. Any nonzero
		// total sends NEWMSG true, and an empty list sends false. Example: counts 0, 2 and 1 sum
		// to 3, so true is sent.
		for (int i = 0; i < msgs.size(); i++) {
			counts += Integer.valueOf(msgs.get(i).getIsRead());
		}
		if (counts != 0) {
			Intent intent = new Intent("ISNEWMSG");
			intent.putExtra("NEWMSG", true);
			this.sendAppBroadcast(intent);
		} else {
			Intent intent = new Intent("ISNEWMSG");
			intent.putExtra("NEWMSG", false);
			this.sendAppBroadcast(intent);
		}
	}

	@Override
	public void onToggle(boolean on) {
		// When the network is up, the offline tip is hidden and the title returns to the normal
		// one. When it is down, the tip is shown and the title reads as not connected.
		if (on) {
			netTips.setVisibility(View.GONE);
			setTitle("消息");
		} else {
			netTips.setVisibility(View.VISIBLE);
			setTitle("未连接");
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 重新初始化数据
		loadMessages();
		// Example: with currentPosition 2, a returning request code of 12 re-selects row 2 after
		// the reload.
		if (requestCode == currentPosition + 10) {
			msgAdapter.setSelectedPosition(currentPosition);
		}
		if (msgService != null) {
			// Re-registers this activity as the service's error listener on return.
			msgService.setErrorListener(this);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// An already-bound service is asked to reconnect its socket. Otherwise binding starts, and
		// msgService stays null for this pass.
		if (msgService != null) {
			msgService.reconnectSocket();
			msgService.setErrorListener(this);
		} else {
			bindMsgService();
		}
		initAdapter();
		// Errors during the reload are printed and swallowed, so resuming does not crash.
		try {
			loadMessages();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {	
		case R.id.btn_right1:
			Intent intent = new Intent(this, MsgContactsActivity.class);
			// Contacts is started with request code 1, and onActivityResult reloads the list when
			// it returns.
			startActivityForResult(intent, 1);
			overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
			break;
		}
	}
	
	@Override
	public void onDestroy() {
		// Unregisters the receiver that initViews() registered, and the service that onResume bound.
		mContext.unregisterReceiver(netReceiver);
		getApplicationContext().unbindService(serviceConnection);
		super.onDestroy();
	}
}
