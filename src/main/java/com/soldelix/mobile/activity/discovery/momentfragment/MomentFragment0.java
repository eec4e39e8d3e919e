/*
 * Shows a pull-to-refresh list of moments of type "0", first from the on-disk cache and then from
 * the server, and lets the user like an entry. createContentView fills items from the cache, binds
 * the adapter and starts a page request. Each request code then picks the server call in
 * doInBackground and the result handling in onSuccess or onFailure. items, pageIndex and loadMore
 * are package-private, so the refresh and item-click listener classes built with this fragment can
 * reach them. Each successful page is written back to the same cache key, so the next start shows
 * it at once.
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

import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch.OnPoiSearchListener;
import com.soldelix.core.commactivity.BaseFragment;
import com.soldelix.core.common.CacheFiles;
import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.LoadingDialogUtils;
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

public class MomentFragment0 extends BaseFragment implements
		View.OnClickListener, OnPoiSearchListener {
	protected Context context;
	private View contentView = null;
	private boolean firstCreate;
	private XListView listView;
	private MomentListAdapter adapter;
	/**
	 * Backing list handed to the adapter: a refresh clears and refills it in place and a load-more
	 * appends to it, so the adapter and the cache write see the same list object.
	 */
	List<TimeLineListItem> items;
	final static int REQUEST_TIMELINE = 3000;
	private final static int REQUEST_LIKE = 3001;
	/**
	 * Matched against the result code, not the request code, in onActivityResult.
	 */
	private static final int RESULT_LOGIN = 1;
	/**
	 * position and likeNum are a snapshot of the tapped row, taken in onLikeClick and used when
	 * the like result reaches onSuccess.
	 */
	private int position;
	private int likeNum;
	boolean networkError = false;
	String momentId;

	private String userCode = null;
	private String pageNum = "1";
	private String momentType="0";
	int startIndex = 0;
	/**
	 * 1-based page number; doInBackground turns it into pageNum and onFailure steps it back after
	 * a failed load-more.
	 */
	int pageIndex = 1;

	/**
	 * When true a successful page is appended to items; when false items is cleared first.
	 */
	boolean loadMore;

	private void initAdapter()
	{
		// The cache read is null on a first run, so it falls back to an empty list; the unchecked
		// cast expects the list type that onSuccess writes under this key.
		items = (List<TimeLineListItem>) CacheFiles
				.readObject(CacheKeys.getInstance().getNewTimelineListCacheKey());
		if (items == null) {
			items = new ArrayList<TimeLineListItem>();
		}

		
		adapter = new MomentListAdapter(this, context,"3");

		adapter.setItems(items);

		listView.setAdapter(adapter);
	}

	private void initListView() {
		setListener();
		listView.setPullRefreshEnable(true);
		// Load-more stays off until onSuccess sees a page large enough to suggest more.
		listView.setPullLoadEnable(false);
	}




	private void setListener() {
		listView.setXListViewListener(new MomentFragment0RefreshListener(this));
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

		// The inflated view is kept across view re-creation: a later call reuses it and only
		// detaches it from its old parent, because Android rejects adding a view that already has
		// a parent.
		if (contentView == null) {
			Log.i("info", "mContentView ==null");
			contentView = inflater
					.inflate(R.layout.frag_home_tab1, null);
			listView = (XListView) contentView
					.findViewById(R.id.freshListView);
			firstCreate = true;
		} else {
			firstCreate = false;
		}
		ViewGroup parent = (ViewGroup) contentView.getParent();
		if (parent != null) {
			Log.i("info", "parent !=null");
			parent.removeView(contentView);
		}

		// 初始化列表
		initAdapter();

		// Runs on every call, including reuse, with whatever pageIndex and loadMore currently
		// hold.
		requestTimeline();

		initListView();

		listView.setOnItemClickListener(new MomentFragment0ItemClickListener(this));

		return contentView;
	}

	public void onLikeClick() {
		// The tapped row's id, index and like count are read from the adapter before the login
		// check, and the like request later uses these values.
		momentId=adapter.getMomentId();
		position = adapter.getPosition();
		likeNum = adapter.getLikeNum();

		// Only "1" counts as logged in; otherwise the login screen opens and no like is sent.
		if (SettingsPrefs.getInstance(context)
				.getString("LOGIN_STATE").equals("1")) {
			requestLike();
		} else {
			Intent intent = new Intent(context,
					LoginMainActivity.class);
			startActivity(intent);
		}
	}

	@Override
	public Object doInBackground(int requestCode) {
		SoldelixAction action = new SoldelixAction(context);
		String token = SettingsPrefs.getInstance(context).getString(
				"TOKEN");
		switch (requestCode) {
		case REQUEST_TIMELINE:
			// pageNum is rebuilt from pageIndex on each call, e.g. pageIndex 3 sends "3"; latitude
			// and longitude are passed as null on this call.
			pageNum = String.valueOf(pageIndex);
			return action.getMomentListByType(token,momentType,null,null,pageNum,"");

		case REQUEST_LIKE:
			userCode = SettingsPrefs.getInstance(context).getString(
					"USER_CODE");
			return action.upvoteMoment(token,momentId);

		default:
			break;
		}
		// Unknown codes fall through to the base class.
		return super.doInBackground(requestCode);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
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
		// A failed load-more moves the page back, e.g. pageIndex 3 becomes 2; page 1 is never
		// decremented.
		if (requestCode == REQUEST_TIMELINE && loadMore && pageIndex > 1) {
			pageIndex--;
		}
		// Apart from the page step-back above, errors arriving while the fragment is not resumed
		// are dropped entirely, including dismissing the loading dialog.
		if (isResumed()) {
			if (networkError) {
				TU.show(getActivity(),
						getResources().getString(R.string.network_break));
			} else {
				TU
						.show(getActivity(), getResources().getString(
								R.string.network_time_out));
			}
			listView.stopRefresh(false);
			listView.stopLoadMore();
			LoadingDialogUtils.dismiss(context);
		}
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
					if (!loadMore) {
						items.clear();
					}
					List<TimeLineListItem> subList = res.getDatas();
					
					if (items != null && subList != null) {
						items.addAll(subList);
						// Load-more is offered only when the new page has more than 9 rows. For
						// example, 10 new rows on top of 10 loaded gives 20 and 10, so it turns
						// on; a page of 7 rows turns it off.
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
							.getNewTimelineListCacheKey());

					// Success stops the refresh with true; every failure path below passes false.
					listView.stopRefresh(true);
					listView.stopLoadMore();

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
					// The new count is the adapter's count at tap time plus one, e.g. 4 becomes
					// "5", and laud status "1" marks the row as liked. The row is found by the
					// saved position, so items must not have been refilled since the tap.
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
