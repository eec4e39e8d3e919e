/*
 * Shows the detail of one wallet transaction passed in the intent as RECORDMODEL. The header shows
 * its amount, and the list shows two rows built from the server's detail record. onCreate must run
 * initViews before loadRecord, because loadRecord writes into amountText. loadRecord must come
 * before requestDetail, because doInBackground reads the record's type and id. A pull refresh
 * repeats the same request and rebuilds both rows.
 */
package com.soldelix.mobile.activity.my;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.action.SoldelixAction;
import com.soldelix.mobile.adapter.TransactionMapAdapter;
import com.soldelix.mobile.customView.listView.OnPullRefreshListener;
import com.soldelix.mobile.customView.listView.PullRefreshView;
import com.soldelix.mobile.model.bean.RecordDetailModel;
import com.soldelix.mobile.model.bean.TransactionRecordModel;
import com.soldelix.mobile.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Title: 钱包明细activity<br>
 */
public class TransactionDetailsUI extends BaseActivity implements
		OnPullRefreshListener {

	private final static int REQUEST_DETAIL = 1000;

	private PullRefreshView listView;
	private TransactionMapAdapter detailAdapter;
	private TransactionRecordModel transactionRecord;
	private View headerView;
	//提现金额
	private TextView amountText;
	/**
	 * Given to detailAdapter at construction. onSuccess clears and refills it, then passes it back
	 * through setRecords.
	 */
	private List<Map<String, Object>> detailItems = new ArrayList<Map<String, Object>>();
	
	/**
	 * 调用网络
	 */
	private void requestDetail() {
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			request(REQUEST_DETAIL);
		} else {
			TU.show(mContext, getString(R.string.network_break));
		}
	}
	
	/**
	 * 初始化视图
	 */
	private void initViews() {
		setTitle("");
		listView = (PullRefreshView) findViewById(R.id.soldelix_listview);
		headerView = LayoutInflater.from(this).inflate(
				R.layout.head_transaction_details, null);
		amountText = (TextView) headerView.findViewById(R.id.withdrawals_num);
		
		listView.addHeaderView(headerView);
		
		detailAdapter = new TransactionMapAdapter(this, detailItems);
		listView.setAdapter(detailAdapter);
	}
	
	/**
	 * 加载详细记录Model
	 */
	private void loadRecord() {
		Bundle extras = getIntent().getExtras();
		// Requires intent extras holding a TransactionRecordModel under RECORDMODEL. The amount
		// shown then loses its first character, so "+50.00" shows as "50.00".
		transactionRecord = (TransactionRecordModel) extras
				.get("RECORDMODEL");
		//对值进行截取，去掉第一个字符
		amountText.setText(transactionRecord.getAmount().substring(1,
				transactionRecord.getAmount().length()));
	}
	
	/**
	 * 绑定监听
	 */
	private void bindListeners() {
		listView.setOnPullRefreshListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.soldelix_general_activity);
		initViews();
		loadRecord();
		bindListeners();
		requestDetail();
	}

	@Override
	public void onPullRefresh(PullRefreshView refreshView) {
		requestDetail();
	}

	@Override
	public Object doInBackground(int requestCode) {
		Object resultObj = null;
		SoldelixAction action = new SoldelixAction(this);
		switch (requestCode) {
		case REQUEST_DETAIL:
			// tsRid is turned into a string by concatenation. Both values come from the record
			// loaded in onCreate.
			resultObj = action
					.getTsRecordDetail(
							SettingsPrefs.getInstance(mContext)
									.getString("SESSIONID"),
							transactionRecord.getTsType(),
							transactionRecord.getTsRid() + "");
			break;
		default:
			resultObj = super.doInBackground(requestCode);
			break;
		}
		return resultObj;
	}

	@Override
	public void onSuccess(int requestCode, Object result) {
		// Stops the refresh indicator for any result, even null.
		listView.stopRefresh();
		switch (requestCode) {
		case REQUEST_DETAIL:
			if (result != null) {
				// Clearing first makes each refresh replace the two rows instead of adding more.
				detailItems.clear();
				RecordDetailModel recordDetail = (RecordDetailModel) result;
				// The first row carries the start time with an empty state. The second carries the
				// end time and the record's status.
				Map<String, Object> item = new HashMap<String, Object>();
				item.put("title", "");
				item.put("time", recordDetail.getStartTime());
				item.put("state", "");
				detailItems.add(item);

				item = new HashMap<String, Object>();
				item.put("title", "");
				item.put("time", recordDetail.getEndTime());
				item.put("state", recordDetail.getTsStatus());
				detailItems.add(item);
				detailAdapter.setRecords(detailItems);
			}
			break;

		default:
			break;
		}
	}

}
