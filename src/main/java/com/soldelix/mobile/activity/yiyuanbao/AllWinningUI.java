/*
 * Shows a paged list from getHistoryActs in an XListView. The title depends on whether a goodsId
 * extra was given, and that goodsId is then sent with every request. onCreate binds the views,
 * attaches the adapter to the shared dataList, starts the first load, and then wires
 * pull-to-refresh and row clicks. Each list request uses code 1000: loadData opens the loading
 * dialog and calls request, doInBackground builds the call from pageIndex, goodsId and actId, and
 * onSuccess or onFailure handles the outcome. The fields loadingMore, pageIndex, actId and
 * isNetworkError are package-private, so the listener objects built with this activity can read
 * and set them.
 */
package com.soldelix.mobile.activity.yiyuanbao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.LoadingDialogUtils;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.action.SoldelixAction;
import com.soldelix.mobile.adapter.AllWinningAdapter;
import com.soldelix.mobile.model.bean.YiYuanBaoActDetailsBean;
import com.soldelix.mobile.model.response.YiYuanBaoActDetailsResponse;
import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class AllWinningUI extends BaseActivity {

    private TextView partInView, hintView;
    private LinearLayout initAdapter;
    private XListView initView;
    private AllWinningAdapter adapter;// 记录适配器

    private String goodsId;
    /**
     * When false, the next successful response replaces dataList. When true, it is appended, and a
     * failure rolls pageIndex back.
     */
    boolean loadingMore;
    String actId;
    /**
     * The one list the adapter is built over. It is cleared and refilled in place, and handed to
     * the adapter again on each success.
     */
    List<YiYuanBaoActDetailsBean> dataList = new ArrayList<>();

    /**
     * Holds 1000, the same value doInBackground and onSuccess match as a literal case, so the
     * three must stay equal.
     */
    private final int requestCode = 1000;
    boolean isNetworkError = false;
    /**
     * String form of pageIndex, rewritten in doInBackground just before each list request.
     */
    private String pageStr = "1";
    /**
     * 1-based page number, reset to 1 for a fresh load in onActivityResult.
     */
    int pageIndex = 1;

    private void initViews() {
        // The goodsId extra only picks the title here; the same value is sent later with each list
        // request.
        goodsId = getIntent().getStringExtra("goodsId");
        if (StringUtils.isEmpty(goodsId)) {
            setTitle("最新揭晓");
        } else {
            setTitle("往期揭晓");
        }
        initView = (XListView) findViewById(R.id.freshListView);
        initAdapter = (LinearLayout) findViewById(R.id.lin_mywin);
        partInView = (TextView) findViewById(R.id.tv_mywin_part_in);
        hintView = (TextView) findViewById(R.id.tv_win_hint);
    }

    private void setupAdapter() {
        adapter = new AllWinningAdapter(AllWinningUI.this, dataList);
        initView.setAdapter(adapter);
        // Runs before any data arrives, so the empty panel shows until a successful load fills
        // dataList.
        refreshEmptyView();
    }

    /**
     * The choice rests only on dataList size. In the empty case tv_mywin_part_in is made
     * INVISIBLE, keeping its layout space, and the list's own visibility is left unchanged.
     */
    private void refreshEmptyView() {
        if (dataList == null || dataList.size() <= 0) {
            initAdapter.setVisibility(View.VISIBLE);
            hintView.setText("还没有纪录哦");
            partInView.setVisibility(View.INVISIBLE);
        } else {
            initAdapter.setVisibility(View.GONE);
            initView.setVisibility(View.VISIBLE);
        }
    }

    private void setupPullRefresh() {
        // 设置监听
        setListViewListener();
        // Pull-to-refresh is on from the start, but load-more stays off until onSuccess sees a
        // full page.
        initView.setPullRefreshEnable(true);
        initView.setPullLoadEnable(false);
    }

    private void setListViewListener() {
        initView.setXListViewListener(new AllWinningRefreshListener(this));
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // When offline, no request is made and no dialog opens, so nothing here stops the list
        // indicators.
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            TU.show(mContext, getString(R.string.network_break));
            return;
        }
        LoadingDialogUtils.show(mContext);
        // The dialog opened above is closed in onSuccess or onFailure.
        request(requestCode);
    }

    @Override
    public Object doInBackground(int requestCode) {

        SoldelixAction action = new SoldelixAction(mContext);
        SettingsPrefs settingsPrefs = SettingsPrefs.getInstance(mContext);
        // The stored session value is read and dropped; the request uses the actId field.
        settingsPrefs.getString("SESSIONID");
        Object object = null;
        switch (requestCode) {
            case 1000:
                // Recomputed here so the page sent matches pageIndex as it stands when the request
                // runs.
                pageStr = String.valueOf(pageIndex);
                // actId is the row last tapped (AllWinningItemClickListener), null before any tap.
                object = action.getHistoryActs(actId, goodsId, pageStr, "");
                break;

            default:
                object = super.doInBackground(requestCode);
                break;
        }
        return object;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // A result for request code 1 forces a first-page reload that drops any appended
            // pages; other codes only reach the base class.
            case 1:
                loadingMore = false;
                pageIndex = 1;
                loadData();
                break;

            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_soldelix_insurance_tab);
        initViews();
        setupAdapter();
        loadData();
        setupPullRefresh();
        initView.setOnItemClickListener(new AllWinningItemClickListener(this));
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
                        // loadingMore false means a fresh first page, so old rows are dropped; true
                        // appends a further page.
                        if (!loadingMore) {
                            dataList.clear();
                        }
                        List<YiYuanBaoActDetailsBean> bean = response.getDatas();
                        if (dataList != null && bean != null) {
                            dataList.addAll(bean);
                            // Load-more turns on only when the page just received had at least 10
                            // rows. For example, pages of 10 and then 4 give totals of 10 and 14:
                            // load-more is enabled after the first page and disabled after the
                            // second, because 4 is not above 9.
                            if (dataList.size() > 9 && bean.size() > 9) {
                                initView.setPullLoadEnable(true);
                            } else {
                                initView.setPullLoadEnable(false);
                            }
                            adapter.setItems(dataList);
                            adapter.notifyDataSetChanged();
                        }
                        // Passes true here, while both error paths pass false.
                        initView.stopRefresh(true);
                        initView.stopLoadMore();
                        refreshEmptyView();
                    } else {
                        // On a server error the list is left untouched and the pull indicators stop.
                        TU.show(AllWinningUI.this, msg);
                        initView.stopRefresh(false);
                        initView.stopLoadMore();
                    }
                }
                break;

            default:
                break;
        }
        // Runs after the switch, so the dialog closes for every request code and also when data is
        // null.
        LoadingDialogUtils.dismiss(mContext);
    }

    @Override
    public void onFailure(int requestCode, int errno, Object data) {
        // A failed load-more takes pageIndex back one step but never below 1, undoing the advance
        // for that page. For example, 3 becomes 2, while 1 stays 1.
        if (requestCode == 1000 && loadingMore && pageIndex > 1) {
            pageIndex--;
        }
        // isNetworkError is set by a pull-to-refresh made while offline; otherwise the timeout
        // text is shown.
        if (isNetworkError) {
            TU.show(this, getResources().getString(R.string.network_break));
        } else {
            TU.show(this, getResources().getString(R.string.network_time_out));
        }
        initView.stopRefresh(false);
        initView.stopLoadMore();
        LoadingDialogUtils.dismiss(mContext);
    }

}
