/*
 * Shows one forum's header (logo, name, member count, join or quit icon) above a pull-to-refresh
 * list of its topics, and lets the user join or quit, post, and approve, reject, delete or report
 * a topic. Each action calls request() with a code; doInBackground maps that code to a DiscAction
 * call and onSuccess reads the reply for the same code. The calls share state through fields:
 * topicId and reasonId feed the topic actions, and pageIndex and isRefreshing decide which page is
 * loaded and whether it is appended. onCreate must build the toolbar and list before the header,
 * because the header is added to that list.
 */
package com.soldelix.mobile.activity.discovery;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.utils.CommDialog;
import com.soldelix.core.utils.LoadingDialogUtils;
import com.soldelix.core.utils.LogUtils;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.action.DiscAction;
import com.soldelix.mobile.activity.login.LoginMainActivity;
import com.soldelix.mobile.adapter.TopicListAdapter;
import com.soldelix.mobile.model.bean.ReportListItem;
import com.soldelix.mobile.model.bean.TopicItem;
import com.soldelix.mobile.model.response.CommonResponse;
import com.soldelix.mobile.model.response.ForumItem;
import com.soldelix.mobile.model.response.ReportListResponse;
import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.utils.ProgressUtils;
import com.soldelix.mobile.widget.ChooseAvatarPopupWindow;
import com.soldelix.mobile.widget.XListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class DiscForumDetailActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Codes from 3000 to 3007 go through request(), doInBackground and onSuccess; 1000 and 1001
	 * are startActivityForResult codes read in onActivityResult, where the literal 3 from onClick
	 * is also handled.
	 */
	private static final int REPORT_LIST_REQUEST = 3005,
			DELETE_TOPIC_REQUEST = 3006,
			REPORT_TOPIC_REQUEST = 3007,
			CREATE_TOPIC_REQUEST = 1000, 
			LOGIN_REQUEST = 1001, 
			FORUM_DETAIL_REQUEST = 3000, 
			QUIT_FORUM_REQUEST = 3001, 
			JOIN_FORUM_REQUEST = 3002,
			APPROVE_TOPIC_REQUEST = 3003,
			REJECT_TOPIC_REQUEST = 3004;
	/**
	 * String form of pageIndex, rewritten on every forum detail request.
	 */
	private String pageParam;
	/**
	 * Topic the last opened menu was shown for; read by the approve, reject, delete and report
	 * requests.
	 */
	private String topicId;
	/**
	 * Sent as the reason argument of the reject, delete and report calls.
	 */
	String reasonId;
	/**
	 * Cause list of the latest report-list reply, stored even when its errno check fails.
	 */
	List<ReportListItem> reportItems; 
    private View headerView;
    private LinearLayout circleLayout;
    /**
     * Visible only while the topic list is empty; it is also the anchor both popup menus open
     * from.
     */
    private LinearLayout bottomLayout;
    private TextView memberCountView;
    private TextView forumNameView;
    private ImageView forumLogoView;
    /**
     * Hidden when the signed-in user owns the forum, otherwise shows an add or subtract icon for
     * the membership state.
     */
    private ImageView quitView;
    private XListView listView;
    private TopicListAdapter adapter;
    /**
     * Replaced by a fresh list on a full reload, appended to otherwise.
     */
    private List<TopicItem> topicList;
    boolean  isRefreshing;//为true时把新数据追加到现有列表
    private CommDialog commDialog;
    /**
     * Set when a join reply says the host still has to verify the request.
     */
    private boolean  needVerify;
    
	/**
	 * Logos are cached in memory and on disc and drawn with rounded corners of radius 90.
	 */
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
            .cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(90)).build();
    /**
     * Starts as an empty item, so forumFlag can be read before the first reply arrives; only a
     * reply with a non-empty fid replaces it.
     */
    ForumItem forumItem = new ForumItem();
    /**
     * Chooses between the network-break and time-out toasts in onFailure.
     */
    boolean networkBroken = false;
    /**
     * One-based page sent with the topic request; full reloads set it back to 1.
     */
    int pageIndex = 1;
    private String forumId = "";
    private String pageSize = "1";
    
    /**
     * Never cleared in the shown code, so each successful report-list reply appends its causes
     * again.
     */
    List<String> reportLabels = new ArrayList<String>(); 
    private final int maxTopicCount=100;
    
    /**
     * Host review menu whose two buttons read "pass" and "fail".
     */
    ChooseAvatarPopupWindow approveDialog;
    /**
     * Topic menu whose two buttons read "delete topic" and "report".
     */
    ChooseAvatarPopupWindow topicActionDialog;
    
    /**
     * The menu listeners are made here, before onCreate, because initToolbar hands them to the
     * popup windows; their field declarations carry no initializer that could overwrite them.
     */
    public DiscForumDetailActivity() {
    	approveMenuListener = new ForumDetailMenuClickListener(this);
    	reportMenuListener = new ForumReportMenuClickListener(this);
    }
    
	/**
	 * Sets the title to "topic list" and the right button to "post topic". It also finds the list
	 * view that initHeaderView needs, and builds both popup menus. The adapter gets topicList
	 * before any load has assigned it; onSuccess hands it the real list later.
	 */
	private void initToolbar() {
		setTitle("话题列表");
		setRight1Visibility(View.VISIBLE);
		btn_right1.setText("发话题");
		listView = (XListView)findViewById(R.id.xListView);
		btn_right1.setOnClickListener(this);
		adapter  = new TopicListAdapter(this, 0);
		adapter.setTopics(topicList);
		listView.setAdapter(adapter);
		
		approveDialog = new ChooseAvatarPopupWindow(this, approveMenuListener);
		approveDialog.getCamButton().setText("通过");
		approveDialog.getAlbumButton().setText("不通过");
		topicActionDialog = new ChooseAvatarPopupWindow(this, reportMenuListener);
		topicActionDialog.getCamButton().setText("删除话题");
		topicActionDialog.getAlbumButton().setText("举报");	
	}
	
	/**
	 * Inflates the header with no parent and adds it to the list, so it scrolls with the topics.
	 */
	private void initHeaderView() {		
	   	 headerView  =  LayoutInflater.from(mContext).inflate(R.layout.layout_disc_forum_detail_top, null);  
		   		 
		   circleLayout=(LinearLayout)headerView.findViewById(R.id.lin_circle);
		   bottomLayout = (LinearLayout)headerView.findViewById(R.id.lin_bottom);
		   memberCountView = (TextView)headerView.findViewById(R.id.tv_teamMemberCount);
		   forumNameView = (TextView)headerView.findViewById(R.id.tv_forumName);
		   forumLogoView = (ImageView)headerView.findViewById(R.id.iv_forumLogo);
		   quitView = (ImageView)headerView.findViewById(R.id.iv_forumQuit);
		   listView.addHeaderView(headerView); 
	}
	
	/**
	 * Checks the network and shows the loading dialog, but does not touch pageIndex or
	 * isRefreshing, so the page loaded is whatever those fields hold.
	 */
	private void loadForumTopics() {
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			LoadingDialogUtils.show(mContext);
			request(FORUM_DETAIL_REQUEST);
		} else {
			TU.show(mContext, getString(R.string.network_break));
		}
	}	
	
	/**
	 * Uses the same network check as loadForumTopics; topicId must already hold the chosen topic.
	 */
	final void approveTopic() {
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			LoadingDialogUtils.show(mContext);
			request(APPROVE_TOPIC_REQUEST);
		} else {
			TU.show(mContext, getString(R.string.network_break));
		}
	}	
	
	final void rejectTopic() {
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			LoadingDialogUtils.show(mContext);
			request(REJECT_TOPIC_REQUEST);
		} else {
			TU.show(mContext, getString(R.string.network_break));
		}
	}	
	
	private void loadReportList() {
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			LoadingDialogUtils.show(mContext);
			request(REPORT_LIST_REQUEST);
		} else {
			TU.show(mContext, getString(R.string.network_break));
		}
	}
	
	final void deleteTopic() {
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			LoadingDialogUtils.show(mContext);
			request(DELETE_TOPIC_REQUEST);
		} else {
			TU.show(mContext, getString(R.string.network_break));
		}
	}		
	
	final void reportTopic() {
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			LoadingDialogUtils.show(mContext);
			request(REPORT_TOPIC_REQUEST);
		} else {
			TU.show(mContext, getString(R.string.network_break));
		}
	}		
	
	/**
	 * A forumFlag of "0" means the user is not a member, so a join is sent; any other value sends
	 * a quit.
	 */
	final void toggleMembership() {
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			String forumFlag =  forumItem.getForumFlag();
			LoadingDialogUtils.show(mContext);
			if (StringUtils.isEqual(forumFlag, "0")) {
			    request(JOIN_FORUM_REQUEST);	
			} else {
				request(QUIT_FORUM_REQUEST);
			}
		} else {
			TU.show(mContext, getString(R.string.network_break));
		}
	}		
	
	/**
	 * Pull-down refresh is on from the start; load-more stays off until onSuccess sees a long
	 * enough page.
	 */
	private void initPullRefresh() {
		setListListener();
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);
		
	}
	
	private void setListListener() {
		listView.setXListViewListener(new ForumDetailPageListener(this));		
	}		
    
    /**
     * Fills the header from forumItem and passes its isHost value to the adapter as the review
     * flag. Click listeners are made anew on each call.
     */
    public void updateForumInfo() {
		if(forumItem!=null){
        	circleLayout.setVisibility(View.VISIBLE);
        	String forumImage =  forumItem.getForumImage();
        	
        	if (!StringUtils.isEmpty(forumImage)) {
        		ImageLoader.getInstance().displayImage(forumImage, forumLogoView, displayOptions);
			} else {
				forumLogoView.setImageResource(R.drawable.icon_default_forum);
			}
		
        	
        	forumNameView.setText(forumItem.getForumName());
        	memberCountView.setText(forumItem.getUserCount());
        	adapter.setReviewFlag(forumItem.getIsHost());

        	// The forum owner's uid matching the stored user_id hides the membership icon, so an
        	// owner cannot quit from here.
        	String userId = SettingsPrefs.getInstance(this).getString("user_id");
        	if (StringUtils.isEqual(userId, forumItem.getUid())) {
				quitView.setVisibility(View.GONE);
			} else {
				quitView.setVisibility(View.VISIBLE);
				if (StringUtils.isEqual(forumItem.getForumFlag(), "0")) {
					quitView.setImageResource(R.drawable.icon_disc_add);
				} else {
					quitView.setImageResource(R.drawable.icon_disc_subtract);
				}
			}
			
			quitView.setOnClickListener(new ForumDetailActionClickListener(this));
			circleLayout.setOnClickListener(new ForumIntroduceNavClickListener(this));
		}else{
			circleLayout.setVisibility(View.GONE);
		}
		
	}
    

 	private View.OnClickListener approveMenuListener;
 	
	/**
	 * Stores the topic before showing the menu, so the approve or reject request that follows uses
	 * it.
	 */
	public void showApproveDialog(String id) {
		topicId = id;
		approveDialog.showAtLocation(this.bottomLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}    
	
 	/**
 	 * Sent after a join or a quit so that other screens listening for this action can refresh.
 	 */
 	public void sendRefreshBroadcast() {
		Intent intent = new Intent("FITER_SENDBROADCAST5");
		mContext.sendBroadcast(intent);
    }	

 	private View.OnClickListener reportMenuListener;
 	
	public void showTopicActionDialog(String id) {
		topicId = id;
		topicActionDialog.showAtLocation(this.bottomLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}	
 
    
	/**
	 * A LOGIN_STATE of "1" means signed in. A non-member joins at once, while a member must first
	 * confirm the quit dialog. Otherwise the login screen opens with LOGIN_REQUEST, and
	 * onActivityResult calls this method again once login succeeds.
	 */
	public void onQuitClick() {
		String loginState = SettingsPrefs.getInstance(mContext).getString("LOGIN_STATE");
		if (StringUtils.isEqual(loginState, "1")) {
			if (StringUtils.isEqual(forumItem.getForumFlag(), "0")) {
				
				toggleMembership();
			} else {
				commDialog = new CommDialog(mContext);	
				commDialog.setMessage("确定要退出圈子吗？");
				commDialog.setPositiveClickListener(new ForumDetailLoadClickListener(this));	
				commDialog.show();
			}						
		} else {
			Intent loginIntent = new Intent(this, LoginMainActivity.class);
			loginIntent.putExtra("LOGIN_COME", "1");
			startActivityForResult(loginIntent, LOGIN_REQUEST);
		}	
	}
	
	/**
	 * Builds a new DiscAction and reads the stored TOKEN on each call, then returns the raw reply
	 * object that onSuccess casts for the same code. Codes not listed here go to the base class.
	 */
	@Override
	public Object doInBackground(int requestCode) {
		Object object = null;
		DiscAction action = new DiscAction(mContext);
		SettingsPrefs preferences = SettingsPrefs.getInstance(mContext);
		String token = preferences.getString("TOKEN");
		switch (requestCode) {
			case FORUM_DETAIL_REQUEST:	
				
				 // pageIndex is sent as the page number; pageSize ("1") goes in as needForumDetail,
				 // so the reply also carries the forum header.
				 pageParam = String.valueOf(pageIndex);
				 object = action.getForumTopicList(token, forumId, "", pageParam, pageSize);
				
				break;
			case QUIT_FORUM_REQUEST:
				object = action.quitForum(token, forumId);
				break;
			case JOIN_FORUM_REQUEST:
				object = action.applyJoinForum(token, forumId);
				break;			
				
			case APPROVE_TOPIC_REQUEST:
				// topicId and reasonId come from fields, so they must be set before the request
				// starts; showApproveDialog and showTopicActionDialog store topicId before the
				// menu appears.
				object = action.passTopic(token, topicId);
				break;
			case REJECT_TOPIC_REQUEST:
				object = action.refuseTopic(token, topicId, reasonId);
				break;	
			case DELETE_TOPIC_REQUEST:
				object = action.deleteTopicWithReason(token, topicId, reasonId);
				break;					

			case REPORT_TOPIC_REQUEST:
				object = action.reportTopic(token, topicId, reasonId);
				break;	
				
			// This is the only call made without the token.
			case REPORT_LIST_REQUEST:
				object = action.getReportedTopicList();
				break;						
			default:
				object = super.doInBackground(requestCode);
				break;
		}
		return object;
	}

	/**
	 * Both switches run. For example, resultCode 1 returned for code 3 skips the first branch,
	 * which needs result 2, but still reloads through the second switch. Result 2 for code 3
	 * reloads from page 1 with a fresh list.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		SettingsPrefs settingsPrefs = SettingsPrefs.getInstance(mContext);
		String loginState = settingsPrefs.getString("LOGIN_STATE");
		switch (requestCode) {
			case 3:
				if (resultCode == 2) {					
					isRefreshing = false;
					pageIndex = 1;					
					loadForumTopics();
				}
				break;
			case LOGIN_REQUEST:
				if (StringUtils.isEqual(loginState, "1")) {
					onQuitClick();
				}
				break;
			// After a login started from the post button, the topic editor opens without asking
			// for a result, so no reload follows it.
			case CREATE_TOPIC_REQUEST:
				if (StringUtils.isEqual(loginState, "1")) {
					Intent intent = new Intent(this, DiscCreateTopicActivity1.class);
					intent.putExtra("INTENT_STRING", forumId);
					startActivity(intent);
				}
				break;
		}
		switch (resultCode) {
			case 1:
				loadForumTopics();
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Posting needs both a sign-in and forumFlag "1". The slide animation runs on all three paths,
	 * including the toast-only one.
	 */
	@Override
	public void onClick(View v) {	
		String loginState = SettingsPrefs.getInstance(mContext).getString("LOGIN_STATE");
		LogUtils.d("info", " login_state = " + loginState);
		switch (v.getId()) {
			case R.id.btn_right1:
				if (StringUtils.isEqual(loginState, "1")) {
					if (StringUtils.isEqual(forumItem.getForumFlag(), "1")) {
						Intent intent = new Intent(this, DiscCreateTopicActivity1.class);
						intent.putExtra("INTENT_STRING", forumId);
						startActivityForResult(intent, 3);	
					} else {
						TU.show(mContext, "需要您加入后才能发表话题");
					}
					
				} else {
					Intent intent = new Intent(this, LoginMainActivity.class);
					intent.putExtra("LOGIN_COME", "1");
					startActivityForResult(intent, CREATE_TOPIC_REQUEST);
				}
				overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
				break;
		}
	}

	/**
	 * The order matters: the toolbar finds the list, the header is added to it, its listener is
	 * set, and only then do the loads start.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_disc_forum);
		forumId = getIntent().getStringExtra("INTENT_STRING");
		initToolbar();
		initHeaderView();	
		initPullRefresh();
		loadForumTopics();
		// Report causes are requested once per screen creation and appended to reportLabels on
		// success.
		loadReportList();
	}

	/**
	 * If an appended page fails, pageIndex drops back by one, from 3 to 2 for example, so the
	 * failed page number is not kept. The page stays the same on a full reload.
	 */
	@Override
	public void onFailure(int requestCode, int statusCode, Object paramObject) {
		if (requestCode == FORUM_DETAIL_REQUEST && isRefreshing && pageIndex > 1) {
			pageIndex--;
		}
		if (networkBroken) {
			TU.show(this,
					getResources().getString(R.string.network_break));
		} else {
			TU.show(this,
					getResources().getString(R.string.network_time_out));
		}

		listView.stopRefresh(false);
		listView.stopLoadMore();

		LoadingDialogUtils.dismiss(mContext);
	}

	/**
	 * Each branch checks errno with onSuccess(errno) before using the reply. A failed check shows
	 * the server's msg.
	 */
	@Override
	public void onSuccess(int requestCode, Object paramObject) {
		CommonResponse commonResponse = null;
		switch (requestCode) {
			case FORUM_DETAIL_REQUEST:
				if (paramObject != null) {
					// This local shadows the field; the field is replaced only when the reply
					// carries a forum id.
					ForumItem forumItem = (ForumItem) paramObject;
					String errno = forumItem.getErrno();
					final String msg = forumItem.getMsg();
					if (onSuccess(errno)) {
						// When appending, a second page of 10 joins the first 10 to give 20 rows;
						// otherwise a new list is started.
						if (isRefreshing) {
							LogUtils.d("info","topicList", topicList);
						} else {
							topicList = new ArrayList<TopicItem>();
						}
						
						if (!StringUtils.isEmpty(forumItem.getFid())) {
							this.forumItem = forumItem;
							updateForumInfo();
						}						
						
						List<TopicItem> items = forumItem.getDatas();
						if (items != null) {						
							
							topicList.addAll(items);
							adapter.setTopics(topicList);
							adapter.notifyDataSetChanged();
							
							// Load-more turns on only when both the whole list and this page hold
							// more than 9 items. A first page of 10 enables it, and a later page
							// of 4 disables it.
							if (topicList.size() > 9 && items.size() > 9) {
								listView.setPullLoadEnable(true);
								
							} else {
								listView.setPullLoadEnable(false);
							}
							
						}
						
						if (topicList.size() > 0) {
							LogUtils.d("info", " topicList.size() > 0");
							bottomLayout.setVisibility(View.GONE);
						} else {
							LogUtils.d("info", " topicList.size() < 0");
							bottomLayout.setVisibility(View.VISIBLE);
						}
						
					} else {
						TU.show(DiscForumDetailActivity.this, msg);
					}
					listView.stopRefresh(true);
					listView.stopLoadMore();	
				}
				listView.stopRefresh(true);
				listView.stopLoadMore();
				
				LoadingDialogUtils.dismiss(mContext);
				break;
			case QUIT_FORUM_REQUEST: 
				if (paramObject != null) {
					commonResponse = (CommonResponse)paramObject;
					String errno = commonResponse.getErrno();
					String msg = commonResponse.getMsg();
					if (onSuccess(errno)) {
						TU.show(DiscForumDetailActivity.this, "已经退出该圈子");
						// Result code 10000 tells the calling screen the user left. The broadcast
						// is still sent after finish().
						setResult(10000);
						finish();
						sendRefreshBroadcast();
					} else {
						TU.show(DiscForumDetailActivity.this, msg);
					}			
				}
				break;
			case JOIN_FORUM_REQUEST:
				if (paramObject != null) {
					commonResponse = (CommonResponse)paramObject;
					String errno = commonResponse.getErrno();
					String msg = commonResponse.getMsg();
					if (onSuccess(errno)) {
						// A successful join reloads from page 1 without the loading dialog. A
						// quStatus of "1" shows the dialog saying the request is waiting for the
						// host to verify it.
						isRefreshing = false;
						pageIndex = 1;
						request(FORUM_DETAIL_REQUEST);
						if (StringUtils.isEqual(commonResponse.getQuStatus(), "1")) {
							needVerify = true;
							commDialog = new CommDialog(mContext);	
							commDialog.setMessage("申请加入成功，等待圈主验证");
							commDialog.show();
						} else {
							TU.show(DiscForumDetailActivity.this, "成功加入");
						}
						
						sendRefreshBroadcast();
					} else {
						TU.show(DiscForumDetailActivity.this, msg);
					}			
				}
				break;
			case APPROVE_TOPIC_REQUEST:
				if (paramObject != null) {
					commonResponse = (CommonResponse)paramObject;
					String errno = commonResponse.getErrno();
					String msg = commonResponse.getMsg();
					if (onSuccess(errno)) {
						loadForumTopics();
					} else {
						TU.show(mContext, msg);
					}							
				}
				break;
			case REJECT_TOPIC_REQUEST:
				if (paramObject != null) {
					commonResponse = (CommonResponse)paramObject;
					String errno = commonResponse.getErrno();
					String msg = commonResponse.getMsg();
					if (onSuccess(errno)) {
						loadForumTopics();
					} else {
						TU.show(mContext, msg);
					}							
				}
				break;	
			case REPORT_LIST_REQUEST: 
				
				// Dismisses the dialog here because this request is started in onCreate alongside
				// the topic load.
				LoadingDialogUtils.dismiss(mContext);
				
				if (paramObject != null) {
					ReportListResponse reportResponse = (ReportListResponse)paramObject;
					String errno = reportResponse.getErrno();
					String msg = reportResponse.getMsg();
					reportItems = reportResponse.getCauseList();
					if (onSuccess(errno)) {

						if (reportResponse != null && reportItems != null) {
							if (reportItems.size() > 0) {

								// Copies each cause text into reportLabels in reply order.
								for (int i=0; i<reportItems.size(); i++) {
									reportLabels.add(reportItems.get(i).getCause());
								}
							}	
							
						}
					} else {
						TU.show(mContext, msg);
					}							
				}
				break;	
				
			case DELETE_TOPIC_REQUEST:
				if (paramObject != null) {
					commonResponse = (CommonResponse)paramObject;
					String errno = commonResponse.getErrno();
					String msg = commonResponse.getMsg();
					if (onSuccess(errno)) {
						loadForumTopics();
					} else {
						TU.show(mContext, msg);
					}							
				}
				break;	
				
			case REPORT_TOPIC_REQUEST:
				if (paramObject != null) {
					commonResponse = (CommonResponse)paramObject;
					String errno = commonResponse.getErrno();
					String msg = commonResponse.getMsg();
					if (onSuccess(errno)) {
						loadForumTopics();
					} else {
						TU.show(mContext, msg);
					}							
				}
				break;												
		}
		// Runs after every code, so any dialog still showing is closed whichever branch ran.
		ProgressUtils.dismiss(mContext);	
		LoadingDialogUtils.dismiss(mContext);
	}	
	  
}
