/*
 * Shows a pull-to-refresh list of orders fetched with SoldelixAction.queryOrderList, or an
 * empty-state panel when there are none. createContentView inflates the layout once, binds the
 * adapter to the shared payItems list and starts a load. The code LOAD_ORDERS_TASK passed to
 * request is the same code that doInBackground and onSuccess switch on. A successful reply
 * replaces the contents of payItems in place, so the adapter keeps its reference and only needs a
 * change notification. Both the success and failure paths stop the list's refresh state and close
 * the loading dialog that loadPayList opened.
 */
package com.soldelix.mobile.activity.soldelix.insurance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch.OnPoiSearchListener;
import com.soldelix.core.commactivity.BaseFragment;
import com.soldelix.core.utils.LoadingDialogUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.action.SoldelixAction;
import com.soldelix.mobile.activity.login.LoginMainActivity;
import com.soldelix.mobile.adapter.InsurancePayAdapter;
import com.soldelix.mobile.model.bean.InsurancePayListItem;
import com.soldelix.mobile.model.response.InsurancePayResponse;
import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class InsuranceFragment00 extends BaseFragment implements OnClickListener, OnPoiSearchListener {

	protected Context context;
	private XListView listView;
	private InsurancePayAdapter adapter;
	private View contentView = null;
	private boolean firstCreate;
	/**
	 * Status filter passed unchanged to queryOrderList on every load; no method in this class
	 * changes it.
	 */
	private String orderStatus = "-1";
	/**
	 * Chooses which message onFailure shows. It starts false and no method in this class sets it,
	 * so the time-out text is what appears.
	 */
	boolean networkError = false;
	/**
	 * Kept across view recreation: initAdapter only creates it when it is null, so a re-created
	 * view still shows the orders already loaded.
	 */
	List<InsurancePayListItem> payItems;
	private LinearLayout emptyLayout;
	private TextView partInText, emptyHintText;
	static final int LOAD_ORDERS_TASK = 3000;
	String statusText;
	

	/**
	 * Must run after createContentView has looked up listView and the empty-state views, because
	 * it attaches the adapter and updates the empty panel straight away.
	 */
	private void initAdapter() {
		if (payItems == null) {
			payItems = new ArrayList<InsurancePayListItem>();
		}
		adapter = new InsurancePayAdapter(this,context);
		adapter.setItems(payItems);
		listView.setAdapter(adapter);
		updateEmptyView();
	}

	private void initListView() {
		setRefreshListener();
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);
	}

	private void updateEmptyView() {
		// Null and empty are treated alike. The hint text is set and the secondary label hidden
		// every time the panel is shown.
		if (payItems == null || payItems.size() <= 0) {
			emptyLayout.setVisibility(View.VISIBLE);
			emptyHintText.setText("还没有订单");
			partInText.setVisibility(View.INVISIBLE);
		} else {
			emptyLayout.setVisibility(View.GONE);
		}
	}

	private void setRefreshListener() {
		listView.setXListViewListener(new PayRefreshListener(this));
	}

	private void loadPayList() {
		// Without a connection no request is sent and no dialog is opened, so the list keeps
		// whatever it last showed.
		if (NetworkUtils.isNetworkAvailable(context)) {
			LoadingDialogUtils.showLoading(context);
			request(LOAD_ORDERS_TASK);
		} else {
			TU.show(context, getString(R.string.network_break));
		}
	}

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is cached in contentView, so a later call reuses the same widgets
		// instead of inflating again.
		if (contentView == null) {
			Log.i("info", "mContentView ==null");
			contentView = inflater.inflate(R.layout.ac_soldelix_insurance_tab, null);
			listView = (XListView) contentView.findViewById(R.id.freshListView);
			emptyLayout = (LinearLayout) contentView.findViewById(R.id.lin_mywin);
			partInText = (TextView) contentView.findViewById(R.id.tv_mywin_part_in);
			emptyHintText = (TextView) contentView.findViewById(R.id.tv_win_hint);
			firstCreate = true;
		}else {
			firstCreate = false;
		}

		// A cached view may still be attached to the container from the previous call. A view can
		// have only one parent, so it is detached before being returned for reattachment.
		ViewGroup parent = (ViewGroup) contentView.getParent();
		if (parent != null) {
			Log.i("info", "parent !=null");
			parent.removeView(contentView);
		}
		// The adapter must exist before a load can finish and call notifyDataSetChanged on it.
		initAdapter();
		loadPayList();
		initListView();

		listView.setOnItemClickListener(new PayItemClickListener(this));

		return contentView;
	}

	@Override
	public Object doInBackground(int requestCode) {
		Object object =null;
		SoldelixAction action = new SoldelixAction(context);
		switch (requestCode) {
			case LOAD_ORDERS_TASK:
				object = action.queryOrderList(orderStatus);
			break;
		default:
			object = super.doInBackground(requestCode);
		break;
		}
		return object;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// SoldelixInsuranceActivity7 and 8 set result code 1 after a successful delete. A result
		// code of 1, or a request code of 1, triggers a fresh load of the list.
		switch (resultCode) {
		case 1:
			loadPayList();
			adapter.notifyDataSetChanged();
			break;
		default:
			break;
		}

		switch (requestCode) {
		case 1:
			loadPayList();
			adapter.notifyDataSetChanged();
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
		startActivity(new Intent(context, LoginMainActivity.class));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this.getActivity();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onFailure(int requestCode, int code, Object data) {
		// Failures are reported only while the fragment is resumed, but the refresh and the
		// loading dialog are closed either way.
		if (isResumed()) {
			if (networkError) {
				TU.show(getActivity(), getResources().getString(R.string.network_break));
			} else {
				TU.show(getActivity(), getResources().getString(R.string.network_time_out));
			}
		}
		listView.stopRefresh(false);
		listView.stopLoadMore();
		LoadingDialogUtils.dismissLoading(context);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onPoiSearched(PoiResult result, int rCode) {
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
	public void onSuccess(int requestCode, Object data) {
		switch (requestCode) {
		case LOAD_ORDERS_TASK:
			if (data != null) {
				InsurancePayResponse response = (InsurancePayResponse) data;
				String errno = response.getErrno();
				String msg = response.getMsg();
				if (isSuccess(errno)) {
					// Old rows are dropped before the new ones are added, so the list mirrors the
					// server reply. A null or empty data list leaves the list empty and shows the
					// empty panel.
					payItems.clear();

					List<InsurancePayListItem> items = response.getData();

					if (payItems != null && items != null) {
						payItems.addAll(items);
						adapter.setItems(payItems);
						adapter.notifyDataSetChanged();
					}
					listView.stopRefresh(true);
					listView.stopLoadMore();
					updateEmptyView();
				} else {
					// The server's own message is shown and the current rows are kept.
					TU.show(context, msg);
				}
			}
			LoadingDialogUtils.dismissLoading(context);
			break;
		default:
			break;
		}
		LoadingDialogUtils.dismissLoading(context);
	}
}
