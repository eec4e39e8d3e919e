/*
 * Shows a moments list. It asks for list type "2" for the user in the forUid extra when opened
 * with position "1", and type "1" for any other position. The list appears first from a file
 * cache, then is reloaded from the server page by page, and every successful load rewrites the
 * cache. Requests share one tag-based flow: a request method checks the network and shows a
 * loading dialog, doInBackground makes the call, and onSuccess or onFailure update the list, the
 * pull-to-refresh state and the adapter. Likes and a moment counter use the same flow, and the
 * list is reloaded after results come back from other screens.
 */
package com.soldelix.mobile.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.common.CacheFiles;
import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.LoadingDialogUtils;
import com.soldelix.core.utils.LogUtils;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.action.SoldelixAction;
import com.soldelix.mobile.adapter.MomentListAdapter;
import com.soldelix.mobile.model.bean.TimeLineListItem;
import com.soldelix.mobile.model.response.CommonResponse;
import com.soldelix.mobile.model.response.TimeLineResponse;
import com.soldelix.mobile.utils.CacheKeys;
import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.utils.ProgressUtils;
import com.soldelix.mobile.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的动态
 */
public class MyDynamicActivity extends BaseActivity {
	/**请求号：加载动态列表*/
	final static int REQUEST_LIST = 3000;
	/**请求号：点赞*/
	private final static int REQUEST_LIKE = 3001;
	/**请求号：更新计数器*/
	private final static int REQUEST_COUNT = 3002;
	/**
	 * Request code checked in onActivityResult to refresh the counter and, when pendingChanges is
	 * set, the list.
	 */
	private static final int REQUEST_LOGIN = 1;

	private XListView listView;

	private MomentListAdapter adapter;
	private String userCode;
	/**
	 * Passed to MomentListAdapter when loadData creates it.
	 */
	private String dynamicType = "2";
	List<TimeLineListItem> dynamics;
	/**
	 * When false, a successful list response replaces the list; when true, the response is
	 * appended. onActivityResult sets it to false before reloading page 1.
	 */
	boolean isRefreshing;
	/**当前网络是否有故障*/
	boolean networkError = false;
	/**来源*/
	private String source;
	/**动态列表类型*/
	private String listType;
	/**动态列表页码*/
	private String pageIndex = "1";
	/**选定动态的ID*/
	String selectedId;
	/**选定动态索引*/
	private int selectedIndex;
	/**选定动态的点赞数*/
	private int likeCount;
	private String sortType = "3";
	private TextView emptyView;
	/**
	 * A nonzero value makes onActivityResult reload page 1 after a REQUEST_LOGIN result; the value
	 * is reset to 0 there.
	 */
	int pendingChanges = 0;
	/**动态列表当前页*/
	int pageNumber = 1;

	/**
	 * Owner id of the listed moments, sent with every list request. It is set only when source is
	 * "1" and is otherwise null.
	 */
	private String forUid;

	/**
	 * 初始化组件
	 */
	private void initView() {
		setTitle("动态");
		listView = (XListView) findViewById(R.id.xListView);
		emptyView = (TextView) findViewById(R.id.tv_text);
		source = getIntent().getStringExtra("position");
		String userId = SettingsPrefs.getInstance(mContext).getString("user_id");

		// Source "1" takes userCode and forUid from the intent and asks for list type "2". Every
		// other source clears userCode and uses type "1".
		if (source.equals("1")) {
			userCode = getIntent().getStringExtra("userCode");
			forUid = getIntent().getStringExtra("forUid");
			listType = "2";

		} else {
			userCode = null;
			listType = "1";
		}
		// The create button is shown only for source "0", or when forUid equals the stored
		// "user_id".
		if(StringUtils.isEqual(source,"0") || StringUtils.isEqual(forUid,userId)){
			btn_right.setVisibility(View.VISIBLE);
		}else{
			btn_right.setVisibility(View.GONE);
		}
		btn_right.setOnClickListener(new OpenDynamicCreateListener(this));
		loadData();
		listView.setOnItemClickListener(new MyDynamicItemClickListener(this));
	}

	private void loadData() {
			// Uses the same cache key that onSuccess writes, so the last loaded list shows at
			// once, before the network reply. A missing cache gives an empty list and shows the
			// empty view.
			dynamics = (List<TimeLineListItem>) CacheFiles.readObject(CacheKeys.getInstance().getCreateMomentCacheKey());
			if(dynamics == null ){
				dynamics = new ArrayList<TimeLineListItem>();
			}
			updateEmptyState();

		adapter = new MomentListAdapter(this, mContext, dynamicType);
		adapter.setItems(dynamics);
		listView.setAdapter(adapter);
		emptyView.setText("暂无动态！");
	}

	/**
	 * 当数据变化的时候调用
	 */
	private void updateEmptyState(){
		if(dynamics == null || dynamics.size() <= 0){
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}else{
			emptyView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 动态列表下拉刷新初始化
	 */
	private void initPullRefresh() {
		setListViewListener();
		listView.setPullRefreshEnable(true);
		// Load-more starts disabled; onSuccess turns it on only after a full page arrives.
		listView.setPullLoadEnable(false);
	}

	/**
	 * 动态列表下拉刷新
	 */
	private void setListViewListener () {
		listView.setXListViewListener(new MyDynamicRefreshListener(this));
	}

	/**
	 * 提交请求：动态列表
	 */
	private void requestList() {
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			LoadingDialogUtils.show(mContext);
			request(REQUEST_LIST);
		} else {
			TU.show(mContext, getString(R.string.network_break));
		}
	}

	/**
	 * 提交请求：点赞
	 */
	private void requestLike() {
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			LoadingDialogUtils.show(mContext);
			request(REQUEST_LIKE);
		} else {
			TU.show(mContext, getString(R.string.network_break));
		}
	}

	/**
	 * 提交请求：计数器更新
	 */
	private void requestCount() {
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			LoadingDialogUtils.show(mContext);
			request(REQUEST_COUNT);
		} else {
			TU.show(mContext, getString(R.string.network_break));
		}
	}
	
	/**
	 * 点赞按钮按下事件
	 */
	public void onLikeClick() {
		//获取选定动态的ID
		selectedId = adapter.getMomentId();
		//获取选定动态的索引
		selectedIndex = adapter.getPosition();
		// The adapter supplies the tapped row's id, position and current like count. They are
		// copied into fields because doInBackground and onSuccess read them later.
		likeCount = adapter.getLikeNum();
		requestLike();
	}

	@Override
	public Object doInBackground(int tag) {
		Object obj;
		SoldelixAction action = new SoldelixAction(mContext);
		// The token is read again for each call, so a token stored after login is used by later
		// requests.
		String token = SettingsPrefs.getInstance(mContext).getString("TOKEN");
		switch (tag) {
			case REQUEST_LIST:
				// pageNumber is turned into the string page index when the call is made, so it
				// must be set before request(REQUEST_LIST).
				pageIndex = String.valueOf(pageNumber);
				obj =action.getUserMomentList(token,listType, forUid, pageIndex);
				break;
			case REQUEST_LIKE:
				obj =action.upvoteMoment(token,selectedId);
				break;
			case REQUEST_COUNT:
				obj = action.updateMomentCount();
				break;
			default:
				obj = super.doInBackground(tag);
				break;
		}
		return obj;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
			// Only for source "0": the counter is refreshed. If pendingChanges is nonzero, the
			// list restarts at page 1 in replace mode by calling request() directly, without the
			// network check or the loading dialog.
			case REQUEST_LOGIN:
				if (StringUtils.isEqual(source,"0")) {
					requestCount();//更新计数
					if (pendingChanges != 0 ) {
						isRefreshing = false;
						pageNumber = 1; //从第一页开始加载
						request(REQUEST_LIST);
					}
					pendingChanges = 0;
				}
				break;
		}
		// Checked separately from the request code. Result code 1 reloads the list with the
		// current page and mode, so both reloads can happen for one result.
		switch (resultCode) {
			case 1:
				this.requestList();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_my_dynamict);
		initView();
		// initView has already filled the list from the cache. This request replaces it with page
		// pageNumber (1 at start) from the server.
		this.requestList();
		initPullRefresh();
	}

	@Override
	public void onFailure(int tag, int errorNo, Object strMsg) {
		// A failed list request in append mode past page 1 steps pageNumber back, for example from
		// 3 to 2, so that the next attempt asks for the same page again.
		if (tag == REQUEST_LIST && isRefreshing && pageNumber > 1) {
			pageNumber--;
		}
		// The message depends on networkError. Either way the refresh and load-more indicators are
		// stopped and the dialog is closed.
		if (networkError) {
			TU.show(mContext, getResources().getString(R.string.network_break));
		} else {
			TU.show(mContext, getResources().getString(R.string.network_time_out));

		}
		listView.stopRefresh(false);
		listView.stopLoadMore();
		LoadingDialogUtils.dismiss(mContext);
	}

	@Override
	public void onSuccess(int tag, Object obj) {
		switch (tag) {

			case REQUEST_LIST:
				if (obj != null) {
					TimeLineResponse response = (TimeLineResponse) obj;
					String errno = response.getErrno();
					String msg = response.getMsg();
					if (onSuccess(errno)) {

						if (!isRefreshing) {
							dynamics.clear();
						}
						List<TimeLineListItem> items = response.getDatas();
						if (dynamics != null && items != null) {
							dynamics.addAll(items);
							// Load-more is enabled only when the returned page has more than 9
							// items, which also puts the total above 9. A 10-item page enables it;
							// a 9-item page disables it.
							if (dynamics.size() > 9 && items.size()>9) {
								listView.setPullLoadEnable(true);
							} else {
								listView.setPullLoadEnable(false);
							}
							listView.stopRefresh(true);
							listView.stopLoadMore();

							// The merged list is cached, so the next opening of the screen starts
							// from everything loaded so far.
							CacheFiles.writeObject(dynamics, CacheKeys.getInstance().getCreateMomentCacheKey());
							adapter.setItems(dynamics);
							adapter.notifyDataSetChanged();
							updateEmptyState();
						}

					} else {
						//公用错误处理提示
						TU.show(mContext, msg);
						listView.stopRefresh(false);
						listView.stopLoadMore();
					}
				}
				LoadingDialogUtils.dismiss(mContext);
				break;
			case REQUEST_LIKE:
				if (obj != null) {
					CommonResponse response = (CommonResponse) obj;
					String errno = response.getErrno();
					String msg = response.getMsg();
					if (onSuccess(errno)) {
						//increase like count by 1
						likeCount = likeCount + 1;
						// The like is applied locally to the row at selectedIndex (a likeCount of
						// 4 becomes "5") and the row's laud status is set to "1", without
						// reloading the list.
						dynamics.get(selectedIndex).setLikeNum(String.valueOf(likeCount));
						dynamics.get(selectedIndex).setLaudStatus("1");
						adapter.setItems(dynamics);
						adapter.notifyDataSetChanged();

					} else {
						TU.show(mContext, msg);
					}
				}
				break;
			case REQUEST_COUNT:
				if (obj != null) {
					CommonResponse response = (CommonResponse) obj;
					String errno = response.getErrno();
					String msg = response.getMsg();
					if (onSuccess(errno)) {

						String score = response.getId();//用id来接收计数
						response.getUsableAmount();
						response.getUsableIntegralAmount();
						response.getUsablePointAmount();

						LogUtils.d("info","count=======",score);
						//这种写法可以避免异常出现
						if(!StringUtils.isEmpty(score)){
							// The count is stored as an int under "MOMEMNT_COUNT"; an empty id
							// leaves the stored value unchanged.
							SettingsPrefs.getInstance(mContext).setInt("MOMEMNT_COUNT", Integer.parseInt(score));

						}


					} else {
						TU.show(mContext, msg);
					}
				}
				break;

		}
		// Runs after every tag, so dialogs also close for like and counter replies, whose cases do
		// not dismiss them.
		ProgressUtils.dismiss(mContext);
		LoadingDialogUtils.dismiss(mContext);
	}
}
