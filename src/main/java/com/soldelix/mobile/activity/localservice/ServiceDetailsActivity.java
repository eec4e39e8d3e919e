/*
 * Shows one shop service. The service passed in the launching intent fills the header views at
 * once, then a paged server call loads the shop's details. The reviews from that call go into a
 * pull-to-refresh list, and the shop's other services go into a footer layout. All page content
 * except the reviews sits in four list headers, with the reviews as adapter rows beneath them.
 * Paging state (pageNo, refreshing) is shared by the refresh and load-more callbacks, requestList,
 * onSuccess and onFailure, which tell requests apart by integer id: 1 loads the page and 2 deletes
 * the service.
 */
package com.soldelix.mobile.activity.localservice;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.core.LatLonPoint;
import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.LoadingDialogUtils;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.action.SoldelixAction;
import com.soldelix.mobile.action.MyAction;
import com.soldelix.mobile.activity.login.LoginMainActivity;
import com.soldelix.mobile.activity.my.map.navi.RouteActivity;
import com.soldelix.mobile.activity.my.merchant.MyMrechantServicePayActivity;
import com.soldelix.mobile.adapter.ShopReviewAdapter;
import com.soldelix.mobile.customView.listView.OnLoadMoreListener;
import com.soldelix.mobile.customView.listView.OnPullRefreshListener;
import com.soldelix.mobile.customView.listView.PullRefreshView;
import com.soldelix.mobile.model.bean.ShopItem;
import com.soldelix.mobile.model.bean.ShopSerItem;
import com.soldelix.mobile.model.bean.shopReviewBean;
import com.soldelix.mobile.model.response.CommonResponse;
import com.soldelix.mobile.model.response.ShopSerResponse;
import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.widget.ChooseAvatarPopupWindow;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地服务详情(店铺)
 *
 */
public class ServiceDetailsActivity extends BaseActivity implements
		View.OnClickListener, AbsListView.OnScrollListener, OnPullRefreshListener,
		OnLoadMoreListener {

	/**
	 * This is the number of reviews requested per page. A reply with fewer reviews than this turns
	 * load-more off.
	 */
	private static final int PAGE_SIZE = 10;

	private ShopSerItem serviceItem;
	private LinearLayout reviewListLayout; // 服务列表LinearLayout
	private LayoutInflater itemInflater;

	// VIEW控件
    private PullRefreshView pullRefreshView;
	private View headViewOne;
	private View headViewTwo;
    private View headViewThree;
	private View footView;
	private TextView serviceNameView;
    private RatingBar ratingBar; // 评价信息
	private TextView shopNameView;	// 店铺名称
	private TextView nowPriceView;	// 服务价格
	private TextView oldPriceView;
	private TextView contentView;	// 服务内容
	private TextView intruView;		// 店铺名称
	private TextView addressView;	// 地址说明	
	private TextView telView;		// 手机号码
	private TextView reviewCountView;
	private TextView buyButton;		// 购买
	private TextView otherServiceTitle; // 其他服务标题
	private ImageView serviceIcon; // 服务LOGO
	private String serviceImageUrl; // 服务LOGO
	private LinearLayout noProjectLayout; // 无服务LINEARLAYOUT
	private TextView noDataView;
	private LinearLayout profileLayout;
	ChooseAvatarPopupWindow moreMenu;
	
	private LinearLayout reviewLayout; // 评论
	private LinearLayout projectLayout; // 服务列表
	// 地址
	private RelativeLayout addressLayout;
	
	private LayoutInflater inflater;
	private ShopReviewAdapter reviewAdapter;
	/**
	 * Starts empty. A refresh swaps in the server's list and a load-more appends to it, and the
	 * adapter is handed this list again after each change.
	 */
	private List<shopReviewBean> reviewList = new ArrayList<shopReviewBean>();

	/**
	 * Caches in memory and on disc with no placeholder images. addServiceItems sets a grey icon
	 * itself when a service has no image URL.
	 */
	private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisc(true).build();

	/**
	 * Starts at 1 with refreshing true, so the first load from onCreate replaces the review list
	 * rather than appending to it.
	 */
	private int pageNo = 1;
	private boolean refreshing = true;
	String shopCode;
	ShopSerItem shopDetail; // 店铺信息
	private String serviceStatus;
	private String loginState; //用户登录状态
	private int headHeight;// 记录头部View高度

	/**
	 * Both coordinates come from the intent as strings, and navigation is offered only when both
	 * are non-empty.
	 */
	String latitude;																// 纬度
	String longitude;															// 经度

	// 点击事件
	private View.OnClickListener optionsClickListener = new ServiceOptionsClickListener(
			this);

	/**
	 * The stub, empty-URL and failure states all show the same grey logo. onSuccess passes 0 as
	 * cornerDip.
	 */
	public static DisplayImageOptions buildRoundedOptions(int cornerDip) {
		return new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.icon_logo_grey02)
				.showImageForEmptyUri(R.drawable.icon_logo_grey02)
				.showImageOnFail(R.drawable.icon_logo_grey02)
				.cacheInMemory(true).cacheOnDisc(true)
				.displayer(new RoundedBitmapDisplayer(cornerDip)).build();
	}

	/**
	 * 初始化ListView的头布局、脚布局
	 */
	private void initViews() {
		// 添加进服务页面
		setTitle(getResources().getString(R.string.local_service_details_title));

		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		pullRefreshView = (PullRefreshView) findViewById(R.id.soldelix_listview);

		initHeadViews();

		reviewAdapter = new ShopReviewAdapter(this, reviewList);
		pullRefreshView.setAdapter(reviewAdapter);

		// The popup's two buttons are relabelled edit and delete, and they share
		// optionsClickListener with the popup itself.
		moreMenu = new ChooseAvatarPopupWindow(this, optionsClickListener);
		if (moreMenu != null) {
			Button editButton = moreMenu.getCamButton();
			Button deleteButton = moreMenu.getAlbumButton();

			editButton.setText("编辑");
			deleteButton.setText("删除");

			editButton.setOnClickListener(optionsClickListener);
			deleteButton.setOnClickListener(optionsClickListener);
		}

		// 从我的过来，底部无购买按钮
		if (StringUtils.isEquals(serviceStatus, "my")) {
			setRightVisibility(View.VISIBLE);
			btn_right.setBackgroundResource(R.drawable.btn_right_more);
			buyButton.setVisibility(View.GONE);
		} else {
			setRightVisibility(View.GONE);
			// 本人的服务，不能购买
			String serviceUserCode = getIntent()
					.getStringExtra("userOwner");

			String mCode = SettingsPrefs.getInstance(mContext).getString(
					"USER_CODE");
			if (StringUtils.isEquals(serviceUserCode, mCode)) {
				buyButton.setVisibility(View.GONE);
			} else {
				buyButton.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 添加服务子项
	 * 
	 * @param shopList
	 */
	private void addServiceItems(List<ShopSerItem> shopList) {
		// Each service inflates its own row, which is appended to the footer's linear layout
		// rather than to the list adapter.
		for (int i = 0; i < shopList.size(); i++) {
			View view = inflater.inflate(R.layout.merchantdetails_list_item,
					null);

			//服务名称
			TextView serviceName = (TextView) view.findViewById(R.id.item_name);
			//服务新价格
			TextView price = (TextView) view
					.findViewById(R.id.new_price_textview);
			//服务旧价格
			TextView oldssprice = (TextView) view
					.findViewById(R.id.old_price_textview);
			//服务ICON
			ImageView iconView = (ImageView) view.findViewById(R.id.localservice_icon);

			ImageView cvipIcon = (ImageView) view
					.findViewById(R.id.localservice_icon1);

			RelativeLayout main = (RelativeLayout) view
					.findViewById(R.id.localservice_item);
			// 填充信息
			LinearLayout linear = (LinearLayout) view
					.findViewById(R.id.lin_merchant_subscribe);
			TextView subscribe = (TextView) view
					.findViewById(R.id.tv_merchant_sub_hint);

			final ShopSerItem item = shopList.get(i);

			//会员标示
			if (StringUtils.isEquals(item.getServiceType(), "5")) {
				subscribe.setVisibility(View.VISIBLE);
				linear.setVisibility(View.GONE);

				serviceName.setText(item.getServiceName());
				cvipIcon.setImageResource(R.drawable.icon_cvip_highlight);
				cvipIcon.setVisibility(View.VISIBLE);

				iconView.setVisibility(View.GONE);
				// 服务ICON
				iconView.setImageResource(R.drawable.icon_cvip_highlight);

				main.setOnClickListener(new ServiceMemberSubscribeClickListener(
						this, item));
			} else {
				cvipIcon.setVisibility(View.GONE);
				iconView.setVisibility(View.VISIBLE);

				serviceName.setText(item.getServiceName());
				price.setText("￥" + item.getCurrentPrice()); // 新价格
				oldssprice.setText("￥" + item.getFormerPrice()); // 老价格
				oldssprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

				// 服务ICON
				final String serviceImgUrl = item.getServiceImage();
				// An empty image URL gets the grey logo directly instead of a load request.
				if (!StringUtils.isEmpty(serviceImgUrl)) {
					ImageLoader.getInstance().displayImage(serviceImgUrl,
							iconView, imageOptions);
				} else {
					iconView.setImageResource(R.drawable.icon_logo_grey);
				}

				main.setOnClickListener(new ServiceDetailsReopenListener(this,
						item));
			}

			// Rows are only ever added here, so callers must clear reviewListLayout first to avoid
			// listing a service twice.
			reviewListLayout.addView(view);
		}
	}

	private void initHeadViews() {
		headViewOne = LayoutInflater.from(this).inflate(
				R.layout.service_details_headview_one, null);

		headViewTwo = LayoutInflater.from(this).inflate(
				R.layout.service_details_headview_two, null);

        headViewThree = LayoutInflater.from(this).inflate(
                R.layout.service_details_headview_three, null);

		footView = LayoutInflater.from(this).inflate(
				R.layout.merchantdetails_footview, null);

        // Every view field is looked up in one of the four inflated layouts, and these must exist
        // before readIntentExtras or onSuccess write to them.
        reviewListLayout = footView
                .findViewById(R.id.consumption_evaluation_list_linearlayout);
		buyButton = headViewOne.findViewById(R.id.immediately_buy_button);
		addressLayout = (RelativeLayout) headViewThree
				.findViewById(R.id.service_address_layout);

        reviewLayout = footView.findViewById(R.id.pingjialayout);
		projectLayout = (LinearLayout) footView.findViewById(R.id.xiangmulayout);

        otherServiceTitle = footView.findViewById(R.id.tv_otherService);
		serviceNameView = (TextView) headViewOne
				.findViewById(R.id.service_name);

        shopNameView = headViewOne.findViewById(R.id.service_type);
		nowPriceView = (TextView) headViewOne.findViewById(R.id.now_price);
		oldPriceView = (TextView) headViewOne.findViewById(R.id.old_price);
		oldPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

		contentView = (TextView) headViewTwo.findViewById(R.id.service_content);

        ratingBar = (RatingBar) headViewThree
				.findViewById(R.id.item_doctor_list_ratingbar);
		telView = (TextView) headViewThree.findViewById(R.id.applicable_shop_tel);
		reviewCountView = footView.findViewById(R.id.pingjiatext);
		
		// 地址
		intruView = (TextView) headViewThree.findViewById(R.id.service_intru);
		addressView = (TextView) headViewThree
				.findViewById(R.id.service_details_address);

		serviceIcon = (ImageView) headViewOne.findViewById(R.id.service_icon);
		
		// 店铺无其他服务布局
		noProjectLayout = (LinearLayout) footView.findViewById(R.id.shop_no_project);
        noDataView = footView.findViewById(R.id.nodata_tips);

		// 店铺简介布局
		profileLayout = (LinearLayout) footView.findViewById(R.id.shop_profile_layout);
		
		otherServiceTitle.setText("本店其它服务");

		// Header order fixes the on-screen order: service summary, description, shop contact and
		// address, then the footer with the review count and other services.
		pullRefreshView.addHeaderView(headViewOne);
		pullRefreshView.addHeaderView(headViewTwo);
        pullRefreshView.addHeaderView(headViewThree);
		pullRefreshView.addHeaderView(footView);
	}

	/**
	 * 读取传过来的值
	 */
	private void readIntentExtras() {
		// shopServiceItem must be present. Its name is read without a null check, and its service
		// code is sent by both server requests.
		Intent intent = getIntent();
		serviceItem = (ShopSerItem) intent
				.getSerializableExtra("shopServiceItem");
		shopCode = intent.getStringExtra("shopcode");
		latitude = intent.getStringExtra("latGaode");
		longitude = intent.getStringExtra("lngGaode");

		serviceNameView.setText(serviceItem.getServiceName());
		shopNameView.setText(serviceItem.getShopName());

		// Null prices leave the layout's own text in place.
		if (serviceItem.getCurrentPrice() != null) {
			nowPriceView.setText("￥"
					+ serviceItem.getCurrentPrice());
		}

		if (serviceItem.getFormerPrice() != null) {
			oldPriceView.setText("￥"
					+ serviceItem.getFormerPrice());
		}

		if (serviceItem.getServiceIntroduct() != null) {
			contentView.setText(serviceItem.getServiceIntroduct());
		} else {
			contentView.setText("暂无说明");
		}

		// Kept for onSuccess, which prefers this image over the shop image.
		serviceImageUrl = serviceItem.getServiceImage();

	}

	private void bindListeners() {
		pullRefreshView.setOnPullRefreshListener(this); // 下拉事件监听
		// Load-more starts off and is turned on only when onSuccess receives a full page of
		// reviews.
		pullRefreshView.setLoadMoreEnable(false);
		pullRefreshView.setRefreshTime(1000); // 设置刷新持续时间
		pullRefreshView.setOnLoadMoreListener(this);
		pullRefreshView.setOnScrollListener(this);
		
		// 点击事件
		btn_right.setOnClickListener(this); // 更多
		buyButton.setOnClickListener(this); // 立即购买
		addressLayout.setOnClickListener(this); // 地址
		telView.setOnClickListener(this); // 店铺电话
	}

	/*************************** 与服务器交互   start *******************************/
	/**
	 * 加载列表数据
	 */
	private void requestList() {
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			// Id 1 is the page load in doInBackground, onSuccess and onFailure.
			request(1);
		} else {
			// Without a network, a load-more is rolled back. For example, page 2 plus onLoadMore
			// makes 3, and with no network it goes back to 2, so the same page is asked for next
			// time. A refresh keeps pageNo at 1.
			if (!refreshing && pageNo > 1) {
				pageNo--;
			}
			TU.show(mContext, getString(R.string.network_break));
		}
	}

	/**
	 * 点击删除店铺服务
	 */
	final void requestDelete() {
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			// Id 2 is the delete, and onSuccess closes this screen when it succeeds.
			request(2);
		} else {
			TU.show(mContext, getString(R.string.network_break));
		}
	}

	/**
	 * Pull Refresh listener
	 */
	@Override
	public void onPullRefresh(PullRefreshView view) {
		// A refresh restarts at page 1 and marks the reply as replacing the review list.
		pageNo = 1;
		refreshing = true;
		// 加载列表数据
		requestList();
	}

	/**
	 * Load more listener
	 */
	@Override
	public void onLoadMore(PullRefreshView view) {
		// A load-more advances the page and marks the reply as appended. requestList or onFailure
		// undo the increment if the call does not go through.
		pageNo++;
		refreshing = false;
		// 加载列表数据
		requestList();
	}

	/*************************** 与服务器交互   end *******************************/

	// 与服务器交互
	@Override
	public Object doInBackground(int method) {
		SoldelixAction action = new SoldelixAction(mContext);
		MyAction myAction = new MyAction(mContext);

		switch (method) {
		case 1: {
			// The page number and size are sent as strings, and the two empty arguments and the
			// shop code complete the call.
			return action.getServiceShopDetail(serviceItem.getServiceCode(),
					pageNo + "", PAGE_SIZE + "", "", "", shopCode);
		}
		case 2: {
			String serviceCode = serviceItem.getServiceCode();
			// The delete uses the service code from the launching intent, not from the loaded shop
			// detail.
			return myAction.deleteShopService(serviceCode);
		}
		}
		// Ids other than 1 and 2 fall through to the base activity.
		return super.doInBackground(method);
	}

	// 点击事件
	@Override
	public void onClick(View v) {
		Intent intent = null;
		// 登录状态
		loginState = SettingsPrefs.getInstance(mContext).getString(
				"LOGIN_STATE");

		switch (v.getId()) {

		case R.id.btn_right:
			if (moreMenu != null) {
				if (moreMenu.isShowing()) {
					moreMenu.dismiss();
				} else {
					// The popup toggles: a second tap on the more button closes it.
					moreMenu.showAtLocation(btn_right1,
							Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				}
			}
			break;

		case R.id.immediately_buy_button:
			// Anything but "1" counts as logged out. The pay screen is given shopDetail, which is
			// set only by a successful page load.
			if (!StringUtils.isEquals(loginState, "1")) {
				intent = new Intent(ServiceDetailsActivity.this,
						LoginMainActivity.class);
				intent.putExtra("LOGIN_COME", "1");
			} else {
				intent = new Intent(ServiceDetailsActivity.this,
						MyMrechantServicePayActivity.class);
				intent.putExtra("flag", "details");
				intent.putExtra("ServiceOrderItem", shopDetail);
			}
			break;

        case R.id.applicable_shop_tel: // 店铺电话
            // Dials whatever number the shop telephone view shows, which is filled from the loaded
            // shop info.
            intent = new Intent(
					Intent.ACTION_DIAL,
					Uri.parse("tel:" + telView.getText().toString()));
            break;
        case R.id.service_address_layout:
            // Navigation is refused when either coordinate is empty.
            if (StringUtils.isEmpty(latitude)
                    || StringUtils.isEmpty(longitude)) {
                Toast.makeText(ServiceDetailsActivity.this, "暂时无法导航",
                        Toast.LENGTH_LONG).show();
            } else {
                // Both strings are parsed to build the route end point. The label joins the shop
                // name and address views.
                double mlatitude = Double.parseDouble(latitude);
                double mlongitude = Double.parseDouble(longitude);
                LatLonPoint endPoi = new LatLonPoint(mlatitude, mlongitude);
                Intent intent1 = new Intent(mContext, RouteActivity.class);
                intent1.putExtra("intent_end_address",
                        intruView.getText().toString() + "-地址:"
                                + addressView.getText().toString());
                intent1.putExtra("intent_endlatlon", endPoi);
                intent1.putExtra("intent_near_poi", "1");
                startActivity(intent1);
                overridePendingTransition(R.anim.slide_right_in,
                        R.anim.slide_left_out);
            }
            break;
        default:
            break;
		}
		// Only the buy and telephone cases set intent. Navigation starts its own activity, and the
		// more button starts none.
		if (intent != null) {
			startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.soldelix_general_activity);

		// This must be read before initViews, which uses it to decide the buy button and more
		// button visibility.
		serviceStatus = SettingsPrefs.getInstance(mContext).getString(
				"service_status");

		// The views must exist before readIntentExtras fills them and before bindListeners
		// attaches handlers.
		initViews();
		readIntentExtras();
		bindListeners();
		// First load of the shop detail and reviews; shopDetail feeds the buy button.
		requestList();
	}
	
	/**
	 * 它会在滚动状态改变时被调用. 也就是滚动开始和结束时被调用. 这个方法将被触发的状态有:
	 * SCROLL_STATE_FLING 用户在手指离开屏幕之前，由于用力的滑了一下，视图仍然依靠惯性继续滑动
	 * SCROLL_STATE_IDLE 视图已经停止滑动
	 * SCROLL_STATE_TOUCH_SCROLL 手指接触状态下的滑动
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	/**
	 * 滚动的时候调用
	 * 
	 * arg1:当前能看见的第一个item arg2:当前能看到的总item数 arg3 ：获取所有项目的数目
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// headHeight is taken from the first visible child when list position 1 is at the top.
		if (1 == firstVisibleItem) {
			View headerView = view.getChildAt(0);
			if (null != headerView) {
				int _top = -headerView.getTop();
				headHeight = headerView.getHeight();
				if (_top > headHeight) {

				} else if (_top < 0) {

				} else {
					float f = ((float) _top / headHeight);
				}
			}
		}
	}

	@Override
	public void onFailure(int method, int state, Object extra) {
		// This is the same load-more rollback as in requestList: only a failed page load with
		// pageNo above 1 steps back one page.
		if (method == 1 && !refreshing && pageNo > 1) {
			pageNo--;
		}
		super.onFailure(method, state, extra);
	}

	@Override
	public void onSuccess(int method, Object object) {
		switch(method){
			case 1: {//加载初始化的方法
                // Both indicators are stopped whichever gesture started the load.
                pullRefreshView.stopRefresh();
                pullRefreshView.stopLoadMore();

				// Load-more is off by default and is enabled again below only when a full page of
				// reviews arrives.
				pullRefreshView.setLoadMoreEnable(false);

				if (object != null) {
					ShopSerResponse response = (ShopSerResponse) object;
					String errno = response.getErrno();
					String msg = response.getMsg();

					if (onSuccess(errno)) {
						ShopSerItem itemInfo = response.getShopVO();
						// 服务图标
						if (!StringUtils.isEmpty(serviceImageUrl)) {
							ImageLoader.getInstance().displayImage(
									serviceImageUrl, serviceIcon,
									buildRoundedOptions(0));
						} else {
							if (!StringUtils.isEmpty(itemInfo.getShopImg())) {
								ImageLoader.getInstance().displayImage(
										itemInfo.getShopImg(), serviceIcon,
										buildRoundedOptions(0));
							} else {
								serviceIcon
										.setImageResource(R.drawable.icon_logo_grey02);
							}
						}

						// 赋店铺信息对象
						shopDetail = itemInfo;

                        shopNameView.setText(itemInfo.getShopName()); // 店铺名称

						if (itemInfo.getServiceIntroduct() != null && !StringUtils.isEquals("", itemInfo.getServiceIntroduct())) {
							// 说明
							contentView.setText(itemInfo.getServiceIntroduct());
						} else {
							contentView.setText("暂无说明");
						}

						// 店铺地址
						ShopItem interLockVO = itemInfo.getInterLockVO();
						// Without interlock shop info, the whole address and contact header is
						// removed from the list.
						if (interLockVO != null) {
							// 名称说明
							intruView.setText(interLockVO.getShopName());
							// 电话
							telView.setText(interLockVO.getShopMobile());
							// 评分; a null or non-numeric grade shows as no stars
							ratingBar.setRating(StringUtils.toFloat(itemInfo
									.getInterLockVO().getAvgGrade()));
							// 地址
							addressView.setText(interLockVO.getShopAddress());
						} else {
							// 删除地址布局
							pullRefreshView.removeHeaderView(headViewThree);
						}

						// 评论信息
						if (itemInfo != null
								&& itemInfo.getShopReviewList() != null
								&& itemInfo.getShopReviewList().size() > 0) {

							// The count comes from the reply's review total, not from the size of
							// this page.
							reviewCountView
									.setText(String
											.format(getResources()
													.getString(
															R.string.consumption_comment_num),
													itemInfo.getReviewCount()));

							// A refresh replaces the list object, and a load-more appends to the
							// current one.
							if (refreshing) {
								reviewList = itemInfo.getShopReviewList();
							} else {
								reviewList.addAll(itemInfo.getShopReviewList());
							}
							reviewAdapter.setReviews(reviewList);

							// 判断是否能够加载更多
							if (itemInfo.getShopReviewList().size() < PAGE_SIZE) {
								// For example, a page of 10 reviews enables load-more, while 7
								// disables it.
								pullRefreshView.setLoadMoreEnable(false);
							} else {
								pullRefreshView.setLoadMoreEnable(true);
							}
						} else {
							// With no reviews in the reply, the count shows 0 and reviewList is
							// left as it was.
							reviewCountView
									.setText(String
											.format(getResources()
													.getString(
															R.string.consumption_comment_num),
													"0"));
						}

						// 服务列表信息
						if (itemInfo != null
								&& itemInfo.getShopSerList() != null
								&& itemInfo.getShopSerList().size() > 0) {
							noProjectLayout.setVisibility(View.GONE);

							// 清空列表
							reviewListLayout.removeAllViews();

							// The container is cleared first because every successful page load,
							// including load-more, delivers the full service list again.
							addServiceItems(itemInfo.getShopSerList());
						} else {
							// An empty or missing service list shows this tip in place of the
							// rows.
							noDataView.setText("该店暂无其他服务。");
							noProjectLayout.setVisibility(View.VISIBLE);
						}
					}
				}
			}

			break;
		case 2: {
			if (object != null) {
				CommonResponse response = (CommonResponse) object;
				String errno = response.getErrno();
				String msg = response.getMsg();

				if (onSuccess(errno)) {
					// Result code 1 is returned to the caller before this screen closes.
					setResult(1);
					finish();
				} else {
					TU.show(this, msg);
				}
			}

			break;
		}
		}

		// The loading dialog is dismissed for every method id, including ids not handled above.
		LoadingDialogUtils.dismiss(mContext);
	}
}
