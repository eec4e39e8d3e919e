/*
 * Shows the users who liked one moment, whose id comes from the "momentId" extra. The list
 * refreshes on its own after creation. A refresh loads page 1 and replaces the items; load-more
 * fetches the next page and appends it. Requests run through the base activity's doInBackground,
 * onSuccess and onFailure cycle, using the stored token and pageSize items per page. Load-more is
 * enabled only after a full page arrives, and a load-more that fails or runs offline rolls the
 * page number back.
 */
package com.soldelix.mobile.activity.discovery;

import android.os.Bundle;

import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.action.SoldelixAction;
import com.soldelix.mobile.adapter.PraiseAdapter;
import com.soldelix.mobile.customView.listView.OnLoadMoreListener;
import com.soldelix.mobile.customView.listView.OnPullRefreshListener;
import com.soldelix.mobile.customView.listView.PullRefreshView;
import com.soldelix.mobile.model.bean.TimeLineListItem;
import com.soldelix.mobile.model.response.LaudListInfoResponse;
import com.soldelix.mobile.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class PraisedUI extends BaseActivity implements OnPullRefreshListener, OnLoadMoreListener {

	/** 当前页 */
	private int page = 1;
	/** 是否刷新 */
	private boolean isRefresh = true;
	/** 当前页显示多少条数据 */
	private int pageSize = 10;
	private PullRefreshView listView;
	/**
	 * 点赞区适配器
	 */
	private PraiseAdapter adapter;

	List<TimeLineListItem> praisers = new ArrayList<TimeLineListItem>();

	private String momentId;

	private void initView() {
		setTitle("赞过的人");
		momentId = getIntent().getStringExtra("momentId");
		listView = (PullRefreshView)findViewById(R.id.soldelix_listview);
		listView.setOnItemClickListener(new PraisedUserItemClickListener(this));
	}

	private void initAdapter() {
		adapter = new PraiseAdapter(this, praisers);
		listView.setAdapter(adapter);
	}

	private void initListeners() {
		listView.setOnPullRefreshListener(this);
		listView.setOnLoadMoreListener(this);
		// Starts the first load automatically; load-more stays disabled until onSuccess receives a
		// full page.
		listView.autoRefresh(1000);
		listView.setLoadMoreEnable(false);
	}

	@Override
	public void onPullRefresh(PullRefreshView view) {
		page = 1;
		isRefresh = true;
		requestPraisers();
	}

	@Override
	public void onLoadMore(PullRefreshView view) {
		page++;
		isRefresh = false;
		requestPraisers();
	}

	private void requestPraisers() {
		if (NetworkUtils.isNetworkAvailable(mContext))
			request(REQUEST_PRAISE_LIST);
		else {
			// Offline, a load-more is undone: page 3 goes back to 2, so the next try asks for page
			// 3 again, while a refresh keeps page 1.
			if (!isRefresh && page > 1) {
				page--;
			}
			TU.show(mContext, getString(R.string.network_break));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.soldelix_general_activity);
		initView();
		initAdapter();
		initListeners();
	}

		private static final int REQUEST_PRAISE_LIST = 1001;

		@Override
		public Object doInBackground(int requestFlag) {
			Object result = null;
			SoldelixAction action = new SoldelixAction(mContext);
			switch (requestFlag) {
			case REQUEST_PRAISE_LIST:
				result = action.getMomentLikeList(
						SettingsPrefs.getInstance(mContext).getString("TOKEN"), momentId, page, pageSize);
				break;
			default:
				result = super.doInBackground(requestFlag);
				break;
			}
			return result;
		}

		@Override
		public void onSuccess(int requestFlag, Object result) {
			switch (requestFlag) {
			case REQUEST_PRAISE_LIST:
				listView.stopRefresh();
				listView.stopLoadMore();
				if (result != null) {
					LaudListInfoResponse response = (LaudListInfoResponse) result;
					if (response != null && response.getDatas() != null) {
						if (isRefresh) {
							// A refresh replaces the list reference with the response's list, so
							// later load-more pages are appended to that list.
							praisers = response.getDatas();
						} else {
							praisers.addAll(response.getDatas());
						}
						adapter.setItems(praisers);
						// Fewer than pageSize items marks the last page: 7 of 10 turns load-more
						// off, and 10 of 10 keeps it on.
						if (response.getDatas().size() < pageSize)
							listView.setLoadMoreEnable(false);
						else
							listView.setLoadMoreEnable(true);
					}
				}
				break;
			default:
				break;
			}
		}

		@Override
		public void onFailure(int requestFlag, int state, Object extra) {
			// Same rollback as the offline case, so a failed page is requested again with the same
			// number.
			if (requestFlag == REQUEST_PRAISE_LIST && !isRefresh && page > 1) {
				page--;
			}
			super.onFailure(requestFlag, state, extra);
		}

}
