/*
 * Shows a forum's members in a pull-to-refresh XListView and sends actions for single members.
 * onCreate takes the forum id and a mode flag from the intent, builds the list and loads the first
 * page. The public methods changeRole, removeMember and acceptMember each store an id in a field
 * and then issue a request; doInBackground reads that field, so it must be set before the request
 * runs. Each successful action reloads the member list. The right title button is shown only when
 * the mode flag is non-zero, and it toggles the adapter between mode 0 and 1.
 */
package com.soldelix.mobile.activity.discovery;

import android.os.Bundle;
import android.view.View;

import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.LoadingDialogUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.action.DiscAction;
import com.soldelix.mobile.adapter.ForumUserListAdapter;
import com.soldelix.mobile.model.response.CommonResponse;
import com.soldelix.mobile.model.response.ForumUserListResponse;
import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.utils.ProgressUtils;
import com.soldelix.mobile.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子成员
 */
public class DiscForumUserListActivity extends BaseActivity implements View.OnClickListener {
	static final int REQUEST_LOAD_MEMBERS = 3000;
	private static final int REQUEST_CHANGE_ROLE = 3001;
	private static final int REQUEST_REMOVE_MEMBER = 3002;
	private static final int REQUEST_ACCEPT_MEMBER = 3003;
	private XListView listView;
	private ForumUserListAdapter adapter;
	/**
	 * One list shared with the adapter: a load clears it unless loadMore is true, then appends the
	 * returned page.
	 */
	private List<ForumUserListResponse> users = new ArrayList<ForumUserListResponse>();
	boolean networkFailed = false;
	private int mode;
	private boolean editMode = false;
	private String forumId;
	/**
	 * pageIndex and loadMore are package-private; doInBackground sends pageIndex as the page
	 * parameter, and loadMore decides whether onSuccess appends to or replaces the list.
	 */
	int pageIndex = 1;
	boolean loadMore = false;
	/**
	 * Holds the id for the next role request; userId does the same for the remove and accept
	 * requests.
	 */
	private String targetId;
	private String userId;
	private String pageText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_disc_forum_user);
		forumId = getIntent().getStringExtra("INTENT_STRING");
		mode = getIntent().getIntExtra("flag", 0);
		initView();
		requestMembers();
	}

	private void initView() {
		setTitle("圈子成员");
		setRight1Text("编辑");
		if (mode == 0) {
			setRight1Visibility(View.GONE);
		} else {
			setRight1Visibility(View.VISIBLE);
		}
		listView = (XListView) findViewById(R.id.xListView);
		adapter = new ForumUserListAdapter(this);
		adapter.setUserList(users);
		listView.setAdapter(adapter);
		setupRefresh();
		btn_right1.setOnClickListener(this);
	}

	private void setupRefresh() {
		listView.setPullRefreshEnable(true);
		// Loading more stays off until a response shows that a full page of ten or more rows
		// arrived.
		listView.setPullLoadEnable(false);
		setListListener();
	}

	private void setListListener() {
		// The refresh listener gets this activity so it can drive paging and reloads.
		listView.setXListViewListener(new DiscForumUserListRefreshListener(this));
	}

	private void requestMembers() {
		boolean netCheck = NetworkUtils.isNetworkAvailable(mContext);
		if (netCheck) {
			LoadingDialogUtils.showLoading(mContext);
			request(REQUEST_LOAD_MEMBERS);
		} else {
			TU.show(mContext, getString(R.string.network_break));
		}
	}
	private void requestRemoveMember(){
		boolean netCheck = NetworkUtils.isNetworkAvailable(mContext);
		if (netCheck) {
			LoadingDialogUtils.showLoading(mContext);
			request(REQUEST_REMOVE_MEMBER);
		} else {
			TU.show(mContext, getString(R.string.network_break));
		}
	}
	private void requestAcceptMember(){
		boolean netCheck = NetworkUtils.isNetworkAvailable(mContext);
		if (netCheck) {
			LoadingDialogUtils.showLoading(mContext);
			request(REQUEST_ACCEPT_MEMBER);
		} else {
			TU.show(mContext, getString(R.string.network_break));
		}
	}
	private void requestChangeRole(){
		boolean netCheck = NetworkUtils.isNetworkAvailable(mContext);
		if (netCheck) {
			LoadingDialogUtils.showLoading(mContext);
			request(REQUEST_CHANGE_ROLE);
		} else {
			TU.show(mContext, getString(R.string.network_break));
		}
	}
	 /**
	  * Stores the id before requesting, because doInBackground takes it from the field rather than
	  * from a parameter.
	  */
	 public void changeRole(String targetId){
		 this.targetId=targetId;
		 requestChangeRole();
	 }
	 public void removeMember(String userId){
		 this.userId=userId;
		 requestRemoveMember();
	 }
	 public  void acceptMember(String userId){
		 this.userId=userId;
		 requestAcceptMember();
	 }
	
	@Override
	public Object doInBackground(int commandId) {
		DiscAction action = new DiscAction(mContext);
		String token = SettingsPrefs.getInstance(mContext).getString("TOKEN");
		switch (commandId) {
		case REQUEST_LOAD_MEMBERS:
			// The page number is converted at request time, so any change to pageIndex before the
			// request takes effect.
			pageText = String.valueOf(pageIndex);
			return action.getForumUserList(token, forumId, "", pageText);
		case REQUEST_CHANGE_ROLE:
			return action.kickOutMember(token, targetId);
		case REQUEST_REMOVE_MEMBER:
			return action.followUser(token, userId);
		case REQUEST_ACCEPT_MEMBER:
			return action.unfollowUser(token, userId);
		default:
			return super.doInBackground(commandId);
		}
	}

	@Override
	public void onSuccess(int commandId, Object responseObj) {
		String errno;
		String errmsg;
		CommonResponse res;
		switch (commandId) {
		case REQUEST_LOAD_MEMBERS:
			if (responseObj != null) {
				ForumUserListResponse forumUserListResponse = (ForumUserListResponse) responseObj;
				errno = forumUserListResponse.getErrno();
				errmsg = forumUserListResponse.getMsg();
				if (onSuccess(errno)) {
					// A refresh replaces the list; a load-more keeps the earlier rows and adds the
					// new page after them.
					if (!loadMore) {
						users.clear();
					}
					List<ForumUserListResponse> datas = forumUserListResponse.getDatas();
					if (users != null && datas != null) {
						users.addAll(datas);
						adapter.setUserList(users);
						adapter.notifyDataSetChanged();
						// Both counts must exceed 9. Example: a first page of 10 rows enables
						// load-more; a second page of 5 rows makes 15 in total but disables it,
						// since datas holds only 5.
						if (users.size() > 9 && datas.size() > 9) {
							listView.setPullLoadEnable(true);
						} else {
							listView.setPullLoadEnable(false);
						}
					}
					listView.stopRefresh(true);
					listView.stopLoadMore();
				} else {
					TU.show(mContext, errmsg);
				}
			}
			break;
		case REQUEST_CHANGE_ROLE:
			if (responseObj != null) {
				res = (CommonResponse) responseObj;
				errno = res.getErrno();
				errmsg = res.getMsg();
				// requestMembers reloads using the current pageIndex and loadMore values rather
				// than resetting them.
				if (onSuccess(errno)) {
					requestMembers();
				} else {
					TU.show(DiscForumUserListActivity.this, errmsg);
				}
			}
			break;
		case REQUEST_REMOVE_MEMBER:
			if (responseObj != null) {
				res = (CommonResponse) responseObj;
				errno = res.getErrno();
				errmsg = res.getMsg();
				if (onSuccess(errno)) {
					requestMembers();
				} else {
					TU.show(DiscForumUserListActivity.this, errmsg);
				}
			}
			break;
		case REQUEST_ACCEPT_MEMBER:
			if (responseObj != null) {
				res = (CommonResponse) responseObj;
				errno = res.getErrno();
				errmsg = res.getMsg();
				if (onSuccess(errno)) {
					requestMembers();
				} else {
					TU.show(DiscForumUserListActivity.this, errmsg);
				}
			}
			break;
		default:
			break;
		}
		ProgressUtils.dismiss(mContext);
		LoadingDialogUtils.dismissLoading(mContext);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_right1:
			// Flips between edit mode 1 and view mode 0, then redraws every row in the new mode.
			if (editMode) {
				adapter.setMode(0);
				editMode = false;
			} else {
				adapter.setMode(1);
				editMode = true;
			}
			adapter.notifyDataSetChanged();
			break;

		default:
			break;
		}
	}

	@Override
	public void onFailure(int commandId, int errorType, Object failureObj) {
		// A failed load-more steps the page back, so the next pull asks for the same page again.
		// Example: pageIndex 3 becomes 2. The guard on pageIndex keeps it at 1 or above.
		if (commandId == REQUEST_LOAD_MEMBERS && loadMore && pageIndex > 1) {
			pageIndex--;
		}
		// The networkFailed flag picks between the network-break message and the timeout message.
		if (networkFailed) {
			TU.show(mContext, getResources().getString(R.string.network_break));
		} else {
			TU.show(mContext, getResources().getString(R.string.network_time_out));
		}
		listView.stopRefresh(false);
		listView.stopLoadMore();
		LoadingDialogUtils.dismissLoading(mContext);
	}
}
