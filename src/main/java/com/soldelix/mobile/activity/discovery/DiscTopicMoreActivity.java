/*
 * Lists the topics of one forum category, chosen by the intent extra, and reloads or pages them
 * through pull gestures. onCreate builds a per-category cache key, sets up the list and refresh
 * listener, then queues REQUEST_LIST. doInBackground fetches the page given by page, and onSuccess
 * replaces or extends topicList and writes the response to the cache. A returned result code of 1
 * triggers a new load.
 */
package com.soldelix.mobile.activity.discovery;

import android.content.Intent;
import android.os.Bundle;

import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.common.CacheFiles;
import com.soldelix.core.utils.LoadingDialogUtils;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.action.DiscAction;
import com.soldelix.mobile.adapter.TopicAdapter;
import com.soldelix.mobile.model.bean.TopicItem;
import com.soldelix.mobile.model.response.ForumItem;
import com.soldelix.mobile.utils.CacheKeys;
import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.utils.ProgressUtils;
import com.soldelix.mobile.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class DiscTopicMoreActivity extends BaseActivity {

	/**
	 * 话题列表请求
	 */
	static final int REQUEST_LIST = 3000;
	public static final String EXTRA_KEY = "intent_extra";

	boolean loadingMore;
	
	private String forumType;
	private String forumId;

	/**
	 * 缓存数据
	 */
	private ForumItem forum;

	/**
	 * Held by adapter as the same object; cleared on a normal load and extended on load-more.
	 */
	List<TopicItem> topicList = new ArrayList<TopicItem>();

	private XListView listView;

	private TopicAdapter adapter;

	/**
	 * Base of the cache key; onCreate appends the category extra and a CacheKeys suffix to it
	 * before initViews reads the cache.
	 */
	private String cacheKey = "cache_mold_topic";
	
	int page = 1;

	private String pageText = "1";
	
	boolean networkFailed = false;

	private void initViews() {
		listView = (XListView) findViewById(R.id.xListView);
		forum = (ForumItem) CacheFiles.readObject(cacheKey);
		if (forum == null) {
			topicList = new ArrayList<TopicItem>();
		}
		
		adapter = new TopicAdapter(mContext,"1");
		adapter.setTopics(topicList);
		listView.setAdapter(adapter);
		
		Intent intent = getIntent();
		// The same extra used in the cache key is the category id sent with each list request and
		// mapped to the title.
		forumId = intent.getStringExtra(EXTRA_KEY);
		setTitle(forumTypeName(forumId));
		listView.setOnItemClickListener(new TopicMoreItemClickListener(this));
	}

	private void initRefresh() {
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);
		setRefreshListener();

	}

	private void setRefreshListener() {
		listView.setXListViewListener(new TopicMoreRefreshListener(this));
	}

	/**
	 * 请求话题列表
	 */
	private void loadTopics() {
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			LoadingDialogUtils.show(mContext);
			request(REQUEST_LIST);
		} else {
			TU.show(mContext, getString(R.string.network_break));
		}
	}

	/**
	 * Maps the category codes "0" to "3" to their titles; any other value, and null or empty,
	 * gives an empty title.
	 */
	public String forumTypeName(String forumId){
		String forumName = "";

		if(!StringUtils.isEmpty(forumId)){
			if(forumId.equals("0")){
				forumName = "兴趣圈";
			}else if(forumId.equals("1")){
				forumName = "地区圈";
			}else if(forumId.equals("2")){
				forumName = "车系圈";
			}else if(forumId.equals("3")){
				forumName = "官方圈";
			}
		}

		return forumName;
	}
	
	
	@Override
	public Object doInBackground(int requestCode) {
		DiscAction action = new DiscAction(mContext);
		switch (requestCode) {
		case REQUEST_LIST:
			// pageText follows page at the moment the request is sent; the third argument is
			// passed as null.
			pageText = String.valueOf(page);
			return action.getTopicListByTag(pageText, forumId, null);
		}
		return super.doInBackground(requestCode);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Switches on resultCode rather than requestCode: any started screen returning 1, as
		// DiscTopicDetailActivity does after a delete, reloads the list.
		switch (resultCode) {
		case 0x00000001:
			loadTopics();
			break;

		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_disc_topic_more);
		// For example, extra "2" gives "cache_mold_topic2" followed by the CacheKeys suffix; a
		// missing extra appends the text "null".
		cacheKey += getIntent().getStringExtra(EXTRA_KEY) + CacheKeys.getInstance().getMoldTopicCacheKey();
		initViews();
		initRefresh();
		loadTopics();
	}

	@Override
	public void onFailure(int requestCode, int errorCode, Object errorMessage) {
		// A failed load-more gives back its page step; page 1 is kept.
		if (requestCode == REQUEST_LIST && loadingMore && page > 1) {
			page--;
		}
		if(networkFailed){
			TU.show(this, getResources().getString(R.string.network_break));
		}else{
			TU.show(this, getResources().getString(R.string.network_time_out));
		}
		listView.stopRefresh(false);
		listView.stopLoadMore();
		LoadingDialogUtils.dismiss(mContext);
	}

	@Override
	public void onSuccess(int requestCode, Object responseData) {
		switch (requestCode) {
		case REQUEST_LIST:
			if (responseData != null) {
				ForumItem forum = (ForumItem) responseData;
				String errno = forum.getErrno();
				String msg = forum.getMsg();
				if (onSuccess(errno)) {
					
					// A normal load replaces the list; with loadingMore true the new page is
					// appended.
					if (!loadingMore) {
						this.topicList.clear();
					}
					List<TopicItem> response = forum.getDatas();
					// A success with no data skips the list update, the load-more switch, the stop
					// calls and the cache write.
					if (topicList != null && response != null) {
						topicList.addAll(response);
						adapter.setTopics(topicList);
						adapter.notifyDataSetChanged();
						
						// Load-more is offered only when more than 9 topics are held and the last
						// page brought more than 9; for example 10 on page 1 turns it on, and a
						// following page of 4 turns it off.
						if (topicList.size() > 9) {
							if (response.size() > 9)
								listView.setPullLoadEnable(true);
							else
								listView.setPullLoadEnable(false);
						} else {
							listView.setPullLoadEnable(false);
						}

						listView.stopRefresh(true);
						listView.stopLoadMore();
						// Only responses that reached the list are cached, under the per-category
						// key.
						CacheFiles.writeObject(forum, cacheKey);
					}
				} else {
					TU.show(DiscTopicMoreActivity.this,
							msg);
				}
			}
			break;
		}
		ProgressUtils.dismiss(mContext);
		LoadingDialogUtils.dismiss(mContext);
	}
}
