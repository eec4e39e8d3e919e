/*
 * Lets the user pick a place from nearby points of interest. Enabling the map's location layer
 * calls activate, which starts a high-accuracy AMap location client. The first good fix stores the
 * coordinates and area code and saves latitude and longitude to settings. It also reverse-geocodes
 * the point and stops locating; the POIs returned fill the list. Typing requests input tips
 * limited to the last fix's area code, and a keyword search appends POIs in pages of ten to the
 * same list.
 */
package com.soldelix.mobile.activity.discovery;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.LocationSource.OnLocationChangedListener;
import com.amap.api.maps.MapView;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.GeocodeSearch.OnGeocodeSearchListener;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.poisearch.PoiSearch.OnPoiSearchListener;
import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.LoadingDialogUtils;
import com.soldelix.core.utils.LogUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.adapter.ItemAdapter;
import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class MomentSelectLocationActivity extends BaseActivity implements TextWatcher, AMapLocationListener,
		LocationSource, OnGeocodeSearchListener, OnPoiSearchListener {

	private MapView mapView;
	AutoCompleteTextView inputText;
	private XListView listView;
	private Button locateButton;
	ItemAdapter adapter;
	private AMap map;

	private double latitude;
	private double longitude;

	private AMapLocationClient locationClient;
	private AMapLocationClientOption locationOption;
	private LocationSource.OnLocationChangedListener locationChangedListener;
	private LatLonPoint latLonPoint;
	private String adCode;
	private ProgressDialog progressDialog = null;
	private GeocodeSearch geocodeSearch;
	/**
	 * The one backing list used by every adapter built here; reverse-geocode and search results
	 * are added to it, never swapped in.
	 */
	List<PoiItem> poiItems;
	/**
	 * Keyword passed to the POI query each time searchPoi runs; it starts as an empty string.
	 */
	String keyword = "";
	PoiSearch poiSearch;
	PoiSearch.Query poiQuery;
	PoiResult poiResult;
	private AMapLocation location;
	/**
	 * Set once a keyword search returns items; until then the list keeps both pull-refresh and
	 * load-more off.
	 */
	private boolean hasSearched = false;

	/**
	 * Recorded when locating starts and read by onFailure to choose between the network-broken and
	 * timeout messages.
	 */
	private boolean networkUnavailable = false;
	private boolean located = false;
	private String flag;

	private void initViews() {
		tv_title.setText("所在位置");
		listView = (XListView) findViewById(R.id.locationListView);
		inputText = (AutoCompleteTextView) findViewById(R.id.et_input);
		inputText.addTextChangedListener(this);
		locateButton = (Button) findViewById(R.id.btn_location);

		// Created only if absent, so the adapter and all later results share this single list.
		if (poiItems == null) {
			poiItems = new ArrayList<PoiItem>();
		}
		adapter = new ItemAdapter(this, poiItems, flag, null);
		listView.setAdapter(adapter);

		updateListViewState();

		locateButton.setOnClickListener(new LocationSearchClickListener(this));

		// The map is fetched and set up only once; this needs mapView, which onCreate builds
		// before calling initViews.
		if (map == null) {
			map = mapView.getMap();
			initMap();
		}
	}

	private void initMap() {
		geocodeSearch = new GeocodeSearch(this);
		geocodeSearch.setOnGeocodeSearchListener(this);
		// Registering this activity as the location source and enabling the location layer makes
		// the map call activate, which starts the location client.
		map.setLocationSource(this);
		map.setMyLocationEnabled(true);

		progressDialog = new ProgressDialog(this);
	}

	/**
	 * 开始进行poi搜索
	 */
	final void searchPoi() {
		LoadingDialogUtils.show(mContext);
		LoadingDialogUtils.setMessage("正在获取地址...");
		// Each new search restarts at page 0 with 10 results per page.
		pageNum = 0;
		poiQuery = new PoiSearch.Query(keyword, "", "");
		poiQuery.setPageSize(10);
		poiQuery.setPageNum(pageNum);

		poiSearch = new PoiSearch(this, poiQuery);
		poiSearch.setOnPoiSearchListener(this);
		poiSearch.searchPOIAsyn();
	}

	/**
	 * Current POI result page; searchPoi resets it to 0.
	 */
	int pageNum = 0;

	private void updateListViewState() {
		if (hasSearched) {
			setListViewListener();
			listView.setPullRefreshEnable(false);
			listView.setPullLoadEnable(false);
			// Load-more is offered only when more than 9 items are listed, matching the page size
			// of 10; with 7 items it stays off.
			if (poiItems.size() > 9) {
				listView.setPullLoadEnable(true);
			}
		} else {
			listView.setPullRefreshEnable(false);
			listView.setPullLoadEnable(false);
		}
	}

	private void setListViewListener() {
		listView.setXListViewListener(new LocationLoadMoreListener(this));
	}

	public void reverseGeocode(LatLonPoint latLontPoint) {
		LogUtils.d("info", "getAddress", latLontPoint);
		LoadingDialogUtils.show(mContext);
		LoadingDialogUtils.setMessage("正在获取地址...");
		// Searches within a 5000 metre radius of the point using AMap coordinates; the answer
		// arrives in onRegeocodeSearched.
		RegeocodeQuery query = new RegeocodeQuery(latLontPoint, 5000, GeocodeSearch.AMAP);
		geocodeSearch.getFromLocationAsyn(query);
	}

	@Override
	public void activate(OnLocationChangedListener listener) {
		this.locationChangedListener = listener;
		// A client is built only when none exists; deactivate sets it to null, so the next
		// activation builds a new one.
		if (locationClient == null) {
			locationClient = new AMapLocationClient(this);
			locationOption = new AMapLocationClientOption();
			// 设置定位监听
			locationClient.setLocationListener(this);
			// 设置为高精度定位模式
			locationOption.setLocationMode(AMapLocationMode.Hight_Accuracy);
			// 设置定位参数
			locationClient.setLocationOption(locationOption);
			locationClient.startLocation();

			// located is set as soon as locating starts, before any fix has arrived.
			located = true;
			/*****************************
			 * 检查网络
			 ******************************/
			if (NetworkUtils.isNetworkAvailable(mContext))
				networkUnavailable = false;
			else
				networkUnavailable = true;
		}
	}

	@Override
	public void deactivate() {
		// This can run twice, from onLocationChanged and then onPause; the null check skips
		// stopping a client that is already gone.
		locationChangedListener = null;
		if (locationClient != null) {
			locationClient.stopLocation();
			locationClient.onDestroy();
		}
		locationClient = null;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String newText = s.toString().trim();

		// Each keystroke starts a new tips request with the trimmed text, limited to adCode, which
		// is null until the first fix; results go to LocationInputTipsListener, and an
		// AMapException is only printed.
		Inputtips inputTips = new Inputtips(mContext, new LocationInputTipsListener(this));
		try {
			inputTips.requestInputtips(newText, adCode);
		} catch (AMapException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 获取输入框的string
	 * 
	 * @param editText
	 *            输入框
	 * @return 返回String
	 */
	public static String getTrimmedText(EditText editText) {
		// Returns the trimmed text, or "" when the field or its text is null or only whitespace; "
		// park " gives "park".
		if (editText != null && editText.getText() != null
				&& !editText.getText().toString().trim().equals("")) {
			return editText.getText().toString().trim();
		}
		return "";
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_moment_select_location);

		// The map view is built in code from mContext rather than taken from the layout, and it
		// receives onCreate before initViews calls getMap.
		mapView = new MapView(mContext);
		mapView.onCreate(savedInstanceState);

		// The flag extra is passed on to every ItemAdapter this activity creates.
		flag = getIntent().getStringExtra("flag");

		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
		// Locating stops whenever the activity pauses, whether or not a fix has arrived.
		deactivate();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	public void onGeocodeSearched(GeocodeResult geocoderesult, int rCode) {

	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {

		LoadingDialogUtils.dismiss(mContext);
		LogUtils.d("info", "rCode", rCode);
		// rCode 0 is treated as success, 27 shows the network error and 32 the key error; any
		// other code shows the generic error.
		if (rCode == 0) {
			if (result != null && result.getRegeocodeAddress() != null
					&& result.getRegeocodeAddress().getFormatAddress() != null) {
				LogUtils.d("info", "result.getRegeocodeAddress().getFormatAddress()= ",
						result.getRegeocodeAddress().getFormatAddress());

				// The nearby POIs are appended and a new adapter is set, but hasSearched and the
				// list state are not updated, so load-more stays off on this path.
				List<PoiItem> poiItems = result.getRegeocodeAddress().getPois();
				if (poiItems != null) {
					this.poiItems.addAll(poiItems);
					adapter = new ItemAdapter(this, this.poiItems, flag, null);
					listView.setAdapter(adapter);
					LogUtils.d("info", "aroundPoiList.size", this.poiItems.size());
					if (!this.poiItems.isEmpty()) {
						LogUtils.d("info", "aroundPoiList", this.poiItems.get(0).getSnippet());
					}
				} else {
					Toast.makeText(mContext, "该周边没有热点", Toast.LENGTH_SHORT).show();
				}

			} else {
				Toast.makeText(mContext, R.string.no_result, Toast.LENGTH_SHORT).show();
			}
		}

		else if (rCode == 27) {
			Toast.makeText(mContext, R.string.error_network, Toast.LENGTH_SHORT).show();
		} else if (rCode == 32) {
			Toast.makeText(mContext, R.string.error_key, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(mContext, R.string.error_other, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Only the first successful fix with a listener attached is used: it saves the coordinates,
	 * starts the reverse geocode and then stops locating.
	 */
	@Override
	public void onLocationChanged(AMapLocation location) {
		// The latest fix is kept even when it carries an error code.
		this.location = location;
		if (locationChangedListener != null && location != null && location.getErrorCode() == 0) {
			latitude = location.getLatitude();
			longitude = location.getLongitude();
			latLonPoint = new LatLonPoint(latitude, longitude);
			LogUtils.d("info", "getAddress", location.getAddress());
			adCode = location.getAdCode();
			reverseGeocode(latLonPoint);

			// Coordinates are stored as strings under "latitude" and "longitude".
			SettingsPrefs.getInstance(this).setString("latitude", String.valueOf(latitude));
			SettingsPrefs.getInstance(this).setString("longitude", String.valueOf(longitude));

			// Stopping after the first good fix keeps later fixes from starting more reverse
			// geocodes that would append the same POIs again.
			deactivate();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.amap.api.services.poisearch.PoiSearch.OnPoiSearchListener#onPoiSearched
	 * (com.amap.api.services.poisearch.PoiResult, int)
	 */
	@Override
	public void onPoiSearched(PoiResult result, int rCode) {

		LoadingDialogUtils.dismiss(mContext);
		if (rCode == 0) {
			if (result != null && result.getQuery() != null) {
				// A result whose query differs from the current poiQuery is ignored, so only the
				// newest searchPoi call fills the list.
				if (result.getQuery().equals(poiQuery)) {
					poiResult = result;
					List<PoiItem> poiItems = poiResult.getPois();
					LogUtils.d("info", "poiItems", poiItems == null ? 0 : poiItems.size());
					if (poiItems != null && poiItems.size() > 0) {
						this.poiItems.addAll(poiItems);
						adapter = new ItemAdapter(this, this.poiItems, flag, null);
						listView.setAdapter(adapter);
						// hasSearched must be set before updateListViewState, which then attaches
						// the load-more listener and turns load-more on if more than 9 items are
						// listed.
						hasSearched = true;
						updateListViewState();
						adapter.notifyDataSetChanged();
					} else {
						Toast.makeText(mContext, R.string.no_result, Toast.LENGTH_SHORT).show();
					}
				}
			} else {
				Toast.makeText(mContext, R.string.no_result, Toast.LENGTH_SHORT).show();
			}
		} else if (rCode == 27) {
			Toast.makeText(mContext, R.string.error_network, Toast.LENGTH_SHORT).show();
		} else if (rCode == 32) {
			Toast.makeText(mContext, R.string.error_key, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(mContext, R.string.error_other, Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public void onFailure(int requestCode, int errorCode, Object data) {
		// networkUnavailable holds the value recorded when locating last started.
		if (networkUnavailable)
			TU.show(mContext, getResources().getString(R.string.network_break));
		else
			TU.show(mContext, getResources().getString(R.string.network_time_out));
	}
}
