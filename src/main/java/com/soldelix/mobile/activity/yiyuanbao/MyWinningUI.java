/*
 * Shows the records from getMyLotteries as a paged list, fetched with the stored session id
 * through request 1000. onCreate binds the views, attaches the adapter to dataList, loads the
 * first page and then enables pull-to-refresh. Responses replace dataList or extend it depending
 * on loadingMore, and load-more turns on only after a page of at least 10 rows. tv_mywin_part_in
 * is clickable and opens YiYuanBaoMainActivity. A result for request code 1 reloads from the first
 * page.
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
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.action.SoldelixAction;
import com.soldelix.mobile.adapter.MyWinningAdapter;
import com.soldelix.mobile.model.bean.YiYuanBaoActDetailsBean;
import com.soldelix.mobile.model.response.YiYuanBaoActDetailsResponse;
import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class MyWinningUI extends BaseActivity implements View.OnClickListener {

    private TextView partInView;
    private LinearLayout winLayout;
    private XListView listView;
    private MyWinningAdapter adapter;// 记录适配器

    boolean loadingMore;// 为true时上拉加载下一页，追加到列表
    /**
     * Never reassigned: cleared and refilled in place so the adapter keeps the same list.
     */
    private List<YiYuanBaoActDetailsBean> dataList = new ArrayList<>();
    /**
     * Holds 1000, matching the literal case in doInBackground and onSuccess.
     */
    private final int requestCode = 1000;
    boolean isNetworkError = false;
    private String pageStr = "1";
    /**
     * 1-based page number, reset to 1 in onActivityResult.
     */
    int pageIndex = 1;

    private void initView() {
        setTitle("幸运纪录");
        listView = (XListView) findViewById(R.id.freshListView);
        winLayout = (LinearLayout) findViewById(R.id.lin_mywin);
        partInView = (TextView) findViewById(R.id.tv_mywin_part_in);
        // updateEmptyView never hides this view, so it stays a clickable entry point.
        partInView.setOnClickListener(this);
    }

    private void initAdapter() {
        adapter = new MyWinningAdapter(MyWinningUI.this, dataList);
        listView.setAdapter(adapter);
        // Runs before any data arrives, so winLayout shows until a load fills dataList.
        updateEmptyView();
    }

    private void updateEmptyView() {
        // Only winLayout is toggled. When empty, the list's visibility is left as it was.
        if (dataList == null || dataList.size() <= 0) {
            winLayout.setVisibility(View.VISIBLE);
        } else {
            winLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    private void initPullRefresh() {
        // 设置监听
        setListViewListener();
        listView.setPullRefreshEnable(true);
        // Load-more stays off until a response brings a page of at least 10 rows.
        listView.setPullLoadEnable(false);
    }

    private void setListViewListener() {
        listView.setXListViewListener(new MyWinningRefreshListener(this));
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // When offline, the method returns before the dialog opens, so nothing needs closing.
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            TU.show(mContext, getString(R.string.network_break));
            return;
        }
        LoadingDialogUtils.show(mContext);
        request(requestCode);
    }

    @Override
    public Object doInBackground(int requestCode) {
        SoldelixAction action = new SoldelixAction(mContext);
        SettingsPrefs settingsPrefs = SettingsPrefs.getInstance(mContext);
        String sessionId = settingsPrefs.getString("SESSIONID");
        Object object = null;
        switch (requestCode) {
            case 1000:
                // Recomputed from pageIndex so the page sent is current when the request runs.
                pageStr = String.valueOf(pageIndex);
                object = action.getMyLotteries(sessionId, pageStr, "");
                break;

            default:
                object = super.doInBackground(requestCode);
                break;
        }
        return object;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class runs first here, before the reload for code 1.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // Resetting both fields makes the following success replace dataList with page
                // one.
                loadingMore = false;
                pageIndex = 1;
                loadData();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_soldelix_insurance_tab);
        initView();
        initAdapter();
        loadData();
        initPullRefresh();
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
                        if (!loadingMore) {
                            dataList.clear();
                        }
                        List<YiYuanBaoActDetailsBean> bean = response.getDatas();
                        if (dataList != null && bean != null) {
                            dataList.addAll(bean);
                            // Needs more than 9 rows in this page. For example, pages of 10 then 6
                            // enable load-more and then disable it.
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
                        updateEmptyView();
                    } else {
                        TU.show(MyWinningUI.this, msg);
                        listView.stopRefresh(false);
                        listView.stopLoadMore();
                    }
                }
                break;

            default:
                break;
        }
        // Runs after the switch, so the dialog closes for any code and when data is null.
        LoadingDialogUtils.dismiss(mContext);
    }

    @Override
    public void onFailure(int requestCode, int errno, Object data) {
        // A failed load-more takes pageIndex back one step but never below 1. For example, 2
        // becomes 1.
        if (requestCode == 1000 && loadingMore && pageIndex > 1) {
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_mywin_part_in:
                Intent intent = new Intent(this, YiYuanBaoMainActivity.class);
                // If YiYuanBaoMainActivity is already in the task, FLAG_ACTIVITY_CLEAR_TOP
                // finishes the activities above it, this one included, instead of stacking another
                // copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // Called right after startActivity, which is when the transition override takes
                // effect.
                this.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
            default:
                break;
        }
    }

}
