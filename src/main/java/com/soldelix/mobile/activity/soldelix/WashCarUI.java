/*
 * Paged list of car-wash shops near the latitude and longitude passed in the intent, loaded
 * through SoldelixAction.searchShop in pages of PAGE_SIZE. Pull-to-refresh and the search button
 * restart at page 1 and replace the list, while load-more increments page and appends. The
 * refreshing and searching flags, set before each request, tell onSuccess whether to replace or
 * append, and onFailure and the offline branch roll page back after a failed load-more. Load-more
 * is enabled only after a reply fills a whole page.
 */
package com.soldelix.mobile.activity.soldelix;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.utils.LoadingDialogUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.action.SoldelixAction;
import com.soldelix.mobile.adapter.ShopListAdapter;
import com.soldelix.mobile.customView.listView.OnLoadMoreListener;
import com.soldelix.mobile.customView.listView.OnPullRefreshListener;
import com.soldelix.mobile.customView.listView.PullRefreshView;
import com.soldelix.mobile.model.bean.ShopListBean;
import com.soldelix.mobile.model.response.ShopListResponse;
import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.utils.ScreenUtils;
import com.soldelix.mobile.widget.ClearEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 洗车服务列表
 *
 */
public class WashCarUI extends BaseActivity implements View.OnTouchListener, OnPullRefreshListener, OnLoadMoreListener {
    /**
     * 洗车服务列表
     */
    private final int shopRequestCode = 1000;
    /**
     * One-based page number sent to searchShop; load-more increments it before requesting.
     */
    private int page = 1;
    /**
     * True for refresh and search; it also decides whether requestShops re-reads the keyword from
     * the search box.
     */
    private boolean refreshing = true;
    /**
     * Set only by doSearch; makes onSuccess replace the list even when the reply is empty.
     */
    private boolean searching = false;
    //每页加载的数量
    public static final int PAGE_SIZE = 10;

    private PullRefreshView pullRefreshView;
    /**
     * Replaced by the reply's own list on refresh, then appended to on later pages.
     */
    private List<ShopListBean> shops = new ArrayList<>();
    private ShopListAdapter shopAdapter;
    private RelativeLayout titleLayout;
    private RelativeLayout noDataLayout;
    private ClearEditText searchEditText;
    private TextView searchButton;

    private void initViews() {
        // The intent extras "latGaode" and "lngGaode" replace the empty defaults; getStringExtra
        // gives null when one is absent.
        latitude = this.getIntent().getStringExtra("latGaode");
        longitude = this.getIntent().getStringExtra("lngGaode");
        setTitle("洗车服务");
        pullRefreshView = (PullRefreshView) findViewById(R.id.soldelix_listview);
        titleLayout = (RelativeLayout) findViewById(R.id.title_layout);
        noDataLayout = (RelativeLayout) findViewById(R.id.no_data_layout);
        searchEditText = (ClearEditText) findViewById(R.id.input_edittext);
        searchButton = (TextView) findViewById(R.id.search_btn);

        titleLayout.setVisibility(View.VISIBLE);

        shopAdapter = new ShopListAdapter(this, shops);
        pullRefreshView.setAdapter(shopAdapter);
    }

    private void initListeners() {
        pullRefreshView.setOnPullRefreshListener(this);
        pullRefreshView.setOnLoadMoreListener(this);
        pullRefreshView.autoRefresh(0);
        // Load-more starts off; onSuccess turns it on once a full page arrives.
        pullRefreshView.setLoadMoreEnable(false);
        pullRefreshView.setOnTouchListener(this);
    }

    private void requestShops() {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            if (refreshing) {
                // Load-more does not re-read the box, so later pages use the same keyword as the
                // first page.
                keyword = searchEditText.getText().toString();
            }
            request(shopRequestCode);
        } else {
            // Undoes the increment from onLoadMore; e.g. page 3 requested offline drops back to 2,
            // so the next load-more asks for 3 again.
            if (!refreshing && page > 1) {
                page--;
            }
            TU.show(mContext, this.getString(R.string.network_break));
        }
    }

    @Override
    public void onPullRefresh(PullRefreshView view) {
        searching = false;
        refreshing = true;
        page = 1;
        requestShops();
    }

    @Override
    public void onLoadMore(PullRefreshView view) {
        searching = false;
        refreshing = false;
        page++;
        requestShops();
    }

    private String keyword = "";
    private String latitude = "";//维度
    private String longitude = "";//经度

    @Override
    public Object doInBackground(int requestCode) {
        Object result = null;
        SoldelixAction action = new SoldelixAction(mContext);
        switch (requestCode) {
            case shopRequestCode:
                // The query uses the text the search box held at the last refresh or search.
                result = action.searchShop(keyword, "", longitude, latitude, page, PAGE_SIZE);
                break;
            default:
                result = super.doInBackground(requestCode);
        }
        return result;
    }

    /**
     * The box is cleared after requestShops has copied its text into keyword, so load-more pages
     * keep the search term, but a later pull-to-refresh reads the empty box and drops it.
     */
    public void doSearch(View v) {
        if (TextUtils.isEmpty(searchEditText.getText().toString())) {
            Toast.makeText(this, "请输入内容", Toast.LENGTH_LONG).show();
        } else {
            searching = true;
            refreshing = true;
            page = 1;
            requestShops();
            searchEditText.setText("");
            ScreenUtils.hideSoftInput(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.soldelix_general_activity);
        initViews();
        initListeners();
    }

    @Override
    public void onFailure(int requestCode, int state, Object extra) {
        // Only a failed load-more rolls back; a failed refresh keeps page at 1.
        if (requestCode == shopRequestCode && !refreshing && page > 1) {
            page--;
        }
        super.onFailure(requestCode, state, extra);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        switch (requestCode) {
            case shopRequestCode:
                if (result != null) {
                    ShopListResponse response = (ShopListResponse) result;
                    String errno = response.getErrno();
                    String msg = response.getMsg();

                    // Both indicators stop on any non-null reply, before errno is checked.
                    pullRefreshView.stopRefresh();
                    pullRefreshView.stopLoadMore();
                    // errno is judged by the base class's onSuccess(String) overload.
                    if (onSuccess(errno)) {
                        if (response.getData() != null && response.getData().size() > 0) {
                            // Refresh replaces and load-more appends; e.g. a second page of 10
                            // added to 10 shops gives 20.
                            if (refreshing) {
                                shops = response.getData();
                            } else {
                                shops.addAll(response.getData());
                            }
                            shopAdapter.setItems(shops);
                        }

                        // After a search the list is set to the reply even when it is empty, so a
                        // search with no matches clears the previous results.
                        if (searching) {
                            if (response.getData() != null) {
                                shops = response.getData();
                            }
                            shopAdapter.setItems(shops);
                        }

                        if (shops.size() == 0) {
                            noDataLayout.setVisibility(View.VISIBLE);
                        } else {
                            noDataLayout.setVisibility(View.GONE);
                        }

                        // Exactly PAGE_SIZE items enables load-more; e.g. 10 items allow page 2
                        // and 7 mark the end. A last page of exactly 10 still allows one more
                        // request.
                        if (response.getData() != null && response.getData().size() == PAGE_SIZE) {
                            pullRefreshView.setLoadMoreEnable(true);
                        } else {
                            pullRefreshView.setLoadMoreEnable(false);
                        }
                    } else {
                        TU.show(this, msg);
                    }
                }
                break;
        }
        // The loading dialog is dismissed for every reply, but a null result leaves the refresh
        // and load-more indicators running.
        LoadingDialogUtils.dismiss(mContext);
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch on the list hides the keyboard; returning false lets the list still handle the
        // touch.
        ScreenUtils.hideSoftInput(this);
        return false;
    }
}
