/*
 * Lists the topics returned by getInvolvedTopicList, ten per page, in a pull-to-refresh list. It
 * starts from the copy cached under the join-topic key and broadcasts its count as list 1. On the
 * first view creation it fetches page 1 if online. The paging listener changes pageIndex and
 * isLoadingMore, and doInBackground reads them. onSuccess then replaces or extends topicItems,
 * turns load-more on or off, caches the list and broadcasts again.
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

public class DiscTopicFragment02 extends BaseFragment {
    private static final int REFRESH_REQUEST = 1;
    /**
     * doInBackground and onSuccess act only on this code, which is shared with the refresh
     * listener.
     */
    static final int LOAD_REQUEST = 3000;
    int previousCount = 0;
    /**
     * This page number is counted from 1; refresh sets it to 1, load-more adds one, and a failed
     * load-more takes the step back.
     */
    int pageIndex = 1;
    boolean networkError = false;
    /**
     * When false, the next successful response clears topicItems before adding the page.
     */
    boolean isLoadingMore;
    protected Context context;
    /**
     * The adapter and the click listener read this same list; each list view position is one ahead
     * of the index here.
     */
    List<TopicItem> topicItems;
    private View contentView = null;
    private DiscTopicMyAdapter adapter;
    private boolean hasInitialized = false;
    private XListView listView;
    private String pageText = "";
    private String topicType = "2";
    private boolean viewJustCreated;

    /**
     * The cached list fills the screen before any network reply arrives, and an empty list stands
     * in when nothing is cached.
     */
    private void initAdapter() {
        this.topicItems = (List<TopicItem>) CacheFiles.readObject(CacheKeys.getInstance().getJoinTopicCacheKey());
        if (this.topicItems == null) {
            this.topicItems = new ArrayList<TopicItem>();
        }

        this.adapter = new DiscTopicMyAdapter(this.context);
        this.adapter.setTopicList(this.topicItems);
        this.listView.setAdapter(this.adapter);

        this.sendRefreshBroadcast();
    }

    private void setupListView() {
        this.listView.setPullRefreshEnable(true);
        // Load-more is switched on only in onSuccess, once a full page has been received.
        this.listView.setPullLoadEnable(false);

        this.setupListener();
    }

    private void setupListener() {
        this.listView.setXListViewListener(new DiscTopicFragment02RefreshListener(this));
    }

    /**
     * When offline, this only shows a toast, so the loading dialog is never opened without a
     * request to close it.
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
        // Keeping the inflated view means a recreated fragment view reuses the same list, adapter
        // and data.
        if (this.contentView == null) {
            Log.i("info", "mContentView ==null");
            this.contentView = inflater.inflate(R.layout.frag_home_tab1, null);
            this.listView = (XListView) this.contentView.findViewById(R.id.freshListView);
            this.viewJustCreated = true;
        } else {
            this.viewJustCreated = false;
        }

        // The kept view must be detached from its previous parent before it is returned, because a
        // view with a parent cannot be added again.
        ViewGroup group = (ViewGroup) this.contentView.getParent();
        if (group != null) {
            group.removeView(this.contentView);
        }

        // Setup and the first fetch happen only on the first call, but a fresh click listener is
        // set every time.
        if (this.isFirstLoad()) {
            this.initAdapter();
            this.setupListView();
            this.refreshIfOnline();
        }

        this.listView.setOnItemClickListener(new DiscTopicFragment02ItemClickListener(this));

        return this.contentView;
    }

    // 发送广播
    public void sendRefreshBroadcast() {
        Intent intent = new Intent("FITER_SENDBROADCAST3");
        // Position 1 tells the broadcast's receivers that the count belongs to this list.
        intent.putExtra("INTENT_DBROADCAST_POSITION", 1);
        intent.putExtra("INTENT_SENDBROADCAST", this.topicItems.size());
        this.context.sendBroadcast(intent);
    }

    /**
     * Only the first call returns true, so this check must stay inside createContentView alone.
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
        // The TOKEN setting supplies the session, and every page asks for ten topics.
        String sessionId = SettingsPrefs.getInstance(this.context).getString("TOKEN");
        switch (requestCode) {
            case LOAD_REQUEST:
                this.pageText = String.valueOf(pageIndex);
                return action.getInvolvedTopicList(sessionId, "10", this.pageText);
        }
        return super.doInBackground(requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The reload is keyed on result code 1, whichever screen returned it.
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
    }

    @Override
    public void onFailure(int requestCode, int errorCode, Object msg) {
        // This rolls back onLoadMore's increment; for example, a failed page 4 request sets
        // pageIndex back to 3.
        if (requestCode == LOAD_REQUEST && this.isLoadingMore && this.pageIndex > 1) {
            this.pageIndex--;
        }

        // The messages need a resumed fragment, but the list is always reset and the dialog always
        // dismissed.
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
                    String error = forumItem.getErrno();
                    String msg = forumItem.getMsg();
                    if (this.isSuccess(error)) {
                        // Only load-more keeps the current items; every other load starts from an
                        // empty list.
                        if (!this.isLoadingMore) {
                            //首次加载、刷新钱先清空数据
                            topicItems.clear();
                        }
                        List<TopicItem> topics = forumItem.getDatas();
                        if (this.topicItems != null && topics != null) {
                            this.topicItems.addAll(topics);
                            // Ten or more topics on this page keep load-more on; a short page,
                            // such as 6, marks the last one and turns it off.
                            if (this.topicItems.size() > 9 && topics.size() > 9) {
                                this.listView.setPullLoadEnable(true);
                            } else {
                                this.listView.setPullLoadEnable(false);
                            }
                            // The refresh and load-more indicators are stopped before the adapter
                            // is updated and the list is cached.
                            this.listView.stopRefresh(true);    // 停止刷新
                            this.listView.stopLoadMore();

                            this.adapter.setTopicList(this.topicItems);
                            this.adapter.notifyDataSetChanged();
                            // 缓存
                            CacheFiles.writeObject(this.topicItems, CacheKeys.getInstance().getJoinTopicCacheKey());
                            this.sendRefreshBroadcast();
                        }
                    } else {
                        // When the server reports an error, only its message is shown, and the
                        // current list stays as it was.
                        TU.show(this.getActivity(), msg);
                    }
                    this.listView.stopRefresh(true);    // 停止刷新
                }
                break;
        }
        // Both dialogs are dismissed for every request code, whether the request succeeded or not.
        ProgressUtils.dismiss(this.context);
        LoadingDialogUtils.dismiss(this.context);
    }

}
