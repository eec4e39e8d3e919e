/*
 * Shows the second order-list tab, built the same way as the first but with "2" passed to the
 * adapter and as the second query argument. createContentView inflates and caches the layout,
 * binds a new IllegalOrderAdapter to the persistent orders list and starts loadOrders, which opens
 * a loading dialog and calls request(REQUEST_ORDER_LIST). doInBackground sends the session id and
 * the page held in pageIndex, then onSuccess replaces or extends orders and onFailure restores the
 * page counter; both stop the list indicators. The placeholder text for an empty list differs from
 * the other tabs.
 */
package com.soldelix.mobile.activity.soldelix.illegal;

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
import com.amap.api.services.poisearch.PoiSearch.OnPoiSearchListener;
import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.commactivity.BaseFragment;
import com.soldelix.core.utils.LoadingDialogUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.action.SoldelixAction;
import com.soldelix.mobile.activity.login.LoginMainActivity;
import com.soldelix.mobile.adapter.IllegalOrderAdapter;
import com.soldelix.mobile.model.bean.IllegalOrderListItem;
import com.soldelix.mobile.model.response.IllegalResponse;
import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class IllegalOrderFragment02 extends BaseFragment implements View.OnClickListener, OnPoiSearchListener {
    protected Context activityContext;
    /**
     * The root view is kept after the first inflation so the same widget tree is reattached each
     * time the fragment's view is recreated.
     */
    private View contentView = null;

    private IllegalOrderAdapter orderAdapter;
    private XListView listView;
    private LinearLayout emptyLayout;
    private TextView emptyIcon;
    private TextView emptyText;
    /**
     * Chooses between replacing and appending in onSuccess, and allows onFailure to step pageIndex
     * back.
     */
    boolean isLoadingMore;
    /**
     * Shared with the adapter by reference; it is only cleared or added to, never replaced, after
     * setupAdapter creates it.
     */
    List<IllegalOrderListItem> orders;
    boolean networkError = false;
    /**
     * Page sent with the next request, counting from 1.
     */
    int pageIndex = 1;
    private boolean firstView;
    /**
     * Request code used by loadOrders and matched in doInBackground, onSuccess and onFailure.
     */
    final static int REQUEST_ORDER_LIST = 3000;
    private String pageText;

    @Override
    public View createContentView(LayoutInflater inflater,
                                  ViewGroup container, Bundle savedInstanceState) {
        // Views are looked up only when the layout is first inflated; later calls reuse the fields
        // set here.
        if (contentView == null) {
            Log.i("info", "mContentView ==null");
            contentView = inflater.inflate(R.layout.ac_soldelix_insurance_tab, null);
            listView = (XListView) contentView.findViewById(R.id.freshListView);
            emptyLayout = (LinearLayout) contentView.findViewById(R.id.lin_mywin);
            emptyIcon = (TextView) contentView.findViewById(R.id.tv_mywin_part_in);
            emptyText = (TextView) contentView.findViewById(R.id.tv_win_hint);
            firstView = true;
        } else {
            firstView = false;
        }
        // 缓存的rootView需要判断是否已经被加过parent，
        // 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) contentView.getParent();
        if (parent != null) {
            Log.i("info", "parent !=null");
            parent.removeView(contentView);
        }
        // The adapter must be in place before loadOrders, since the response handlers update
        // orderAdapter and listView; each call reloads from the server.
        setupAdapter();
        loadOrders();
        initListView();
        listView.setOnItemClickListener(new IllegalOrderFragment02ItemClickListener(this));
        return contentView;

    }

    private void setupAdapter() {
        if (this.orders == null) {
            this.orders = new ArrayList<IllegalOrderListItem>();
        }
        // Each call builds a new adapter around the same orders list, so the previous rows show
        // until new data arrives.
        this.orderAdapter = new IllegalOrderAdapter(this, activityContext, "2");
        this.orderAdapter.setOrders(orders);
        listView.setAdapter(orderAdapter);
        updateEmptyView();
    }

    private void initListView() {
        setupListListener();
        listView.setPullRefreshEnable(true);
        // Load-more stays off until onSuccess sees a full page.
        listView.setPullLoadEnable(false);
    }

    private void updateEmptyView() {
        // The placeholder shows for a null or empty list; the icon is made INVISIBLE rather than
        // GONE, so its space remains.
        if (orders == null || orders.size() <= 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            emptyText.setText("还没有未支付订单");
            emptyIcon.setVisibility(View.INVISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
    }

    private void setupListListener() {
        listView.setXListViewListener(new IllegalOrderFragment02RefreshListener(this));
    }

    private void loadOrders() {
        // When no network is available only a toast is shown; no dialog opens and no request is
        // made.
        boolean isOnline = NetworkUtils.isNetworkAvailable(activityContext);
        if (isOnline) {
            LoadingDialogUtils.show(activityContext);
            this.request(REQUEST_ORDER_LIST);
        } else {
            TU.show(activityContext,
                    getString(R.string.network_break));
        }
    }

    @Override
    public void onActivityCreated(Bundle arg0) {
        super.onActivityCreated(arg0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result carrying RESULT_FIRST_USER restarts from page 1, whatever the request code
        // was.
        switch (resultCode) {
            case Activity.RESULT_FIRST_USER:
                this.pageIndex = 1;
                loadOrders();
                // Redraws the current rows right away; the reloaded rows come later through
                // onSuccess.
                orderAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Activity arg0) {
        super.onAttach(arg0);
    }

    @Override
    public void onClick(View v) {
        // Every click opens the login screen, whichever view was clicked.
        Intent i = new Intent(activityContext, LoginMainActivity.class);
        startActivity(i);
    }

    @Override
    public void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        // Later calls that use activityContext depend on this assignment having run in onCreate.
        activityContext = getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public void onFailure(int what, int httpStatusCode, Object exception) {
        // Only a failed load-more past the first page steps back, for example from page 2 to page
        // 1, so pageIndex again names the last page loaded.
        if (what == REQUEST_ORDER_LIST && isLoadingMore && pageIndex > 1) {
            pageIndex--;
        }
        // Results that arrive while the fragment is not resumed show no message; the list and the
        // loading dialog stop either way.
        if (isResumed()) {
            if (networkError) {
                TU.show(getActivity(), getResources().getString(
                        R.string.network_break));
            } else {
                TU.show(getActivity(), getResources().getString(
                        R.string.network_time_out));
            }
        }
        // The refresh is stopped as unsuccessful and the dialog is closed even when the fragment
        // is not resumed and no toast appears.
        listView.stopRefresh(false);
        listView.stopLoadMore();
        LoadingDialogUtils.dismiss(activityContext);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onPoiSearched(PoiResult result, int rescode) {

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
    public void onSuccess(int what, Object data) {
        switch (what) {
            case REQUEST_ORDER_LIST:
                if (data != null) {
                    IllegalResponse response = (IllegalResponse) data;
                    String errno = response.getErrno();
                    String msg = response.getMsg();
                    // errno is judged by the inherited isSuccess; msg is shown only when that
                    // check fails.
                    if (isSuccess(errno)) {
                        // Without load-more the old rows are dropped first: holding 15 rows and
                        // receiving 10 leaves 10; with load-more it leaves 25.
                        if (!isLoadingMore) {
                            orders.clear();
                        }
                        List<IllegalOrderListItem> orderList = response.getDatas();
                        if (this.orders != null && orderList != null) {
                            this.orders.addAll(orderList);
                            // Load-more is enabled only when the new page and the whole list both
                            // hold more than 9 rows, so a 10-row page turns it on and a 9-row page
                            // turns it off.
                            if (orders.size() > 9 && orderList.size() > 9) {
                                listView.setPullLoadEnable(true);
                            } else {
                                listView.setPullLoadEnable(false);
                            }
                            this.orderAdapter.setOrders(orders);
                            orderAdapter.notifyDataSetChanged();

                        }
                        // A null page 1 clears the list; this runs before updateEmptyView, so the
                        // placeholder reflects the cleared list.
                        if (this.pageIndex == 1 && orderList == null) {
                            this.orders.clear();
                            this.orderAdapter.setOrders(orders);
                            orderAdapter.notifyDataSetChanged();
                        }
                        this.listView.stopRefresh(true);
                        this.listView.stopLoadMore();
                        updateEmptyView();
                    } else {
                        // On an error reported by the server the old rows stay and the message is
                        // shown.
                        TU.show(activityContext, msg);
                        this.listView.stopRefresh(false);
                        this.listView.stopLoadMore();
                    }
                }
                // Closes the dialog for this request even when data is null.
                LoadingDialogUtils.dismiss(activityContext);
                break;
            default:
                break;

        }
        // This dismiss also runs after the switch, so every request code closes the dialog, and
        // REQUEST_ORDER_LIST closes it twice.
        LoadingDialogUtils.dismiss(activityContext);

    }

    @Override
    public Object doInBackground(int what) {
        Object response = null;
        SoldelixAction mAction = new SoldelixAction(activityContext);
        switch (what) {
            case REQUEST_ORDER_LIST:
                // The page number is captured as text at the moment the request runs.
                this.pageText = String.valueOf(pageIndex);
                // This tab sends "2" as the second query argument and an empty third argument,
                // with the session id taken from SettingsPrefs.
                response = mAction.getIllegalOrderList(SettingsPrefs.getInstance(activityContext).getString("SESSIONID"), "2", "", this.pageText);
                break;
            default:
                // Other request codes go to the base class.
                response = super.doInBackground(what);
                break;
        }
        return response;
    }

}
