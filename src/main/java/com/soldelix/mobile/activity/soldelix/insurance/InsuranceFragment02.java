/*
 * Shows the completed-orders tab as a pull-to-refresh list with an empty-state panel. It loads
 * orders with the status filter "7" through request(LOAD_ORDERS_TASK), whose matching
 * doInBackground case calls SoldelixAction.queryOrderList. onSuccess or onFailure then update the
 * list, the refresh header and the loading dialog. CompletedOrderRefreshListener and
 * CompletedOrderItemClickListener read and write the package-visible fields orders, orderCode,
 * context and networkFailed, and detail screens started with request code 1 make onActivityResult
 * reload the list.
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

public class InsuranceFragment02 extends BaseFragment implements OnClickListener , OnPoiSearchListener
{
	private View contentView = null;

	private boolean viewCreated;

	/**
	 * Order code of the most recently tapped row, set by CompletedOrderItemClickListener.
	 */
	String					orderCode;
	private InsurancePayAdapter adapter ;
	/**
	 * The adapter and the click listener share this one list object, and it is refilled in place,
	 * so list positions stay in step with the rows.
	 */
	List<InsurancePayListItem> orders;
	protected Context								context;
	/**
	 * Only CompletedOrderRefreshListener sets this flag. Before any pull-to-refresh it is false,
	 * so onFailure then shows the time-out text.
	 */
	boolean networkFailed = false;
	/**
	 * The same id is passed to request and matched in doInBackground and onSuccess.
	 */
	static final int									LOAD_ORDERS_TASK					= 3000;
	private XListView								listView;
	private LinearLayout	emptyLayout;
	private TextView	partInText;
	private TextView							emptyText;
	
	
	/**
	 * 订单状态筛选
	 */
	private String statusFilter = "7";
	
	/**
	 * The list is created once and survives view recreation; a fresh adapter is bound to it each
	 * time.
	 */
	private void initList()
	{
		if (orders == null)
		{
			orders = new ArrayList<InsurancePayListItem>();
		}
		adapter = new InsurancePayAdapter(this, context);
		adapter.setItems(orders);
		listView.setAdapter(adapter);
		updateEmptyView();
	}
	private void initListView()
	{
		setListRefreshListener();
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);
	}
	/**
	 * 刷新UI
	 */
	private void updateEmptyView()
	{
		// With a null or empty list, the panel shows the no-completed-orders text and hides the
		// participation text.
		if ((orders != null && orders.size() > 0))
		{
			emptyLayout.setVisibility(View.GONE);
		}
		else
		{
			emptyLayout.setVisibility(View.VISIBLE);
			emptyText.setText("还没有已完成订单");
			partInText.setVisibility(View.INVISIBLE);
		}
	}
	private void setListRefreshListener()
	{
		listView.setXListViewListener(new CompletedOrderRefreshListener(this));
	}

	
	
	/**
	 * Without a network, only a toast appears and nothing is requested. With one, the loading
	 * dialog opens here and is closed by onSuccess or onFailure.
	 */
	private void requestOrders()
	{
		if (NetworkUtils.isNetworkAvailable(context))
		{
			LoadingDialogUtils.show(context);
			// 通过加载网络数据来实现更新界面
			request(LOAD_ORDERS_TASK);
		}
		else
		{
			TU.showToast(context, getString(R.string.network_break));
		}
	}
	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Reusing the cached view keeps its list view and panels; viewCreated marks the one call
		// that inflated it.
		if (contentView == null)
		{
			Log.i("info", "mContentView ==null");
			contentView = inflater.inflate(R.layout.ac_soldelix_insurance_tab, null);
			listView = (XListView) contentView.findViewById(R.id.freshListView);
			emptyLayout = (LinearLayout) contentView.findViewById(R.id.lin_mywin);
			partInText = (TextView) contentView.findViewById(R.id.tv_mywin_part_in);
			emptyText = (TextView) contentView.findViewById(R.id.tv_win_hint);
			
			viewCreated = true;
		}
		else
		{
			viewCreated = false;
		}
		// 缓存的contentView需要判断是否已经被加过parent， 如果有parent需要从parent删除，要不然会发生这个mContentView已经有parent的错误。
		ViewGroup parent = (ViewGroup) contentView.getParent();

		if (parent != null)
		{
			Log.i("info", "parent !=null");
			parent.removeView(contentView);
		}
		// The list and adapter are set up before the load starts. The refresh and item listeners
		// are attached anew on every call.
		initList();
		requestOrders();
		initListView();
		listView.setOnItemClickListener(new CompletedOrderItemClickListener(this));
		return contentView;
	}
	@Override
	public Object doInBackground(int requestId)
	{
		Object result = null;
		SoldelixAction action = new SoldelixAction(context);
		switch (requestId)
		{
		case LOAD_ORDERS_TASK:
			// statusFilter is fixed at "7", so this tab always requests orders with that filter.
			result = action.queryOrderList(statusFilter);
			break;
		default:
			result = super.doInBackground(requestId);
			break;
		}
		return result;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// CompletedOrderItemClickListener always uses request code 1, so returning from its screen
		// reloads through the requestCode switch. A result code of 1 also reloads through this
		// first switch.
		switch(resultCode){
		case 1:
			requestOrders();
			adapter.notifyDataSetChanged();
			break;
		}
		
		
		switch(requestCode){
		case 1:
			requestOrders();
			adapter.notifyDataSetChanged();
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
	}
	@Override
	public void onClick(View v)
	{
		Intent i = new Intent(context, LoginMainActivity.class);
		startActivity(i);
	}
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Set from the hosting activity; every network check, toast and dialog in this class goes
		// through it.
		context = getActivity();
	}
	@Override
	public void onDetach()
	{
		super.onDetach();
	}
	@Override
	public void onFailure(int requestId, int statusCode, Object data)
	{
		// Failures arriving while the fragment is not resumed show no toast, but the refresh and
		// any loading dialog are still closed.
		if (!isResumed())
		{
			listView.stopRefresh(false);
			listView.stopLoadMore();
			LoadingDialogUtils.dismiss(context);
			return;
		}
		// The choice reflects connectivity at the last pull-to-refresh rather than at this
		// failure.
		if (networkFailed)
		{
			TU.showToast(getActivity(), getResources().getString(R.string.network_break));
		}
		else
		{
			TU.showToast(getActivity(), getResources().getString(R.string.network_time_out));
		}
		listView.stopRefresh(false);
		listView.stopLoadMore();
		LoadingDialogUtils.dismiss(context);
	}
	@Override
	public void onPause()
	{
		super.onPause();
	}
	@Override
	public void onPoiSearched(PoiResult arg0, int arg1)
	{
		
	}
	@Override
	public void onResume()
	{
		super.onResume();
	}
	@Override
	public void onStart()
	{
		super.onStart();
	}
	@Override
	public void onSuccess(int requestId, Object data)
	{
		switch (requestId)
		{
		case LOAD_ORDERS_TASK:
			if (data != null)
			{
				InsurancePayResponse response = (InsurancePayResponse) data;
				String errno = response.getErrno();
				String msg = response.getMsg();
				// A success clears the rows and adds the returned data. Null data leaves the list
				// empty and shows the empty panel.
				if (isSuccess(errno))
				{
					orders.clear();
					List<InsurancePayListItem> list = response.getData() ;
					if(orders != null && list != null){
						orders.addAll(list);
						
						adapter.setItems(orders);
						adapter.notifyDataSetChanged();
					}
					
					listView.stopRefresh(true);
					listView.stopLoadMore();
					updateEmptyView();
				}
				else
				{
					// Other errnos only show the server message, and the existing rows remain.
					TU.showToast(context, msg);
				}
			}
			// This line is reached for null responses as well, so a success callback always closes
			// the loading dialog.
			LoadingDialogUtils.dismiss(context);
			break;
		}
		LoadingDialogUtils.dismiss(context);
	}
}
