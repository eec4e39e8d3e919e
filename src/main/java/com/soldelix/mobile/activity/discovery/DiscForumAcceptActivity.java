/*
 * Shows the join requests for one forum, passing the `INTENT_EXTRA` value to the list request, and
 * lets the user approve them one by one. The adapter calls back into `acceptItem` with an id and a
 * list position. After a successful approval the matching item's accept flag is set to "1", the
 * list redraws and a `FITER_SENDBROADCAST1` broadcast goes out. Both requests run through the base
 * class's `request`/`doInBackground`/`onSuccess` cycle, and the list loads once in `onCreate`.
 */
package com.soldelix.mobile.activity.discovery;

import android.content.Intent;
import android.os.Bundle;

import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.LoadingDialogUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.action.DiscAction;
import com.soldelix.mobile.adapter.DiscForumAcceptAdapter;
import com.soldelix.mobile.model.response.AcceptResponse;
import com.soldelix.mobile.model.response.CommonResponse;
import com.soldelix.mobile.model.response.ForumItem;
import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.utils.ProgressUtils;
import com.soldelix.mobile.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子验证Activity
 */
public class DiscForumAcceptActivity extends BaseActivity {
	public static final String EXTRA_KEY				= "INTENT_EXTRA";

	private static final int REQUEST_LOAD_LIST			= 3000;
	private static final int REQUEST_ACCEPT				= 3001;
	/**
	 * Overwritten in `onCreate` by the intent extra, which is null when the extra is absent.
	 */
	private String extraValue							= "";
	/**
	 * `acceptPosition` and `forumId` must be set before `REQUEST_ACCEPT` runs, because the
	 * background call and the success handler read them.
	 */
	private int acceptPosition;
	private XListView listView;
	private DiscForumAcceptAdapter adapter;
	private List<ForumItem> forumItems					= new ArrayList<ForumItem>();
	private String forumId;

	/**
	 * 初始化界面
	 */
	private void initViews() {
		setTitle("圈子验证");
		listView = (XListView) findViewById(R.id.freshListView);
		adapter = new DiscForumAcceptAdapter(this);
		adapter.setActivity(this);
		disablePullRefresh();
	}

	/**
	 * 禁止滑动刷新
	 */
	private void disablePullRefresh() {
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
	}

	private void requestAccept() {
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			LoadingDialogUtils.show(mContext);
			request(REQUEST_ACCEPT);
		} else {
			TU.show(mContext, getString(R.string.network_break));
		}
	}

	private void loadForums() {
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			LoadingDialogUtils.show(mContext);
			request(REQUEST_LOAD_LIST);
		} else {
			TU.show(mContext, getString(R.string.network_break));
		}
	}

	public void sendAcceptBroadcast(){
		Intent intent = new Intent("FITER_SENDBROADCAST1");
		mContext.sendBroadcast(intent);
	}

	/**
	 * Stores the position and id in fields before the request, since `doInBackground` and
	 * `onSuccess` run later and read them there.
	 */
	public void acceptItem(String id,int position){
		acceptPosition = position;
		forumId = id;
		requestAccept();
	}

	@Override
	public Object doInBackground(int requestCode) {
		DiscAction discAction = new DiscAction(mContext);
		final String token = SettingsPrefs.getInstance(mContext).getString("TOKEN");
		switch (requestCode) {
			case REQUEST_LOAD_LIST:
				return discAction.getApplyJoinUserList(token, extraValue);
			case REQUEST_ACCEPT:
				return discAction.passApplyJoin(token,forumId);
			default:
				return super.doInBackground(requestCode);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frag_home_tab1);
		extraValue = getIntent().getStringExtra(EXTRA_KEY);
		initViews();
		loadForums();
	}

	/**
	 * Every request code gets the same timeout message, and only the loading dialog is dismissed
	 * here.
	 */
	@Override
	public void onFailure(int requestCode, int statusCode, Object result) {
		TU.show(this,
				getResources().getString(R.string.network_time_out));
		LoadingDialogUtils.dismiss(mContext);
	}

	@Override
	public void onSuccess(int requestCode, Object result) {
		switch (requestCode) {
		case REQUEST_LOAD_LIST:
			if (result != null) {
				AcceptResponse response = (AcceptResponse) result;
				String errno = response.getErrno();
				String msg = response.getMsg();
				if (onSuccess(errno)) {
					// The response list replaces the local one. A null list leaves the adapter
					// unset and the view empty.
					forumItems = response.getDatas();
					if (forumItems != null) {
						adapter.setItems(forumItems);
						listView.setAdapter(adapter);
					}
				} else {
					TU.show(this, msg);
				}
			}
			break;
		case REQUEST_ACCEPT:
			if (result != null) {
				CommonResponse response = (CommonResponse) result;
				String errno = response.getErrno();
				String msg = response.getMsg();
				if (onSuccess(errno)) {

					if (forumItems != null) {
						// Only the item at `acceptPosition` is marked. If the position is out of
						// range, nothing changes, but the list still refreshes and the broadcast
						// still goes out.
						for(int i=0; i < forumItems.size(); i++){
							if( acceptPosition == i){
								ForumItem item = forumItems.get(i);
								item.setIsAccept("1");
								forumItems.set(i, item);
							}
						}
						adapter.setItems(forumItems);
						adapter.notifyDataSetChanged();
						sendAcceptBroadcast();
					}
				} else {
					TU.show(this, msg);
				}
			}
			break;
		default:
			break;
		}
		// Both dialogs close after every success branch, including error messages and the default
		// case.
		ProgressUtils.dismiss(mContext);
		LoadingDialogUtils.dismiss(mContext);
	}
}
