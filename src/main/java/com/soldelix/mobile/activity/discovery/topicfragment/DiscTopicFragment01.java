/*
 * Shows the topics fetched by getMyTopicList in a pull-to-refresh list, ten per page. The first
 * time the view is created, it fills the list from a cached copy, broadcasts the count and then
 * fetches page 1 if the device is online. The refresh listener sets pageIndex and isLoadingMore,
 * and doInBackground reads them. onSuccess then replaces or appends the results, decides whether
 * load-more stays on, rewrites the cache and broadcasts again. A failed load-more rolls pageIndex
 * back so the same page is asked for again.
 */
package com.soldelix.mobile.activity.discovery.topicfragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soldelix.core.commactivity.BaseFragment;
import com.soldelix.core.common.CacheFiles;
import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.LoadingDialogUtils;
import com.soldelix.core.utils.LogUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.action.DiscAction;
import com.soldelix.mobile.adapter.DiscTopicMyAdapter;
import com.soldelix.mobile.model.bean.TopicItem;
import com.soldelix.mobile.model.response.ForumItem;
import com.soldelix.mobile.utils.CacheKeys;
import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.utils.ProgressUtils;
import com.soldelix.mobile.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class DiscTopicFragment01 extends BaseFragment {
    private static final int REFRESH_REQUEST = 1;
    /**
     * This is the one request code that doInBackground and onSuccess handle; the refresh listener
     * sends it too.
     */
    static final int LOAD_REQUEST = 3000;
    int previousCount = 0;
    /**
     * This is the page number sent to the server, counted from 1. Refresh resets it to 1,
     * load-more adds one, and a failed load-more takes one away again.
     */
    int pageIndex = 1;
    /**
     * The refresh listener sets this from connectivity, and onFailure uses it to choose between
     * the network-break and time-out messages.
     */
    boolean networkError = false;
    /**
     * This is true while the pending request is adding a page; when it is false, onSuccess clears
     * topicItems first.
     */
    boolean isLoadingMore;
    protected Context context;
    /**
     * This list is shared with the adapter and the click listener; each list view position is one
     * more than the index here, because of the header row.
     */
    List<TopicItem> topicItems;
    private View contentView = null;
    private DiscTopicMyAdapter adapter;
    private boolean hasInitialized = false;
    private int pendingCount;
    private XListView listView;
    private String pageText = "";
    private String topicType = "1";
    private boolean viewJustCreated;
    private String pendingKey;

    /**
     * The screen starts from the cached list so it has content before the network answers; a
     * missing cache gives an empty list. The broadcast then reports that cached count.
     */
    private void initAdapter() {
        // 取topicItems
        this.topicItems = (List<TopicItem>) CacheFiles.readObject(CacheKeys.getInstance().getCreateTopicCacheKey());
        if (this.topicItems == null) {
            this.topicItems = new ArrayList<TopicItem>();
        }

        this.adapter = new DiscTopicMyAdapter(this.context);
        this.adapter.setTopicList(this.topicItems);
        this.listView.setAdapter(this.adapter);

        this.sendRefreshBroadcast();
    }

    /**
     * Load-more starts off; only onSuccess turns it on, after a full page has arrived.
     */
    private void setupListView() {
        this.listView.setPullRefreshEnable(true);
        this.listView.setPullLoadEnable(false);

        this.setupListener();
    }

    private void setupListener() {
        this.listView.setXListViewListener(new DiscTopicFragment01RefreshListener(this));
    }

    /**
     * When a network is available, this shows the loading dialog and requests page 1 as a fresh
     * load. When offline, it shows only a toast and makes no request, so no dialog is left open.
     */
    private void refreshIfOnline() {
        if (NetworkUtils.isNetworkAvailable(this.context)) {
            LoadingDialogUtils.show(this.context); // 提示对话框
            this.pageIndex = 1;
            this.isLoadingMore = false;
            this.request(LOAD_REQUEST);
        } else {
            TU.show(context, getString(R.string.network_break));
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated view is kept across view recreations, so a fragment that comes back reuses
        // the same list and adapter.
        if (this.contentView == null) {
            Log.i("info", "mContentView ==null");
            this.contentView = inflater.inflate(R.layout.frag_home_tab1, null);
            this.listView = (XListView) this.contentView.findViewById(R.id.freshListView);
            this.viewJustCreated = true;
        } else {
            this.viewJustCreated = false;
        }

        // A reused view may still belong to its old parent; it must be removed first, because
        // adding a view that already has a parent throws.
        ViewGroup group = (ViewGroup) this.contentView.getParent();
        if (group != null) {
            group.removeView(this.contentView);
        }

        // The adapter, paging listener and first fetch run only once; every later call just sets a
        // new click listener.
        if (this.isFirstLoad()) {
            this.initAdapter();
            this.setupListView();
            this.refreshIfOnline();
        }

        this.listView.setOnItemClickListener(new DiscTopicFragment01ItemClickListener(this));

        return this.contentView;
    }

    // 发送广播
    public void sendRefreshBroadcast() {
        // Position 0 marks this list in the broadcast, and the second extra carries its current
        // item count.
        Intent intent = new Intent("FITER_SENDBROADCAST3");
        intent.putExtra("INTENT_DBROADCAST_POSITION", 0);
        intent.putExtra("INTENT_SENDBROADCAST", this.topicItems.size());
        this.context.sendBroadcast(intent);
    }

    /**
     * The first call flips hasInitialized, so any extra call would stop createContentView from
     * setting up the list.
     */
    public boolean isFirstLoad() {
        if (this.hasInitialized) {
            return false;
        }
        this.hasInitialized = true;
        return true;
    }

    @Override
    public Object doInBackground(int requestCode) {
        DiscAction action = new DiscAction(this.context);
        // The session token comes from the TOKEN setting, and the page size is always "10".
        String sessionId = SettingsPrefs.getInstance(this.context).getString("TOKEN");
        switch (requestCode) {
            case LOAD_REQUEST:
                this.pageText = String.valueOf(pageIndex);
                return action.getMyTopicList(sessionId, "10", this.pageText);
        }
        return super.doInBackground(requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This switches on resultCode, not requestCode, so any returning screen that sets result 1
        // reloads page 1.
        switch (resultCode) {
            case 1:
                this.refreshIfOnline();
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this.getActivity();
        LogUtils.d("info", " DiscTopicFragment01 = ");
    }

    @Override
    public void onFailure(int requestCode, int errorCode, Object msg) {
        // This undoes the increment from onLoadMore; for example, a failed load of page 3 leaves
        // pageIndex at 2, so page 3 is asked for again.
        if (requestCode == LOAD_REQUEST && this.isLoadingMore && this.pageIndex > 1) {
            this.pageIndex--;
        }

        // The toast appears only while the fragment is resumed, but the list indicators and the
        // dialog are reset in every case.
        if (this.isResumed()) {
            if (this.networkError) {
                TU.show(this.getActivity(), this.getResources().getString(R.string.network_break));
            } else {
                TU.show(this.getActivity(), this.getResources().getString(R.string.network_time_out));
            }
        }
        this.listView.stopRefresh(false);    // 停止刷新
        this.listView.stopLoadMore();
        LoadingDialogUtils.dismiss(this.context);
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        switch (requestCode) {
            case LOAD_REQUEST:
                if (data != null) {
                    ForumItem forumItem = (ForumItem) data;
                    String errno = forumItem.getErrno();
                    String msg = forumItem.getMsg();
                    if (this.isSuccess(errno)) {
                        // A first load or a refresh replaces the list, while load-more adds to the
                        // end of it.
                        if (!this.isLoadingMore) {
                            //首次加载、刷新钱先清空数据
                            topicItems.clear();
                        }
                        List<TopicItem> topics = forumItem.getDatas();
                        if (this.topicItems != null && topics != null) {
                            this.topicItems.addAll(topics);
                            // Load-more stays on only when this page holds ten or more items: a
                            // page of 10 turns it on, and a page of 7 means the end has been
                            // reached and turns it off.
                            if (this.topicItems.size() > 9 && topics.size() > 9) {
                                this.listView.setPullLoadEnable(true);
                            } else {
                                this.listView.setPullLoadEnable(false);
                            }

                            // After the adapter is told, the whole list is cached under the same
                            // key that initAdapter reads, and the new count is broadcast.
                            this.adapter.setTopicList(this.topicItems);
                            this.adapter.notifyDataSetChanged();
                            // 缓存
                            CacheFiles.writeObject(this.topicItems, CacheKeys.getInstance().getCreateTopicCacheKey());
                            this.sendRefreshBroadcast();
                        }
                        this.listView.stopRefresh(true);    // 停止刷新
                        this.listView.stopLoadMore();
                    } else {
                        // A server-side error shows its message and leaves the list unchanged.
                        TU.show(this.getActivity(), msg);
                    }
                    this.listView.stopRefresh(true);
                }
                break;
        }
        // Both dialogs are dismissed after every outcome, including request codes this switch does
        // not handle.
        ProgressUtils.dismiss(this.context);
        LoadingDialogUtils.dismiss(this.context);
    }

}
