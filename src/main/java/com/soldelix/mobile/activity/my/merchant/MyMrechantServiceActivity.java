/*
 * Shows the merchant's services in a pull-to-refresh list that pages from the server, with an add
 * button that opens the add-service screen. The list reloads whenever a started screen returns
 * result code 1. Requests go through the base class's request, doInBackground, onSuccess and
 * onFailure cycle, and pageIndex is sent as the page number. serviceList is the single list the
 * adapter shows: a normal load replaces its contents, while a load-more, marked by loadingMore,
 * appends to it. This class reads loadingMore and pageIndex and only ever lowers pageIndex, to
 * undo a page step when a load-more cannot complete.
 */
package com.soldelix.mobile.activity.my.merchant;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.utils.LoadingDialogUtils;
import com.soldelix.core.utils.LogUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.action.MyAction;
import com.soldelix.mobile.adapter.MyMerchantServiceAdapter;
import com.soldelix.mobile.model.bean.ShopSerItem;
import com.soldelix.mobile.model.response.ShopServiceResponse;
import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 服务管理
 *
 */
public class MyMrechantServiceActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView emptyHintText;
	private XListView serviceListView;
	private MyMerchantServiceAdapter serviceAdapter;
	/**
	 * Backing list for the adapter; it is created once in setupAdapter and afterwards only cleared
	 * and appended to, so the adapter keeps the same instance.
	 */
	List<ShopSerItem> serviceList;
	/**
	 * True while the current load is a load-more; results are then appended instead of replacing
	 * the list, and failures roll pageIndex back.
	 */
	boolean loadingMore;
	/**
	 * Holds the same value as the literal 1001 cases in doInBackground and onSuccess, so changing
	 * one means changing the others.
	 */
	private final int requestCode = 1001;
	/**
	 * Sent as the page number; a failed or offline load-more steps it back.
	 */
	int pageIndex=1;//默认页码
	/**
	 * Chooses between the network-break toast and the time-out toast in onFailure.
	 */
	boolean networkError = false;

	/**
	 * 初始化各元素
	 */
	private void initViews() {
		setTitle("服务管理");
		btn_right1.setVisibility(View.VISIBLE);
		btn_right1.setText("添加");
		emptyHintText = (TextView) findViewById(R.id.tv_text);
		serviceListView = (XListView) findViewById(R.id.freshListView);
		serviceListView.setOnItemClickListener(new ServiceItemClickListener(this));
	}

	private void setupAdapter() {
		if (serviceList == null) {
			serviceList = new ArrayList<ShopSerItem>();
		}
		updateEmptyView();
		serviceListView.stopRefresh(true);
		serviceListView.stopLoadMore();
		serviceAdapter = new MyMerchantServiceAdapter(this);
		serviceAdapter.setItems(serviceList);
		serviceListView.setAdapter(serviceAdapter);
		serviceAdapter.notifyDataSetChanged();
		// The hint is set here so it is already in place whenever updateEmptyView hides the list.
		emptyHintText.setText("点右上角添加服务");
	}
	
	/**
	 * 上拉、下拉监听器
	 */
	private void configureListView() {
		// 上拉监听器
		bindListViewListener();
		serviceListView.setPullRefreshEnable(true);
		serviceListView.setPullLoadEnable(false);// 默认为不可加载更多
		// Load-more is switched on only when the list already holds more than 9 items, that is at
		// least 10; shorter lists keep it off.
		if (serviceList.size() > 9) {
			serviceListView.setPullLoadEnable(true);
		}
	}

	/**
	 * The empty hint and the list are shown one at a time, never together, and a null list counts
	 * as empty.
	 */
	private void updateEmptyView() {
		if (serviceList != null && serviceList.size() > 0) {
			emptyHintText.setVisibility(View.GONE);
			serviceListView.setVisibility(View.VISIBLE);
		} else {
			serviceListView.setVisibility(View.GONE);
			emptyHintText.setVisibility(View.VISIBLE);
		}
	}

	private void bindListViewListener() {
		// 下拉刷新和上拉加载更多监听
		serviceListView.setXListViewListener(new ServiceRefreshListener(this));
	}

	/**
	 * 请求服务列表数据
	 */
	final void requestServiceList() {
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			LoadingDialogUtils.show(mContext);
			request(requestCode);
		} else {
			// The page is stepped back only for a load-more past the first page, so the next pull
			// asks for the same page again; for example, a load-more that raised pageIndex to 3
			// while offline leaves it at 2.
			if (loadingMore && pageIndex > 1) {
				pageIndex--;
			}
			TU.showToast(mContext, getString(R.string.network_break));
		}
	}

	@Override
	public Object doInBackground(int requestCode) {
		MyAction myAction = new MyAction(mContext);
		switch (requestCode) {
		case 1001: // 请求服务列表
			return myAction.queryMyServiceList(String.valueOf(pageIndex));
		default:
			return super.doInBackground(requestCode);
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Switches on resultCode, not requestCode, so any started screen that returns 1 triggers a
		// reload with the current pageIndex and loadingMore.
		switch (resultCode) {
		case 1:// 刷新服务数据
			requestServiceList();
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_right1:
			startActivityForResult(new Intent(mContext,
					MyMrechantAddServiceActivity.class), 1);
			overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frag_home_tab1);
		initViews();
		requestServiceList();
		setupAdapter();
		configureListView();
		btn_right1.setOnClickListener(this);
	}

	@Override
	public void onFailure(int requestCode, int errorCode, Object data) {
		// Applies the same rollback as the offline path, but for failures reported after the
		// request was sent.
		if (requestCode == this.requestCode && loadingMore && pageIndex > 1) {
			pageIndex--;
		}
		if (networkError) {
			TU.showToast(this, getResources().getString(
					R.string.network_break));
		} else {
			TU.showToast(this, getResources().getString(
					R.string.network_time_out));
		}
		// Stops both pull indicators so the list can be pulled again after an error.
		serviceListView.stopRefresh(false);
		serviceListView.stopLoadMore();
		LoadingDialogUtils.dismiss(mContext);
	}

	@Override
	public void onSuccess(int requestCode, Object data) {
		switch (requestCode) {
		case 1001:// 请求服务列表
			if (data != null) {
				ShopServiceResponse response = (ShopServiceResponse) data;
				String errno = response.getErrno();
				String msg = response.getMsg();
				if (onSuccess(errno)) {
					// A normal load clears the list first, so refreshed data replaces the old
					// entries instead of duplicating them.
					if (!loadingMore) {
						serviceList.clear();
					}
					List<ShopSerItem> subList = response.getShopSerList();
					LogUtils.d("info"," subList.size()111 = "+(subList == null ? 0 : subList.size()));
					if (serviceList != null) {
						if (subList != null) {
							serviceList.addAll(subList);
							// Load-more stays on only if both the total and this page exceed 9
							// items; for example, a second page of 4 after a first page of 10
							// gives a total of 14, but the page of 4 turns load-more off.
							if (serviceList.size() > 9 && subList.size() > 9) {
								serviceListView.setPullLoadEnable(true);
							} else {
								serviceListView.setPullLoadEnable(false);
							}
							// The same list instance is set again, so the adapter picks up the
							// appended items after notifyDataSetChanged.
							serviceAdapter.setItems(serviceList);
							serviceAdapter.notifyDataSetChanged();
						}
					}
					// Also reached when subList is null, so the indicators stop and the empty view
					// updates; after a cleared normal load, that shows the hint.
					serviceListView.stopRefresh(true);
					serviceListView.stopLoadMore();
					updateEmptyView();
				} else {// 错误处理
					TU.showToast(this, msg);
				}
			}
			break;
		default:
			break;
		}
		// Runs on every path through onSuccess, including null data and errno failures.
		LoadingDialogUtils.dismiss(mContext);
	}
}
