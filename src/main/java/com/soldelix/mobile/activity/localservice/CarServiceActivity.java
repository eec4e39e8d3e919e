/*
 * Lists car-service shops, filtered by service type, sort order and search keyword, and sorted
 * using the device location. onCreate builds a MapView in code and makes this activity its map's
 * LocationSource. activate starts a high-accuracy AMap location, and onLocationChanged stores the
 * fix, stops location and loads the shop list. Network work uses request codes: 1 searches shops
 * and 2 fetches service types, both built in doInBackground and handled in onSuccess. The
 * service-type reply fills serviceTypes and priceItems in the same order, so popup row i picks
 * serviceTypes entry i. The filter tabs stay disabled until that reply arrives.
 */
package com.soldelix.mobile.activity.localservice;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.LocationSource.OnLocationChangedListener;
import com.amap.api.maps.MapView;
import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.LoadingDialogUtils;
import com.soldelix.core.utils.LogUtils;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.action.SoldelixAction;
import com.soldelix.mobile.activity.login.LoginMainActivity;
import com.soldelix.mobile.activity.my.merchant.ServiceOrderMainActivity;
import com.soldelix.mobile.adapter.MedicineTypeAdapter;
import com.soldelix.mobile.adapter.OnMedicineTypeSelectedListener;
import com.soldelix.mobile.adapter.ShopListAdapter2;
import com.soldelix.mobile.customView.radio.RadioText;
import com.soldelix.mobile.model.bean.ServiceTypeListItem;
import com.soldelix.mobile.model.bean.ShopListBean;
import com.soldelix.mobile.model.response.ShopListResponse;
import com.soldelix.mobile.model.response.ShopServiceTypeListResponse;
import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.utils.ScreenUtils;
import com.soldelix.mobile.widget.XListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The activity is its own listener for clicks, popup touches and dismissal, tab changes, location
 * results and popup row picks, so all these callbacks share the fields below.
 */
public class CarServiceActivity extends BaseActivity implements OnClickListener, OnTouchListener, PopupWindow.OnDismissListener, OnCheckedChangeListener, AMapLocationListener,
		LocationSource, OnMedicineTypeSelectedListener {

	// ==============
	// 布局相关
	private RadioGroup tabGroup;
	private View divider1;
	private View divider2;
	private RadioText priceTab; // 详细商户分类
	private RadioText insuranceTab; // 智能排序
	private RadioText basicMedicineTab; // 距离
	/**
	 * Read from the intent in onCreate. "0" preselects service type "5" and "1" preselects "1";
	 * any other value leaves serviceTypeId empty.
	 */
	private String flag; // 汽车项目首页或洗车项目首页的参数


	List<ShopListBean> shopList;
	EditText searchInput;

	private TextView emptyTips;
	private XListView listView;
	private ShopListAdapter2 shopListAdapter;

	// ==============
	// 定位排序相关
	private AMap aMap;
	private MapView mapView;
	private AMapLocationClient locationClient;
	private AMapLocationClientOption locationOption;
	private OnLocationChangedListener locationChangedListener;
	private boolean locationStarted = false;
	/**
	 * Set in activate from the network state at the moment location starts.
	 */
	boolean networkUnavailable = false;
	/**
	 * Empty until a fix with error code 0 arrives. searchShopList receives these as they stand, so
	 * a search before a good fix sends no coordinates.
	 */
	private String latitude = "";// 定位到的 纬度
	private String longitude = ""; // 定位到的 经度
	private AMapLocation location;

	// ==============
	// 搜索框相关
	private TextView searchBtn;
	String searchKeyword = "";

	// ==============
	// 筛选框
	private PopupWindow filterPopup;
	private MedicineTypeAdapter popupAdapter;
	private ArrayList<String> priceItems;
	private ArrayList<String> insuranceItems;
	private ArrayList<String> medicineItems;

	private String userId;
	/**
	 * A reply with exactly this many shops enables pull-to-load-more, and fewer disables it. For
	 * example, 10 shops enable it and 7 disable it.
	 */
	private static final int PAGE_SIZE = 10; // 每页显示个数

	/**
	 * Sent as the page number of each shop search.
	 */
	int pageIndex = 1;

	/**
	 * When true, onSuccess replaces the list with the reply instead of appending to it. Filter
	 * picks and searches set it when they reload.
	 */
	boolean filtering = false; // 是否正在筛选中

	// ==============
	// 筛选相关
	private int tabIndex = 0; // 当前选中筛选项
	/**
	 * 2 requests smart sorting and 1 requests distance. onTypeSelected maps popup row 0 to 2 and
	 * any other row to 1.
	 */
	private int sortType = 2; // 排序类型
	/**
	 * Empty means all types, matching the "全部" entry that onSuccess prepends.
	 */
	private String serviceTypeId = ""; // 服务类型
	/**
	 * Once the type list loads, this holds the same order as priceItems, so a popup row index
	 * selects its id here.
	 */
	private List<ServiceTypeListItem> serviceTypes = new ArrayList<ServiceTypeListItem>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.carservice_activity);
		// The MapView is created in code and not added to the layout; it only supplies the AMap
		// whose LocationSource hook drives location.
		mapView = new MapView(mContext);
		// The MapView needs its own lifecycle calls; onDestroy pairs this call with
		// mapView.onDestroy().
		mapView.onCreate(savedInstanceState);
		setRight1Visibility(View.VISIBLE);
		setRight1Text("订单查询");
		// Read before initViews, which uses flag to preselect the service type.
		flag = getIntent().getStringExtra("flag");
		initViews();
		initData();
		initListeners();
	}

	@Override
	protected void onDestroy() {
		// Stops and releases the location client before the map is destroyed.
		deactivate();
		if (mapView != null) {
			mapView.onDestroy();
		}
		super.onDestroy();
	}

	private void initViews() {
		setTitle(getResources().getString(R.string.local_service_title));
		listView = (XListView) findViewById(R.id.car_service_listview);
		tabGroup = (RadioGroup) findViewById(R.id.activity_service_list_top_group);
		divider1 = findViewById(R.id.activity_medicine_list_divider1);
		divider2 = findViewById(R.id.activity_medicine_list_divider2);
		priceTab = (RadioText) findViewById(R.id.activity_medicine_list_tab_price);
		insuranceTab = (RadioText) findViewById(R.id.activity_medicine_list_tab_health_insurance);
		basicMedicineTab = (RadioText) findViewById(R.id.activity_medicine_list_tab_basic_medicine);
		searchBtn = (TextView) findViewById(R.id.search_btn);
		searchInput = (EditText) findViewById(R.id.input_edittext);

		emptyTips = (TextView) findViewById(R.id.nodata_tips_layout);
		shopList = new ArrayList<ShopListBean>();
		shopListAdapter = new ShopListAdapter2(this, shopList);
		popupAdapter = new MedicineTypeAdapter(this, this);
		listView.setAdapter(shopListAdapter);

		// With this activity set as LocationSource, enabling my-location makes the map call
		// activate, which starts the location client.
		if (aMap == null) {
			aMap = mapView.getMap();
			enableMyLocation();
		}
		// The tabs stay disabled until the service-type reply fills the popup items.
		setTabsEnabled(false);

		if (StringUtils.isEqual("0", flag)) {
			serviceTypeId = "5";
			priceTab.setText("惠养车服务");
		} else if (StringUtils.isEqual("1", flag)) {
			serviceTypeId = "1";
			priceTab.setText("洗车");
		}
	}

	/**
	 * 显示详细服务类型，和智能排序
	 * @param index
	 *            0:详细服务类型 1：智能排序 2：距离
	 */
	private void showServiceTypePopup(int index) {
		View contentView = getLayoutInflater().inflate(R.layout.loginui_selectuserlist, null);
		RelativeLayout popupWrapper = (RelativeLayout) contentView.findViewById(R.id.loginui_selectuserlist);
		ListView view = (ListView) contentView.findViewById(R.id.loginui_selectuserlist_list);
		view.setDividerHeight(0);
		view.setTag(index);
		popupWrapper.setFocusableInTouchMode(true);
		// Touches on the dimmed wrapper reach onTouch, which dismisses the popup.
		popupWrapper.setOnTouchListener(this);
		// A new adapter is built for each popup and holds the items for the tab index.
		popupAdapter = new MedicineTypeAdapter(this, this);
		popupAdapter.setItems(getPopupItems(index));
		view.setAdapter(popupAdapter);

		// A focusable, full-screen window over a translucent black background, shown directly
		// under the tab row. Its dismissal calls onDismiss to reset the tab styling.
		filterPopup = new PopupWindow(popupWrapper, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		ColorDrawable drawable = new ColorDrawable(0x99000000);
		filterPopup.setBackgroundDrawable(drawable);
		filterPopup.setOutsideTouchable(true);
		filterPopup.setFocusable(true);
		filterPopup.setOnDismissListener(this);
		filterPopup.showAsDropDown(tabGroup, 0, 0);
	}

	private void setTabsEnabled(boolean enabled) {
		priceTab.setEnabled(enabled);
		insuranceTab.setEnabled(enabled);
		basicMedicineTab.setEnabled(enabled);
	}

	/**
	 * 
	 * @param index
	 *            0:详细服务类型 1：智能排序 2：距离
	 */
	private ArrayList<String> getPopupItems(int index) {
		// Any index outside 0 to 2 returns null.
		ArrayList<String> items = null;
		switch (index) {
		case 0:
			items = priceItems;
			break;
		case 1:
			items = insuranceItems;
			break;
		case 2:
			items = medicineItems;
			break;

		default:
			break;
		}
		return items;
	}

	private void enableMyLocation() {
		aMap.setLocationSource(this);// 设置定位监听
		aMap.setMyLocationEnabled(true);

	}

	private void initData() {
		userId = SettingsPrefs.getInstance(mContext).getString("user_id");
		StringUtils.isEmpty(userId);

		// These resource arrays are the first popup items. priceItems is replaced by the service
		// type names once request 2 succeeds.
		priceItems = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.search_medicine_prices)));
		insuranceItems = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.search_medicine_health_insurances)));
		medicineItems = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.search_medicine_basic_medicines)));
		loadServiceTypes();
	}

	private void initListeners() {
		tabGroup.setOnCheckedChangeListener(this);
		listView.setPullRefreshEnable(true);
		// Load-more stays off until a reply returns a full page.
		listView.setPullLoadEnable(false);
		setRefreshListener();
		listView.stopLoadMore();
		searchBtn.setOnClickListener(this);
		btn_right1.setOnClickListener(this);

	}

	/**
	 * Shows the loading dialog and sends request 1. Without a network it only shows a toast, so
	 * the list keeps its old contents.
	 */
	final void loadShopList() {
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			LoadingDialogUtils.showLoading(mContext);
			request(1);
		} else {
			TU.show(mContext, getString(R.string.network_break));
		}
	}

	private void loadServiceTypes() {
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			LoadingDialogUtils.showLoading(mContext);
			request(2);
		} else {
			TU.show(mContext, getString(R.string.network_break));
		}
	}

	private void setRefreshListener() {
		// Refresh and load-more callbacks go to CarServiceListener, which is given this activity.
		listView.setXListViewListener(new CarServiceListener(this));
	}

	@Override
	public void onTypeSelected(int index, String title) {
		switch (tabIndex) {
		case 0:
			priceTab.setText(title);
			serviceTypeId = serviceTypes.get(index).getSstId();
			break;
		case 1:
			insuranceTab.setText(title);
			if (index == 0) {
				sortType = 2; // 智能排序
			} else {
				sortType = 1; // 距离
			}
			break;
		case 2:
			basicMedicineTab.setText(title);
			break;

		default:
			break;
		}
		filterPopup.dismiss();
		filtering = true;
		loadShopList();
	}

	@Override
	public void activate(OnLocationChangedListener onLocationChangedListener) {
		this.locationChangedListener = onLocationChangedListener;
		if (locationClient == null) {
			locationClient = new AMapLocationClient(this);
			locationOption = new AMapLocationClientOption();
			locationClient.setLocationListener(this);
			locationOption.setLocationMode(AMapLocationMode.Hight_Accuracy);
			locationClient.setLocationOption(locationOption);
			locationClient.startLocation();
			locationStarted = true;
			if (NetworkUtils.isNetworkAvailable(mContext)) {
				networkUnavailable = false;
				LoadingDialogUtils.showLoading(mContext);
				LoadingDialogUtils.setMessage("正在定位中...");
			} else {
				networkUnavailable = true;
			}
		}

	}

	@Override
	public void deactivate() {
		locationChangedListener = null;
		if (locationClient != null) {
			locationClient.stopLocation();
			locationClient.onDestroy();
		}
		locationClient = null;
	}

	@Override
	public Object doInBackground(int requestType) {
		SoldelixAction action = new SoldelixAction(mContext);
		Object data = null;
		switch (requestType) {
		case 1: {
			LogUtils.d("info", "mShopType", serviceTypeId);
			data = action.searchShopList(serviceTypeId, "", searchKeyword, sortType + "", pageIndex + "", 10 + "",
					latitude, longitude);
			break;
		}
		case 2:
			data = action.getSstList(SettingsPrefs.getInstance(mContext).getString("SESSIONID"));
			break;

		default:
			data = super.doInBackground(requestType);
			break;
		}
		return data;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.activity_medicine_list_tab_price:
			tabIndex = 0;
			priceTab.setChecked(false);
			LogUtils.d("info", "mPriceTabRt.isChecked()", priceTab.isChecked());
			priceTab.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.cwz_upward), null);
			priceTab.setTextColor(Color.parseColor("#555555"));
			break;
		case R.id.activity_medicine_list_tab_health_insurance:
			tabIndex = 1;
			insuranceTab.setChecked(false);
			insuranceTab.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.cwz_upward), null);
			insuranceTab.setTextColor(Color.parseColor("#555555"));
			break;
		case R.id.activity_medicine_list_tab_basic_medicine:
			tabIndex = 2;
			// The third tab shows its open state with a grey background and a hidden divider
			// instead of an arrow; onDismiss restores both.
			divider2.setVisibility(View.INVISIBLE);
			basicMedicineTab.setChecked(false);
			basicMedicineTab.setBackgroundColor(Color.parseColor("#DDDDDD"));
			basicMedicineTab.setTextColor(Color.parseColor("#555555"));
			break;

		default:
			break;
		}
		showServiceTypePopup(tabIndex);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The button toggles. The first tap reveals the input, and the next tap either searches
		// with its text or hides the input.
		case R.id.search_btn:
			// 搜索操作
			if (searchInput.getVisibility() == View.VISIBLE) {
				ScreenUtils.hideSoftInput(this);
				// An empty input hides the search field instead of searching. A previous keyword
				// is cleared and the full list is reloaded.
				if (searchInput.getText() != null && searchInput.getText().toString().length() > 0) {
					searchKeyword = searchInput.getText().toString();
					loadShopList();
					filtering = true;
				} else {
					searchInput.setVisibility(View.GONE);
					if (searchKeyword.length() > 0) {
						searchKeyword = "";
						filtering = true;
						loadShopList();
					}
				}
			} else {
				searchInput.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.btn_right1:
			// 订单查询
			String loginstate = SettingsPrefs.getInstance(this).getString("LOGIN_STATE");
			Intent intent = new Intent();
			// A LOGIN_STATE of "1" opens the order screen with MANAGER_ORDER_STATE set to "1". Any
			// other value, including a missing one, opens the login screen.
			if (StringUtils.isEqual(loginstate, "1")) {
				SettingsPrefs.getInstance(mContext).setString("MANAGER_ORDER_STATE", "1");
				intent.setClass(this, ServiceOrderMainActivity.class);
			} else {
				intent.setClass(this, LoginMainActivity.class);
			}
			startActivity(intent);
			this.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			break;

		default:
			break;
		}

	}

	@Override
	public void onDismiss() {
		divider1.setVisibility(View.VISIBLE);
		divider2.setVisibility(View.VISIBLE);

		priceTab.setBackgroundResource(R.drawable.bg_medicine_list_tab);
		insuranceTab.setBackgroundResource(R.drawable.bg_medicine_list_tab);
		basicMedicineTab.setBackgroundResource(R.drawable.bg_medicine_list_tab);

		priceTab.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.cwz_downward), null);
		insuranceTab.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.cwz_downward), null);
	}

	@Override
	public void onLocationChanged(AMapLocation newLocation) {
		LoadingDialogUtils.dismissLoading(mContext);
		location = newLocation;
		if (locationChangedListener != null && newLocation != null && newLocation.getErrorCode() == 0) {
			latitude = String.valueOf(newLocation.getLatitude());
			longitude = String.valueOf(newLocation.getLongitude());
			// The fix is also saved in SettingsPrefs under the keys latitude and longitude.
			SettingsPrefs.getInstance(this).setString("latitude", latitude);
			SettingsPrefs.getInstance(this).setString("longitude", longitude);
			deactivate();

			Log.i("loc", "latGaode-->" + latitude + "   lngGaode-->" + longitude);
		}
		loadShopList();

	}

	@Override
	public void onSuccess(int requestType, Object data) {
		switch (requestType) {
		case 1: {
			// Refresh and load-more stop for any reply, even a failed or null one.
			listView.stopRefresh(true);
			listView.stopLoadMore();
			listView.setPullLoadEnable(false);
			if (data != null) {
				ShopListResponse response = (ShopListResponse) data;
				String errno = response.getErrno();
				String msg = response.getMsg();
				if (onSuccess(errno)) {
					// filtering decides whether the reply replaces the list or is appended to it.
					if (filtering) {
						shopListAdapter.setShops(response.getData());
					} else {
						shopListAdapter.addShops(response.getData());
					}
				}
				// The empty tip and load-more follow the returned size even when errno is not a
				// success.
				if (response.getData() != null) {
					if (response.getData().size() == 0) {
						emptyTips.setVisibility(View.VISIBLE);
					} else {
						emptyTips.setVisibility(View.GONE);
					}
					if (response.getData().size() == PAGE_SIZE) {
						listView.setPullLoadEnable(true);
					} else {
						listView.setPullLoadEnable(false);
					}
				}
			} else {
				emptyTips.setVisibility(View.VISIBLE);
			}
			break;
		}
		case 2: {
			if (data != null) {
				ShopServiceTypeListResponse response = (ShopServiceTypeListResponse) data;
				String errno = response.getErrno();
				String msg = response.getMsg();
				if (onSuccess(errno)) {
					// Prepending "全部" with an empty id makes popup row 0 clear the type filter,
					// and row i+1 maps to reply item i.
					ServiceTypeListItem first = new ServiceTypeListItem();
					first.setSstName("全部");
					first.setSstId("");
					serviceTypes.add(first);
					List<ServiceTypeListItem> data2 = response.getDatas();
					for (int i = 0; i < data2.size(); i++) {
						ServiceTypeListItem bean = new ServiceTypeListItem();
						bean.setSstName(data2.get(i).getSstName());
						bean.setSstId(data2.get(i).getSstId());
						serviceTypes.add(bean);
					}
					if (serviceTypes.size() > 0) {
						if (priceItems == null) {
							priceItems = new ArrayList<String>();
						}
						// priceItems is rebuilt from serviceTypes in the same order, which
						// onTypeSelected relies on.
						priceItems.clear();
						for (int i = 0; i < serviceTypes.size(); i++) {
							String value = serviceTypes.get(i).getSstName();
							Log.i("info", value);
							priceItems.add(value);
						}
						setTabsEnabled(true);
						popupAdapter.setItems(priceItems);
					} else {
						setTabsEnabled(false);
					}

				}
			}
			break;
		}
		default:
			break;
		}
		// The loading dialog is dismissed after every request type.
		LoadingDialogUtils.dismissLoading(mContext);
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (view.getId()) {
		case R.id.loginui_selectuserlist:
			if (filterPopup != null) {
				filterPopup.dismiss();
			}
			break;

		default:
			break;
		}
		return false;
	}

}
