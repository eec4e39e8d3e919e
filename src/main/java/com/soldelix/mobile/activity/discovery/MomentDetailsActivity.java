/*
 * Shows one timeline moment with its author, text, images, location, like summary and comments,
 * and lets the user like it, comment on it, reply to a comment, delete their own moment or report
 * someone else's. Each action passes a request code to request(). doInBackground turns that code
 * into a network call, and onSuccess or onFailure handles the result under the same code. The
 * comment list is first filled from a cached moment, then replaced by each loaded detail, and the
 * header is redrawn from the returned moment. Reply state (target id and name, whether it is a
 * comment reply, and the text) is set by UI handlers before the request and read when the call is
 * built. Liking and replying first check the LOGIN_STATE preference and open the login screen
 * instead when it is not "1".
 */
package com.soldelix.mobile.activity.discovery;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.common.CacheFiles;
import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.LoadingDialogUtils;
import com.soldelix.core.utils.LogUtils;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.action.SoldelixAction;
import com.soldelix.mobile.action.DiscAction;
import com.soldelix.mobile.activity.login.LoginMainActivity;
import com.soldelix.mobile.adapter.FaceAdapter;
import com.soldelix.mobile.adapter.FacePageAdeapter;
import com.soldelix.mobile.adapter.ImageGridAdapter;
import com.soldelix.mobile.adapter.MomentReplyAdapter;
import com.soldelix.mobile.customView.picker.SoldelixOnePickerDialog;
import com.soldelix.mobile.customView.picker.StringArrayAdapter;
import com.soldelix.mobile.model.bean.ImageItem;
import com.soldelix.mobile.model.bean.ReplyItem;
import com.soldelix.mobile.model.bean.ReportListItem;
import com.soldelix.mobile.model.bean.TimeLineListItem;
import com.soldelix.mobile.model.bean.laudListInfo;
import com.soldelix.mobile.model.response.CommonResponse;
import com.soldelix.mobile.model.response.ReportListResponse;
import com.soldelix.mobile.model.response.TimeLineDetailResponse;
import com.soldelix.mobile.utils.CacheKeys;
import com.soldelix.mobile.utils.ContentSpanUtils;
import com.soldelix.mobile.utils.DateUtils;
import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.utils.ProgressUtils;
import com.soldelix.mobile.utils.ScreenUtils;
import com.soldelix.mobile.widget.ChooseAvatarPopupWindow;
import com.soldelix.mobile.widget.CirclePageIndicator;
import com.soldelix.mobile.widget.NoScrollGridView;
import com.soldelix.mobile.widget.XListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Screen built from a comment list whose header view shows the moment, a bottom reply bar with an
 * emoji pager, and a popup offering delete or report.
 */
public class MomentDetailsActivity extends BaseActivity implements
		View.OnClickListener {

	/** 加载详情 **/
	static final int REQUEST_LOAD_DETAIL = 3000;
	/** 回复动态 **/
	private static final int REQUEST_REPLY_MOMENT = 3001;
	/** 点赞 **/
	private static final int REQUEST_LIKE = 3002;
	/** 回复评论 **/
	private static final int REQUEST_REPLY_COMMENT = 3003;
	/** 删除 **/
	private static final int REQUEST_DELETE_MOMENT = 3004;
	/** 举报 **/
	private static final int REQUEST_REPORT_MOMENT = 3005;
	/** 举报种类 **/
	private static final int REQUEST_REPORT_CAUSES = 3006;

	/** 表情页数 **/
	public static final int FACE_PAGE_COUNT = 6;

	public static int PAGE_SIZE = 20;

	private NoScrollGridView imageGrid;

	// 评论列表
	private XListView listView;
	// 更多弹窗按钮
	private Button btn_delete;
	private Button btn_report;

	private LinearLayout praiseMemberLayout;
	private TextView praiseMemberText;

	// 底部评论bar
	private ImageView icon_praise;

	private ImageView headIcon;
	private SpannableString praiseText;
	private ImageView headerPraiseIcon;
	private LinearLayout likeLayout;
	private LinearLayout replyLayoutTop;
	private TextView likeCountView;
	private TextView replyCountView;
	private TextView timeView;

	/**
	 * Server-side mid of the moment, copied from each successful detail load; the report request
	 * and the praised-users screen use it, so it is empty until the first detail load succeeds.
	 */
	private String momentMid = "";
	/** 用户 **/
	private ImageView plateIcon;
	private TextView userNameView;
	private LinearLayout addressLayout;

	private TextView locationView;

	// 布局底部回复栏
	private LinearLayout replyLayout;

	/**
	 * The moment currently bound; it starts as the cached copy, is replaced by every detail
	 * response, and is read by updateLikeList, bindImages, bindMomentInfo and bindTime.
	 */
	TimeLineListItem moment;

	/**
	 * Avatar and plate images are cached in memory and on disk and drawn with a rounded displayer
	 * of radius 90.
	 */
	private DisplayImageOptions avatarOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisc(true)
			.displayer(new RoundedBitmapDisplayer(90)).build();

	/** 评论输入框 **/
	EditText et_msg;
	private LinearLayout lin_bottom;

	/** 请求回复Id **/
	private String replyToId;
	/** 请求回复用户名 **/
	private String replyToName;
	/** 是否回复评论 **/
	private boolean isReplyToComment;
	/** 回复内容 **/
	private String replyContent;

	/** 当前登录用户的Id **/
	private String userCode;

	private Button btn_send;

	/**
	 * Moment id taken from the "momentId" intent extra; every request except reporting sends it.
	 */
	private String momentId;

	private int replyIndex;
	private MomentReplyAdapter commentAdapter;
	/**
	 * Single list instance shared with commentAdapter; detail loads clear and refill this same
	 * list instead of replacing it.
	 */
	private List<ReplyItem> replyList;
	ChooseAvatarPopupWindow morePopup;
	/**
	 * The popup's delete and report buttons share this listener.
	 */
	private View.OnClickListener popupClickListener = new MomentDetailsMenuClickListener(this);

	/** 表情 相关 **/
	private LinearLayout faceLayout;
	private Button btn_face;
	private ViewPager faceViewPager;
	private ImageView editIcon;

	/** 是否加载更多 **/
	boolean loadMore;
	/** 被举报得到的原因和id **/
	List<ReportListItem> reportList;
	/** 举报原因 **/
	private String[] reportCauses;
	/** 点赞或点赞状态 ，0 未点赞，1 已点赞。 **/
	private String laudStatus;

	private TextView titleView;

	private View headerView;

	/** 当前等待加载的页码 **/
	private String pageIndexText = "1";
	/** 每页加载数量 **/
	private String pageLimit = "1000";

	/** 举报的类型 **/
	String reportType = "1";

	private LinearLayout headLayout;
	private LinearLayout concernLayout;

	/** 显示的表情页 **/
	int facePageIndex = 0;
	/** 表情的键 **/
	List<String> faceKeys;
	/** 当前请求页码 **/
	int pageIndex = 1;

	boolean networkBroken = false;

	/** 表情 创建表情gridView **/
	private GridView createFaceGridView(int pageIndex) {
		// Builds one page of the emoji pager: a seven-column grid whose FaceAdapter is told which
		// page it shows, with a transparent selector and background; taps go to the face item
		// listener and touches to the face touch listener.
		GridView gridView = new GridView(this);
		gridView.setNumColumns(7);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridView.setBackgroundColor(Color.TRANSPARENT);
		gridView.setCacheColorHint(0);
		gridView.setHorizontalSpacing(1);
		gridView.setVerticalSpacing(1);
		gridView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		gridView.setGravity(Gravity.CENTER);

		FaceAdapter adapter = new FaceAdapter(MomentDetailsActivity.this,
				pageIndex);
		gridView.setAdapter(adapter);
		gridView.setOnTouchListener(createFaceTouchListener());
		gridView.setOnItemClickListener(new MomentDetailsFaceItemClickListener(
				this));
		return gridView;
	}

	/**
	 * Finds the reply-bar views, turns the popup's two buttons into delete and report, wires the
	 * click handlers and builds the emoji pager; initTopHeader uses icon_praise and listView found
	 * here, so this must run first.
	 */
	private void bindViews() {
		listView = (XListView) findViewById(R.id.xListView);
		et_msg = (EditText) findViewById(R.id.et_msg);
		lin_bottom = (LinearLayout) findViewById(R.id.lin_bottom);
		btn_send = (Button) findViewById(R.id.btn_send);
		replyLayout = (LinearLayout) findViewById(R.id.lin_reply);
		btn_face = (Button) findViewById(R.id.btn_face);
		faceLayout = (LinearLayout) findViewById(R.id.lin_face);
		faceViewPager = (ViewPager) findViewById(R.id.face_pager);

		icon_praise = (ImageView) findViewById(R.id.icon_praise);

		// 设置 更多窗口
		morePopup = new ChooseAvatarPopupWindow(this, popupClickListener);
		if (morePopup != null) {
			// The popup's camera button becomes delete and its album button becomes report; delete
			// stays hidden until a detail load shows that the moment belongs to the current user.
			btn_delete = morePopup.getCamButton();
			btn_report = morePopup.getAlbumButton();
			editIcon = morePopup.getPopImage();

			btn_delete.setVisibility(View.GONE);
			editIcon.setVisibility(View.GONE);

			btn_delete.setText("删除");

			btn_report.setText("举报");

			btn_delete.setOnClickListener(popupClickListener);
			btn_report.setOnClickListener(popupClickListener);

		}

		btn_right.setBackgroundResource(R.drawable.btn_right_more);
		btn_right.setVisibility(View.VISIBLE);
		btn_right.setOnClickListener(this);

		btn_send.setOnClickListener(this);
		replyLayout.setOnClickListener(this);
		btn_face.setOnClickListener(this);
		et_msg.setOnClickListener(this);
		icon_praise.setOnClickListener(this);

		btn_face.setVisibility(View.VISIBLE);

		// faceKeys copies the face map's keys in the set's iteration order, so any index into it
		// depends on that order.
		Set<String> faceSet = getFaceMap().keySet();
		System.out.println(faceSet.size());
		faceKeys = new ArrayList<String>();
		faceKeys.addAll(faceSet);
		initFacePager();
	}

	/**
	 * Creates FACE_PAGE_COUNT grids for page indexes 0 to 5, puts them in the pager with the
	 * circle indicator, and leaves the panel hidden until the emoji button is tapped.
	 */
	private void initFacePager() {
		List<View> faceViews = new ArrayList<View>();
		for (int i = 0; i < FACE_PAGE_COUNT; ++i) {
			faceViews.add(createFaceGridView(i));
		}
		FacePageAdeapter pageAdeapter = new FacePageAdeapter(faceViews);

		faceViewPager.setAdapter(pageAdeapter);

		faceViewPager.setCurrentItem(facePageIndex);
		// Up to three pages on each side of the current one stay built.
		faceViewPager.setOffscreenPageLimit(3);

		CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(faceViewPager);
		pageAdeapter.notifyDataSetChanged();

		faceLayout.setVisibility(View.GONE);

		// Page changes are listened for through the indicator, which was bound to the pager just
		// above.
		indicator.setOnPageChangeListener(new FacePageChangeListener(this));
	}

	/** 创建表情的触摸事件 **/
	private View.OnTouchListener createFaceTouchListener() {
		return new MomentDetailsTouchListener(this);
	}

	/**
	 * 显示举报对话框
	 */
	final void showReportDialog() {
		// Fills the report picker from reportCauses, which only a successful REQUEST_REPORT_CAUSES
		// response sets; choosing a cause and submitting are handled by the picker's listener
		// classes.
		SoldelixOnePickerDialog picker = new SoldelixOnePickerDialog(this);

		picker.setAdapter(new StringArrayAdapter(reportCauses));
		picker.setTitleText("举报");
		picker.setCancelListener(new MomentDetailsPickerCancelListener(this),
				"");
		picker.setSaveListener(new MomentDetailsPickerSaveListener(this));
		picker.setItemChangeListener(new MomentDetailsReportPickerListener(
				this, picker));
		picker.show();
	}

	/**
	 * Inflates the moment header, keeps references to its views and hides the concern row. The
	 * first like icons come from the laudStatus intent extra, "0" meaning not liked, so they are
	 * right before the detail arrives; bindMomentInfo later redraws them from the moment.
	 */
	private void initTopHeader() {
		headerView = LayoutInflater.from(mContext).inflate(
				R.layout.layout_disc_topic_detail_top, null);

		headIcon = (ImageView) headerView.findViewById(R.id.iv_head);

		plateIcon = (ImageView) headerView.findViewById(R.id.iv_plate);
		headerPraiseIcon = (ImageView) headerView.findViewById(R.id.icon_praise);
		userNameView = (TextView) headerView
				.findViewById(R.id.tv_userName);
		likeLayout = (LinearLayout) headerView.findViewById(R.id.lin_topLike);
		praiseMemberLayout = (LinearLayout)headerView.findViewById(R.id.praise_member_layout);
		
		replyLayoutTop = (LinearLayout) headerView
				.findViewById(R.id.lin_topReply);
		addressLayout = (LinearLayout) headerView.findViewById(R.id.lin_address);
		concernLayout = (LinearLayout) headerView.findViewById(R.id.title_concern_layout);

		headLayout = (LinearLayout) headerView.findViewById(R.id.lin_headView);

		likeCountView = (TextView) headerView
				.findViewById(R.id.tv_like_number);
		praiseMemberText = (TextView) headerView.findViewById(R.id.praise_member);
		replyCountView = (TextView) headerView.findViewById(R.id.tv_reply_nubmer);

		timeView = (TextView) headerView.findViewById(R.id.tv_topicTime);
		titleView = (TextView) headerView.findViewById(R.id.tv_topicTitle);
		locationView = (TextView) headerView.findViewById(R.id.tv_location);

		imageGrid = (NoScrollGridView) headerView.findViewById(R.id.gv_image);
		concernLayout.setVisibility(View.GONE);

		praiseMemberLayout.setOnClickListener(this);
		// The header is added here, before initCommentList sets the list's adapter.
		listView.addHeaderView(headerView);

		if ("0".equals(laudStatus)) {
			icon_praise.setImageResource(R.drawable.icon_topic_nolike);
			headerPraiseIcon.setImageResource(R.drawable.icon_no_praise);
		} else {
			headerPraiseIcon.setImageResource(R.drawable.icon_praise);
			icon_praise.setImageResource(R.drawable.icon_topic_like);
		}
		titleView.setTextIsSelectable(true);
	}

	/**
	 * Prefills comments from the cached timeline detail so the list shows something while the
	 * network load runs; without a cached moment or comment list it starts empty. userCode read
	 * here is compared with the moment's owner in onSuccess.
	 */
	private void initCommentList() {
		userCode = SettingsPrefs.getInstance(mContext).getString("USER_CODE");

		commentAdapter = new MomentReplyAdapter(this);

		moment = (TimeLineListItem) CacheFiles
				.readObject(CacheKeys.getInstance().getTimelineDetailListCacheKey());
		if (moment != null && moment.getCommentList() != null) {
			replyList = moment.getCommentList();
		} else {
			replyList = new ArrayList<ReplyItem>();
		}
		commentAdapter.setReplies(replyList);
		listView.setAdapter(commentAdapter);
	}

	/**
	 * Pull-to-refresh is turned on; pull-to-load is on only with more than 9 replies, e.g. 10
	 * cached replies enable it and 9 do not. onSuccess applies the same rule again after each
	 * detail load.
	 */
	private void initListView() {
		setListViewListener();
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);

		// 差不多10条数据才加载
		if (replyList.size() > 9) {
			listView.setPullLoadEnable(true);
		}
	}

	/** 为xListView设置监听 **/
	private void setListViewListener() {
		listView.setXListViewListener(new MomentDetailsRefreshListener(this));
	}

	/** 加载详情用户动态列表 **/
	private void loadDetail() {
		// Same pattern as the request helpers below: with a network, show the loading dialog and
		// fire the request code; without one, show the network-break toast and send nothing. The
		// dialog is closed at the end of onSuccess or in onFailure.
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			LoadingDialogUtils.showLoading(mContext);
			request(REQUEST_LOAD_DETAIL);
		} else {
			TU.show(mContext,
					getString(R.string.network_break));
		}
	}

	/**
	 * 请求删除动态
	 */
	final void requestDeleteMoment() {
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			LoadingDialogUtils.showLoading(mContext);
			request(REQUEST_DELETE_MOMENT);
		} else {
			TU.show(mContext,
					getString(R.string.network_break));
		}
	}

	/**
	 * 回复评论
	 */
	private void requestReplyToComment() {
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			LoadingDialogUtils.showLoading(mContext);
			request(REQUEST_REPLY_COMMENT);
		} else {
			TU.show(mContext,
					getString(R.string.network_break));
		}
	}

	/**
	 * 回复动态
	 */
	private void requestReplyToMoment() {
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			LoadingDialogUtils.showLoading(mContext);
			request(REQUEST_REPLY_MOMENT);
		} else {
			TU.show(mContext,
					getString(R.string.network_break));
		}
	}

	/** 请求点赞 **/
	private void requestLike() {
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			LoadingDialogUtils.showLoading(mContext);
			request(REQUEST_LIKE);
		} else {
			TU.show(mContext,
					getString(R.string.network_break));
		}
	}

	/**
	 * 举报动态
	 */
	final void requestReportMoment() {
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			LoadingDialogUtils.showLoading(mContext);
			request(REQUEST_REPORT_MOMENT);
		} else {
			TU.show(mContext,
					getString(R.string.network_break));
		}
	}

	/**
	 * 刷新备选举报原因
	 */
	private void requestReportCauses() {
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			LoadingDialogUtils.showLoading(mContext);
			request(REQUEST_REPORT_CAUSES);
		} else {
			TU.show(mContext,
					getString(R.string.network_break));
		}
	}

	/**
	 * 显示点赞的用户
	 */
	private void updateLikeList() {
		// Sums up likers as at most the first three nicknames joined by commas. They are followed
		// by "赞过" when the like count is at most 3, or by "等N人赞过" otherwise, and the names are
		// coloured. Example: likers A, B, C, D with likeNum "4" give "A,B,C等4人赞过" with the colour
		// over the first 5 chars; likers A, B with likeNum "2" give "A,B赞过". A missing or empty
		// like list hides the row.
		List<laudListInfo> likeList = moment.getLaudList();
		if (likeList != null && likeList.size() > 0) {
			praiseMemberLayout.setVisibility(View.VISIBLE);
		} else {
			praiseMemberLayout.setVisibility(View.GONE);
			return;
		}
		int size = likeList.size();
		int temp = 3;

		if (size <= 3) {
			temp = size;
		}
		String names = "";
		for (int i = 0; i < temp; i++) {
			names += likeList.get(i).getUserNickName() + ",";
		}
		// Drops the comma after the last name; the list is non-empty here, so names ends with at
		// least one comma.
		names = names.substring(0, names.length() - 1);
		int num = 0;

		// An empty likeNum counts as 0, which picks the short form.
		if (!TextUtils.isEmpty(moment.getLikeNum())) {
			num = Integer.valueOf(moment.getLikeNum());
		}
		if (num <= 3) {
			praiseText = new SpannableString(names + "赞过");
		} else {
			praiseText = new SpannableString(names + "等" + num + "人赞过");
		}
		praiseText.setSpan(new ForegroundColorSpan(Color.parseColor("#51B2FF")),
				0, names.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		praiseMemberText.setText(praiseText);
	}

	/**
	 * Adds "&org=1" to each image URL and shows the images in a grid. Each cell is a third of the
	 * screen width minus a 120 dp margin: if that margin is 360 px on a 1080 px screen, each cell
	 * is (1080 - 360) / 3 = 240 px. A null image list leaves the grid untouched.
	 */
	public void bindImages() {
		List<String> images = moment.getImages();
		List<ImageItem> imageResources = new ArrayList<ImageItem>();
		if (moment.getImages() != null) {
			for (int i = 0; i < images.size(); i++) {
				ImageItem item = new ImageItem();
				item.setImagePath(images.get(i) + "&org=1");
				imageResources.add(item);
			}

			int imageMargin = ScreenUtils.dip2px(mContext, 120);
			int imageWidth = (ScreenUtils.getScreenWidth(mContext) - imageMargin) / 3;
			ImageGridAdapter adapter = new ImageGridAdapter(mContext,
					imageResources, imageWidth);
			imageGrid.setAdapter(adapter);
			NoScrollGridView.setGridHeight(imageGrid, 3);
			// The photo click listener gets the same item list as the adapter, so click positions
			// match the shown images.
			imageGrid.setOnItemClickListener(new MomentDetailsPhotoClickListener(
					this, imageResources));
		}
	}

	/**
	 * 绑定动态信息到视图
	 * 
	 * @param timePrefixStr
	 *            时间差
	 */
	public void bindMomentInfo(String timePrefixStr) {
		// A null moment hides the whole header block; otherwise author, content, counts, like
		// icons, location, time and images are bound from it.
		if (moment != null) {
			headLayout.setVisibility(View.VISIBLE);
			// 是匿名的。

			if (StringUtils.isEquals(moment.getMomentTag(), "0")) {
				userNameView.setText("匿名车友");
				plateIcon.setVisibility(View.GONE);
				headIcon.setImageResource(R.drawable.icon_mine_head);
			} else {
				// The name falls back from nickname to user name to the generic "车友".
				if (!StringUtils.isEmpty(moment.getUserNickName())) {
					userNameView.setText(moment.getUserNickName());
				} else {
					if (!StringUtils.isEmpty(moment.getUserName())) {
						userNameView.setText(moment.getUserName());
					} else {
						userNameView.setText("车友");
					}
				}
				String userImage = moment.getUserImg();
				if (!StringUtils.isEmpty(userImage)) {
					ImageLoader.getInstance().displayImage(userImage, headIcon,
							avatarOptions);

				} else {
					headIcon.setImageResource(R.drawable.icon_mine_head);
				}
				// The recommend field holds the plate image URL; when it is empty the plate view
				// is hidden.
				String automakeUrl = moment.getRecommend();
				if (!StringUtils.isEmpty(automakeUrl)) {
					ImageLoader.getInstance().displayImage(automakeUrl,
							plateIcon, avatarOptions);
				} else {
					plateIcon.setVisibility(View.GONE);
				}
			}

			// Content is formatted by ContentSpanUtils before display; empty content hides the
			// text view.
			if (!StringUtils.isEmpty(moment.getMomentContent())) {
				titleView.setVisibility(View.VISIBLE);
				titleView.setText(ContentSpanUtils.formatContent(mContext,
						moment.getMomentContent(), true, false));
				StringUtils.formatTextView(titleView);
			} else {
				titleView.setVisibility(View.GONE);
			}

			replyCountView.setText(moment.getCommentCount());
			likeCountView.setText(moment.getLikeNum());

			// The bottom-bar and header like icons follow the moment's own laudStatus, replacing
			// what initTopHeader set from the intent extra.
			if (StringUtils.isEquals(moment.getLaudStatus(), "0")) {
				icon_praise.setImageResource(R.drawable.icon_topic_nolike);
				headerPraiseIcon.setImageResource(R.drawable.icon_no_praise);
			} else {
				icon_praise.setImageResource(R.drawable.icon_topic_like);
				headerPraiseIcon.setImageResource(R.drawable.icon_praise);
			}

			// 非匿名时:

			if (!StringUtils.isEquals(moment.getMomentTag(), "0")) {

				// Profile click listeners are attached only for moments that are not anonymous.
				headIcon.setOnClickListener(new MomentDetailsAvatarClickListener(this));
				userNameView.setOnClickListener(new MomentDetailsUserClickListener(this));
			}

			String posiiton = moment.getGaodeAddress();
			// 有发布动态时的位置
			if (!StringUtils.isEmpty(posiiton)) {
				addressLayout.setVisibility(View.VISIBLE);
				locationView.setText(posiiton);
			} else {
				addressLayout.setVisibility(View.GONE);
			}

			likeLayout.setOnClickListener(new MomentDetailsBackClickListener(this));
			replyLayoutTop.setOnClickListener(new MomentDetailsCommentClickListener(
					this));

			// bindTime and bindImages also read the moment field.
			bindTime(timePrefixStr);
			bindImages();

		} else {
			headLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 回复目标内容
	 * 
	 * @param replyToId
	 *            回复对象id
	 * @param replyToName
	 *            回复对象用户名
	 * @param hintString
	 *            回复框提示字符串
	 */
	public void setReplyTarget(String replyToId, String replyToName,
			String hintString) {
		// 点击评论按钮弹出虚拟键盘
		toggleReplyBox(hintString);
		// toggleReplyBox clears isReplyToComment, so the target is stored after it; swapping the
		// order would send comment replies as plain moment comments.
		this.replyToId = replyToId;
		this.replyToName = replyToName;
		this.isReplyToComment = true;
	}

	/**
	 * Likes only when LOGIN_STATE is "1"; otherwise the login screen opens.
	 */
	public void onLikeClicked() {
		if (SettingsPrefs.getInstance(mContext).getString("LOGIN_STATE")
				.equals("1")) {
			requestLike();
		} else {
			startActivity(new Intent(mContext, LoginMainActivity.class));
		}
	}

	/**
	 * timePrefixStr is the moment's age in seconds. Above 259200 (3 × 86400, three days), the
	 * absolute addTime is shown to the minute, scaled from seconds to milliseconds; otherwise
	 * relative "ago" text is shown. E.g. "3600" gives relative text and "300000" gives the date.
	 * Empty input does nothing, and non-numeric input is caught, leaving the time view as it was.
	 */
	public void bindTime(String timePrefixStr) {
		if (!StringUtils.isEmpty(timePrefixStr)) {
			try {
				long timePrefix = Long.parseLong(timePrefixStr);
				// 超过三天显示具体日期
				if (timePrefix > 259200L) {
					timeView.setText(DateUtils
							.formatDateMinute(Long.parseLong(moment
									.getAddTime()) * 1000));
				} else {
					timeView.setText(DateUtils.formatTimeAgo(timePrefix));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 设置回复工具栏的显示
	 * 
	 * @param defaultHint
	 *            ， 默认提示
	 */
	public void toggleReplyBox(String defaultHint) {
		// 如果已经登陆，才能回复，否则弹出登陆界面
		String loginstate = SettingsPrefs.getInstance(mContext).getString("LOGIN_STATE");
		// When logged in, flips the reply bar. Hiding it closes the keyboard and clears the input;
		// showing it opens the keyboard, focuses the input with defaultHint and closes the emoji
		// panel. Either way the target goes back to the moment itself; when not logged in, login
		// opens.
		if (StringUtils.isEquals(loginstate, "1")) {
			this.isReplyToComment = false;
			if (lin_bottom.isShown()) {
				lin_bottom.setVisibility(View.GONE);
				ScreenUtils.hideSoftInput(this);
				et_msg.setText("");
			} else {
				lin_bottom.setVisibility(View.VISIBLE);
				ScreenUtils.showSoftInput(this);
				et_msg.setHint(defaultHint);
				et_msg.setCursorVisible(true);
				et_msg.setFocusable(true);
				et_msg.setFocusableInTouchMode(true);
				et_msg.requestFocus();
				faceLayout.setVisibility(View.GONE);
				btn_face.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.message_send_expression));

			}
		} else {
			startActivity(new Intent(mContext, LoginMainActivity.class));
		}
	}

	/**
	 * Runs the network call for the request code and returns its response object, which onSuccess
	 * receives under the same code. It reads state set earlier on the UI side: pageIndex,
	 * replyContent, replyToId, replyToName, momentMid and reportType.
	 */
	@Override
	public Object doInBackground(int requestCode) {
		DiscAction discAction = new DiscAction(mContext);
		SoldelixAction soldelixAction = new SoldelixAction(mContext);
		String token = SettingsPrefs.getInstance(mContext).getString("TOKEN");

		switch (requestCode) {
		case REQUEST_LOAD_DETAIL:
			// pageIndexText copies pageIndex at request time; the detail call asks for up to
			// pageLimit ("1000") comments.
			pageIndexText = String.valueOf(pageIndex);
			return soldelixAction.getMomentDetail(token, momentId, "1",
					pageIndexText, pageLimit);
		case REQUEST_REPLY_MOMENT:
			return soldelixAction.addMomentCommentSimple(token, momentId,
					replyContent);
		case REQUEST_REPLY_COMMENT:
			return soldelixAction.addMomentComment(token, momentId, replyContent,
					replyToId, replyToName);
		case REQUEST_LIKE:
			return soldelixAction.upvoteMoment(token, momentId);

		case REQUEST_DELETE_MOMENT:
			return soldelixAction.deleteMoment(token, momentId);

		// Reporting sends the SESSIONID preference and momentMid instead of the token and
		// momentId.
		case REQUEST_REPORT_MOMENT:
			return soldelixAction.reportMoment(SettingsPrefs.getInstance(mContext)
					.getString("SESSIONID"), momentMid, reportType);

		case REQUEST_REPORT_CAUSES:
			return discAction.getReportedTopicList();

		}
		// Codes not matched above go to the base class.
		return super.doInBackground(requestCode);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_right:
			// Hides the emoji panel, keyboard and reply bar before showing the more popup at the
			// bottom of the root layout.
			faceLayout.setVisibility(View.GONE);
			ScreenUtils.hideSoftInput(this);
			lin_bottom.setVisibility(View.GONE);
			morePopup.showAtLocation((View) MomentDetailsActivity.this
					.findViewById(R.id.moment_details), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		// 处理表情按钮
		case R.id.btn_face:
			// The emoji button switches between the emoji panel and the keyboard, changing its
			// icon to show what the next tap opens.
			if (faceLayout.getVisibility() == View.VISIBLE) {
				faceLayout.setVisibility(View.GONE);
				ScreenUtils.showSoftInput(this);
				btn_face.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.message_send_expression));

			} else {
				faceLayout.setVisibility(View.VISIBLE);

				ScreenUtils.hideSoftInput(this);
				btn_face.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.bg_jianpan_button));
			}
			break;
		// Tapping the input returns to the keyboard by closing the emoji panel.
		case R.id.et_msg:
			faceLayout.setVisibility(View.GONE);
			btn_face.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.message_send_expression));

			break;
		case R.id.btn_send:
			// The text is kept in replyContent for doInBackground to send; empty text stops here
			// with a prompt. isReplyToComment chooses between replying to the comment set by
			// setReplyTarget and commenting on the moment.
			replyContent = et_msg.getText().toString();

			// 输入框不可以为空
			if (StringUtils.isEmpty(replyContent)) {
				TU.show(mContext, "请输入回复内容");
				return;
			}
			String loginstate = SettingsPrefs.getInstance(mContext).getString("LOGIN_STATE");
			if (StringUtils.isEquals(loginstate, "1")) {
				if (isReplyToComment) {
					requestReplyToComment();
				} else {
					requestReplyToMoment();
				}
			} else {
				startActivity(new Intent(mContext, LoginMainActivity.class));
			}
			break;
		case R.id.icon_praise:
			onLikeClicked();
			break;
		case R.id.lin_reply:
			toggleReplyBox("评论：");
			break;
		case R.id.praise_member_layout:
			Intent intent = new Intent(mContext, PraisedUI.class);
			// The praised-users screen gets momentMid, not momentId.
			intent.putExtra("momentId", momentMid);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * Order matters: intent extras first, then views, then the header (needs views from
	 * bindViews), cached comments, list listeners (need replyList), then the first detail load.
	 * Report causes are fetched only when logged in, so for a logged-out user reportCauses stays
	 * unset.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_disc_topic_detail);
		tv_title.setText("动态详情");
		momentId = getIntent().getStringExtra("momentId");
		laudStatus = getIntent().getStringExtra("laudStatus");
		bindViews();
		initTopHeader();
		initCommentList();
		initListView();
		loadDetail();
		String loginState = SettingsPrefs.getInstance(this).getString("LOGIN_STATE");
		// 如果登陆，刷新举报列表
		if (StringUtils.isEquals(loginState, "1")) {
			requestReportCauses();
		}

	}

	/**
	 * A failed load-more detail request past page 1 steps pageIndex back by one, never below 1.
	 * Then shows a network toast, stops the refresh and load-more indicators and closes the
	 * loading dialog.
	 */
	@Override
	public void onFailure(int requestCode, int state, Object result) {
		if (requestCode == REQUEST_LOAD_DETAIL && loadMore && pageIndex > 1) {
			pageIndex--;
		}
		if (networkBroken)
			TU.show(this, getResources().getString(R.string.network_break));
		else
			TU.show(this, getResources()
					.getString(R.string.network_time_out));
		listView.stopRefresh(false);
		listView.stopLoadMore();
		LoadingDialogUtils.dismissLoading(mContext);
	}

	/**
	 * Back with the reply bar visible only hides the bar and consumes the key; otherwise the
	 * activity finishes.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			if (lin_bottom.isShown()) {
				lin_bottom.setVisibility(View.GONE);
				return true;
			} else {
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Each case casts result to the response type its request code returns, and a null result
	 * skips the case.
	 */
	@Override
	public void onSuccess(int requestCode, Object result) {
		switch (requestCode) {
		case REQUEST_LOAD_DETAIL:
			if (result != null) {
				TimeLineDetailResponse response = (TimeLineDetailResponse) result;
				String status = response.getErrno();
				String statusMessage = response.getMsg();
				moment = response.getDatas();
				if (this.onSuccess(status)) {
					// A fresh load (loadMore false) clears the list first; load-more appends to
					// it.
					if (!loadMore) {
						replyList.clear();
					}
					momentMid = moment.getMid();

					if (moment.getCommentList() != null
							&& moment.getCommentList().size() > 0) {
						LogUtils.d("info",
								"response.getCommentList().size()=-=========",
								moment.getCommentList().size());
						replyList.addAll(moment.getCommentList());
						// Same 9-reply threshold as initListView.
						if (replyList.size() > 9) {
							listView.setPullLoadEnable(true);
						} else {
							listView.setPullLoadEnable(false);
						}
					}
					String timePrefixstr = moment.getDiffTime();

					// 如果是用户的动态，加上删除文案
					if (StringUtils.isEquals(moment.getUserCode(),
							userCode)) {
						// When the moment's userCode matches the logged-in user the popup offers
						// delete; otherwise it offers report.
						btn_delete.setVisibility(View.VISIBLE);
						editIcon.setVisibility(View.GONE);
						btn_report.setVisibility(View.GONE);
					} else {
						btn_delete.setVisibility(View.GONE);
						editIcon.setVisibility(View.GONE);
						btn_report.setVisibility(View.VISIBLE);
					}

					// The header, comment adapter, list indicators and like summary are refreshed
					// from the new moment in that order.
					bindMomentInfo(timePrefixstr);
					commentAdapter.setReplies(replyList);
					commentAdapter.notifyDataSetChanged();
					listView.stopRefresh(true);
					listView.stopLoadMore();
					updateLikeList();

				} else {
					TU.show(mContext, statusMessage);
				}
			}

			break;
		case REQUEST_REPLY_COMMENT:
			if (result != null) {
				CommonResponse response = (CommonResponse) result;
				String status = response.getErrno();
				String statusMessage = response.getMsg();
				if (this.onSuccess(status)) {
					// 更新用户剩余的金额
					String usable_Amount = response.getUsableAmount();
					// The reply response carries the user's remaining balance, stored under
					// "usable_Amount".
					SettingsPrefs.getInstance(mContext).setString("usable_Amount",
							usable_Amount);
					// After a successful reply, reloads from page 1 so the new comment appears,
					// then toggleReplyBox(null) hides the still-open bar and clears the input.
					this.loadMore = false;
					this.pageIndex = 1;
					this.loadDetail();
					this.toggleReplyBox(null);
				} else {
					TU.show(this, statusMessage);
				}
			}
			break;
		case REQUEST_REPLY_MOMENT:
			if (result != null) {
				CommonResponse response = (CommonResponse) result;
				String status = response.getErrno();
				String statusMessage = response.getMsg();
				if (this.onSuccess(status)) {
					// 更新用户剩余的金额
					String usable_Amount = response.getUsableAmount();
					SettingsPrefs.getInstance(mContext).setString("usable_Amount",
							usable_Amount);
					// Same handling as a comment reply: store the balance, reload from page 1 and
					// hide the bar.
					this.loadMore = false;
					this.pageIndex = 1;
					this.loadDetail();
					this.toggleReplyBox(null);
				} else {
					TU.show(this, statusMessage);
				}
			}
			break;
		case REQUEST_REPORT_MOMENT:
			if (result != null) {
				CommonResponse response = (CommonResponse) result;
				String errno = response.getErrno();
				String msg = response.getMsg();
				// Both outcomes show the server message.
				if (this.onSuccess(errno)) {
					TU.show(mContext, msg);
				} else {
					TU.show(mContext, msg);
				}
			}
			break;
		case REQUEST_LIKE:
			if (result != null) {
				CommonResponse response = (CommonResponse) result;
				String errno = response.getErrno();
				String msg = response.getMsg();
				if (this.onSuccess(errno)) {
					// Besides reloading, marks the moment liked locally and rebinds, so the icons
					// switch before the reload returns.
					this.loadDetail();

					moment.setLaudStatus("1");
					bindMomentInfo(moment.getDiffTime());
					commentAdapter.notifyDataSetChanged();
					icon_praise.setImageResource(R.drawable.icon_topic_like);
				} else {
					TU.show(this, msg);
				}
			}
			break;
		case REQUEST_DELETE_MOMENT:
			if (result != null) {
				CommonResponse response = (CommonResponse) result;
				String errno = response.getErrno();
				String msg = response.getMsg();
				if (this.onSuccess(errno)) {
					// On success, returns RESULT_FIRST_USER to the caller and closes the screen.
					setResult(Activity.RESULT_FIRST_USER);
					finish();
				} else {
					TU.show(mContext, msg);
				}
			}
			break;
		case REQUEST_REPORT_CAUSES:
			LoadingDialogUtils.dismissLoading(mContext);
			if (result != null) {
				ReportListResponse response = (ReportListResponse) result;
				String errno = response.getErrno();
				String msg = response.getMsg();
				// reportList keeps the full items, while reportCauses gets only the cause texts in
				// the same order for the picker; e.g. causes "X" and "Y" build "X,Y,", which
				// splits into {"X", "Y"}.
				reportList = response.getCauseList();
				if (this.onSuccess(errno)) {
					StringBuffer causeBuffer = new StringBuffer();
					if (response != null && reportList != null
							&& reportList.size() > 0) {
						for (int i = 0; i < reportList.size(); i++) {
							causeBuffer.append(reportList.get(i).getCause())
									.append(",");
							reportCauses = causeBuffer.toString().split(",");
						}
					}
				} else {
					TU.show(mContext, msg);
				}
			}
			break;
		default:
			break;
		}
		// Runs after every case, including codes with no case.
		ProgressUtils.dismiss(mContext);
		LoadingDialogUtils.dismissLoading(mContext);
	}

}
