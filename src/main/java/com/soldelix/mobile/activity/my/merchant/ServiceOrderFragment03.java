/*
 * Lists service orders in state "2" for the signed-in role and runs confirm or finish on the order
 * the adapter reports. doInBackground turns each request code into a MyAction call using page,
 * orderRole and orderId. onSuccess or onFailure then handles the result and dismisses the loading
 * dialog. OrderRefreshListener03 and OrderItemClickListener03 get this fragment and share page,
 * loadingMore and orders. prepareOrderAction and prepareOrderAction4 set orderId before
 * requesting, and a successful action reloads from page 1.
 */
package com.soldelix.mobile.activity.my.merchant;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.commactivity.BaseFragment;
import com.soldelix.core.utils.LoadingDialogUtils;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.action.MyAction;
import com.soldelix.mobile.activity.login.LoginMainActivity;
import com.soldelix.mobile.adapter.ServiceOrderAdapter;
import com.soldelix.mobile.model.bean.ShopSerItem;
import com.soldelix.mobile.model.response.CommonResponse;
import com.soldelix.mobile.model.response.ServiceOrderResponse;
import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab for orders in state "2"; it offers only the confirm-service and pay-on-behalf-done actions.
 */
public class ServiceOrderFragment03 extends BaseFragment implements View.OnClickListener,PoiSearch.OnPoiSearchListener{
	protected Context context;
	private View contentView = null;
	private XListView listView;
	/**
	 * Chooses the onFailure toast: the network-break text when true, the time-out text otherwise.
	 */
	boolean networkError = false;
	/**
	 * Kept across view recreation; onSuccess clears and appends to this same instance, which the
	 * adapter holds.
	 */
	List<ShopSerItem> orders;
	private ServiceOrderAdapter adapter;
	
	private String stateCode = "2";
	/**
	 * Page sent with list queries; reset to 1 by loadOrderList and stepped back by onFailure after
	 * a failed load-more.
	 */
	int page = 1;
	private String pageText;
	private String orderRole;
	/**
	 * True when the pending list request is a load-more, so onSuccess appends rather than
	 * replaces.
	 */
	boolean loadingMore;
	private String orderId;
	static final int ORDER_LIST_REQUEST = 3000;
	/**
	 * In this fragment 3001 runs confirmHycOrder, while the same value in ServiceOrderFragment02
	 * runs takeHycOrder; a code only has meaning inside its own fragment's doInBackground and
	 * onSuccess.
	 */
	private static final int ORDER_ACTION_REQUEST = 3001;
	private static final int ORDER_ACTION_REQUEST_4 = 3004;
	//显示数据为空的UI组件
	private LinearLayout emptyLayout;
	private TextView  emptyHintView;
	private TextView  emptyHintText;
	private boolean firstLoad;

	/**
	 * Inflates once and reuses the view afterwards, detaching it from any old parent. Each call
	 * rebuilds the adapter, sets orderRole from MANAGER_ORDER_STATE ("0" gives SHOP_OWNER, other
	 * values ORDER_OWNER) and starts a page-1 load.
	 */
	@Override
    public View createContentView(LayoutInflater inflater, ViewGroup container,
                                  Bundle savedInstanceState) {
		if (contentView == null) {
			Log.i("info", "mContentView ==null");
			contentView = inflater.inflate(R.layout.ac_soldelix_insurance_tab,
					null);
			listView = (XListView) contentView.findViewById(R.id.freshListView);
			emptyLayout = (LinearLayout) contentView.findViewById(R.id.lin_mywin);
			emptyHintView = (TextView) contentView.findViewById(R.id.tv_mywin_part_in);
			emptyHintText = (TextView) contentView.findViewById(R.id.tv_win_hint);
			firstLoad = true;
		} else {
			firstLoad = false;
		}
		// 缓存的contentView需要判断是否已经被加过parent，
		// 如果有parent需要从parent删除
		ViewGroup parent = (ViewGroup) contentView.getParent();
		if (parent != null) {
			Log.i("info", "parent !=null");
			parent.removeView(contentView);
		}
		initAdapter();
		String manager_order_state = SettingsPrefs.getInstance(context).getString("MANAGER_ORDER_STATE");
		if(StringUtils.isEqual(manager_order_state, "0")){//商家
			orderRole = "SHOP_OWNER";
		}else{//个人
			orderRole = "ORDER_OWNER";
		}
		loadOrderList();
		setupListView();
		listView.setOnItemClickListener(new OrderItemClickListener03(this));
		return contentView;
    }
	
	
	/**
	 * Reuses an existing orders list but always builds a new adapter, created with this fragment,
	 * the context and "3".
	 */
	private void initAdapter(){
    	if(orders==null){
    		orders = new ArrayList<ShopSerItem>();
    	}
    	adapter = new ServiceOrderAdapter(this,context,"3");
    	adapter.setItems(orders);
        listView.setAdapter(adapter);
        updateEmptyView();
    }
    
    private void setupListView(){
    	setListViewListener();
    	listView.setPullRefreshEnable(true);
    	// Load-more stays off until onSuccess sees a page of more than nine rows.
    	listView.setPullLoadEnable(false);
    }
    
    
    //更改UI  是否显示数据为空的提示框
    private void updateEmptyView(){
    	// A null or empty list shows the empty layout and hint text; the secondary hint goes
    	// INVISIBLE and keeps its space.
    	if(orders==null||orders.size()<=0){
    		emptyLayout.setVisibility(View.VISIBLE);
    		emptyHintText.setText("还没有已完成订单");
    		emptyHintView.setVisibility(View.INVISIBLE);
    	}else{
    		emptyLayout.setVisibility(View.GONE);
    	}
    }

    private void setListViewListener(){
    	listView.setXListViewListener(new OrderRefreshListener03(this));
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	@Override
	public void onClick(View v) {
		Intent intent ;
		// No id has a case of its own, so every click opens the login screen.
		switch (v.getId()){
		
		
		default :
			intent = new Intent(context,LoginMainActivity.class);
			startActivity(intent);
			break;
		}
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
	public void onFailure(int requestCode, int error, Object msg) {
		// Steps page back after a failed load-more so the retry requests the same page: page 4
		// fails, page becomes 3, and the next load-more asks for 4. The page > 1 test keeps page
		// at least 1.
		if (requestCode == ORDER_LIST_REQUEST && loadingMore && page > 1) {
			page--;
		}
		// The error toast is shown only while the fragment is resumed; the list indicators and the
		// loading dialog are always stopped.
		if(isResumed()){
			if(networkError){
				TU.show(this.getActivity(), getResources().getString(R.string.network_break));
			}else{
				TU.show(this.getActivity(), getResources().getString(R.string.network_time_out));
			}
		}
		listView.stopRefresh(false);
		listView.stopLoadMore();
		LoadingDialogUtils.dismiss(context);
	}
	
	@Override
	public void onPause() {
		super.onPause();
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
	public void onSuccess(int requestCode, Object obj) {
		// A null result skips every branch; the loading dialog is dismissed after the switch in
		// all cases.
		switch (requestCode) {
		case ORDER_LIST_REQUEST:
			if(obj!=null){
				ServiceOrderResponse response = (ServiceOrderResponse) obj;
            	String errno = response.getErrno();
            	String msg = response.getMsg();
            	if(isSuccess(errno)){
            		if(!loadingMore){
            			orders.clear();
            		}
            		List<ShopSerItem> data = response.getShopOrderList();
            		if(orders!=null&&data!=null){
            			orders.addAll(data);
            			// More than nine rows marks a full page: 12 rows turns load-more on, and 7
            			// turns it off.
            			if(orders.size()>9 && data.size()>9){
            				listView.setPullLoadEnable(true);
            			}else{
            				listView.setPullLoadEnable(false);
            			}
            			adapter.setItems(orders);
                    	adapter.notifyDataSetChanged();
            		}
            		// A page-1 response with no list clears the rows, so the empty view replaces
            		// stale data.
            		if(page ==1){
            			if(data == null){
            				orders.clear();
                    		adapter.setItems(orders);
                        	adapter.notifyDataSetChanged();
            			}
            		}
            		listView.stopRefresh(true);
            		listView.stopLoadMore();
            		updateEmptyView();
            	}else{
        			TU.show(context, msg);
        			listView.stopRefresh(false);
        			listView.stopLoadMore();
        		}
			}
			break; 
		// Both actions reload the list from page 1 on success and otherwise show the server
		// message.
		case ORDER_ACTION_REQUEST:
			if(obj!=null){
				CommonResponse response = (CommonResponse) obj;
            	String errno = response.getErrno();
            	String msg = response.getMsg();
            	if(isSuccess(errno)){
            		loadOrderList();
            	}else{
        			TU.show(context, msg);
        		}
			}
			break;
			
		case ORDER_ACTION_REQUEST_4:
			if(obj!=null){
				CommonResponse response = (CommonResponse) obj;
            	String errno = response.getErrno();
            	String msg = response.getMsg();
            	if(isSuccess(errno)){
            		loadOrderList();
            	}else{
        			TU.show(context, msg);
        		}
			}
			break;	
		default:
			break;
		}
		
		LoadingDialogUtils.dismiss(context);
	}
	
	
	
	private void loadOrderList(){
		// Every reload starts again from page 1 and replaces the loaded rows.
		page = 1;
		loadingMore = false;
		// Offline, only a toast is shown and the rows stay, though page and loadingMore are reset.
		if(NetworkUtils.isNetworkAvailable(context)){
			LoadingDialogUtils.show(context);
			request(ORDER_LIST_REQUEST);
		}else{
			TU.show(context, getString(R.string.network_break));
		}
    }
	
	private void requestOrderAction(){
		if(NetworkUtils.isNetworkAvailable(context)){
			LoadingDialogUtils.show(context);
			request(ORDER_ACTION_REQUEST);
		}else{
			TU.show(context, getString(R.string.network_break));
		}
    }
	
	private void requestOrderAction4(){
		if(NetworkUtils.isNetworkAvailable(context)){
			LoadingDialogUtils.show(context);
			request(ORDER_ACTION_REQUEST_4);
		}else{
			TU.show(context, getString(R.string.network_break));
		}
    }
	
	/**
	 * Runs the MyAction call for a code and returns the raw response that onSuccess casts; unknown
	 * codes fall to the base class. page, orderRole, orderId and the SESSIONID preference are read
	 * when it runs.
	 */
	@Override
	public Object doInBackground(int reqCode) {
		Object obj;
		MyAction action = new MyAction(context);
		String sessionId = SettingsPrefs.getInstance(context).getString("SESSIONID");
		switch (reqCode) {
		case ORDER_LIST_REQUEST:
			pageText = String.valueOf(page);
			obj = action.queryMyOrderList(orderRole,stateCode, pageText); 
			break;
		case ORDER_ACTION_REQUEST:
			obj = action.confirmHycOrder(sessionId, orderId);
			break;
		case ORDER_ACTION_REQUEST_4:
			obj = action.finishIllegalOrder(sessionId, orderId);
			break;	
		default:
			obj = super.doInBackground(reqCode);
		}
		return obj;
	}
	
    /**
     * Both prepare methods take the order id from the adapter's getFilterState() and start confirm
     * or finish.
     */
    public void prepareOrderAction(){
		orderId = adapter.getFilterState();
		requestOrderAction();
	}
    
    public void prepareOrderAction4(){
		orderId = adapter.getFilterState();
		requestOrderAction4();
	}


	@Override
	public void onPoiSearched(PoiResult arg0, int arg1) {
		
	}

	/**
	 * Matches on the result code: RESULT_OK (-1) and RESULT_CANCELED (0) do nothing, and only 1
	 * reloads from page 1.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		case Activity.RESULT_OK:
			break;
			
		case Activity.RESULT_CANCELED:
			break;
		case 1:
			page=1;
			loadOrderList();
			adapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	} 
}
