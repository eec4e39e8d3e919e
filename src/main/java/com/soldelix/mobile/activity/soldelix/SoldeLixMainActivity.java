/*
 * Runs the home screen: a pull-to-refresh topic list whose header holds an advert banner pager,
 * shortcut tiles and a hint area. Creation shows a progress indicator, sends the version-check and
 * payment-limit requests at once, and opens any screen named by a pending message type stored in
 * preferences. It then starts a single location fix. That fix fills latitude, longitude and
 * cityCode, which the region-code, topic, advert, shop and wash-car paths read later. The request
 * helpers pass a code to request, and doInBackground and onSuccess switch on those same codes to
 * build each call and apply its result.
 */
package com.soldelix.mobile.activity.soldelix;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode;
import com.amap.api.location.AMapLocationListener;
import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.common.ActivityStackManager;
import com.soldelix.core.common.CacheFiles;
import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.CommDialog;
import com.soldelix.core.utils.LoadingDialogUtils;
import com.soldelix.core.utils.LogUtils;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.action.SoldelixAction;
import com.soldelix.mobile.action.DiscAction;
import com.soldelix.mobile.activity.soldelix.illegal.MyWzIllegalPayActivity;
import com.soldelix.mobile.activity.soldelix.insurance.SoldelixInsuranceActivity1;
import com.soldelix.mobile.activity.soldelix.insurance.InsuranceMainActivity;
import com.soldelix.mobile.activity.soldelix.webview.DiscLocalServiceActivity;
import com.soldelix.mobile.activity.discovery.DiscForumMainActivity1;
import com.soldelix.mobile.activity.discovery.MomentCreateTimelineActivity;
import com.soldelix.mobile.activity.localservice.CarServiceActivity;
import com.soldelix.mobile.activity.login.LoginMainActivity;
import com.soldelix.mobile.activity.message.MsgListActivity;
import com.soldelix.mobile.activity.my.MyCarPortActivity;
import com.soldelix.mobile.activity.my.MyIntegralGoldActivity;
import com.soldelix.mobile.activity.my.MyMemberUI1;
import com.soldelix.mobile.activity.my.map.navi.RouteActivity;
import com.soldelix.mobile.activity.my.merchant.MyMrechantOrderDetailActivity;
import com.soldelix.mobile.activity.yiyuanbao.YiYuanBaoMainActivity;
import com.soldelix.mobile.adapter.AdPagerAdapter;
import com.soldelix.mobile.adapter.TopicListAdapter;
import com.soldelix.mobile.model.bean.AdvertisBean;
import com.soldelix.mobile.model.bean.ShopListBean;
import com.soldelix.mobile.model.bean.TopicItem;
import com.soldelix.mobile.model.response.AdvertisResponse;
import com.soldelix.mobile.model.response.CheckVersionResponse;
import com.soldelix.mobile.model.response.CommonResponse;
import com.soldelix.mobile.model.response.ForumItem;
import com.soldelix.mobile.model.response.ShopListResponse;
import com.soldelix.mobile.utils.AppManager;
import com.soldelix.mobile.utils.GuideUtils;
import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.utils.ProgressUtils;
import com.soldelix.mobile.utils.ScreenUtils;
import com.soldelix.mobile.widget.XListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页主ACTIVITY
 */
public class SoldeLixMainActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener, AMapLocationListener {
	private static final int STATE_INIT = 0;
	private static final int STATE_LOADING = 1;
	private static final int STATE_DONE = 3;
	private static final int STATE_ERROR = 2;

	/**
	 * doInBackground and onSuccess switch on these codes together with REQ_BASE_1..3, so all eight
	 * must stay distinct. 1003 stays clear of the 1000 to 1002 used by REQ_BASE_1..3.
	 */
	public static final int REQUEST_SHOP_LIST = 100;
	public static final int REQUEST_FORUM_TOPICS = 101;
	public static final int REQUEST_MEMBER_INFO = 102;
	public static final int REQUEST_REGION_CODE = 103;
	public static final int REQUEST_PAY_LIMIT = 1003;

	private TextView tvMoreTopic;

	private TextView tvHint;
	private ImageView ivHint;
	private ImageView ivMvipLine;

	/**
	 * Holds one ImageView per advert. showAdverts rebuilds it and hands it to adPagerAdapter.
	 */
	List<View> advertViews;
	/**
	 * Read from the CACHE_ADVERT_URL cache at start-up, then replaced by each successful advert
	 * response.
	 */
	private List<AdvertisBean> adverts;

	private TopicListAdapter topicAdapter;

	private AdPagerAdapter adPagerAdapter;

	/**
	 * Null until the first location fix. The region-code and advert requests that read it are only
	 * sent from onLocationChanged, after it has been set.
	 */
	private String cityCode;

	private XListView listView;

	private View headerView;
	private LayoutInflater inflater;
	private TextView moreMerchantButton;
	private String userCode;

	private LinearLayout mainLayout1, mainLayout2, mainLayout3, mainLayout4,
			mainLayout5, mainLayout6, mainLayout7, mainLayout8;

	private LinearLayout pageIndicatorGroup;

	/**
	 * Time in milliseconds of the back press that last showed the exit hint. It starts at zero, so
	 * the first press always shows the hint instead of exiting.
	 */
	private long lastBackPressTime;

	TextView tvTopicHint, tvShopHint;

	CommDialog updateDialog;
	private RelativeLayout advertLayout;
	private ImageView indicatorImage;
	private ImageView[] indicatorImages;
	private ImageView deleteAdButton;

	ViewPager advertPager;

	/**
	 * Written by the page-change callbacks below as the banner pager moves.
	 */
	int currentPage = 0;
	boolean isPageDragging = false;

	@Override
	public void onPageSelected(int currentPoint) {
		// Records the shown page and highlights the indicator dot at the same index.
		currentPage = currentPoint;
		GuideUtils.selectIndicator(indicatorImages, currentPoint);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float positionOffset,
			int positionOffsetPixels) {
		// Any non-zero offset means the pager sits between two pages. The flag clears only when it
		// rests exactly on one page.
		if (positionOffset != 0.0f) {
			isPageDragging = true;
		} else {
			isPageDragging = false;
		}
	}

	int loadingCount = 0;
	/**
	 * onFailure uses this flag to choose between the network-break toast and the timeout toast.
	 */
	boolean isNetworkError = false;
	/**
	 * Request codes for the version check (1000), the advert list (1001) and the insurance switch
	 * (1002).
	 */
	private final int REQ_BASE_1 = 1000;
	private final int REQ_BASE_2 = 1001;
	private final int REQ_BASE_3 = 1002;

	/**
	 * Filled from the version-check response. versionName also goes into the update dialog text.
	 */
	String packageUrl = "";
	String versionName = "";
	/**
	 * Passed as the first argument of getAdList, with cityCode as the second.
	 */
	private String cityCodeParam = "1";
	private boolean isLocated = false;
	private String latitude = "";
	private String longitude = "";
	/**
	 * The adapter is given this same list object in onCreate. Topic responses refill it in place,
	 * and notifyDataSetChanged then redraws the rows.
	 */
	private List<TopicItem> topicItems = new ArrayList<TopicItem>();

	private AMapLocationClient locationClient = null;
	private AMapLocationClientOption locationOption = null;
	private MsgVisibilityReceiver msgReceiver;

	/**
	 * Shared by the banner and shop images, so each image is cached in memory and on disc after
	 * its first load.
	 */
	DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisc(true).build();

	final Handler mainHandler = new SoldeLixMainHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frag_home_tab1);
		setTitleImageVisibility(View.VISIBLE);
		setLeftVisibility(View.VISIBLE);
		btn_left.setOnClickListener(this);
		setRightVisibility(View.VISIBLE);

		listView = (XListView) findViewById(R.id.freshListView);
		topicAdapter = new TopicListAdapter(this, 1);
		topicAdapter.setTopics(topicItems);

		listView.setAdapter(topicAdapter);
		initViews();
		initRefresh();
		// Only the version check and payment limits go out here. Topics, adverts and the region
		// code wait until a location fix arrives.
		ProgressUtils.show(mContext);
		requestVersionCheck();
		requestPayLimit();

		// A pending message is stored as a type plus one parameter. Every matched branch clears
		// MessageReceiverType, so the screen opens once, not on every later launch. Types 106 and
		// 301 open the same order detail and differ only in MANAGER_ORDER_STATE, "1" versus "0".
		// An empty or unknown type opens nothing and leaves the stored type as it is.
		String messageReceiverType = SettingsPrefs
				.getInstance(mContext)
				.getString("MessageReceiverType");
		String messageReceiverParam = SettingsPrefs
				.getInstance(mContext)
				.getString("MessageReceiverP1");
		if (StringUtils.equals(messageReceiverType, "101")) {
			Intent intent = new Intent(this, MyWzIllegalPayActivity.class);
			SettingsPrefs
					.getInstance(mContext)
					.setString("MANAGER_ORDER_STATE", "1");
			SettingsPrefs
					.getInstance(mContext)
					.setString("MessageReceiverType", "");
			intent.putExtra("orderNo", messageReceiverParam);
			intent.putExtra("flag", "1");
			startActivity(intent);
		} else if (StringUtils.equals(messageReceiverType, "102")) {
			SettingsPrefs
					.getInstance(mContext)
					.setString("orderCode", messageReceiverParam);
			SettingsPrefs
					.getInstance(mContext)
					.setString("MessageReceiverType", "");
			startActivity(new Intent(this, InsuranceMainActivity.class));
		} else if (StringUtils.equals(messageReceiverType, "105")) {
			Intent intent = new Intent(this, MyCarPortActivity.class);
			SettingsPrefs
					.getInstance(mContext)
					.setString("MessageReceiverType", "");
			startActivity(intent);
		} else if (StringUtils.equals(messageReceiverType, "106")) {
			Intent intent = new Intent(this, MyMrechantOrderDetailActivity.class);
			intent.putExtra("MANAGER_ORDER", messageReceiverParam);

			SettingsPrefs
					.getInstance(mContext)
					.setString("MANAGER_ORDER_STATE", "1");
			SettingsPrefs
					.getInstance(mContext)
					.setString("MessageReceiverType", "");
			startActivity(intent);
		} else if (StringUtils.equals(messageReceiverType, "301")) {
			Intent intent = new Intent(this, MyMrechantOrderDetailActivity.class);
			intent.putExtra("MANAGER_ORDER", messageReceiverParam);

			SettingsPrefs
					.getInstance(mContext)
					.setString("MANAGER_ORDER_STATE", "0");
			SettingsPrefs
					.getInstance(mContext)
					.setString("MessageReceiverType", "");
			startActivity(intent);
		}

	}

	/**
	 * Every request helper follows this pattern. With no network it shows a toast and sends
	 * nothing, so no success or failure callback follows.
	 */
	private void requestForumTopics() {
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			request(REQUEST_FORUM_TOPICS);
		} else {
			TU.show(mContext,
					getString(R.string.network_break));
		}
	}

	private void initViews() {

		// Kept in a field for addShopItems, which inflates one row per shop.
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent. It becomes part of the list only through addHeaderView further
		// down.
		headerView = LayoutInflater.from(mContext).inflate(
				R.layout.ac_soldelix_main, null);
		advertLayout = (RelativeLayout) headerView
				.findViewById(R.id.re_vPager);
		moreMerchantButton = (TextView) headerView
				.findViewById(R.id.more_merchant_btn);
		btn_right.setBackgroundResource(R.drawable.btn_right_sweep);
		btn_left.setBackgroundResource(R.drawable.icon_msg);

		btn_right.setOnClickListener(this);
		int width = ScreenUtils.getScreenWidth(mContext);

		deleteAdButton = (ImageView) headerView.findViewById(R.id.iv_delete);

		mainLayout1 = (LinearLayout) headerView.findViewById(R.id.lin_soldelix_main1);
		mainLayout2 = (LinearLayout) headerView.findViewById(R.id.lin_soldelix_main2);
		mainLayout3 = (LinearLayout) headerView.findViewById(R.id.lin_soldelix_main3);
		mainLayout4 = (LinearLayout) headerView.findViewById(R.id.lin_soldelix_main4);
		mainLayout5 = (LinearLayout) headerView.findViewById(R.id.lin_soldelix_main5);
		mainLayout6 = (LinearLayout) headerView.findViewById(R.id.lin_soldelix_main6);
		mainLayout7 = (LinearLayout) headerView.findViewById(R.id.lin_soldelix_main7);
		mainLayout8 = (LinearLayout) headerView.findViewById(R.id.lin_soldelix_main8);

		pageIndicatorGroup = (LinearLayout) headerView
				.findViewById(R.id.viewGroup);

		advertPager = (ViewPager) headerView.findViewById(R.id.viewpager);

		tvMoreTopic = (TextView) headerView
				.findViewById(R.id.tv_soldelix_more_topic);
		tvHint = (TextView) headerView.findViewById(R.id.tv_soldelix_main_hint);
		ivHint = (ImageView) headerView.findViewById(R.id.iv_soldelix_main_hint);
		ivMvipLine = (ImageView) headerView.findViewById(R.id.iv_soldelix_main_mvip_line);
		advertViews = new ArrayList<View>();
		// set the height/width attr value of viewpager
		int height = width * 3 / 8;
		advertPager
				.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
		
		adPagerAdapter = new AdPagerAdapter(advertViews);
		advertPager.setAdapter(adPagerAdapter);

		deleteAdButton.setOnClickListener(this);
		mainLayout1.setOnClickListener(this);
		mainLayout2.setOnClickListener(this);
		mainLayout3.setOnClickListener(this);
		mainLayout4.setOnClickListener(this);
		mainLayout5.setOnClickListener(this);
		mainLayout6.setOnClickListener(this);
		mainLayout7.setOnClickListener(this);
		mainLayout8.setOnClickListener(this);
		
		tvMoreTopic.setOnClickListener(this);
		moreMerchantButton.setOnClickListener(this);
		// 导航、洗车入口（onClick 的 lin3 / lin5）
		headerView.findViewById(R.id.lin3).setOnClickListener(this);
		headerView.findViewById(R.id.lin5).setOnClickListener(this);

		// Shows the last cached adverts straight away, before the network answers. The cache read
		// yields null when nothing was saved, and then the banner is left until a response
		// arrives.
		adverts = (List<AdvertisBean>) CacheFiles
				.readObject("CACHE_ADVERT_URL");
		if (adverts != null) {
			showAdverts();
		}
		// The banner thread is started once per creation and is given this activity.
		new Thread(new BannerAutoScrollRunnable(this)).start();

		listView.addHeaderView(headerView);

		// Asks for high accuracy, an address and GPS first. The locating dialog stays up until
		// onLocationChanged gets a non-null fix and dismisses it.
		locationClient = new AMapLocationClient(getApplicationContext());
		locationOption = new AMapLocationClientOption();
		// 设置定位模式为高精度模式
		locationOption.setLocationMode(AMapLocationMode.Hight_Accuracy);
		// 设置定位参数
		LoadingDialogUtils.show(mContext);
		LoadingDialogUtils.setMessage("正在定位中...");
		locationClient.setLocationListener(this);
		locationOption.setNeedAddress(true);
		locationOption.setGpsFirst(true);
		locationClient.setLocationOption(locationOption);
		locationClient.startLocation();

		// BroadcastReceiver 广播 -- 是否有新消息
		msgReceiver = new MsgVisibilityReceiver(this);
		IntentFilter filter = new IntentFilter("ISNEWMSG");
		mContext.registerReceiver(msgReceiver, filter);
	}

	/**
	 * Load-more starts off. The topic response turns it on only when more than nine topics arrive.
	 */
	private void initRefresh() {
		setRefreshListener();
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);
	}

	private void setRefreshListener() {

		listView.setXListViewListener(new NetworkRefreshCallback(
				this));
	}

	/**
	 * Rebuilds the banner from adverts. Each image gets a click listener carrying its actUrl, and
	 * an image is loaded only when its path is non-empty. A null or empty list hides the whole
	 * banner area, and a single advert hides the indicator dots. The indicator array is sized to
	 * the view count, so 4 adverts give 4 indicator slots for GuideUtils to fill.
	 */
	private void showAdverts() {
		advertViews.clear();
		if (adverts != null && adverts.size() > 0) {
			for (int i = 0; i < adverts.size(); i++) {
				String imageUrl = adverts.get(i).getImgPath();
				ImageView image = new ImageView(this);

					String webUrl = adverts.get(i).getActUrl();

					image.setOnClickListener(new WelfareLinkClickListener(
							this, webUrl));
					image.setScaleType(ImageView.ScaleType.CENTER_CROP);
					if (!StringUtils.isEmpty(imageUrl)) {
						ImageLoader.getInstance().displayImage(imageUrl, image,
								imageOptions);
					}
				advertViews.add(image);
			}
			advertLayout.setVisibility(View.VISIBLE);
			if (adverts.size() == 1) {
				pageIndicatorGroup.setVisibility(View.GONE);
			} else {
				pageIndicatorGroup.setVisibility(View.VISIBLE);
			}
		} else {
			advertLayout.setVisibility(View.GONE);
		}
		adPagerAdapter.setViews(advertViews);
		advertPager.setOffscreenPageLimit(3);
		advertPager.setOnPageChangeListener(this);
		LogUtils.debugValue("info", "items.size()", advertViews.size());
		indicatorImages = new ImageView[advertViews.size()];
		GuideUtils.setupAdvertPager(advertPager, indicatorImages, advertViews,
				indicatorImage, mContext,pageIndicatorGroup);
	}

	private void requestVersionCheck() {
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			request(REQ_BASE_1);
		} else {
			TU.show(mContext,
					getString(R.string.network_break));
		}
	}
	
	private void requestPayLimit() {
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			request(REQUEST_PAY_LIMIT);
		} else {
			TU.show(mContext,
					getString(R.string.network_break));
		}
	}

	private void requestAdverts() {
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			request(REQ_BASE_2);
		} else {
			TU.show(mContext,
					getString(R.string.network_break));
		}
	}

	/**
	 * Shows the loading dialog first. onSuccess dismisses it after any response, and onFailure
	 * dismisses it too.
	 */
	private void requestInsurance() {
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			LoadingDialogUtils.show(mContext);
			request(REQ_BASE_3);
		} else {
			TU.show(mContext,
					getString(R.string.network_break));
		}
	}

	private void requestRegionCode() {
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			request(REQUEST_REGION_CODE);
		} else {
			TU.show(mContext,
					getString(R.string.network_break));
		}
	}

	/**
	 * Reads the forum user info for the stored USER_CODE and the userCode field. The loading
	 * dialog is dismissed by onSuccess or onFailure.
	 */
	private void requestMemberInfo() {
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			LoadingDialogUtils.show(mContext);
			request(REQUEST_MEMBER_INFO);
		} else {
			TU.show(mContext,
					getString(R.string.network_break));
		}
	}

	/**
	 * LOGIN_STATE "1" means logged in. Any other value, including none, sends the user to the
	 * login screen first.
	 */
	private void startCreateTimeline() {
		if (StringUtils.equals(
				SettingsPrefs.getInstance(mContext).getString("LOGIN_STATE"),
				"1")) {
			startActivity(new Intent(mContext,
					MomentCreateTimelineActivity.class));
		} else {
			startActivity(new Intent(mContext, LoginMainActivity.class));
		}
		overridePendingTransition(R.anim.slide_right_in,
				R.anim.slide_left_out);
	}

	@Override
	public Object doInBackground(int requestCode) {
		Object result = null;

		SoldelixAction action = new SoldelixAction(mContext);
		DiscAction discAction = new DiscAction(mContext);
		String sessionId = SettingsPrefs.getInstance(mContext).getString(
				"TOKEN");
		switch (requestCode) {
		case REQUEST_SHOP_LIST:
			// Uses the latest fix. Latitude and longitude are empty strings if no fix has arrived
			// yet.
			result = action.searchShopList("", "", "", "2", "1", "2", latitude,
					longitude);
			break;
		case REQUEST_FORUM_TOPICS:
			result = discAction.getRecommendTopicList(sessionId, "1", "5", "1");
			break;
		case REQUEST_MEMBER_INFO:
			result = action.getForumUserInfo(
					SettingsPrefs.getInstance(mContext).getString(
							"USER_CODE"), userCode);
			break;
		case REQUEST_PAY_LIMIT:
			result = action.initConfig();
			break;
		case REQUEST_REGION_CODE:
			result = action.getRegionCode(cityCode);
			break;
		case REQ_BASE_3:
			result = action.getChexianSwitch();
			break;
		case REQ_BASE_1:
			result = action.checkUpdate();
			break;
		case REQ_BASE_2:
			result = action.getAdList(cityCodeParam, cityCode);
			break;
		default:
			result = super.doInBackground(requestCode);
			break;
		}
		return result;
	}

	@Override
	public void onSuccess(int requestCode, Object responseObj) {
		switch (requestCode) {
		case REQUEST_SHOP_LIST:
			if (responseObj != null) {
				ShopListResponse shopResponse = (ShopListResponse) responseObj;

				// Only a non-empty shop list is turned into rows.
				if (shopResponse.getData() != null
						&& shopResponse.getData().size() > 0) {

					addShopItems(shopResponse.getData());
				}
			}
			break;
		case REQUEST_FORUM_TOPICS:
			if (responseObj != null) {
				ForumItem forumResponse = (ForumItem) responseObj;
				String code = forumResponse.getErrno();
				String message = forumResponse.getMsg();

				if (onSuccess(code)) {
					List<TopicItem> temp = forumResponse.getDatas();
					if (temp != null) {
						// Clearing before addAll replaces the topics instead of appending them. An
						// empty result shows the hint text and image in place of topics.
						topicItems.clear();
						if (temp.size() == 0) {
							tvHint.setVisibility(View.VISIBLE);
							ivHint.setVisibility(View.VISIBLE);
						} else {
							tvHint.setVisibility(View.GONE);
							ivHint.setVisibility(View.GONE);
						}
						topicItems.addAll(temp);
						topicAdapter.setTopics(topicItems);
						topicAdapter.notifyDataSetChanged();
						// After clear and addAll both sizes are equal, so load-more depends only
						// on the response size. For example, 10 topics enable it and 9 disable it.
						if (topicItems.size() > 9 && temp.size() > 9) {
							listView.setPullLoadEnable(true);
						} else {
							listView.setPullLoadEnable(false);
						}
					}
				} else {
					TU.show(this, message);
				}
				// Refresh and load-more spinners stop whenever a response object arrives, whether
				// the errno was accepted or not.
				listView.stopRefresh(true);
				listView.stopLoadMore();
			}
			LoadingDialogUtils.dismiss(mContext);
			break;
		case REQUEST_REGION_CODE:
			if (responseObj != null) {
				CheckVersionResponse regionResponse = (CheckVersionResponse) responseObj;
				String code = regionResponse.getErrno();
				String message = regionResponse.getMsg();

				// The region code is saved as LOCA_REGION_CODE only when the errno is accepted.
				// Otherwise the failure is silent.
				if (onSuccess(code)) {
					SettingsPrefs
							.getInstance(mContext)
							.setString("LOCA_REGION_CODE",
									regionResponse.getRegionCode());
				}
			}
			break;
		case REQ_BASE_1:
			if (responseObj != null) {
				CheckVersionResponse checkResponse = (CheckVersionResponse) responseObj;
				LogUtils.debug("info", " code= " + checkResponse.getErrno());
				String versionCode = checkResponse.getVersion_code();
				versionName = checkResponse.getVersion_name();
				packageUrl = checkResponse.getPackage_url();
				int mVersionCode = AppManager.getVersionCode(this);
				// An empty or missing version code counts as the installed version. parseInt throws
				// NumberFormatException if it is not numeric. Nothing in this method catches it.
				int vCode = StringUtils.isEmpty(versionCode) ? mVersionCode : Integer.parseInt(versionCode);
				// Example: installed version 12 with server "13" sets VERSION_IMAGE to "1" and
				// shows the dialog. Server "12", or an empty value, sets it to "0".
				if (mVersionCode < vCode) {
					SettingsPrefs
							.getInstance(mContext)
							.setString("VERSION_IMAGE", "1");
					String updateMessage = checkResponse.getNote();
					// The name and note are joined with no separator, so any spacing has to come
					// from the note itself.
					showUpdateDialog("发现新版本 " + versionName + updateMessage);
				} else {
					SettingsPrefs
							.getInstance(mContext)
							.setString("VERSION_IMAGE", "0");
				}
				// The stored city-list version defaults to 0. For example, stored 3 with server
				// "4" deletes the SAVE_CITY_LIST cache and stores 4, so a fresh list gets fetched.
				// A non-numeric value makes parseInt throw here as well.
				int wz_city_version = SettingsPrefs
						.getInstance(mContext)
						.getInt("wz_city_version", 0);
				String newCityVersion = checkResponse.getwZCityVersion();
				if (!StringUtils.isEmpty(newCityVersion)) {

					if (Integer.parseInt(newCityVersion) > wz_city_version) {
						CacheFiles.deleteCache("SAVE_CITY_LIST");
						SettingsPrefs
								.getInstance(mContext)
								.setInt("wz_city_version",
										Integer.parseInt(newCityVersion));
					}
				}
				int vehicle_model_version = SettingsPrefs.getInstance(mContext)
						.getInt("vehicle_model_version", 0);
				String newVehicleModelVersion = checkResponse
						.getCarVehicleVersion();
				if (!StringUtils.isEmpty(newVehicleModelVersion)) {

					// The new vehicle-model version is stored right after the sync thread starts,
					// not after it finishes.
					if (Integer.parseInt(newVehicleModelVersion) > vehicle_model_version) {
						startVehicleSync();
						SettingsPrefs
								.getInstance(mContext)
								.setInt("vehicle_model_version",
										Integer.parseInt(newVehicleModelVersion));
					}
				}

			}
			break;
			
		case REQUEST_PAY_LIMIT:
			if (responseObj != null) {
				CheckVersionResponse payLimitResponse = (CheckVersionResponse) responseObj;
				String code = payLimitResponse.getErrno();
				String message = payLimitResponse.getMsg();
				if (onSuccess(code)) {
					// Copies the nested payment limits and service phone numbers into preferences.
					// hycServiceName comes from the outer response instead.
					CheckVersionResponse temp = payLimitResponse.getPayLimit();
					SettingsPrefs.getInstance(mContext).setString("AlipayDay", temp.getAlipayDay());
					SettingsPrefs.getInstance(mContext).setString("AlipayOrder", temp.getAlipayOrder());
					SettingsPrefs.getInstance(mContext).setString("WechatDay", temp.getWechatDay());
					SettingsPrefs.getInstance(mContext).setString("WechatOrder", temp.getWechatOrder());
					SettingsPrefs.getInstance(mContext).setString("ServiceTel", temp.getCiCsTel());
					SettingsPrefs.getInstance(mContext).setString("CdAboutTel", temp.getCdAboutTel());
					SettingsPrefs.getInstance(mContext).setString("hycServiceName", payLimitResponse.getHycServiceName());
				} else {
					TU.show(mContext, message);
				}
			}
			break;	
		case REQ_BASE_3:
			if (responseObj != null) {
				CommonResponse aboutResponse = (CommonResponse) responseObj;
				String code = aboutResponse.getSwitchFlag();
				String loginMState = SettingsPrefs
						.getInstance(this)
						.getString("LOGIN_STATE");
				String url = aboutResponse.getWebUrl();

				SettingsPrefs.getInstance(mContext).setString(
						"http://cx.soldelix.com/mobile/?s=19&ref=android", url);
				// A switch flag of "1" opens the in-app insurance screen, behind login. Any other
				// value opens the returned web url in a page screen.
				if (StringUtils.equals(code, "1")) {
					if (StringUtils.equals(loginMState, "1")) {
						startActivity(new Intent(SoldeLixMainActivity.this,
								SoldelixInsuranceActivity1.class));
					} else {
						// onActivityResult (request 3) opens the insurance screen after login
						startActivityForResult(new Intent(SoldeLixMainActivity.this,
								LoginMainActivity.class), 3);
					}
				} else {
					LogUtils.debugValue("info", "url====", url);
					Intent intent = new Intent(mContext,
							MyLnsuranceActivity.class);
					intent.putExtra("INTENT_STRING", url);
					startActivity(intent);
				}

				// Applied after either branch, so every insurance navigation slides in the same
				// way.
				overridePendingTransition(R.anim.slide_right_in,
						R.anim.slide_left_out);
			}
			break;
		case REQ_BASE_2:
			if (responseObj != null) {
				AdvertisResponse adverItem = (AdvertisResponse) responseObj;
				String code = adverItem.getErrno();
				String message = adverItem.getMsg();
				if (onSuccess(code)) {
					// adverts is replaced even by a null or empty list. Only a non-empty list is
					// written to the cache, so an empty answer hides the banner now, but the older
					// cached adverts still appear on the next launch.
					adverts = adverItem.getAdList();
					String shopStatus = SettingsPrefs
							.getInstance(mContext)
							.getString("shop_Status");
					String carIsSupCvip = adverItem.getIsSupportCvip();
					// The flag is saved before refreshServiceVisibility runs, because that method
					// reads it back from preferences.
					SettingsPrefs
							.getInstance(mContext)
							.setString("car_issupportcvip", carIsSupCvip);
					refreshServiceVisibility();
					
					if (adverts != null && adverts.size() > 0) {
						CacheFiles.writeObject(adverts, "CACHE_ADVERT_URL");
						showAdverts();
					} else {
						advertLayout.setVisibility(View.GONE);
					}
				} else {
					TU.show(this, message);
				}
				listView.stopRefresh(true);
				listView.stopLoadMore();
			}
			break;
		}
		LoadingDialogUtils.dismiss(mContext);
	}

	/**
	 * Decides whether the member tile and its divider show. Shop status "2" always hides them.
	 * Otherwise either support flag being "1" shows them. For example, shop "1", support "0" and
	 * car_vip "1" gives visible. Missing values count as not "1".
	 */
	private void refreshServiceVisibility() {
		String shopStatus = SettingsPrefs
				.getInstance(mContext)
				.getString("shop_Status");
		String isSupportCvip = SettingsPrefs
				.getInstance(mContext)
				.getString("car_issupportcvip");
		String carvip = SettingsPrefs.getInstance(mContext).getString(
				"car_vip");
		LogUtils.debugValue("info", "shopRegisterStatus=========", shopStatus);
		LogUtils.debugValue("info", "isSupportCvip=========", isSupportCvip);
		if (StringUtils.equals(shopStatus, "2")) {
			mainLayout4.setVisibility(View.GONE);
			ivMvipLine.setVisibility(View.GONE);
		} else {
			if (StringUtils.equals(isSupportCvip, "1")
					|| StringUtils.equals(carvip, "1")) {
				mainLayout4.setVisibility(View.VISIBLE);
				ivMvipLine.setVisibility(View.VISIBLE);
			} else {
				mainLayout4.setVisibility(View.GONE);
				ivMvipLine.setVisibility(View.GONE);
			}
		}
	}

	public void startVehicleSync() {
		// Runs the cache-clearing work off the UI thread and gives it this activity.
		new Thread(new ClearCacheRunnable(this)).start();
	}

	/**
	 * The parameter holds the whole dialog message, not just a version name. The close button is
	 * hidden, and only the positive button gets a listener here.
	 */
	public void showUpdateDialog(String versionName) {
		updateDialog = new CommDialog(mContext);
		updateDialog.setPositiveText("立即更新");
		updateDialog.setNegativeText("下次再说");
		updateDialog.setMessage(versionName);
		updateDialog.setCloseVisibility(View.GONE);
		updateDialog.setOnPositiveListener(new ProgressDialogClickListener(
				this));
		updateDialog.show();
	}

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		if (amapLocation != null) {
			LoadingDialogUtils.dismiss(mContext);
			latitude = String.valueOf(amapLocation.getLatitude());
			longitude = String.valueOf(amapLocation.getLongitude());
			cityCode = amapLocation.getCityCode();
			SettingsPrefs.getInstance(mContext).setString(
					"LOCA_CITY_CODE", cityCode);
			SettingsPrefs.getInstance(mContext).setString(
					"LOCA_CITY_NAME", amapLocation.getCity());
			requestRegionCode();
			requestForumTopics();
			requestAdverts();
			destroyLocation();

		}

	}

	/**
	 * The null check lets this run from both onLocationChanged and onDestroy. Whichever comes
	 * second does nothing.
	 */
	private void destroyLocation() {
		if (null != locationClient) {
			/**
			 * 如果AMapLocationClient是在当前Activity实例化的， 在Activity的onDestroy中一定要执行AMapLocationClient的onDestroy
			 */
			locationClient.onDestroy();
			locationClient = null;
			locationOption = null;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 3 is the login started from the insurance switch. The insurance screen opens
		// only if login state is now "1", and resultCode is not consulted.
		switch (requestCode) {
		case 3:
			if (StringUtils.equals(
					SettingsPrefs
							.getInstance(mContext)
							.getString("LOGIN_STATE"),
					"1")) {
				startActivity(new Intent(mContext,
						SoldelixInsuranceActivity1.class));
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View view) {
		String LoginMState = SettingsPrefs
				.getInstance(
						SoldeLixMainActivity.this)
				.getString("LOGIN_STATE");// 登录状态
		switch (view.getId()) {
		case R.id.iv_delete:
			// Hides the banner only until the next advert response calls showAdverts.
			advertLayout.setVisibility(View.GONE);
			break;
		case R.id.lin_soldelix_main1:
			startActivity(new Intent(SoldeLixMainActivity.this,
					MyCarHisActivity.class));
			
			SoldeLixMainActivity.this.getParent().overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_left_out);
			break;
		case R.id.lin_soldelix_main2:
			requestInsurance();
			break;
		case R.id.lin_soldelix_main3:
			SettingsPrefs.getInstance(mContext).setString(
					"service_status", "user");
			startActivity(new Intent(SoldeLixMainActivity.this,
					CarServiceActivity.class));
			SoldeLixMainActivity.this.getParent().overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_left_out);
			break;
		case R.id.lin_soldelix_main4:
			// A logged-out user has car_vip reset to "0" before the member screen opens. That flag
			// also feeds refreshServiceVisibility.
			if(!StringUtils.equals("1", LoginMState)){
				SettingsPrefs
				.getInstance(mContext)
				.setString("car_vip", "0");
			}
			startActivity(new Intent(SoldeLixMainActivity.this,
					MyMemberUI1.class));
			SoldeLixMainActivity.this.getParent().overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_left_out);
			break;
		case R.id.lin_soldelix_main5:
			startActivity(new Intent(SoldeLixMainActivity.this,
					YiYuanBaoMainActivity.class));
			SoldeLixMainActivity.this.getParent().overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_left_out);
			break;
		case R.id.lin_soldelix_main6:// 积分抽奖
			// Logged-in users open the lottery page in the web view screen, with the stored
			// USER_CODE appended to its address. Everyone else goes to login.
			if (StringUtils.equals("1", LoginMState)) {
				Intent intent = new Intent(mContext,
						DiscLocalServiceActivity.class);
				String loteryUrl = "https://m.pointmall.example/point_mall/point_mall.php?action=mall_lottery&userCode="
						+ SettingsPrefs
								.getInstance(mContext)
								.getString("USER_CODE");
				intent.putExtra("INTENT_STRING", loteryUrl);
				startActivity(intent);
			} else {
				startActivity(new Intent(SoldeLixMainActivity.this,
						LoginMainActivity.class));
			}
			SoldeLixMainActivity.this.getParent().overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_left_out);
			break;
		case R.id.lin_soldelix_main7:// 积分商城
			// The mall page gets the stored SESSIONID appended, and opens only for logged-in
			// users.
			if (StringUtils.equals("1", LoginMState)) {
				Intent intent = new Intent(mContext,
						DiscLocalServiceActivity.class);
				String mallUrl = "https://m.pointmall.example/point_mall/point_mall.php?action=mall_index&showHead=0&sessionid="
						+ SettingsPrefs
								.getInstance(mContext)
								.getString("SESSIONID");
				intent.putExtra("INTENT_STRING", mallUrl);
				startActivity(intent);
			} else {
				startActivity(new Intent(SoldeLixMainActivity.this,
						LoginMainActivity.class));
			}
			SoldeLixMainActivity.this.getParent().overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_left_out);
			break;
		case R.id.lin_soldelix_main8:
			if (StringUtils.equals(LoginMState, "1")) {
				startActivity(new Intent(SoldeLixMainActivity.this,
						MyIntegralGoldActivity.class));
			} else {
				startActivity(new Intent(SoldeLixMainActivity.this,
						LoginMainActivity.class));
			}
			SoldeLixMainActivity.this.getParent().overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_left_out);
			break;
		case R.id.more_merchant_btn:
			SettingsPrefs.getInstance(mContext).setString(
					"service_status", "user");
			startActivity(new Intent(SoldeLixMainActivity.this,
					CarServiceActivity.class));
			SoldeLixMainActivity.this.getParent().overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_left_out);
			break;
		case R.id.tv_soldelix_more_topic:
			Intent intentE = new Intent(SoldeLixMainActivity.this,
					DiscForumMainActivity1.class);
			intentE.putExtra("flag", "1");
			startActivity(intentE);
			SoldeLixMainActivity.this.getParent().overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_left_out);
			break;
			
		case R.id.lin3:
			startActivity(new Intent(SoldeLixMainActivity.this,
					RouteActivity.class));
			SoldeLixMainActivity.this.getParent().overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_left_out);
			break;
			
			// Passes the current coordinates, which are empty strings until the first fix.
			case R.id.lin5:
		Intent washCarIntent=new Intent(SoldeLixMainActivity.this,
					WashCarUI.class);
			washCarIntent.putExtra("latGaode", latitude);
			washCarIntent.putExtra("lngGaode", longitude);
			
			startActivity(washCarIntent);
			overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_left_out);
			break;
			
		case R.id.btn_left:
			if (StringUtils.equals(LoginMState, "1")) {
				startActivity(new Intent(SoldeLixMainActivity.this,
						MsgListActivity.class));
			} else {
				startActivity(new Intent(SoldeLixMainActivity.this,
						LoginMainActivity.class));
			}
			
			SoldeLixMainActivity.this.getParent().overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_left_out);
			break;
		case R.id.btn_right:
			startActivity(new Intent(SoldeLixMainActivity.this,
					DiscZxingActivity.class));

			SoldeLixMainActivity.this.getParent().overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_left_out);
			break;

		}

	}

	@Override
	protected void onDestroy() {
		// 取消定位
		super.onDestroy();
		destroyLocation();
		mContext.unregisterReceiver(msgReceiver);

	}

	@Override
	public void onFailure(int requestCode, int rspCode, Object rspValue) {
		if (isNetworkError)
			TU.show(this, getResources().getString(
					R.string.network_break));
		else {
			TU.show(this, getResources().getString(
					R.string.network_time_out));
		}
		listView.stopRefresh(false);
		listView.stopLoadMore();
		LoadingDialogUtils.dismiss(mContext);
		super.onFailure(requestCode, rspCode, rspValue);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (System.currentTimeMillis() - lastBackPressTime > 1000) {
				TU.show(this, getString(R.string.exit));
				lastBackPressTime = System.currentTimeMillis();
			} else {
				ActivityStackManager.getInstance().exitApp(this);
			}
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	protected void onResume() {
		// Re-reads the membership flags from preferences each time the screen comes back into
		// view.
		super.onResume();
		refreshServiceVisibility();
	}
	
	/**
	 * Inflates one row per shop and fills in name, distance, price, rating and image. A null bean
	 * leaves its row as inflated but still gets a click listener.
	 */
	private void addShopItems(List<ShopListBean> shops) {
		for (int i = 0; i < shops.size(); i++) {
			View item = inflater.inflate(
					R.layout.localservice_list_item, null);
			RelativeLayout llContainer = (RelativeLayout) item
					.findViewById(R.id.localservice_item);
			TextView shopNameText = (TextView) item
					.findViewById(R.id.shop_name);
			TextView shopDistance = (TextView) item
					.findViewById(R.id.shop_distance_km);
			TextView shopPrice = (TextView) item
					.findViewById(R.id.shop_price);
			TextView priceText = (TextView) item
					.findViewById(R.id.price_text);
			ImageView shopImage = (ImageView) item
					.findViewById(R.id.localservice_icon);
			ImageView ivLine = (ImageView) item
					.findViewById(R.id.iv_hline_localservice);
			RatingBar shopRatingBar = (RatingBar) item
					.findViewById(R.id.item_shop_ratingbar);
			TextView tvShopGrade = (TextView) item
					.findViewById(R.id.shop_rating);
			LinearLayout linCvipHint=(LinearLayout) item
					.findViewById(R.id.lin_shop_cvip_hint);
			ivLine.setVisibility(View.GONE);
			ShopListBean shop = shops.get(i);
			if (shop != null) {
				shopNameText.setText(shop.getShopName());
				if(StringUtils.equals(shop.getSupportHyc(), "1")){
					linCvipHint.setVisibility(View.VISIBLE);
				} else {
					linCvipHint.setVisibility(View.GONE);
				}
				// A missing distance shows "未知". A missing price shows "暂无报价" and hides the price
				// label.
				if (shop.getDistanceKM() != null) {
					shopDistance.setText(shop.getDistanceKM()
							+ "km");
				} else {
					shopDistance.setText("未知");
				}
				if (shop.getLowestPrice() != null) {
					shopPrice.setText("￥" + shop.getLowestPrice());
					priceText.setVisibility(View.VISIBLE);
				} else {
					shopPrice.setText("暂无报价");
					priceText.setVisibility(View.GONE);
				}
				// A null or non-numeric grade shows as no stars.
				shopRatingBar.setRating(StringUtils.toFloat(shop.getAvgGrade()));
				tvShopGrade.setText(shop.getAvgGrade() + "");
				// Clears the image tag before loading. Shops with no image URL get the grey logo
				// instead.
				shopImage.setTag("");
				String shopImageUrl = shop.getShopImage();
				if (!StringUtils.isEmpty(shopImageUrl)) {
					ImageLoader.getInstance().displayImage(shopImageUrl,
							shopImage, imageOptions);
				} else {
					shopImage
							.setImageResource(R.drawable.icon_logo_grey);
				}
			}
			// The listener carries this row's shop bean and this activity.
			llContainer.setOnClickListener(new ShopItemClickListener(this,
					shop));
		}
	}

}
