/*
 * Shows the first of three order-list tabs: a pull-to-refresh list of orders for the signed-in
 * session, requested one page at a time. createContentView inflates the layout once and caches it,
 * binds a fresh IllegalOrderAdapter to the shared orders list, and starts a load. loadOrders shows
 * a loading dialog and calls request(REQUEST_ORDER_LIST). doInBackground builds the call from
 * pageIndex, and onSuccess or onFailure update orders, the list's refresh and load-more state, the
 * empty placeholder and the dialog. In this tab the adapter gets "1" and the second query argument
 * is empty.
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

public class IllegalOrderFragment01 extends BaseFragment implements View.OnClickListener, OnPoiSearchListener {
    protected Context activityContext;
    /**
     * Kept across createContentView calls, so the inflated tree and the views found in it are
     * reused when the fragment's view is rebuilt.
     */
    private View contentView = null;

    private IllegalOrderAdapter orderAdapter;
    private XListView listView;
    private LinearLayout emptyLayout;
    private TextView emptyIcon;
    private TextView emptyText;
    /**
     * When true, onSuccess appends the new page to orders instead of replacing them, and onFailure
     * may step pageIndex back.
     */
    boolean isLoadingMore;
    /**
     * The one list handed to the adapter; it is created once in setupAdapter and then only cleared
     * or appended in place, so the adapter and this field always point at the same rows.
     */
    List<IllegalOrderListItem> orders;
    boolean networkError = false;
    /**
     * One-based page number; doInBackground turns its value at request time into the page argument
     * of the query.
     */
    int pageIndex = 1;
    private boolean firstView;
    /**
     * Request code given to request() and matched by doInBackground, onSuccess and onFailure; any
     * other code falls through to the defaults.
     */
    final static int REQUEST_ORDER_LIST = 3000;
    String statusText;
    private String pageText;

    @Override
    public View createContentView(LayoutInflater inflater,
                                  ViewGroup container, Bundle savedInstanceState) {
        // Inflation and view lookup happen only on the first call; later calls keep the same
        // widgets and set firstView to false.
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
        // setupAdapter runs before loadOrders because onSuccess writes into orderAdapter and
        // listView; every call, including one that reuses the cached view, starts a new load.
        setupAdapter();
        loadOrders();
        initListView();
        listView.setOnItemClickListener(new IllegalOrderFragment01ItemClickListener(this));
        return contentView;

    }

    private void setupAdapter() {
        if (this.orders == null) {
            this.orders = new ArrayList<IllegalOrderListItem>();
        }
        // A new adapter is built on each call but shares the existing orders list, so rows from an
        // earlier view stay visible until a response replaces them.
        this.orderAdapter = new IllegalOrderAdapter(this, activityContext, "1");
        this.orderAdapter.setOrders(orders);
        listView.setAdapter(orderAdapter);
        updateEmptyView();

    }


    private void initListView() {
        setupListListener();
        listView.setPullRefreshEnable(true);
        // Load-more starts disabled; onSuccess turns it on only after a full page arrives.
        listView.setPullLoadEnable(false);
    }

    private void updateEmptyView() {
        // A null or empty list shows the placeholder; the icon is INVISIBLE, so it still takes up
        // its layout space.
        if (orders == null || orders.size() <= 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            emptyText.setText("还没有订单");
            emptyIcon.setVisibility(View.INVISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
    }

    private void setupListListener() {
        listView.setXListViewListener(new IllegalOrderFragment01RefreshListener(this));
    }

    private void loadOrders() {
        // When offline only a toast is shown: no dialog opens and no request is sent, so the list
        // keeps whatever it already holds.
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
        // Only resultCode is checked, so any returning child that reports RESULT_FIRST_USER
        // reloads this tab from page 1; requestCode is passed on to the superclass untouched.
        switch (resultCode) {
            case Activity.RESULT_FIRST_USER:
                this.pageIndex = 1;
                loadOrders();
                // This redraws the rows already held; the fresh rows arrive later through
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
        // Every click opens the login screen; the clicked view is not checked.
        Intent i = new Intent(activityContext, LoginMainActivity.class);
        startActivity(i);
    }

    @Override
    public void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        // activityContext is set here and is used by loadOrders, the adapter and doInBackground,
        // so those calls rely on onCreate having run first.
        activityContext = getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public void onFailure(int what, int httpStatusCode, Object exception) {
        // A failed load-more moves the page back by one so pageIndex stays on the last page that
        // loaded, for example 3 becomes 2; it never drops below 1.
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
        // Both list indicators are stopped and the dialog is closed whether or not a message was
        // shown; false marks the refresh as unsuccessful.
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
                    // isSuccess is inherited and decides from errno alone; msg is only used when
                    // it fails.
                    if (isSuccess(errno)) {
                        // A refresh or first load replaces the list: with 12 rows held and a
                        // 10-row page arriving, the result is 10 rows, or 22 when loading more.
                        if (!isLoadingMore) {
                            orders.clear();
                        }
                        List<IllegalOrderListItem> orderList = response.getDatas();
                        if (this.orders != null && orderList != null) {
                            this.orders.addAll(orderList);
                            // Both counts must exceed 9, so a 10-row first page enables load-more
                            // while a 7-row page, or a short later page, disables it.
                            if (orders.size() > 9 && orderList.size() > 9) {
                                listView.setPullLoadEnable(true);
                            } else {
                                listView.setPullLoadEnable(false);
                            }
                            this.orderAdapter.setOrders(orders);
                            orderAdapter.notifyDataSetChanged();

                        }
                        this.listView.stopRefresh(true);
                        this.listView.stopLoadMore();
                        updateEmptyView();
                        // A first page that arrives with null data leaves the list empty.
                        if (this.pageIndex == 1 && orderList == null) {
                            this.orders.clear();
                            this.orderAdapter.setOrders(orders);
                            orderAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // On a server-reported error the message is shown and the existing rows
                        // are kept; the refresh is marked unsuccessful.
                        TU.show(activityContext, msg);
                        this.listView.stopRefresh(false);
                        this.listView.stopLoadMore();
                    }
                }
                // The dialog closes for this request code even when data is null and nothing else
                // was updated.
                LoadingDialogUtils.dismiss(activityContext);
                break;
            default:
                break;

        }

    }

    @Override
    public Object doInBackground(int what) {
        Object response = null;
        SoldelixAction mAction = new SoldelixAction(activityContext);
        switch (what) {
            case REQUEST_ORDER_LIST:
                // pageIndex is read once here, so the value sent is the page number at the moment
                // the request runs.
                this.pageText = String.valueOf(pageIndex);
                // The session id comes from SettingsPrefs; in this tab the second and third query
                // arguments are empty strings.
                response = mAction.getIllegalOrderList(SettingsPrefs.getInstance(activityContext).getString("SESSIONID"), "", "", this.pageText);
                break;
            default:
                // Request codes other than REQUEST_ORDER_LIST are left to the base class.
                response = super.doInBackground(what);
                break;
        }
        return response;
    }

}
