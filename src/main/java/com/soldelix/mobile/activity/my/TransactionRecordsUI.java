/*
 * Pages through the wallet transaction records of one type, taken from the tsType extra, ten at a
 * time via SoldelixAction.getTsRecordsList. A pull refresh resets to page 1 and replaces the list;
 * load more increments page and appends to it. The listeners, doInBackground and both failure
 * paths share page and loadingMore. After a failed load-more, page steps back so the next attempt
 * asks for the same page. Each response adds getDatasForIng and then getDatasForEnd, and an
 * empty-state text shows when nothing is held.
 */
package com.soldelix.mobile.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.action.SoldelixAction;
import com.soldelix.mobile.adapter.TransactionRecordAdapter;
import com.soldelix.mobile.customView.listView.OnLoadMoreListener;
import com.soldelix.mobile.customView.listView.OnPullRefreshListener;
import com.soldelix.mobile.customView.listView.PullRefreshView;
import com.soldelix.mobile.model.bean.TransactionRecordModel;
import com.soldelix.mobile.model.response.TransactionRecordListResponse;
import com.soldelix.mobile.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Title: 钱包交易明细记录<br>
 */
public class TransactionRecordsUI extends BaseActivity implements
		OnPullRefreshListener, OnLoadMoreListener {

	// 明细记录列表
	private static final int REQUEST_RECORDS = 1000;
	private PullRefreshView listView;
	private TransactionRecordAdapter recordAdapter;
	private TextView emptyView;
	private List<TransactionRecordModel> records = new ArrayList<TransactionRecordModel>();
	/**
	 * True while the latest request is a load-more. It decides whether onSuccess appends or
	 * replaces, and whether a failure undoes the page step.
	 */
	private boolean loadingMore = false;
	private int page = 1;
	/**
	 * Set from the intent in readTypeAndTitle. It is sent with every request and given to the
	 * adapter.
	 */
	private String tsType = "";

	
	/**
	 * 根据类型设置标题值
	 */
	private void readTypeAndTitle() {
		//获取Intent中的tsType值，并对tstype能过判断进行执行相应的设置
		tsType = getIntent().getStringExtra("tsType");
		if ("00".equals(tsType)) {
			setTitle("");
		} else if ("01".equals(tsType)) {
			setTitle("");
		} else if ("02".equals(tsType)) {
			setTitle("");
		} else if ("03".equals(tsType)) {
			setTitle("");
		}else{
			setTitle("");
		}
		// The views are found here, so this must run before initAdapter and bindListeners use
		// listView.
		emptyView = (TextView) findViewById(R.id.nodatatext_tips);
		listView = (PullRefreshView) findViewById(R.id.soldelix_listview);
	}

	/**
	 * 初始化适配器,传递三个参数，上下文，数据集合，和标签值
	 */
	private void initAdapter() {
		recordAdapter = new TransactionRecordAdapter(this, records, tsType);
		listView.setAdapter(recordAdapter);
	}

	private void bindListeners() {
		listView.setOnPullRefreshListener(this);
		listView.setOnLoadMoreListener(this);
		// The auto refresh starts the first load. Load more stays off until a response brings a
		// full page.
		listView.autoRefresh(1000);
		listView.setLoadMoreEnable(false);
	}

	/**
	 * 提交请求到网络
	 */
	private void requestRecords() {
		if (NetworkUtils.isNetworkAvailable(mContext)){
			request(REQUEST_RECORDS);
		}else{
			// A load-more that cannot start rolls page back, so page 3 returns to 2 and the next
			// load-more asks for 3 again. A refresh stays at 1.
			if (loadingMore && page > 1) {
				page--;
			}
			TU.show(mContext, getString(R.string.network_break));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mybandbankcard_list);
		readTypeAndTitle();
		initAdapter();
		bindListeners();
	}

	@Override
	public void onPullRefresh(PullRefreshView refreshView) {
		loadingMore = false;
		page = 1;
		requestRecords();
	}

	@Override
	public void onLoadMore(PullRefreshView refreshView) {
		page++;
		loadingMore = true;
		requestRecords();
	}

	/**
	 * 父类提供的方法，这里进行了重写；因为要从网络上获取数据，所以在这里进行数据的获取
	 * @return 返回一个 Object对象，传递给onSuccess进行数据的解析
	 */
	@Override
	public Object doInBackground(int requestCode) {
		Object obj = null;
		SoldelixAction action = new SoldelixAction(this);
		switch (requestCode) {
		case REQUEST_RECORDS:
			// Empty strings fill the two middle arguments, and the page size is "10".
			obj = action.getTsRecordsList(
					SettingsPrefs.getInstance(mContext)
							.getString("SESSIONID"),
					tsType, "", "", page + "", "10");
			break;
		default:
			obj = super.doInBackground(requestCode);
			break;
		}
		return obj;
	}

	@Override
	public void onFailure(int requestCode, int state, Object extra) {
		// The same rollback as the offline path, applied when a sent load-more request fails.
		if (requestCode == REQUEST_RECORDS && loadingMore && page > 1) {
			page--;
		}
		super.onFailure(requestCode, state, extra);
	}

	@Override
	public void onSuccess(int requestCode, Object result) {
		listView.stopRefresh();
		listView.stopLoadMore();
		switch (requestCode) {
		case REQUEST_RECORDS:
			if (result != null ) {
				TransactionRecordListResponse response = (TransactionRecordListResponse) result;
				List<TransactionRecordModel> recordFront = new ArrayList<TransactionRecordModel>();
				List<TransactionRecordModel> recordEnd = new ArrayList<TransactionRecordModel>();
				recordFront = response.getDatasForIng();
				recordEnd = response.getDatasForEnd();
				// More than nine rows across both lists counts as a full page. So 6+4=10 enables
				// load more and 5+4=9 disables it.
				if ((recordFront.size() + recordEnd.size()) > 9) {
					listView.setLoadMoreEnable(true);
				} else {
					listView.setLoadMoreEnable(false);
				}
				// A refresh clears before adding; a load-more appends the new page after the
				// current rows.
				if (!loadingMore) {
					records.clear();
				}
				records.addAll(recordFront);
				records.addAll(recordEnd);
				recordAdapter.setRecords(records);
			}
			// Checked even after a null result, so a list that is still empty shows the empty
			// text.
			if (records.size() == 0) {
				emptyView.setVisibility(View.VISIBLE);
			} else {
				emptyView.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
	}
}
