/*
 * Lists the merchant's shops in a pull-to-refresh list, paging through queryMyShopList, and shows
 * a prompt to add a shop when the list is empty. onCreate requests the first page and then builds
 * the list, the adapter and the refresh listener. Replies for requestCode replace or append to
 * shops depending on loadMore, set load-more and toggle the empty text. The add button opens
 * MyMrechantAddShopActivity, and a result code of 1 from any launched screen triggers a new
 * request.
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
import com.soldelix.mobile.adapter.MyMerchantManageAdapter;
import com.soldelix.mobile.model.bean.ShopListBean;
import com.soldelix.mobile.model.response.ShopListResponse;
import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺管理
 * 
 */
public class MyMrechantManageActivity extends BaseActivity implements View.OnClickListener{

	private XListView listView;
	private TextView emptyText;
	private MyMerchantManageAdapter adapter;
	/**
	 * Backing list for the adapter; it is created in setupList and changed only in onSuccess.
	 */
	List<ShopListBean>  shops;

	private final int requestCode = 1001;
	/**
	 * Only read in this class. When true, onSuccess appends instead of replacing, and a failed or
	 * offline attempt steps pageNo back.
	 */
	boolean loadMore;
	int pageNo = 1;
	boolean networkBroken = false;
	
	private void initViews() {
		setTitle("店铺管理");
		btn_right1.setVisibility(View.VISIBLE);
		btn_right1.setText("添加");
	
		emptyText=(TextView) findViewById(R.id.tv_text);
		listView = (XListView) findViewById(R.id.freshListView);
		listView.setOnItemClickListener(new ShopItemClickListener(this));
	}

	private void setupList() {
		if (shops == null) {
			shops = new ArrayList<ShopListBean>();
		}

     	// Runs on the still-empty list, so the empty text is visible at the start; its prompt text
     	// is only set at the end of this method.
     	updateEmptyState();
     	listView.stopRefresh(true);
        listView.stopLoadMore();
		adapter = new MyMerchantManageAdapter(this);
		adapter.setItems(shops);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
    	emptyText.setText("点右上角添加店铺");
	}

	private void configureListView() {

		bindRefreshListener();
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);

		if (shops.size() > 9) {
			listView.setPullLoadEnable(true);
		}
	}

    private void updateEmptyState(){
        if (shops == null || shops.size() <=0) {
			listView.setVisibility(View.GONE);
			emptyText.setVisibility(View.VISIBLE);
		}else {
			emptyText.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			
		}
       
    }

	private void bindRefreshListener() {
		listView.setXListViewListener(new ManageRefreshListener(this));
	}

	/**
	 * Offline, it steps a load-more's page back (never below 1) and only shows a toast. Otherwise
	 * it shows the loading dialog, which onSuccess or onFailure dismisses.
	 */
	final void requestShopList() {
		if (!NetworkUtils.isNetworkAvailable(mContext)) {
			if (loadMore && pageNo > 1) {
				pageNo--;
			}
			 TU.show(mContext, getString(R.string.network_break));
			 return;
		}
		LoadingDialogUtils.show(mContext);
		request(requestCode);
	}

	@Override
	public Object doInBackground(int id) {
		Object retObj = null;
		MyAction act = new MyAction(mContext);
		
		switch (id) {
		case requestCode:
			// Unlike the income query, no session id is passed, and the search text is always
			// empty.
			String pageNumber = String.valueOf(pageNo);
			String content_search = "";
			retObj = act.queryMyShopList(pageNumber, content_search);
			break;
		default:
			retObj = super.doInBackground(id);
			break;
		}

		return retObj;
	}

	
	@Override
	public void onSuccess(int id, Object data) {
		switch (id) {
        case requestCode:
            if (data != null) {
            	ShopListResponse model = (ShopListResponse) data;
                String errno = model.getErrno();
                String msg = model.getMsg();
                if (onSuccess(errno)) {
                	if (!loadMore) {
    					shops.clear();
    				}
                	List<ShopListBean> subList = model.getData();

					LogUtils.d("info", " subList.size()111 = "+(subList == null ? 0 : subList.size()));
					if (shops != null && subList != null) {
						shops.addAll(subList);
						// Load-more stays on only when the new page held more than nine shops; for
						// example, 10 keeps it on and 3 turns it off.
						if (shops.size() > 9 && subList.size()>9) {
							listView.setPullLoadEnable(true);
						}else {
							listView.setPullLoadEnable(false);
						}
						adapter.setItems(shops);
						adapter.notifyDataSetChanged();
					}
					// Runs even when the data list is null, so the indicators stop and the empty
					// text shows for an empty list.
					listView.stopRefresh(true);
    		        listView.stopLoadMore();
					updateEmptyState();
        		}else {
        			TU.show(this, msg);
        		}
            }
            break;
		default:
			break;
		}
		LoadingDialogUtils.dismiss(mContext);
	}

	@Override
	public void onFailure(int requestCode, int status, Object error) {
		// Same page rollback as the offline branch of requestShopList.
		if (requestCode == this.requestCode && loadMore && pageNo > 1) {
			pageNo--;
		}

		if (networkBroken) {
			TU.show(this, getResources().getString(R.string.network_break));
		} else {
			TU.show(this, getResources().getString(R.string.network_time_out));
		}
		listView.stopRefresh(false);
		listView.stopLoadMore();
		LoadingDialogUtils.dismiss(mContext);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Switches on resultCode, not requestCode. Any launched screen that returns 1 triggers a
		// reload with the current pageNo and loadMore, and the base class is still called
		// afterwards.
		switch (resultCode) {
		case 1:
			requestShopList();
			break;
		default:
			break;
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_right1:
			// Uses request code 1, but onActivityResult ignores that and checks only the result
			// code.
			startActivityForResult(new Intent(mContext, MyMrechantAddShopActivity.class), 1);
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frag_home_tab1);
       
		initViews();
		// The request is issued before setupList creates shops and the adapter that onSuccess
		// uses. configureListView must follow setupList because it reads shops.size().
		requestShopList();
		setupList();
		configureListView();
        btn_right1.setOnClickListener(this);
	}

}
