/*
 * Shows a paged list of point detail records that is cached between launches. initData seeds the
 * adapter from the cached list, or from an empty one, and loadDetails then requests page number
 * page. On success, the page replaces the list when loadMore is false or is appended when it is
 * true; load-more is enabled only for a full-size page, and the merged list is written back to the
 * cache. On failure, a load-more page increment is undone so that the same page is fetched again.
 */
package com.soldelix.mobile.activity.my;

import android.os.Bundle;

import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.common.CacheFiles;
import com.soldelix.core.utils.LogUtils;
import com.soldelix.core.utils.LoadingDialogUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.action.MyAction;
import com.soldelix.mobile.adapter.MyIntegralGoldDetailsAdapter;
import com.soldelix.mobile.model.bean.PointDetailItem;
import com.soldelix.mobile.model.response.PointDetailResponse;
import com.soldelix.mobile.utils.CacheKeys;
import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.utils.ProgressUtils;
import com.soldelix.mobile.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Title: 积分详情
 */
public class MyIntegralGoldDetailsActivity extends BaseActivity {

	/**
	 * One list shared with the adapter and the cache: filled from the cache in initData, cleared
	 * on a non-load-more success and extended on each success.
	 */
	List<PointDetailItem> detailItems;
	private XListView listView;
	private MyIntegralGoldDetailsAdapter adapter;
	/**
	 * The only request code this activity issues; doInBackground, onSuccess and onFailure all
	 * match on it.
	 */
	private final static int requestCode = 1000;
	/**
	 * Text form of page sent to the server, rebuilt from page on each request.
	 */
	private String pageText = "1";
	/**
	 * loadMore chooses between appending and replacing in onSuccess; both flags start false.
	 */
	boolean loadMore, networkBroken = false;
	int page = 1, itemCount = 0;

	private void initView() {

		setTitle("详细记录");
		listView = (XListView) findViewById(R.id.freshListView);

	}

	private void initData() {

		// The cached object is cast to a list without a check; when there is no cache it is null
		// and is replaced by an empty list, so the adapter and onSuccess get a non-null list.
		detailItems = (List<PointDetailItem>) CacheFiles.readObject(CacheKeys.getInstance()
		                .getIntegralGoldDetailsCacheKey());
		if (detailItems == null) {
			detailItems = new ArrayList<PointDetailItem>();
		}

		adapter = new MyIntegralGoldDetailsAdapter(mContext);
		adapter.setItems(detailItems);
		listView.setAdapter(adapter);
	}

	/**
	 * 初始化下拉刷新
	 */
	private void initRefresh() {
		setRefreshListener();

		listView.setPullRefreshEnable(true);
		// Load-more starts off, and onSuccess switches it on once a page is large enough.
		listView.setPullLoadEnable(false);
	}

	/**
	 * 下拉刷新
	 */
	private void setRefreshListener() {
		listView.setXListViewListener(new MyIntegralGoldDetailsRefreshListener(this));
	}

	/**
	 * 加载积分详细记录列表
	 */
	private void loadDetails() {

		// Without network, no request starts and the cached list remains on screen.
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			request(requestCode);
		} else {
			TU.show(mContext,
			                getString(R.string.network_break));
		}
	}

	@Override
	public Object doInBackground(int requestCode) {

		MyAction action = new MyAction(mContext);
		Object result;
		switch (requestCode) {
			case MyIntegralGoldDetailsActivity.requestCode:
				// page goes up on a load-more (the refresh listener) and back down when it fails.
				pageText = String.valueOf(page);
				// For example, page 3 is sent as "3".
				result = action.queryPointDetailList(pageText);
				break;
			default:
				result = super.doInBackground(requestCode);
				break;
		}
		return result;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.frag_home_tab1);

		// initView must set listView before initData attaches the adapter, and the adapter must
		// exist before loadDetails, whose onSuccess updates it.
		initView();
		initData();
		initRefresh();
		loadDetails();
	}

	@Override
	public void onFailure(int requestCode, int errorCode, Object msg) {
		// Only a failed load-more past the first page steps back, e.g. from 3 to 2, so the next
		// attempt repeats the same page; page never drops below 1 here.
		if (requestCode == MyIntegralGoldDetailsActivity.requestCode && loadMore && page > 1) {
			page--;
		}
		if (networkBroken) {
			TU.show(this,
			                getResources().getString(R.string.network_break));
		} else {
			TU.show(this,
			                getResources().getString(R.string.network_time_out));
		}
		// Both indicators are ended because the failure may come from either gesture.
		listView.stopRefresh(false);
		listView.stopLoadMore();
		LoadingDialogUtils.dismiss(mContext);
	}

	@Override
	public void onSuccess(int requestCode, Object response) {

		switch (requestCode) {
			case MyIntegralGoldDetailsActivity.requestCode:
				if (response != null) {
					PointDetailResponse pointDetailResponse = (PointDetailResponse) response;
					String errno = pointDetailResponse.getErrno();
					String msg = pointDetailResponse.getMsg();
					if (onSuccess(errno)) {
						// A refresh, where loadMore is false, starts from an empty list, so the
						// new page replaces the cached records instead of adding to them.
						if (!loadMore) {
							detailItems.clear();
						}
						// 获取返回的积分详细记录列表
						List<PointDetailItem> pointDetailList = pointDetailResponse.getPointDetailList();
						if (detailItems != null && pointDetailList != null) {
							LogUtils.d("info", " homeListItems.size()111 = " + detailItems.size());
							detailItems.addAll(pointDetailList);
							// The total already includes the new page, so in effect the page size
							// decides: a 10-item page turns load-more on, and a 9-item page turns
							// it off and ends paging.
							if (detailItems.size() > 9
							                && pointDetailList.size() > 9) {
								listView.setPullLoadEnable(true);
							} else {
								listView.setPullLoadEnable(false);
							}

							adapter.setItems(detailItems);
							adapter.notifyDataSetChanged();
							// The whole merged list is written under the same key that initData
							// reads, so the next launch opens with it.
							CacheFiles.writeObject(detailItems,
							                CacheKeys.getInstance()
							                                .getIntegralGoldDetailsCacheKey());
						}
						// The refresh indicators are finished as successful only on a success errno;
						// an error errno finishes them as failed, and a null response leaves them.
						listView.stopRefresh(true);
						listView.stopLoadMore();
					} else {
						TU.show(mContext, msg);
						listView.stopRefresh(false);
						listView.stopLoadMore();
					}
				}
				LoadingDialogUtils.dismiss(mContext);
				break;
			default:
				break;
		}
		ProgressUtils.dismiss(mContext);
	}

}
