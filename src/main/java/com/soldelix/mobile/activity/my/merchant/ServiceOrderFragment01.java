/*
 * Shows a service-order list for the current user, loaded page by page with pull-to-refresh and,
 * when a page looks full, load-more. The role sent with each load comes from the stored
 * MANAGER_ORDER_STATE ("0" gives SHOP_OWNER, anything else ORDER_OWNER), and the list type is
 * fixed at "5". The public methods takeOrder, cancelOrder, confirmOrder and finishOrder take an
 * order code from the adapter, send one request and reload from page 1 on success. pageIndex and
 * loadingMore are shared by refresh, load-more, the failure rollback and those reloads, and they
 * decide whether a result replaces or extends services_list.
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
import com.soldelix.core.commactivity.BaseFragment;
import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.LogUtils;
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

public class ServiceOrderFragment01 extends BaseFragment implements View.OnClickListener,
        PoiSearch.OnPoiSearchListener {

    private boolean firstLoad;
    private View contentView = null;
    private LinearLayout emptyLayout;
    private TextView emptyText;
    private TextView emptyIcon;

    private XListView freshListView;
    private ServiceOrderAdapter services_adapter;
    /**
     * Kept across createContentView calls and handed to each new adapter. A refresh result clears
     * it before adding rows, and a load-more result appends to it.
     */
    List<ShopSerItem> services_list;
    boolean networkError = false;
    boolean loadingMore;
    /**
     * One-based page number. Refresh, onActivityResult and every successful order action reset it
     * to 1.
     */
    int pageIndex = 1;
    private String pageSizeText;
    protected Context context;
    String orderStatus;
    private String role;
    /**
     * Sent with every load; nothing in this class changes it.
     */
    private String listType = "5";
    /**
     * Set by the four public action methods just before their request and read in doInBackground,
     * so all four actions share this one slot.
     */
    private String selectedOrderCode;

    /**
     * Request codes used by request(), doInBackground and onSuccess; they must stay distinct for
     * the switches to pick the right branch.
     */
    static final int REQUEST_LOAD_ORDERS = 3000;
    private static final int REQUEST_ORDER_TAKE = 3001;
    private static final int REQUEST_ORDER_CANCEL = 3002;
    private static final int REQUEST_ORDER_CONFIRM = 3003;
    private static final int REQUEST_ORDER_FINISH = 3004;

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    /**
     * The inflated view is cached, so later calls reuse it. It is removed from any earlier parent
     * first, because a view can have only one parent. Every call still rebuilds the adapter,
     * rereads the role and starts a new load.
     */
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        if (contentView == null) {
            Log.i("info", "mContentView ==null");
            contentView = inflater.inflate(R.layout.ac_soldelix_insurance_tab, null);
            freshListView = (XListView) contentView.findViewById(R.id.freshListView);
            // 无数据时提示布局
            emptyLayout = (LinearLayout) contentView.findViewById(R.id.lin_mywin);
            emptyIcon = (TextView) contentView.findViewById(R.id.tv_mywin_part_in);
            emptyText = (TextView) contentView.findViewById(R.id.tv_win_hint);
            firstLoad = true;
        } else {
            firstLoad = false;
        }
        ViewGroup parent = (ViewGroup) contentView.getParent();
        if (parent != null) {
            Log.i("info", "parent !=null");
            parent.removeView(contentView);
        }
        initAdapter();
        // 加载本地存储数据
        String state = SettingsPrefs.getInstance(context).getString("MANAGER_ORDER_STATE");
        if (StringUtils.equals(state, "0")) {
            role = "SHOP_OWNER";
        } else {
            role = "ORDER_OWNER";
        }
        // The load starts before the pull listeners are attached; onSuccess applies its result
        // either way.
        requestOrders();
        initListView();
        freshListView.setOnItemClickListener(new OrderItemClickListener01(this));
        return contentView;
    }

    /**
     * The list is created only once. It must exist before updateEmptyView runs and before the
     * first onSuccess, which clears it without a null check.
     */
    private void initAdapter() {
        if (services_list == null) {
            services_list = new ArrayList<ShopSerItem>();
        }
        services_adapter = new ServiceOrderAdapter(ServiceOrderFragment01.this, context, "1");
        services_adapter.setItems(services_list);
        freshListView.setAdapter(services_adapter);
        updateEmptyView();
    }

    private void initListView() {
        setListeners();
        freshListView.setPullRefreshEnable(true);
        // Load-more starts disabled, and onSuccess enables it only after a page that looks full.
        freshListView.setPullLoadEnable(false);
    }

    /**
     * A null list and an empty list are treated the same: the empty layout appears with its text
     * set, and the icon is hidden while still keeping its space (INVISIBLE).
     */
    private void updateEmptyView() {
        if (services_list != null && services_list.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            emptyText.setText("还没有订单");
            emptyIcon.setVisibility(View.INVISIBLE);
        }
    }

    private void setListeners() {
        freshListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Resetting paging here makes onSuccess clear the list before adding page 1.
                pageIndex = 1;
                loadingMore = false;
                requestOrders();
            }

            @Override
            public void onLoadMore() {
                // Increments before the request; onFailure rolls it back, so a failed load-more
                // asks for the same page next time.
                pageIndex++;
                loadingMore = true;
                requestOrders();
            }
        });
    }

    private void requestOrders() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            LoadingDialogUtils.show(context);
            request(REQUEST_LOAD_ORDERS);
        } else {
            TU.show(context, getString(R.string.network_break));
        }
    }

    private void requestTakeOrder() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            LoadingDialogUtils.show(context);
            request(REQUEST_ORDER_TAKE);
        } else {
            TU.show(context, getString(R.string.network_break));
        }
    }

    private void requestCancelOrder() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            LoadingDialogUtils.show(context);
            request(REQUEST_ORDER_CANCEL);
        } else {
            TU.show(context, getString(R.string.network_break));
        }
    }

    private void requestConfirmOrder() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            LoadingDialogUtils.show(context);
            request(REQUEST_ORDER_CONFIRM);
        } else {
            TU.show(context, getString(R.string.network_break));
        }
    }

    private void requestFinishOrder() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            LoadingDialogUtils.show(context);
            request(REQUEST_ORDER_FINISH);
        } else {
            TU.show(context, getString(R.string.network_break));
        }
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        switch (requestCode) {
            case REQUEST_LOAD_ORDERS:
                if (result != null) {
                    ServiceOrderResponse orderResponse = (ServiceOrderResponse) result;
                    String errno = orderResponse.getErrno();
                    String err = orderResponse.getMsg();
                    if (isSuccess(errno)) {
                        // A refresh (loadingMore false) replaces the rows, and a load-more appends
                        // the next page.
                        if (!loadingMore) {
                            services_list.clear();
                        }
                        List<ShopSerItem> list = orderResponse.getShopOrderList();
                        if (services_list != null && list != null) {
                            services_list.addAll(list);
                            LogUtils.d("info", "subList.size()", list.size());
                            LogUtils.d("info", "list.size()", services_list.size());
                            // Load-more stays available only when this page had more than 9 rows.
                            // For example, a page of 10 keeps it on and a page of 7 turns it off,
                            // so a short page ends paging.
                            if (services_list.size() > 9 && list.size() > 9) {
                                freshListView.setPullLoadEnable(true);
                            } else {
                                freshListView.setPullLoadEnable(false);
                            }
                            services_adapter.setItems(services_list);
                            services_adapter.notifyDataSetChanged();
                        }
                        // A null list on page 1 still empties the adapter, so no rows from before
                        // the refresh stay on screen.
                        if (pageIndex == 1 && list == null) {
                            services_list.clear();
                            services_adapter.setItems(services_list);
                            services_adapter.notifyDataSetChanged();
                        }
                        freshListView.stopRefresh(true);
                        freshListView.stopLoadMore();
                        updateEmptyView();
                    } else {
                        TU.show(context, err);
                        freshListView.stopRefresh(false);
                        freshListView.stopLoadMore();
                    }
                }
                break;
            case REQUEST_ORDER_TAKE:
                if (result != null) {
                    CommonResponse commonResponse = (CommonResponse) result;
                    String errno = commonResponse.getErrno();
                    String err = commonResponse.getMsg();
                    if (isSuccess(errno)) {
                        // Every order action that succeeds reloads the list from page 1,
                        // replacing the loaded rows.
                        pageIndex = 1;
                        loadingMore = false;
                        requestOrders();
                    } else {
                        TU.show(context, err);
                    }
                }
                break;
            case REQUEST_ORDER_CANCEL:
                if (result != null) {
                    CommonResponse commonResponse = (CommonResponse) result;
                    String errno = commonResponse.getErrno();
                    String err = commonResponse.getMsg();
                    if (isSuccess(errno)) {
                        pageIndex = 1;
                        loadingMore = false;
                        requestOrders();
                    } else {
                        TU.show(context, err);
                    }
                }
                break;
            case REQUEST_ORDER_CONFIRM:
                if (result != null) {
                    CommonResponse commonResponse = (CommonResponse) result;
                    String errno = commonResponse.getErrno();
                    String err = commonResponse.getMsg();
                    if (isSuccess(errno)) {
                        pageIndex = 1;
                        loadingMore = false;
                        requestOrders();
                    } else {
                        TU.show(context, err);
                    }
                }
                break;
            case REQUEST_ORDER_FINISH:
                if (result != null) {
                    CommonResponse commonResponse = (CommonResponse) result;
                    String errno = commonResponse.getErrno();
                    String err = commonResponse.getMsg();
                    if (isSuccess(errno)) {
                        pageIndex = 1;
                        loadingMore = false;
                        requestOrders();
                    } else {
                        TU.show(context, err);
                    }
                }
                break;
            default:
                break;
        }
        LoadingDialogUtils.dismiss(context);
    }

    @Override
    public void onFailure(int requestCode, int errno, Object errmsg) {
        // Only a failed load-more undoes its page step. The pageIndex > 1 check keeps it from
        // dropping below 1, and failed order actions leave paging alone.
        if (requestCode == REQUEST_LOAD_ORDERS && loadingMore && pageIndex > 1) {
            pageIndex--;
        }
        // The error toast is shown only while the fragment is resumed; the list indicators and the
        // loading dialog are always stopped.
        if (isResumed()) {
            if (networkError) {
                TU.show(
                        getActivity(),
                        getResources()
                                .getString(R.string.network_break));
            } else {
                TU.show(
                        getActivity(),
                        getResources()
                                .getString(R.string.network_time_out));
            }
        }
        freshListView.stopRefresh(false);
        freshListView.stopLoadMore();
        LoadingDialogUtils.dismiss(context);
    }

    @Override
    public Object doInBackground(int requestCode) {
        MyAction action = new MyAction(context);
        String session = SettingsPrefs.getInstance(context).getString(
                "SESSIONID");
        switch (requestCode) {
            case REQUEST_LOAD_ORDERS:
                // The page number goes out as text through pageSizeText.
                pageSizeText = String.valueOf(pageIndex);
                return action.queryMyOrderList(role, listType, pageSizeText);
            case REQUEST_ORDER_TAKE:
                return action.takeHycOrder(session, selectedOrderCode);
            case REQUEST_ORDER_CANCEL:
                // The operate code follows the same state as the role: state "0" (SHOP_OWNER)
                // sends "2" and anything else sends "1". The state is reread here, so a change
                // since the view was built is picked up.
                String state = SettingsPrefs.getInstance(context).getString(
                        "MANAGER_ORDER_STATE");
                String operate;
                if (StringUtils.equals(state, "0")) {
                    operate = "2";
                } else {
                    operate = "1";
                }
                return action.cancelHycOrder(session, selectedOrderCode, operate);
            case REQUEST_ORDER_CONFIRM:
                return action.confirmHycOrder(session, selectedOrderCode);
            case REQUEST_ORDER_FINISH:
                return action.finishIllegalOrder(session, selectedOrderCode);
            default:
                break;
        }
        return super.doInBackground(requestCode);
    }

    /**
     * 接单
     */
    public void takeOrder() {
        // The order code is read from the adapter at call time and stored in selectedOrderCode,
        // which doInBackground then reads for whichever action request runs.
        selectedOrderCode = services_adapter.getFilterState();
        requestTakeOrder();
    }

    /**
     * 取消订单
     */
    public void cancelOrder() {
        selectedOrderCode = services_adapter.getFilterState();
        requestCancelOrder();
    }

    /**
     * 确认服务
     */
    public void confirmOrder() {
        selectedOrderCode = services_adapter.getFilterState();
        requestConfirmOrder();
    }

    /**
     * 代缴完成
     */
    public void finishOrder() {
        selectedOrderCode = services_adapter.getFilterState();
        requestFinishOrder();
    }

    /**
     * Empty callback: POI search results have no effect on this list.
     */
    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.d("info", "resultCode=====", resultCode);
        // Switches on resultCode, not requestCode, so any launched screen that returns result code
        // 1 triggers a reload from page 1; other codes only reach the superclass.
        switch (resultCode) {
            case 1:
                pageIndex = 1;
                loadingMore = false;
                requestOrders();
                services_adapter.notifyDataSetChanged();
                break;

            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onClick(View v) {
        // Every click this fragment receives opens LoginMainActivity, whichever view was tapped.
        startActivity(new Intent(context, LoginMainActivity.class));
    }

}
