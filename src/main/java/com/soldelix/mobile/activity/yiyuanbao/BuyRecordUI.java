/*
 * Lists purchase history from getHistoryBuys page by page, and fetches details for a single entry
 * when the adapter reports a choice. Two request codes share the BaseActivity request cycle. Code
 * 1000 loads a page into dataList, replacing or appending it according to loadingMore, and turns
 * load-more on only after a page of at least 10 rows. Code 1001 calls getMyActOrderDetail for the
 * chosen entry. onItemChosen stores actId and the row position in fields before requesting,
 * because doInBackground and onSuccess read them from there. Both requests send the stored session
 * id.
 */
package com.soldelix.mobile.activity.yiyuanbao;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.LoadingDialogUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.action.SoldelixAction;
import com.soldelix.mobile.adapter.OnItemChosenListener;
import com.soldelix.mobile.adapter.YiYuanBaoRecordAdapter;
import com.soldelix.mobile.model.bean.YiYuanBaoActDetailsBean;
import com.soldelix.mobile.model.response.YiYuanBaoActDetailsResponse;
import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class BuyRecordUI extends BaseActivity implements OnItemChosenListener {

    private TextView initPullRefresh, hintView;
    private LinearLayout updateEmptyView;
    private XListView listView;
    private YiYuanBaoRecordAdapter adapter;// 记录适配器

    boolean loadingMore;// 为true时上拉加载下一页，追加到列表
    /**
     * Built once and never reassigned: cleared and refilled in place, so the adapter keeps the
     * same instance.
     */
    private List<YiYuanBaoActDetailsBean> dataList = new ArrayList<>();

    /**
     * Both values must match the literal cases 1000 and 1001 used in doInBackground and onSuccess.
     */
    private final int requestListCode = 1000;
    private final int requestBuyCode = 1001;
    boolean isNetworkError = false;
    private String pageStr = "1";
    int pageIndex = 1;
    /**
     * Row index from the last onItemChosen, telling the adapter which row a 1001 response belongs
     * to.
     */
    private int position;
    /**
     * Last chosen actId, read by doInBackground for request 1001.
     */
    private String actId;

    private void initView() {
        setTitle("购买记录");
        listView = (XListView) findViewById(R.id.freshListView);
        updateEmptyView = (LinearLayout) findViewById(R.id.lin_mywin);
        initPullRefresh = (TextView) findViewById(R.id.tv_mywin_part_in);
        hintView = (TextView) findViewById(R.id.tv_win_hint);
    }

    private void requestBuyRecords(String actId) {
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            TU.show(mContext, getString(R.string.network_break));
            return;
        }
        LoadingDialogUtils.show(mContext);
        // The dialog opened above is closed by onSuccess or onFailure, the same as for list loads.
        request(requestBuyCode);
    }

    private void setupAdapter() {
        adapter = new YiYuanBaoRecordAdapter(BuyRecordUI.this, dataList, this);
        listView.setAdapter(adapter);
        // Called before any data arrives, so the empty panel shows until the first page fills
        // dataList.
        refreshEmptyView();
    }

    private void refreshEmptyView() {
        // Empty shows the panel with its hint and hides tv_mywin_part_in while keeping its space.
        // Non-empty hides the panel and shows the list.
        if (dataList == null || dataList.size() <= 0) {
            updateEmptyView.setVisibility(View.VISIBLE);
            hintView.setText("还没有购买纪录哦");
            initPullRefresh.setVisibility(View.INVISIBLE);
        } else {
            updateEmptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    private void setupPullRefresh() {
        // 设置监听
        setListViewListener();
        listView.setPullRefreshEnable(true);
        // Load-more stays off until a response holds at least 10 rows.
        listView.setPullLoadEnable(false);
    }

    private void setListViewListener() {
        listView.setXListViewListener(new BuyRecordRefreshListener(this));
    }

    /**
     * 加载数据
     */
    private void loadData() {
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            TU.show(mContext, getString(R.string.network_break));
            return;
        }
        LoadingDialogUtils.show(mContext);
        request(requestListCode);
    }

    /**
     * @see com.soldelix.mobile.adapter.OnItemChosenListener#onItemChosen(java.lang.String,
     * int)
     */
    @Override
    public void onItemChosen(String actId, int position) {
        Log.i("buyrecord", "actId-->" + actId);
        // Both fields are written before the request, because the background call and the later
        // onSuccess read them. A later choice overwrites them.
        this.actId = actId;
        this.position = position;
        requestBuyRecords(actId);
    }

    @Override
    public Object doInBackground(int requestCode) {
        SoldelixAction action = new SoldelixAction(mContext);
        SettingsPrefs settingsPrefs = SettingsPrefs.getInstance(mContext);
        // Read once per request and sent with both request kinds.
        String sessionId = settingsPrefs.getString("SESSIONID");
        Object object = null;
        switch (requestCode) {
            case 1000:
                // Rewritten from pageIndex at request time so the page sent is current.
                pageStr = String.valueOf(pageIndex);
                object = action.getHistoryBuys(sessionId, pageStr, "");
                break;
            case 1001:
                // Uses the actId field set in onItemChosen, not a parameter.
                object = action.getMyActOrderDetail(sessionId, actId);
                break;

            default:
                object = super.doInBackground(requestCode);
                break;
        }
        return object;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_soldelix_insurance_tab);
        initView();
        setupAdapter();
        loadData();
        setupPullRefresh();
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        switch (requestCode) {
            case 1000:
                if (data != null) {
                    YiYuanBaoActDetailsResponse response = (YiYuanBaoActDetailsResponse) data;
                    String errno = response.getErrno();
                    String msg = response.getMsg();
                    boolean onSuccess = onSuccess(errno);
                    if (onSuccess) {
                        // Unless a load-more is in progress, the previous rows are dropped first
                        // so a refresh starts from page one's data.
                        if (!loadingMore) {
                            dataList.clear();
                        }
                        List<YiYuanBaoActDetailsBean> bean = response.getDatas();
                        if (dataList != null && bean != null) {
                            dataList.addAll(bean);
                            // Needs more than 9 rows in this page. A page of 10 enables load-more;
                            // a following page of 3 disables it again.
                            if (dataList.size() > 9 && bean.size() > 9) {
                                listView.setPullLoadEnable(true);
                            } else {
                                listView.setPullLoadEnable(false);
                            }
                            adapter.setItems(dataList);
                            adapter.notifyDataSetChanged();
                        }
                        listView.stopRefresh(true);
                        listView.stopLoadMore();
                        refreshEmptyView();
                    } else {
                        TU.show(BuyRecordUI.this, msg);
                        listView.stopRefresh(false);
                        listView.stopLoadMore();
                    }
                }
                break;
            // Detail response: on success the rows go to the adapter with the stored row position.
            // On an error code nothing is shown and the list stays as it was.
            case 1001:
                if (data != null) {
                    YiYuanBaoActDetailsResponse response = (YiYuanBaoActDetailsResponse) data;
                    String errno = response.getErrno();
                    response.getMsg();
                    boolean onSuccess = onSuccess(errno);
                    if (onSuccess) {
                        List<YiYuanBaoActDetailsBean> bean = response.getDatas();
                        adapter.setRecords(bean, position);
                    }
                }
                break;

            default:
                break;
        }
        // Closes the dialog for both request codes and when data is null.
        LoadingDialogUtils.dismiss(mContext);
    }

    @Override
    public void onFailure(int requestCode, int errno, Object data) {
        // Only list failures roll the page back. A failed 1001 request leaves pageIndex alone but
        // still shows the message and stops both indicators.
        if (requestCode == requestListCode && loadingMore && pageIndex > 1) {
            pageIndex--;
        }
        if (isNetworkError) {
            TU.show(this, getResources().getString(R.string.network_break));
        } else {
            TU.show(this, getResources().getString(R.string.network_time_out));
        }
        listView.stopRefresh(false);
        listView.stopLoadMore();
        LoadingDialogUtils.dismiss(mContext);
    }

}
