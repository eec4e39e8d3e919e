/*
 * Shows one pull-to-refresh list of topics, loaded page by page through
 * request(REQUEST_FORUM_TOPICS). pageIndex and loadingMore, both set by the refresh listener,
 * decide which page doInBackground asks for. They also decide whether onSuccess replaces or
 * appends to topicItems. onFailure steps the page back after a failed load-more, and topicItems
 * outlives view re-creation.
 */
package com.soldelix.mobile.activity.discovery.forummainment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soldelix.core.commactivity.BaseFragment;
import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.LoadingDialogUtils;
import com.soldelix.core.utils.LogUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.action.DiscAction;
import com.soldelix.mobile.adapter.TopicListAdapter;
import com.soldelix.mobile.model.bean.TopicItem;
import com.soldelix.mobile.model.response.ForumItem;
import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.utils.ProgressUtils;
import com.soldelix.mobile.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * forum 首页-保前后
 * 
 */
public class DiscForumMain02 extends BaseFragment implements View.OnClickListener {
	protected Context context;

	final static int REQUEST_FORUM_TOPICS = 0X0BB8;
	private View contentView = null;
	private boolean firstCreate;
	private TopicListAdapter topicAdapter;
	/**
	 * Created once per fragment and only cleared or appended to, so the adapter built on each view
	 * re-creation shows the items already loaded.
	 */
	private List<TopicItem> topicItems = new ArrayList<TopicItem>();
	private String pageNoText = "1";
	private String sortType = "3";
	boolean networkUnavailable = false;
	private String pageSize = "100";
	private XListView listView;
	/**
	 * loadingMore and pageIndex are written by the refresh listener. A pull resets them to false
	 * and 1, and a load-more sets true and adds one. The load from createContentView uses whatever
	 * values they hold.
	 */
	boolean loadingMore;
	int pageIndex = 1;

	private void initAdapter() {
		topicAdapter = new TopicListAdapter(context,2);
		topicAdapter.setTopics(topicItems);
		listView.setAdapter(topicAdapter);
	}

	private void setupListView() {
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);
		setupRefreshListener();
	}

	private void setupRefreshListener() {
		listView.setXListViewListener(new DiscForumMain02RefreshListener(this));

	}

	private void loadTopics() {
		if (NetworkUtils.isNetworkAvailable(context)) {
			LoadingDialogUtils.showLoading(context);
			request(REQUEST_FORUM_TOPICS);
		} else {
			TU.show(context, getString(R.string.network_break));
		}
	}
	

	/**
	 * Reuses the cached view after the first inflate. Each call rebinds a new adapter and refresh
	 * listener and loads the current page.
	 */
	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (contentView == null) {
			Log.i("info", "mContentView ==null");
			contentView = inflater.inflate(R.layout.ac_soldelix_insurance_tab,
					null);
			listView = (XListView) contentView.findViewById(R.id.freshListView);
			firstCreate = true;
		} else {
			// 缓存的view需要判断是否已经被加入parent，
			// 如果有parent需要从parent删除，要不然会发生这个mContentView已经有parent的错误。
			firstCreate = false;
		}
		ViewGroup parent = (ViewGroup) contentView.getParent();
		if (parent != null) {
			parent.removeView(contentView);
		}
		initAdapter();
		setupListView();
		loadTopics();
		return contentView;
	}

	/**
	 * pageIndex is turned into text when the request is built, so it sends the page the listener
	 * set just before. The other two arguments are fixed.
	 */
	@Override
	public Object doInBackground(int id) {
		DiscAction action = new DiscAction(context);
		String key = SettingsPrefs.getInstance(context).getString("TOKEN");
		switch (id) {
		case REQUEST_FORUM_TOPICS:
			pageNoText = String.valueOf(pageIndex);
			return action.getRecommendTopicList(key, "2", "10", pageNoText);
		default:
			break;
		}
		return super.doInBackground(id);
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
	}

	/**
	 * The pageIndex > 1 guard keeps the page at 1 or above. Example: a load-more moves pageIndex
	 * from 2 to 3 and fails, so it returns to 2.
	 */
	@Override
	public void onFailure(int id, int code, Object data) {
		if (id == REQUEST_FORUM_TOPICS && loadingMore && pageIndex > 1) {
			pageIndex--;
		}
		LogUtils.d("info", " DiscForumFragment02.java = ");
		if (isResumed()) {
			if (networkUnavailable) {
				TU.show(getActivity(),
						getResources().getString(R.string.network_break));
			} else {
				TU.show(getActivity(),
						getResources().getString(R.string.network_time_out));
			}
		}
		listView.stopRefresh(false);
		listView.stopLoadMore();
		LoadingDialogUtils.dismissLoading(context);
	}

	@Override
	public void onSuccess(int id, Object data) {
		switch (id) {
		case REQUEST_FORUM_TOPICS:
			if (data != null) {
				ForumItem response = (ForumItem) data;
				String errno = response.getErrno();
				String msg = response.getMsg();
				if (isSuccess(errno)) {
					List<TopicItem> datas = response.getDatas();
					if (datas != null) {
						// A pull or the first load replaces the list, while a load-more appends
						// the new page.
						if (!loadingMore) {
							topicItems.clear();
						}
						topicItems.addAll(datas);
						topicAdapter.setTopics(topicItems);
						topicAdapter.notifyDataSetChanged();
						LogUtils.d("info", "topicList.size()=====",
								topicItems.size());
						LogUtils.d("info", "subList.size()=====", datas.size());
						// Load-more stays on only when both this page and the whole list hold more
						// than nine items. A page of ten enables it, a page of seven turns it off,
						// and a null page leaves it unchanged.
						if (topicItems.size() > 9 && datas.size() > 9) {
							listView.setPullLoadEnable(true);
						} else {
							listView.setPullLoadEnable(false);
						}
					}
				} else {
					TU.show(context, msg);
				}
				listView.stopRefresh(true);
				listView.stopLoadMore();
			}
			break;
		default:
			break;
		}
		ProgressUtils.dismiss(context);
		LoadingDialogUtils.dismissLoading(context);
	}
}
