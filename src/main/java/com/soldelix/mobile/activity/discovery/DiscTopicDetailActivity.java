/*
 * Shows one discussion topic with its replies and lets the user like, reply, report, share, edit
 * or delete it. onCreate builds the views, takes the topic id from the intent extra and queues the
 * detail request. Each network action shows a loading dialog and calls request with a code when a
 * network is available, and only toasts when it is not. doInBackground maps the code to a
 * DiscAction call, and onSuccess or onFailure handles the result. The detail response fills the
 * shared replies list, the header views and the owner-only menu state, while a successful reply
 * resets paging and reloads the detail. Actions that need a login read LOGIN_STATE and otherwise
 * open the login screen for a result.
 */
package com.soldelix.mobile.activity.discovery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.LoadingDialogUtils;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.action.DiscAction;
import com.soldelix.mobile.activity.login.LoginMainActivity;
import com.soldelix.mobile.adapter.ImageGridAdapter;
import com.soldelix.mobile.adapter.TopicReplyAdapter;
import com.soldelix.mobile.model.bean.ImageItem;
import com.soldelix.mobile.model.bean.TopicItem;
import com.soldelix.mobile.model.bean.TopicReply;
import com.soldelix.mobile.model.response.CommonResponse;
import com.soldelix.mobile.utils.DateUtils;
import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.utils.ProgressUtils;
import com.soldelix.mobile.utils.ScreenUtils;
import com.soldelix.mobile.widget.ChooseAvatarPopupWindow;
import com.soldelix.mobile.widget.NoScrollGridView;
import com.soldelix.mobile.widget.SharePopup;
import com.soldelix.mobile.widget.XListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class DiscTopicDetailActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Request code for the login screen opened before a like; onActivityResult likes once
	 * LOGIN_STATE reads "1".
	 */
	private static final int REQUEST_LOGIN = 0x00000001;
	/**
	 * Request code for the login screen opened from the send button when the user is not logged
	 * in.
	 */
	private static final int REQUEST_LOGIN_REPLY = 0x00000002;
	
	/**
	 * Codes 3000 to 3005 are passed to request and come back through doInBackground and then
	 * onSuccess or onFailure.
	 */
	static final int REQUEST_DETAIL = 3000;
	private static final int REQUEST_REPLY_COMMENT = 3001;
	private static final int REQUEST_LIKE = 3002;
	private static final int REQUEST_REPORT = 3003;
	private static final int REQUEST_REPLY = 3004;
	
	private static final int REQUEST_DELETE = 3005;
	
	/**
	 * Intent extra carrying the topic id; an empty or absent value leaves topicId as the empty
	 * string.
	 */
	public static final String EXTRA_KEY = "intent_extra";

	private View headerView;
	private ImageView forumLogoView;
	private ImageView avatarView;
	private ImageView plateView;
	private TextView forumNameView;
	private TextView userNameView;
	private LinearLayout likeLayout;
	private LinearLayout replyLayout;
	private LinearLayout forumLayout;
	private LinearLayout headLayout;
	private TextView likeCountView;
	private TextView replyCountView;
	private TextView timeView;
	private TextView titleView;
	private TextView contentView;
	private NoScrollGridView imageGrid;

	private LinearLayout replyBar;
	private LinearLayout likeBar;

	private XListView listView;

	private TopicReplyAdapter replyAdapter;
	/**
	 * Replies shown by replyAdapter, which holds this same list object; it is cleared on a normal
	 * load and appended to when loadingMore is set.
	 */
	private List<TopicReply> replies = new ArrayList<TopicReply>();

	/**
	 * Last detail response; it stays null until a detail request succeeds, and updateTopicViews
	 * hides the header while it is null.
	 */
	TopicItem topic;

	private Button sendButton;
	private LinearLayout bottomBar;

	private EditText replyInput;

	private String topicId = "";
	
	/**
	 * Picks the toast in onFailure: the network-break text when true, the time-out text otherwise.
	 */
	boolean networkFailed = false;

	/**
	 * doInBackground rebuilds pageText from page for each detail request; pageSize asks for up to
	 * 1000 replies in one page.
	 */
	private String pageText = "0";
	int page = 1;
	private String pageSize = "1000";

	/**
	 * Sent as the like flag, just as reportType below is sent as the report type; both stay "1" in
	 * this class.
	 */
	private String likeFlag = "1";

	private String reportType = "1";

	String currentUserCode;
	

	ChooseAvatarPopupWindow topicMorePopup;
	
	private Button shareButton;
	private Button reportButton;
	private Button editButton;

	private SharePopup sharePopup;

	private ImageView sharePopupIcon;

	private String topicTitle;

	/**
	 * Chooses the send path: true, as set by replyToComment, sends REQUEST_REPLY with replyToId
	 * and replyToUserCode; false, as left by toggleReplyInput, sends REQUEST_REPLY_COMMENT with
	 * topicUserCode.
	 */
	private boolean replyToTopic;

	private String replyToId;

	String topicUserCode;

	private String replyToUserCode;

	/**
	 * Input text captured when send is clicked; doInBackground reads it for both reply requests.
	 */
	private String replyContent;
	
	/**
	 * When true, a detail response is appended to replies and a failed detail request steps page
	 * back by one; both reply successes reset it to false.
	 */
	boolean loadingMore;

	/**
	 * Forum logo, avatar and badge images are cached in memory and on disc and drawn with a 120 px
	 * corner radius.
	 */
	private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisc(true)
			.displayer(new RoundedBitmapDisplayer(120)).build();

	/**
	 * Shared by the share, report and edit buttons, which initViews wires to it.
	 */
	private View.OnClickListener popupClickListener = new DiscTopicDetailMenuListener(
			this);

	/**
	 * Inflates the topic header and adds it to listView, so initViews must already have assigned
	 * listView.
	 */
	private void initHeaderView() {
		headerView = LayoutInflater.from(mContext).inflate(
				R.layout.layout_disc_topic_detail_top, null);
		forumLogoView = (ImageView) headerView.findViewById(R.id.iv_forumLogo);
		avatarView = (ImageView) headerView.findViewById(R.id.iv_head);
		plateView = (ImageView) headerView.findViewById(R.id.iv_plate);
		forumNameView = (TextView) headerView.findViewById(R.id.tv_forumName);
		userNameView = (TextView) headerView.findViewById(R.id.tv_userName);
		likeLayout = (LinearLayout) headerView.findViewById(R.id.lin_topLike);
		replyLayout = (LinearLayout) headerView.findViewById(R.id.lin_topReply);
		forumLayout = (LinearLayout) headerView.findViewById(R.id.lin_forum);
		headLayout = (LinearLayout) headerView.findViewById(R.id.lin_headView);
		likeCountView = (TextView) headerView.findViewById(R.id.tv_like_number);
		replyCountView = (TextView) headerView
				.findViewById(R.id.tv_reply_nubmer);
		timeView = (TextView) headerView.findViewById(R.id.tv_topicTime);
		titleView = (TextView) headerView.findViewById(R.id.tv_topicTitle);
		contentView = (TextView) headerView.findViewById(R.id.tv_topicContent);
		imageGrid = (NoScrollGridView) headerView.findViewById(R.id.gv_image);

		listView.addHeaderView(headerView);
		forumLayout.setVisibility(View.VISIBLE);
		contentView.setVisibility(View.VISIBLE);
	}

	/**
	 * Finds the activity views, routes their clicks to onClick and builds the more-menu popup,
	 * relabelling its three buttons as share, report and edit.
	 */
	private void initViews() {
		setTitle("话题详情");
		setRightVisibility(0);
		btn_right.setBackgroundResource(R.drawable.btn_right_more);
		listView = (XListView) findViewById(R.id.xListView);
		sendButton = (Button) findViewById(R.id.btn_send);
		bottomBar = (LinearLayout) findViewById(R.id.lin_bottom);
		likeBar = (LinearLayout) findViewById(R.id.lin_like);
		replyBar = (LinearLayout) findViewById(R.id.lin_reply);
		replyInput = (EditText) findViewById(R.id.et_msg);

		btn_right.setOnClickListener(this);
		likeBar.setOnClickListener(this);
		replyBar.setOnClickListener(this);

		replyAdapter = new TopicReplyAdapter(this);
		// The adapter gets the replies list object itself, so later changes to it appear after
		// notifyDataSetChanged.
		replyAdapter.setReplies(replies);

		listView.setAdapter(replyAdapter);
		sendButton.setOnClickListener(this);

		topicMorePopup = new ChooseAvatarPopupWindow(this, popupClickListener);
		if (topicMorePopup != null) {
			shareButton = topicMorePopup.getCamButton();
			reportButton = topicMorePopup.getAlbumButton();
			editButton = topicMorePopup.getThirdButton();
			sharePopupIcon = topicMorePopup.getPopImage2();
			
			shareButton.setText("分享");
			reportButton.setText("举报");
			editButton.setText("编辑");
			
			shareButton.setOnClickListener(popupClickListener);
			reportButton.setOnClickListener(popupClickListener);
			editButton.setOnClickListener(popupClickListener);
		}

	}

	/**
	 * Without a network only the toast runs, so no request is queued and no callback follows.
	 */
	private void requestTopicDetail() {
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			LoadingDialogUtils.show(mContext);
			request(REQUEST_DETAIL);
		} else {
			TU.show(mContext,
					getString(R.string.network_break));
		}
	}
	
	/**
	 * Package-visible entry that queues REQUEST_DELETE; on success onSuccess sets result code 1
	 * and finishes the activity.
	 */
	final void deleteTopic(){
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			LoadingDialogUtils.show(mContext);
			request(REQUEST_DELETE);
		} else {
			TU.show(mContext,
					getString(R.string.network_break));
		}
	}

	/**
	 * Queues REQUEST_REPLY_COMMENT, which doInBackground sends with replyContent and
	 * topicUserCode.
	 */
	private void sendReplyToComment() {
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			LoadingDialogUtils.show(mContext);
			request(REQUEST_REPLY_COMMENT);
		} else {
			TU.show(mContext,
					getString(R.string.network_break));
		}
	}

	/**
	 * Queues REQUEST_REPLY, which doInBackground sends with replyContent, replyToId and
	 * replyToUserCode.
	 */
	private void sendTopicReply() {
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			LoadingDialogUtils.show(mContext);
			request(REQUEST_REPLY);
		} else {
			TU.show(mContext,	
					getString(R.string.network_break));
		}
	}

	/**
	 * Queues REQUEST_LIKE; both checkLoginThenLike and onActivityResult check the login before
	 * calling it.
	 */
	private void likeTopic() {
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			LoadingDialogUtils.show(mContext);
			request(REQUEST_LIKE);
		} else {
			TU.show(mContext,
					getString(R.string.network_break));
		}
	}

	/**
	 * Package-visible entry that queues REQUEST_REPORT with reportType and a null third argument.
	 */
	final void reportTopic() {
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			LoadingDialogUtils.show(mContext);
			request(REQUEST_REPORT);
		} else {
			TU.show(mContext,
					getString(R.string.network_break));
		}
	}

	/**
	 * Pull-to-refresh starts on and load-more off; onCreate calls this before any reply arrives,
	 * so the size check leaves load-more off and onSuccess decides it later.
	 */
	private void initRefresh() {
		setRefreshListener();
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);

		if (replies.size() > 9) {
			listView.setPullLoadEnable(true);
		}


	}

	private void setRefreshListener() {
		listView.setXListViewListener(new TopicDetailRefreshListener(this));
	}
	
	/**
	 * Fills the header image grid from topic, which must be non-null; updateTopicViews calls it
	 * only on its non-null branch.
	 */
	public void showTopicImages(){
		List<ImageItem> imageList = topic.getImageList();
		List<ImageItem> images = new ArrayList<ImageItem>();
		
		// The enlarged copies for the photo click listener add "&org=1" to each path, while the
		// grid itself shows the paths as given; a null image list adds no copies here.
		for (int i = 0; imageList != null && i < imageList.size(); i++) {
			ImageItem imageItem = new ImageItem();
			String imageUrl = imageList.get(i).getImagePath()
					+ "&org=1";
			imageItem.setImagePath(imageUrl);
			images.add(imageItem);
		}
		
		// The width left after 120 dp of margins is split over three columns: on a 1080 px screen
		// where dip2px gives 360, (1080 - 360) / 3 = 240 px.
		int builder = ScreenUtils.dip2px(mContext, 60 * 2);
		int screenWidth = ScreenUtils.getScreenWidth(mContext);
		int columnWidth = (screenWidth - builder) / 3;
		
		if (imageList != null && imageList.size() > 0) {
			imageGrid.setVisibility(View.VISIBLE);
			ImageGridAdapter gridAdapter = new ImageGridAdapter(this,
					imageList, columnWidth);
			imageGrid.setAdapter(gridAdapter);
			NoScrollGridView.setGridHeight(imageGrid, 3);
			imageGrid.setOnItemClickListener(new TopicDetailPhotoClickListener(
					this, images));
		} else {
			// Hidden when there are no images, so a grid from an earlier load does not stay
			// visible after a reload.
			imageGrid.setVisibility(View.GONE);
		}
	}

	/**
	 * The popup is built on first use with the title and id held at that moment; later calls reuse
	 * that instance as built.
	 */
	public void showSharePopup(Activity activity) {
		if (sharePopup == null) {
			sharePopup = new SharePopup(activity, topicTitle,
					"http://m.portal.example/club/club.php?action=topic_detail&code=" + topicId,
					"", topicTitle + "_示例圈子");
		}

		// Anchored to the title-bar button and shown at the bottom of the window.
		sharePopup.showAtLocation(btn_right, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Copies topic fields into the header views, or hides the header when topic is null; diffTime
	 * is passed on to setTimeText, which reads it as seconds.
	 */
	public void updateTopicViews(String diffTime) {
		if (topic != null) {

			headLayout.setVisibility(View.VISIBLE);
			forumNameView.setText(topic.getForumName());

			String userNickName = topic.getUserNickName();
			userNameView.setText(userNickName);
			
			if(!StringUtils.isEmpty(topic.getTopicTitle())){
				titleView.setVisibility(View.VISIBLE);
				titleView.setText(topic.getTopicTitle());
			}else{
				titleView.setVisibility(View.GONE);
			}
			
			if(!StringUtils.isEmpty(topic.getTopicContent())){
				// Topic content is parsed as HTML, so its markup is rendered rather than shown as
				// text.
				contentView.setText(Html.fromHtml(topic.getTopicContent()));
				contentView.setVisibility(View.VISIBLE);
			}else{
				contentView.setVisibility(View.GONE);
			}

			

			likeCountView.setText(topic.getLikeNum());
			replyCountView.setText(topic.getCommentCount());
			forumNameView.setText(topic.getForumName());

			String forumImage = topic.getForumImage();
			if (!StringUtils.isEmpty(forumImage)) {
				ImageLoader.getInstance().displayImage(forumImage, forumLogoView,
						imageOptions);
			}

			String topicUserimg = topic.getTopicUserimg();
			if (!StringUtils.isEmpty(topicUserimg)) {
				ImageLoader.getInstance().displayImage(topicUserimg, avatarView,
						imageOptions);
			}

			// A non-empty recommend value is loaded as the badge image; an empty one hides the
			// badge.
			String recommend = topic.getRecommend();
			if (!StringUtils.isEmpty(recommend)) {
				plateView.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(recommend, plateView,
						imageOptions);
			}else{
				plateView.setVisibility(View.GONE);
			}

			// Fresh listeners are attached on every call and replace the earlier ones; each is
			// given this activity.
			userNameView.setOnClickListener(new TopicDetailAuthorClickListener(this));
			avatarView.setOnClickListener(new TopicDetailAvatarClickListener(this));
			forumLayout.setOnClickListener(new TopicDetailForumClickListener(this));
			likeLayout.setOnClickListener(new TopicDetailButtonClickListener(this));
			replyLayout.setOnClickListener(new TopicDetailCommentClickListener(this));

			setTimeText(diffTime);
			
			showTopicImages();
		}else{
			headLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Opens the reply bar, or closes it if it is already open, and records the comment id and
	 * author code that the next send targets.
	 */
	public void replyToComment(String targetId, String targetUserCode,
			String toggleText) {
		toggleReplyInput(toggleText);
		replyToId = targetId;
		// The comment author's code is kept apart from topicUserCode, which replies to the topic
		// and the delete and edit buttons rely on.
		replyToUserCode = targetUserCode;
		// Must come after toggleReplyInput, which resets this flag to false; in the other order
		// the send would go out as REQUEST_REPLY_COMMENT.
		replyToTopic = true;

	}

	
	/**
	 * A LOGIN_STATE of "1" likes at once; otherwise the login screen opens under REQUEST_LOGIN,
	 * and onActivityResult retries the like after a successful login.
	 */
	public void checkLoginThenLike(){
		SettingsPrefs sp = SettingsPrefs.getInstance(mContext);
		String loginState = sp.getString("LOGIN_STATE");
		if (StringUtils.isEqual(loginState, "1")) {
			likeTopic();
		} else {
			Intent intent = new Intent(DiscTopicDetailActivity.this,
					LoginMainActivity.class);
			intent.putExtra("LOGIN_COME", "1");
			startActivityForResult(intent, REQUEST_LOGIN);
			DiscTopicDetailActivity.this.overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_left_out);
		}
	}

	/**
	 * 设置时间字符串
	 * 
	 * @param diffTime
	 */
	public void setTimeText(String diffTime) {
		// An empty diffTime leaves the time text unchanged, and a non-numeric one makes parseLong
		// throw into the catch, which also leaves it unchanged.
		try {
			if (!StringUtils.isEmpty(diffTime)) {
				long seconds = Long.parseLong(diffTime);
				// More than three days (259200 seconds) shows the topic's add time instead: "300"
				// gives formatTimeAgo(300), while "300000" shows getAddTime().
				if (seconds > 3 * 24 * 3600L) {
					timeView.setText(topic.getAddTime());
				} else {
					timeView.setText(DateUtils
							.formatTimeAgo(seconds));
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Hiding the bar closes the keyboard and clears the draft; showing it opens the keyboard and
	 * focuses the input with toggleText as its hint. Each call clears replyToTopic, so the next
	 * send is REQUEST_REPLY_COMMENT unless replyToComment sets the flag again.
	 */
	public void toggleReplyInput(String toggleText) {
		replyToTopic = false;
		if (bottomBar.isShown()) {
			bottomBar.setVisibility(View.GONE);
			ScreenUtils.hideSoftInput(this);
			replyInput.setText("");
		} else {
			bottomBar.setVisibility(View.VISIBLE);
			ScreenUtils.showSoftInput(this);
			replyInput.setHint(toggleText);
			replyInput.setCursorVisible(true);
			replyInput.setFocusable(true);
			replyInput.setFocusableInTouchMode(true);
			replyInput.requestFocus();
		}

	}

	/**
	 * Maps each request code to one DiscAction call and returns its result for onSuccess; codes
	 * not listed fall through to the base class.
	 */
	@Override
	public Object doInBackground(int requestCode) {
		DiscAction action = new DiscAction(mContext);
		switch (requestCode) {
		case REQUEST_LIKE:
			return action.likeTopic(topicId, likeFlag);
		case REQUEST_DETAIL:
			// Only the detail request copies page into pageText, so page must be set before
			// requestTopicDetail is called.
			pageText = String.valueOf(page);
			return action.getTopicById(topicId,
					pageText, pageSize);
		case REQUEST_REPORT:
			return action.reportTopic(topicId, reportType, null);
		case REQUEST_REPLY_COMMENT:
			return action.replyToTopicWithRecipient(topicId, replyContent, topicUserCode);
		case REQUEST_REPLY:
			return action.replyToTopic(topicId, replyContent, replyToId, replyToUserCode);
		case REQUEST_DELETE:
			return action.deleteTopic(topicId);
		}

		return super.doInBackground(requestCode);
	}

	/**
	 * Re-reads the login state, which the login screen may have changed; REQUEST_LOGIN likes when
	 * it now reads "1", request code 3 with result code 2 reloads the detail, and every code still
	 * reaches super.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		SettingsPrefs sp = SettingsPrefs.getInstance(mContext);
		String loginState = sp.getString("LOGIN_STATE");
		switch (requestCode) {
		case REQUEST_LOGIN:
			// 登录成功
			if (StringUtils.isEqual(loginState, "1")) {
				likeTopic();
			}
			break;
		case 3:
			if(resultCode == 2){
				requestTopicDetail();
			}
			
			break;
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Send needs a login and non-empty text, then picks REQUEST_REPLY or REQUEST_REPLY_COMMENT by
	 * replyToTopic; the like bar, the reply bar and the title-bar button lead to the login-checked
	 * like, the topic reply bar and the more menu.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_send:
			SettingsPrefs sp = SettingsPrefs.getInstance(mContext);
			String loginState = sp.getString("LOGIN_STATE");
			replyContent = replyInput.getText().toString();
			if (StringUtils.isEqual(loginState, "1")) {
				if (StringUtils.isEmpty(replyContent)) {
					TU.show(this,
							"请输入内容");
					return;
				}

				if (replyToTopic) {
					sendTopicReply();
				} else {
					sendReplyToComment();
				}
			} else {
				Intent intent = new Intent(DiscTopicDetailActivity.this,
						LoginMainActivity.class);
				intent.putExtra("LOGIN_COME", "1");
				startActivityForResult(intent, REQUEST_LOGIN_REPLY);
				DiscTopicDetailActivity.this.overridePendingTransition(R.anim.slide_right_in,
						R.anim.slide_left_out);
			}
			break;
		case R.id.lin_like:
			checkLoginThenLike();
			break;
		case R.id.lin_reply:
			// Opens the bar for a comment on the topic itself, with replyToTopic cleared by the
			// toggle.
			toggleReplyInput("话题评论：");
			break;
		case R.id.btn_right:

			// A second tap dismisses the open menu instead of showing it again.
			if (topicMorePopup != null) {
				if (topicMorePopup.isShowing()) {
					topicMorePopup.dismiss();
				} else {
					topicMorePopup.showAtLocation(btn_right,
							Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				}
			}

			break;
		}

	}

	/**
	 * initViews must run before initHeaderView, which needs listView; the topic id is read from
	 * the intent before the first detail request.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_disc_topic_detail);

		initViews();
		initHeaderView();

		String code = getIntent().getStringExtra(EXTRA_KEY);

		if (!StringUtils.isEmpty(code)) {
			this.topicId = code;
		}

		initRefresh();
		requestTopicDetail();
	}

	/**
	 * A failed load-more gives back its page step so the next try asks for the same page; page 1
	 * is never stepped back. Whatever the request code, refresh and load-more are stopped and the
	 * loading dialog is closed.
	 */
	@Override
	public void onFailure(int requestCode, int errorCode, Object errorMessage) {
		if (requestCode == REQUEST_DETAIL && loadingMore && page > 1) {
			page--;
		}
		if(networkFailed){
			TU.show(DiscTopicDetailActivity.this, getResources().getString(R.string.network_break));
		}else{
			TU.show(DiscTopicDetailActivity.this, getResources().getString(R.string.network_time_out));
		}
		listView.stopRefresh(false);
		listView.stopLoadMore();
		LoadingDialogUtils.dismiss(mContext);
	}

	/**
	 * Back first closes an open reply bar and consumes the key; otherwise the activity finishes.
	 * Repeated key events skip both branches.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			if (bottomBar.isShown()) {
				bottomBar.setVisibility(View.GONE);
				return true;
			} else {
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Each response is cast by its request code and checked with onSuccess(errno); a failing errno
	 * shows the server message. After the switch the dialogs are always dismissed and the list's
	 * refresh and load-more stopped.
	 */
	@Override
	public void onSuccess(int requestCode, Object responseData) {
		
		switch (requestCode) {
		case REQUEST_DETAIL:
			if (responseData != null) {
				topic = (TopicItem) responseData;
				String errno = topic.getErrno();
				String msg = topic.getMsg();
				if (onSuccess(errno)) {
					// Unless loadingMore is set, the held replies are dropped so a reload replaces
					// the list; with loadingMore true the new page is appended.
					if(!loadingMore){
						replies.clear();
					}
					
					boolean hasReply = false;
					if(topic.getTopicReplyList() != null && topic.getTopicReplyList().size() > 0 ){
						hasReply = true;
					}
					
					this.topicTitle = topic.getTopicTitle();
					this.topicUserCode = topic.getUserCode();
					
					if(hasReply){
						replies.addAll(topic.getTopicReplyList());
					}
					String diffTime = topic.getDiffTime();
					updateTopicViews(diffTime);

					replyAdapter.setReplies(replies);
					replyAdapter.setServerTime(diffTime);
					replyAdapter.notifyDataSetChanged();
					
					// Load-more stays on only when more than 9 replies are held and this page
					// itself brought more than 9; for example 15 held with 5 new turns it off.
					if(replies.size() > 9 && hasReply){
						if (topic.getTopicReplyList().size() > 9){
							listView.setPullLoadEnable(true);
						} else {
							listView.setPullLoadEnable(false);
						}
					} else {
						listView.setPullLoadEnable(false);
					}

					listView.stopRefresh(true);
					listView.stopLoadMore();

					// Owner mode applies when the stored USER_CODE equals the topic author's code:
					// report is relabelled delete and the edit button and its icon are shown;
					// otherwise the label goes back to report.
					SettingsPrefs sp = SettingsPrefs.getInstance(mContext);
					currentUserCode = sp.getString("USER_CODE");
					if (StringUtils.isEqual(currentUserCode, topicUserCode)) {
						reportButton.setText("删除");
						sharePopupIcon.setVisibility(View.VISIBLE);
						editButton.setVisibility(View.VISIBLE);
					} else {
						reportButton.setText("举报");
					}

				} else {
					TU.show(DiscTopicDetailActivity.this,
							msg);
				}
			}
			break;
		case REQUEST_REPLY_COMMENT:
			if (responseData != null) {
				CommonResponse passwordResponse = (CommonResponse) responseData;
				String errno = passwordResponse.getErrno();
				String msg = passwordResponse.getMsg();
				if (onSuccess(errno)) {
					// Stores the server's usable amount, resets paging to page 1 with loadingMore
					// off, closes the reply bar and reloads the whole detail so the new reply
					// appears.
					String usableAmount = passwordResponse.getUsableAmount();

					SettingsPrefs sp = SettingsPrefs.getInstance(mContext);
					sp.setString("usable_Amount", usableAmount);
					loadingMore = false;
					page = 1;
					toggleReplyInput(null);
					requestTopicDetail();
				} else {
					TU.show(DiscTopicDetailActivity.this,
							msg);
				}
			}
			break;
		case REQUEST_LIKE:
			if (responseData != null) {
				CommonResponse passwordResponse = (CommonResponse) responseData;
				String errno = passwordResponse.getErrno();
				String msg = passwordResponse.getMsg();
				if (onSuccess(errno)) {
					// The response's id field holds the new like count; it is written into topic,
					// which must already be loaded, and the header is redrawn from it.
					String id = passwordResponse.getId();
					topic.setLikeNum(id);
					updateTopicViews(topic.getDiffTime());
					replyAdapter.setServerTime(topic.getDiffTime());
					replyAdapter.notifyDataSetChanged();
				} else {
					TU.show(DiscTopicDetailActivity.this,
							msg);
				}
			}
			break;
		case REQUEST_REPORT:
			if (responseData != null) {
				CommonResponse passwordResponse = (CommonResponse) responseData;
				String errno = passwordResponse.getErrno();
				String msg = passwordResponse.getMsg();
				if (onSuccess(errno)) {
					TU.show(DiscTopicDetailActivity.this,
							"已经举报");
				} else {
					TU.show(DiscTopicDetailActivity.this,
							msg);
				}
			}
			break;
		case REQUEST_REPLY:
			if (responseData != null) {
				CommonResponse passwordResponse = (CommonResponse) responseData;
				String errno = passwordResponse.getErrno();
				String msg = passwordResponse.getMsg();
				if (onSuccess(errno)) {
					// Same handling as REQUEST_REPLY_COMMENT: store the usable amount, reset
					// paging, close the bar and reload.
					String usableAmount = passwordResponse.getUsableAmount();

					SettingsPrefs sp = SettingsPrefs.getInstance(mContext);
					sp.setString("usable_Amount", usableAmount);
					loadingMore = false;
					page = 1;
					toggleReplyInput(null);
					requestTopicDetail();
				} else {
					TU.show(DiscTopicDetailActivity.this,
							msg);
				}
			}
			break;
			
		case REQUEST_DELETE:
			if (responseData != null) {
				CommonResponse passwordResponse = (CommonResponse) responseData;
				String errno = passwordResponse.getErrno();
				String msg = passwordResponse.getMsg();
				if(onSuccess(errno)){
					// DiscTopicMoreActivity's onActivityResult reloads its list on result code 1.
					setResult(1);
					finish();
				}else{
					TU.show(mContext,
							msg);
				}
			}
			break;
		}

		ProgressUtils.dismiss(mContext);
		listView.stopRefresh(true);
		listView.stopLoadMore();
		LoadingDialogUtils.dismiss(mContext);
	}

}
