/*
 * Shows a moment list that requires a logged-in user, first from its own cache key and then from
 * the server. createContentView loads the cached items. When LOGIN_STATE is "1" it requests the
 * first page and attaches pull-to-refresh; otherwise it opens the login screen and shows a login
 * panel in place of the list. onResume checks the state again each time the fragment returns, and
 * once the user has logged in it swaps the panel for the list and loads it. Results flow through
 * doInBackground, onSuccess and onFailure by request code, and each successful page is cached.
 */
package com.soldelix.mobile.activity.discovery.momentfragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch.OnPoiSearchListener;
import com.soldelix.core.commactivity.BaseFragment;
import com.soldelix.core.common.CacheFiles;
import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.LoadingDialogUtils;
import com.soldelix.core.utils.LogUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.action.SoldelixAction;
import com.soldelix.mobile.activity.login.LoginMainActivity;
import com.soldelix.mobile.adapter.MomentListAdapter;
import com.soldelix.mobile.model.bean.TimeLineListItem;
import com.soldelix.mobile.model.response.CommonResponse;
import com.soldelix.mobile.model.response.TimeLineResponse;
import com.soldelix.mobile.utils.CacheKeys;
import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class MomentFragment02 extends BaseFragment implements
		View.OnClickListener, OnPoiSearchListener {
	protected Context context;
	private View contentView = null;
	private boolean firstCreate;
	private XListView listView;
	private MomentListAdapter adapter;
	List<TimeLineListItem> items;
	final static int REQUEST_TIMELINE = 3000;
	private final static int REQUEST_LIKE = 3001;
	private static final int RESULT_LOGIN = 1;
	/**
	 * Shown instead of the list and empty text while logged out; onResume uses its visibility to
	 * tell that the list still needs loading.
	 */
	private LinearLayout loginLayout;
	private ImageView loginButton;
	private TextView emptyText;
	private int position;
	private int likeNum;
	boolean networkError = false;

	private String userCode = null;
	private String pageNum = "1";
	private String momentType="2";
	int startIndex = 0;
	/**
	 * 1-based page number, turned into pageNum in doInBackground and stepped back in onFailure
	 * after a failed load-more.
	 */
	int pageIndex = 1;
	/**
	 * When true a successful page is appended to items; when false items is cleared first.
	 */
	boolean loadMore;
	String momentId;

	private void initAdapter()
	{
		items = (List<TimeLineListItem>) CacheFiles
				.readObject(CacheKeys.getInstance().getMyTimelineListCacheKey());
		if (items == null) {
			items = new ArrayList<TimeLineListItem>();
		}

		// Runs before the adapter is set, so a cached empty list shows the empty text straight
		// away.
		updateEmptyView();
		adapter = new MomentListAdapter(this, context,"1");

		adapter.setItems(items);

		listView.setAdapter(adapter);

		emptyText.setText("还没有动态。");
	}

	private void updateEmptyView() {
		// The list is shown when items has at least one row, otherwise the empty text, including
		// when items is null.
		if (items != null && items.size() > 0) {
			emptyText.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		} else {
			listView.setVisibility(View.GONE);
			emptyText.setVisibility(View.VISIBLE);
		}
	}

	private void initRefresh() {
		setListener();
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);
	}


	private void setListener() {
		listView.setXListViewListener(new MomentFragment02RefreshListener(this));
	}


	private void requestTimeline() {
		if (NetworkUtils.isNetworkAvailable(context)) {
			LoadingDialogUtils.show(context);
			request(REQUEST_TIMELINE);
		} else {
			TU.show(context,
					getString(R.string.network_break));
		}
	}

	private void requestLike() {
		if (NetworkUtils.isNetworkAvailable(context)) {
			LoadingDialogUtils.show(context);
			request(REQUEST_LIKE);
		} else {
			TU.show(context,
					getString(R.string.network_break));
		}
	}

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated once and reused; a reused view is detached from its old parent
		// before it is returned, because Android rejects a view that already has a parent.
		if (contentView == null) {
			Log.i("info", "mContentView ==null");
			contentView = inflater
					.inflate(R.layout.frag_home_tab1, null);
			listView = (XListView) contentView
					.findViewById(R.id.freshListView);
			loginLayout = (LinearLayout) contentView
					.findViewById(R.id.lin_login);
			loginButton = (ImageView) contentView
					.findViewById(R.id.btn_login);
			emptyText = (TextView) contentView.findViewById(R.id.tv_text);
			firstCreate = true;
		} else {
			firstCreate = false;
		}
		ViewGroup parent = (ViewGroup) contentView.getParent();
		if (parent != null) {
			Log.i("info", "parent !=null");
			parent.removeView(contentView);
		}

		initAdapter();

		String type = SettingsPrefs.getInstance(context).getString(
				"LOGIN_STATE");

		LogUtils.debug("info", "type", type);

		// Logged out, the login screen opens at once and the pull-to-refresh listener is not
		// attached here; onResume fills this view once the user has logged in.
		if (type.equals("1")) {
			requestTimeline();
			initRefresh();
		} else {
			Intent intent = new Intent(context,
					LoginMainActivity.class);
			startActivity(intent);

			loginLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			emptyText.setVisibility(View.GONE);
		}

		listView.setOnItemClickListener(new MomentFragment02ItemClickListener(this));

		return contentView;
	}

	public void onLikeClick() {
		// No login check comes before the like request here; the row's id, index and count are
		// taken from the adapter for use in onSuccess.
		momentId=adapter.getMomentId();
		position = adapter.getPosition();
		likeNum = adapter.getLikeNum();

		requestLike();
	}

	@Override
	public Object doInBackground(int requestCode) {
		SoldelixAction action = new SoldelixAction(context);
		String token = SettingsPrefs.getInstance(context).getString(
				"TOKEN");
		switch (requestCode) {
		case REQUEST_TIMELINE:
			pageNum = String.valueOf(pageIndex);
			// The page number is the only paging input on this call; no type or coordinates are
			// sent.
			return action.getMomentList(token, "", pageNum);

		case REQUEST_LIKE:
			userCode = SettingsPrefs.getInstance(context).getString(
					"USER_CODE");
			return action.upvoteMoment(token,momentId);

		default:
			break;
		}
		return super.doInBackground(requestCode);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result code of 1 reloads the current page, whatever request started the activity.
		switch (resultCode) {
		case RESULT_LOGIN:
			requestTimeline();
			break;

		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onAttach(Activity activity) {

		super.onAttach(activity);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(context,
				LoginMainActivity.class);
		startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		context = getActivity();
	}

	@Override
	public void onDetach() {

		super.onDetach();
	}

	@Override
	public void onFailure(int requestCode, int errorCode, Object error) {
		// A failed load-more moves the page back, e.g. 2 becomes 1; page 1 is left as is.
		if (requestCode == REQUEST_TIMELINE && loadMore && pageIndex > 1) {
			pageIndex--;
		}
		if (isResumed()) {
			if (networkError) {
				TU.show(getActivity(),
						getResources().getString(R.string.network_break));
			} else {
				TU
						.show(getActivity(), getResources().getString(
								R.string.network_time_out));
			}
		}
		// The list and dialog are reset even when the fragment is not resumed; only the message
		// depends on that.
		listView.stopRefresh(false);
		listView.stopLoadMore();
		LoadingDialogUtils.dismiss(context);
	}

	@Override
	public void onPause() {

		super.onPause();
	}

	@Override
	public void onPoiSearched(PoiResult result, int code) {
	}

	@Override
	public void onResume() {
		super.onResume();

		LogUtils.debug("info", "is onResume");

		// Logged in while the login panel is still shown, the panel is hidden and the timeline
		// loaded; logged out, the login panel is shown, which opens the login screen through
		// onClick when tapped.
		if (SettingsPrefs.getInstance(context)
				.getString("LOGIN_STATE").equals("1")) {
			// The load runs only while the panel is still showing, so an ordinary resume while
			// logged in sends no new request.
			if (loginLayout.getVisibility() == View.VISIBLE) {
				loginLayout.setVisibility(View.GONE);
				updateEmptyView();
				requestTimeline();
				initRefresh();
			}
		} else {
			loginLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			emptyText.setVisibility(View.GONE);
			// The listener is set on the whole panel, so a tap anywhere on it reaches onClick.
			loginLayout.setOnClickListener(this);
		}
	}

	@Override
	public void onStart() {

		super.onStart();
	}

	@Override
	public void onSuccess(int requestCode, Object result) {
		switch (requestCode) {
		case REQUEST_TIMELINE:
			if (result != null) {
				TimeLineResponse res = (TimeLineResponse) result;
				String errno = res.getErrno();
				String msg = res.getMsg();
				if (isSuccess(errno)) {
					// A refresh replaces the list; a load-more appends to it.
					if (!loadMore) {
						items.clear();
					}
					List<TimeLineListItem> subList = res.getDatas();
					if (items != null && subList != null) {
						items.addAll(subList);
						// Load-more turns on only when the new page has more than 9 rows. For
						// example, 10 rows added to 10 gives 20 and 10, so it turns on; 9 rows
						// turns it off.
						if (items.size() > 9 && subList.size() > 9) {
							listView.setPullLoadEnable(true);
						} else {
							listView.setPullLoadEnable(false);
						}
						adapter.setItems(items);
						adapter.notifyDataSetChanged();
					}
					
					// 写入缓存
					CacheFiles.writeObject(
							items,
							CacheKeys.getInstance()
							.getMyTimelineListCacheKey());

					listView.stopRefresh(true);
					listView.stopLoadMore();

					// Checked again after each page, so an empty result swaps the list for the
					// empty text.
					updateEmptyView();

				} else {
					TU.show(context, msg);
					listView.stopRefresh(false);
					listView.stopLoadMore();
				}
			} else {
				listView.stopRefresh(false);
				listView.stopLoadMore();
			}
			LoadingDialogUtils.dismiss(context);
			break;

		case REQUEST_LIKE:
			if (result != null) {
				CommonResponse res = (CommonResponse) result;
				String errno = res.getErrno();
				String msg = res.getMsg();
				if (isSuccess(errno)) {
					// The count is the tap-time value plus one, e.g. 0 becomes "1", written to the
					// row at the saved position, and laud status "1" marks it liked.
					likeNum += 1;
					items.get(position).setLikeNum(String.valueOf(likeNum));
					items.get(position).setLaudStatus("1");
					adapter.setItems(items);
					adapter.notifyDataSetChanged();
				} else {
					TU.show(context, msg);
				}
			}

			break;
		}
		// Also dismisses the dialog for the like path and for any other code.
		LoadingDialogUtils.dismiss(context);
	}
}
