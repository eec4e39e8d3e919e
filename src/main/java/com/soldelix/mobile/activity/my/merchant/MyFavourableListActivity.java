/*
 * Shows a list of discount items in one of two modes, chosen by the "flag" extra. With "my" it
 * loads the user's red packets page by page, with pull-to-load-more. With any other value it
 * loads, without paging, the discounts usable for the shop, service and order codes passed in the
 * intent. Requests run through BaseActivity's request, doInBackground, onSuccess and onFailure
 * cycle, keyed by request code and sending the session id stored in SettingsPrefs. Both result
 * branches fill one item list owned by the activity and shared with the adapter, then switch
 * between the list and the empty text.
 */
package com.soldelix.mobile.activity.my.merchant;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.utils.LoadingDialogUtils;
import com.soldelix.core.utils.LogUtils;
import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.action.MyAction;
import com.soldelix.mobile.adapter.FavourableListAdapter;
import com.soldelix.mobile.model.bean.FavourableItem;
import com.soldelix.mobile.model.response.FavourableListResponse;
import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.utils.ProgressUtils;
import com.soldelix.mobile.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class MyFavourableListActivity extends BaseActivity {
    /**
     * Request codes that doInBackground and onSuccess switch on to tell the two loads apart.
     */
    static final int REQUEST_FAVOURABLE_LIST = 1000;
    static final int REQUEST_MY_RED_PACKETS = 1001;
    private XListView listView;
    private TextView emptyView;

    String flag;
    boolean networkBroken = false;
    /**
     * When true, results are appended and a failed red-packet request steps the page back.
     */
    boolean loadingMore;
    /**
     * The same list object is handed to the adapter; it is created once and then cleared or
     * extended, never replaced.
     */
    private List<FavourableItem> favourableItems;
    /**
     * 1-based page for the red-packet query.
     */
    int page = 1;

    private FavourableListAdapter adapter;

    private String shopCode, serviceCode, orderCode, csType, fid, pageText;

    /**
     * 初始化
     */
    private void initViews() {
        listView = (XListView) findViewById(R.id.freshListView);
        emptyView = (TextView) findViewById(R.id.tv_text);
        csType = getIntent().getStringExtra("csType");
        shopCode = getIntent().getStringExtra("shopCode");
        serviceCode = getIntent().getStringExtra("serviceCode");
        fid = getIntent().getStringExtra("fid");
        flag = getIntent().getStringExtra("flag");
        orderCode = getIntent().getStringExtra("orderCode");
        // Extras must be read first because the adapter takes fid and flag; the adapter and list
        // view must exist before a load's result arrives.
        setupAdapter();
        setupListView();

        // Only the exact value "my" selects red packets; any other flag loads the usable
        // discounts.
        if (!StringUtils.isEqual(flag, "my")) {
            setTitle("可用优惠");

            loadFavourableList();
        } else {
            setTitle("红包");
            loadMyRedPackets();
        }
    }

    /**
     * 设置Adapter对象
     */
    private void setupAdapter() {
        if (favourableItems == null) {
            favourableItems = new ArrayList<FavourableItem>();
        }
        // The list starts empty, so the empty text shows until data arrives.
        updateEmptyState();

        adapter = new FavourableListAdapter(this, fid);
        adapter.setData(favourableItems, flag);
        listView.setAdapter(adapter);
        // The same empty message is used in both modes.
        emptyView.setText("暂无可用红包");
    }

    /**
     * 更新空列表视图状态
     */
    private void updateEmptyState() {
        if (favourableItems == null || favourableItems.size() <= 0) {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置XList
     */
    private void setupListView() {
        setListeners();
        // Load-more is turned on only in "my" mode here; onSuccess later turns it off when a page
        // comes back short.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        if (StringUtils.isEqual(flag, "my")) {
            listView.setPullLoadEnable(true);
        } else {
            listView.setPullLoadEnable(false);
        }
    }

    /**
     * 设置监听器
     */
    private void setListeners() {
        listView.setXListViewListener(new FavourableListCallback(this));
    }

    /**
     * 加载优惠列表
     */
    private void loadFavourableList() {
        // Offline, only a toast is shown: no request is sent and no loading dialog opens.
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            LoadingDialogUtils.showLoading(mContext);
            request(REQUEST_FAVOURABLE_LIST);
        } else {
            TU.showToast(mContext, getString(R.string.network_break));
        }
    }

    private void loadMyRedPackets() {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            LoadingDialogUtils.showLoading(mContext);
            request(REQUEST_MY_RED_PACKETS);
        } else {
            TU.showToast(mContext, getString(R.string.network_break));
        }
    }

    @Override
    public Object doInBackground(int requestCode) {
        MyAction action = new MyAction(mContext);
        String sessionId = SettingsPrefs.getInstance(mContext).getString(
                "SESSIONID");

        switch (requestCode) {
            case REQUEST_FAVOURABLE_LIST:
                // This query has no page arguments, so the whole list comes in one call.
                return action.queryFavourableList(sessionId, csType, shopCode,
                        serviceCode, orderCode);
            case REQUEST_MY_RED_PACKETS:
                // The page number is read here, on the background call. The pull listener resets it
                // to 1 on refresh and raises it on load-more.
                pageText = String.valueOf(page);
                // The page size is sent as "10", which the greater-than-9 checks in onSuccess rely
                // on.
                return action.queryMyFavourableList(sessionId, "10", pageText);
            default:
                break;
        }
        return super.doInBackground(requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frag_home_tab1);
        initViews();
    }

    @Override
    public void onFailure(int requestCode, int errorCode, Object obj) {
        // Example: a load-more for page 3 that fails sets page back to 2, so the next load-more
        // asks for page 3 again.
        if (requestCode == REQUEST_MY_RED_PACKETS && loadingMore && page > 1) {
            page--;
        }
        // networkBroken is set by a pull-to-refresh made while offline; otherwise the timeout
        // message is shown.
        if (networkBroken) {
            TU.showToast(this, getResources().getString(
                    R.string.network_break));
        } else {
            TU.showToast(this, getResources().getString(
                    R.string.network_time_out));
        }
		// Both indicators are stopped because the failure may come from either a refresh or a
		// load-more.
		listView.stopRefresh(false);
		listView.stopLoadMore();
		LoadingDialogUtils.dismissLoading(mContext);
	}

	@Override
	public void onSuccess(int requestCode, Object obj) {
        switch (requestCode) {
            // 优惠列表返回
            case REQUEST_FAVOURABLE_LIST:
                if (obj != null) {
                    FavourableListResponse res = (FavourableListResponse) obj;
                    String errNo = res.getErrno();
                    String msg = res.getMsg();
                    if (onSuccess(errNo)) {
                        // The list is cleared unless loadingMore is set, so a refresh replaces the
                        // list and a load-more appends to it.
                        if (!loadingMore) {
                            favourableItems.clear();
                        }
                        List<FavourableItem> items = res.getDatas();
                        if (favourableItems != null && items != null) {
                            LogUtils.d("info", " homeListItems.size()111 = "
                                    + favourableItems.size());
                            favourableItems.addAll(items);
                            // This mode never turns load-more on.
                            listView.setPullLoadEnable(false);
                            adapter.setData(favourableItems, flag);
                            adapter.notifyDataSetChanged();
                        }
                        // 停止刷新
                        listView.stopRefresh(true);
                        listView.stopLoadMore();
                        updateEmptyState();
                    } else {
                        // On a server error the current list is left unchanged.
                        TU.showToast(mContext, msg);
                        listView.stopRefresh(false);
                        listView.stopLoadMore();
                    }
                }
                LoadingDialogUtils.dismissLoading(mContext);
                break;
            case REQUEST_MY_RED_PACKETS:
                if (obj != null) {
                    FavourableListResponse res = (FavourableListResponse) obj;
                    String errNo = res.getErrno();
                    String msg = res.getMsg();
                    if (onSuccess(errNo)) {
                        if (!loadingMore) {
                            favourableItems.clear();
                        }
                        List<FavourableItem> items = res.getDatas();
                        if (favourableItems != null && items != null) {
                            LogUtils.d("info", " homeListItems.size()111 = "
                                    + favourableItems.size());
                            favourableItems.addAll(items);
                            // Example: a page of 10 items keeps load-more on and a page of 7 turns
                            // it off; a last page of exactly 10 keeps it on until the next request
                            // returns fewer.
                            if (favourableItems.size() > 9 && items.size() > 9) {
                                listView.setPullLoadEnable(true);
                            } else {
                                listView.setPullLoadEnable(false);
                            }

                            adapter.setData(favourableItems, flag);
                            adapter.notifyDataSetChanged();
                        }
                        // 停止刷新
                        listView.stopRefresh(true);
                        listView.stopLoadMore();
                        updateEmptyState();
                    } else {
                        TU.showToast(mContext, msg);
                        listView.stopRefresh(false);
                        listView.stopLoadMore();
                    }
                }
                LoadingDialogUtils.dismissLoading(mContext);
                break;
        }
        // Runs after either branch, whatever the request code.
        ProgressUtils.dismiss(mContext);
    }
}
