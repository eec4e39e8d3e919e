/*
 * Shows the income report for the date range passed in as the startDate and endDate intent extras.
 * The totals for trading volume and order volume go into two text views, and the per-item records
 * go into a pull-to-refresh list. onCreate reads the extras, starts the first request, and then
 * builds the list and its listener. A reply for requestCode replaces or appends to shopItems,
 * depending on loadMore, and sets load-more. It also swaps the list for a hint when nothing is
 * held. pageNo and loadMore are shared between the request and its callbacks, and a failed
 * load-more steps pageNo back so the same page is asked for again.
 */
package com.soldelix.mobile.activity.my.merchant;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.LoadingDialogUtils;
import com.soldelix.core.utils.LogUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.action.MyAction;
import com.soldelix.mobile.adapter.MyMerchantIncomeAdapter;
import com.soldelix.mobile.model.bean.ManagementShopItem;
import com.soldelix.mobile.model.bean.ShopItem;
import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 收入报表
 */
public class MyMrechantIncomeActivity extends BaseActivity implements View.OnClickListener{

	private XListView listView;
	private MyMerchantIncomeAdapter adapter;
	private List<ShopItem> shopItems;
    private TextView tradingVolumeText,orderVolumeText,startDateText,endDateText,incomeHintText;

	/**
	 * Id for the report query, matched by doInBackground, onSuccess and onFailure. It is a
	 * compile-time constant, which is what lets it be a case label.
	 */
	private final int requestCode = 1001;
	/**
	 * Only read in this class. When true, a reply is appended to shopItems instead of replacing
	 * it, and a failed or offline attempt decrements pageNo.
	 */
	boolean loadMore;
	/**
	 * Page number sent to the server as a string; a failed or offline load-more steps it back.
	 */
	int pageNo = 1;
	/**
	 * Chooses the network-break toast over the time-out toast in onFailure; nothing in this class
	 * sets it.
	 */
	boolean networkBroken = false;
	private String  startDate;
	private String  endDate;
	
	private void initViews() {
		setTitle("收入报表");
		btn_right1.setVisibility(View.VISIBLE);
		btn_right1.setText("筛选");
	
		listView = (XListView) findViewById(R.id.freshListView);
		tradingVolumeText = (TextView) findViewById(R.id.tv_tradingVolume);
		orderVolumeText = (TextView) findViewById(R.id.tv_orderVolume);
		startDateText = (TextView) findViewById(R.id.tv_startDate);
		endDateText = (TextView) findViewById(R.id.tv_endDate);
		incomeHintText = (TextView) findViewById(R.id.tv_income_hint);
		
		// The range comes only from the extras and is sent unchanged with every page request.
		startDate = getIntent().getStringExtra("startDate");
		endDate = getIntent().getStringExtra("endDate");
		
		startDateText.setText(startDate);
		endDateText.setText(endDate);
	}

	/**
	 * Creates the backing list if needed, attaches a fresh adapter to it and shows the hint while
	 * it is empty. configureListView and onSuccess both use shopItems, so this has to run before
	 * them.
	 */
	private void setupList() {
		if (shopItems == null) {
			shopItems = new ArrayList<ShopItem>();
		}

		listView.stopRefresh(true);
        listView.stopLoadMore();
		adapter = new MyMerchantIncomeAdapter(this);
		adapter.setItems(shopItems);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		updateEmptyState();
	}

	private void configureListView() {

		bindRefreshListener();
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);

		if (shopItems.size() > 9) {
			listView.setPullLoadEnable(true);
		}
	}

    /**
     * Shows either the list or the income hint, never both; a null list counts as empty.
     */
    private void updateEmptyState(){
        if (shopItems == null || shopItems.size() <=0) {
			listView.setVisibility(View.GONE);
			incomeHintText.setVisibility(View.VISIBLE);
		}else {
			incomeHintText.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			
		}
       
    }

	private void bindRefreshListener() {
		listView.setXListViewListener(new IncomeRefreshListener(this));
	}

	/**
	 * Only shows a toast (and steps a load-more's page back) when offline. Otherwise it shows the
	 * loading dialog, which onSuccess or onFailure dismisses.
	 */
	final void requestIncome() {
		if (!NetworkUtils.isNetworkAvailable(mContext)) {
			// The page is stepped back only above page 1, so pageNo never drops below 1.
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
			// The session id comes from SettingsPrefs and the search text is always empty. The
			// page is sent as its decimal string, e.g. pageNo 3 becomes "3".
			String sessionid = SettingsPrefs.getInstance(mContext).getString("SESSIONID");
			String pageNumber = String.valueOf(pageNo);
			String content_search = "";
			retObj = act.queryIncomeReport(sessionid, startDate, endDate, pageNumber, content_search);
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
            	ManagementShopItem model = (ManagementShopItem) data;
                String errno = model.getErrno();
                String msg = model.getMsg();
                if (onSuccess(errno)) {
                	// A refresh (loadMore false) replaces the list; a load-more appends to what is
                	// already held.
                	if (!loadMore) {
    					shopItems.clear();
    				}
                	
                	tradingVolumeText.setText(model.getTradingVolume());
                	orderVolumeText.setText(model.getOrderVolume());
                	List<ShopItem> subList = model.getDatas();

					if (shopItems != null && subList != null) {
						LogUtils.d("info", " subList.size()111 = "+subList.size());
						shopItems.addAll(subList);
						// Load-more stays on only when this page itself had more than nine items.
						// For example, a page of 10 keeps it on, and a short last page of 4 turns
						// it off.
						if (shopItems.size() > 9 && subList.size()>9) {
							listView.setPullLoadEnable(true);
						}else {
							listView.setPullLoadEnable(false);
						}
						adapter.setItems(shopItems);
						adapter.notifyDataSetChanged();
					}
					// Runs even when subList is null, so the pull indicators stop and the hint
					// appears for an empty list.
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
		// Dismisses the loading dialog for every id, including a null reply or a rejected errno.
		LoadingDialogUtils.dismiss(mContext);
	}

	@Override
	public void onFailure(int requestCode, int status, Object error) {
		// Same page rollback as the offline branch of requestIncome.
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
 
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_right1:   //筛选
			// Opens the filter screen with request code 1; onActivityResult hands every result
			// straight to the base class.
			startActivityForResult(new Intent(mContext, MyMrechantScreenIncomeActivity.class), 1);
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_my_mrechant_income);

		// initViews must come first, because the request reads the startDate and endDate it sets.
		// configureListView reads shopItems.size(), so it has to follow setupList.
		initViews();
		requestIncome();
		setupList();
		configureListView();
        btn_right1.setOnClickListener(this);
	}

}
