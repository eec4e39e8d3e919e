/*
 * Shows a map, gets one location fix, and plans a driving route from there. The fix sets the start
 * point. The end point either comes from the launching intent or is resolved by a POI search, with
 * a pick dialog whose listeners write back into this activity's startPoint and endPoint. The chain
 * runs searchRoute, searchStartPoi, searchEndPoi, searchDriveRoute, and each step skips ahead when
 * its point is already set. The first path of the drive result is drawn as an overlay. The menu
 * can also hand the intent's end point to the external navigation client.
 */
package com.soldelix.mobile.activity.my.map.navi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMap.CancelableCallback;
import com.amap.api.maps.AMap.OnCameraChangeListener;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.overlay.DrivingRouteOverlay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.poisearch.PoiSearch.OnPoiSearchListener;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.RouteSearch.OnRouteSearchListener;
import com.amap.api.services.route.WalkRouteResult;
import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.utils.LoadingDialogUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.widget.ChooseAvatarPopupWindow;
import com.soldelix.mobile.widget.LayerPopup;

import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class RouteActivity extends BaseActivity implements OnClickListener,
	OnCheckedChangeListener, AMapLocationListener, OnCameraChangeListener,
	OnPoiSearchListener, OnRouteSearchListener {

	public ArrayAdapter<String> adapter;
	private AMap aMap;
	private MapView mapView;
	/**
	 * Set only on a successful fix; the location button does nothing while it is null.
	 */
	private AMapLocation lastLocation;
	private RadioGroup layerGroup;
	CheckBox layerCheckBox;
	ChooseAvatarPopupWindow menuPopup;
	private LayerPopup layerPopup;
	private ImageView locationButton;
	private Button zoomInButton;
	private Button zoomOutButton;
	private CheckBox locationTypeCheckBox;
	private CheckBox trafficCheckBox;
	/**
	 * Kept up to date by onCameraChangeFinish and reused when the layer changes or the view is
	 * recentred, so those actions keep the current target and zoom.
	 */
	private LatLng cameraTarget;
	private float zoomLevel;
	private Marker marker;
	private ProgressDialog progressDialog = null;// 搜索时进度条
	/**
	 * Passed as the strategy argument of every DriveRouteQuery.
	 */
	private int routeStrategy = 0;// 驾车选择时的模式
	private int routeType = 2;// 路径规划类型，2代表驾车模式
	private RouteSearch routeSearch;
	private DriveRouteResult driveResult;
	/**
	 * Package-private, together with endName, startPoint and endPoint below, so the POI select
	 * listeners can write them directly.
	 */
	String startName;
	String endName;
	private PoiSearch.Query startQuery;
	private PoiSearch.Query endQuery;
	LatLonPoint startPoint = null;
	LatLonPoint endPoint = null;
	private AMapLocationClient locationClient = null;
	private AMapLocationClientOption locationOption = null;
	/**
	 * These three come only from the launching intent and are used only to build the external
	 * navigation link.
	 */
	private String endLat;
	private String endLng;
	private String endAddress;

	private OnClickListener menuClickListener = new NaviMenuClickListener(this);

	/**
	 * Every animated move in this activity takes 500 ms. A null callback means nothing runs when
	 * it ends.
	 */
	private void moveCameraAnimated(CameraUpdate update, CancelableCallback callback) {
	    aMap.animateCamera(update, 500, callback);
	}

	/**
	 * Asks the package manager whether the package is installed.
	 */
	private boolean isAppInstalled(String uri) {
	    try {
		// Flag 0 asks for no extra package details; only whether the lookup throws matters.
		getPackageManager().getPackageInfo(uri, 0);
		return true;
	    } catch (PackageManager.NameNotFoundException e) {
		return false;
	    }
	}

	private void initViews() {
	setTitle("导航");
	setRightVisibility(View.VISIBLE);
	// btn_right and mContext are inherited from BaseActivity and must exist before this runs.
	btn_right.setBackgroundResource(R.drawable.btn_right_more);
	// The map and route search are set up only once, even if initViews were called again.
	if (aMap == null) {
	    aMap = mapView.getMap();
	    initMap();
	}
	locationButton = (ImageView) findViewById(R.id.btn_location);
	zoomInButton = (Button) findViewById(R.id.btn_zoomin);
	zoomOutButton = (Button) findViewById(R.id.btn_zoomout);
	locationTypeCheckBox = (CheckBox) findViewById(R.id.cb_locationtype);
	trafficCheckBox = (CheckBox) findViewById(R.id.cb_traffic);
	layerCheckBox = (CheckBox) findViewById(R.id.cb_showPopu);

	// The avatar-picker popup is reused as a one-item menu: the camera button and image are
	// hidden, and the album button is relabelled.
	menuPopup = new ChooseAvatarPopupWindow(this, menuClickListener);
	menuPopup.getCamButton().setVisibility(View.GONE);
	menuPopup.getPopImage().setVisibility(View.GONE);
	menuPopup.getAlbumButton().setText("使用高德导航");
	locationButton.setOnClickListener(this);
	zoomInButton.setOnClickListener(this);
	zoomOutButton.setOnClickListener(this);
	layerCheckBox.setOnClickListener(this);
	trafficCheckBox.setOnClickListener(this);;
	locationTypeCheckBox.setOnClickListener(this);
	btn_right.setOnClickListener(this);
	// The location-type toggle is hidden, so its branch in onClick only runs if it is shown again.
	locationTypeCheckBox.setVisibility(View.GONE);
	//初始化定位
	    locationClient = new AMapLocationClient(getApplicationContext());
	    locationOption = new AMapLocationClientOption();
	    // 设置定位模式为高精度模式
	    locationOption.setLocationMode(AMapLocationMode.Hight_Accuracy);
	    // 加载条
	    LoadingDialogUtils.showLoading(mContext);
	    // The loading dialog stays up until the first onLocationChanged, whether or not that fix
	    // succeeds.
	    LoadingDialogUtils.showLoading("正在定位中...");
	    // 设置定位监听
	    locationClient.setLocationListener(this);
	    // 设置是否需要显示地址信息
	    locationOption.setNeedAddress(true);
	    // 设置是否优先返回GPS定位结果
	    locationOption.setGpsFirst(true);
	    locationClient.setLocationOption(locationOption);
	    // Location starts here; onLocationChanged stops it after the first successful fix, so this
	    // is a one-shot fix.
	    locationClient.startLocation();

	    // 自定义系统定位蓝点
        ArrayList<BitmapDescriptor> giflist = new ArrayList<BitmapDescriptor>();
        giflist.add(BitmapDescriptorFactory
    	    .fromResource(R.drawable.location_marker));
        // A period of 30 sets how often the marker's icon list advances. With one icon it stays
        // static. The marker stays at the map's default position until the first fix moves it.
        marker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).icons(giflist).period(30));//period:图标显示间隔的次数
	}

	private void initMap() {
	    // Drive results come back asynchronously to onDriveRouteSearched on this activity.
	    routeSearch = new RouteSearch(this);
	    routeSearch.setRouteSearchListener(this);
	    UiSettings settings = aMap.getUiSettings();
	    settings.setCompassEnabled(false);
	    settings.setScaleControlsEnabled(true);
	    settings.setZoomControlsEnabled(false);
	    aMap.setOnCameraChangeListener(this);
	}

	private void showProgress() {
	    // One dialog is created lazily and reused for every search. Each call resets its style and
	    // message before showing it.
	    if(progressDialog == null ){
		progressDialog = new ProgressDialog(this);
	    }
	    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	    progressDialog.setIndeterminate(false);
	    progressDialog.setCancelable(true);
	    progressDialog.setMessage("正在搜索");
	    progressDialog.show();
	}

	private void hideProgress(){
	    // Does nothing if no search ever created the dialog.
	    if(progressDialog != null){
		progressDialog.dismiss();
	    }
	}

	/**
	 * 调用高德地图客户端导航到终点
	 */
	final void openAmapNavi() {
	    try {

		// The link carries the intent's end address (URL-encoded), latitude and longitude as query
		// parameters.
		Intent intent = Intent
			.getIntent("androidamap://navi?sourceApplication="
				+ "示例应用"
				+ "&poiname="
				+ Uri.encode(endAddress)
				+ "&lat="
				+ endLat
				+ "&lon="
				+ endLng + "&dev=1&style=2");
		// When the package is missing, the user gets a toast instead of a failed startActivity.
		if (isAppInstalled("com.autonavi.minimap")) {
		    startActivity(intent);
		} else {
		    TU.show(mContext, "您还没有安装高德地图客户端");
		}
	    } catch (URISyntaxException e) {
		e.printStackTrace();
	    }
	}

	/**
	 * 停止定位
	 */
	private void stopLocation(){
	    if (locationClient != null) {
		// Nulling the client makes later calls, such as the one in onDestroy after a fix, do
		// nothing.
		locationClient.onDestroy();
		locationClient = null;
		locationOption = null;
	    }
	}
	/**
	 * 开始路线搜索
	 */
	public void searchRoute(){
	    searchStartPoi();
	}

	/**
	 * 图层选择框
	 */
	public void showLayerPopup(Activity activity) {
		if (layerPopup == null) {
			layerPopup = new LayerPopup(activity);
		}
		// The popup is placed below the toggle and shifted left by its own width less 40. For
		// example, a width of 300 gives an x offset of -260.
		int offsetX = 40 - layerPopup.getWidth();
		layerPopup.showAsDropDown(layerCheckBox, offsetX, 0);
		// The popup is reused, but its group listener and dismiss listener are set again on every
		// show.
		layerGroup = layerPopup.getLayerGroup();
		layerGroup.setOnCheckedChangeListener(this);
		layerPopup.setOnDismissListener(new LayerDismissListener(this));
	}



	/**
	 * 开始搜索路径规划方案
	 */
	public void searchDriveRoute(LatLonPoint startPoint,LatLonPoint endPoint) {
	    showProgress();
	    final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
	    // 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
	    if (routeType == 2) {// 驾车路径规划
		RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(
			fromAndTo, routeStrategy, null, null, "");
		routeSearch.calculateDriveRouteAsyn(query);
	    }
	}

	/***
	 * 根据起点名称进行poi搜索
	 */
	public void searchStartPoi() {
	    // A known start point, normally from the location fix, skips the start POI search.
	    if(startPoint != null){
		searchEndPoi();
		return;
	    }
	    showProgress();
	    // The third argument limits the search area, as the comment below says. Only page 0 with
	    // 20 results is asked for, so the pick dialog lists at most 20 places.
	    startQuery = new PoiSearch.Query(startName, "", "010");
	// keyWord表示搜索字符串，cityCode表示POI搜索区域
	    startQuery.setPageNum(0);//设置查询页码
	    startQuery.setPageSize(20);// 设置每页返回多少条数据
		PoiSearch poiSearch = new PoiSearch( this, startQuery);
		poiSearch.setOnPoiSearchListener(this);
		poiSearch.searchPOIAsyn();
	}

	/***
	 * 根据终点名称进行poi搜索
	 */
	public void searchEndPoi() {
	    if(endPoint != null){
		searchDriveRoute(startPoint, endPoint);
		return;
	    }
	    // No end point and no end name: nothing to plan.
	    if (endName == null || endName.length() == 0) {
		return;
	    }
	    showProgress();
	    // Same area and page settings as the start search, so a result can be told apart only by
	    // which Query object it equals.
	    endQuery = new PoiSearch.Query(endName, "", "010");
	    endQuery.setPageNum(0);//设置查询页码
	    endQuery.setPageSize(20);// 设置每页返回多少条数据
		PoiSearch poiSearch = new PoiSearch( this, endQuery);
		poiSearch.setOnPoiSearchListener(this);
		poiSearch.searchPOIAsyn();
	}

	@Override
	public void onBusRouteSearched(BusRouteResult result, int errorCode) {
	}

	@Override
	public void onCameraChange(CameraPosition position) {

	}

	@Override
	public void onCameraChangeFinish(CameraPosition position) {
	    // The buttons change look at the zoom limits. For example, zoom 19.5 is above 19, so
	    // zoom-in gets the limit drawable, and zoom 4 is below 5, so zoom-out gets its limit
	    // drawable. Values from 5 to 19 give both buttons their normal selectors.
	    cameraTarget = position.target;
	    zoomLevel = position.zoom;
	    if (zoomLevel > 19) {
		zoomInButton.setBackgroundResource(R.drawable.map_zoom_min);
	    } else {
		zoomInButton.setBackgroundResource(R.drawable.selector_map_zoomin);
	    }
	    if (zoomLevel < 5) {
		zoomOutButton.setBackgroundResource(R.drawable.map_zoom_max);
	    } else {
		zoomOutButton.setBackgroundResource(R.drawable.selector_map_zoomout);
	    }
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
	    // The 2D and 3D choices keep the saved target and zoom and only change tilt (0 versus 40
	    // degrees). The 3D choice keeps the current map type, so from satellite it stays
	    // satellite. Both rely on cameraTarget, which is set only after a camera change has
	    // finished.
	    switch (checkedId) {
	    case R.id.rbtn_map2d:
		aMap.setMapType(AMap.MAP_TYPE_NORMAL);// 普通地图
		moveCameraAnimated(
			CameraUpdateFactory.newCameraPosition(new CameraPosition(
				cameraTarget, zoomLevel, 0, 0)), null);
		break;
	    case R.id.rbtn_map3d:
		moveCameraAnimated(
			CameraUpdateFactory.newCameraPosition(new CameraPosition(
				cameraTarget, zoomLevel, 40, 0)), null);
		break;
	    case R.id.rbtn_mapSate:
		aMap.setMapType(AMap.MAP_TYPE_SATELLITE);// 卫星地图
		break;
	    default:
		break;
	    }
	}

	@Override
	public void onClick(View v) {
	    switch (v.getId()) {
	    case R.id.btn_location:
		// Recentres at the current zoom, not the zoom of 18 used for the first fix.
		if (lastLocation != null) {
		    LatLng currentLocation = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
		    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLocation, zoomLevel));
		}
		break;
	    case R.id.cb_showPopu:
		showLayerPopup(this);
		// LayerDismissListener resets this pressed look when the popup closes.
		layerCheckBox.setBackgroundResource(R.drawable.map_layer_change_pressed);
		break;
	    case R.id.cb_traffic:
		// The checkbox has already toggled when the click arrives, so isChecked gives the new
		// state.
		aMap.setTrafficEnabled(((CheckBox) v).isChecked());
		break;
	    case R.id.btn_zoomin:
		moveCameraAnimated(CameraUpdateFactory.zoomIn(), null);
		break;
	    case R.id.btn_zoomout:
		moveCameraAnimated(CameraUpdateFactory.zoomOut(), null);
		break;
	    case R.id.cb_locationtype:
		if (locationTypeCheckBox.isChecked()) {
		    aMap.setMyLocationType(AMap.LOCATION_TYPE_MAP_ROTATE);
		} else {
		    aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
		}
		break;
	    case R.id.btn_right:
		// The menu's placement is anchored at the bottom centre of the window, using the location
		// button only to reach the window.
		menuPopup.showAtLocation(locationButton, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		break;
	    default:
		break;
	    }

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_my_navigation);
		//获取地图控件引用
		mapView = (MapView) findViewById(R.id.mapView1);
		// 此方法必须重写
		mapView.onCreate(savedInstanceState);
		endPoint = getIntent().getParcelableExtra("intent_endlatlon");
		endAddress = getIntent().getStringExtra("intent_end_address");
		// Without "intent_endlatlon" (the home shortcut) the map only shows the user's position.
		if (endPoint != null) {
			// The end point's coordinates are kept as strings for the navigation link. If the
			// extra is missing they stay null.
			endLat = String.valueOf(endPoint.getLatitude());
			endLng = String.valueOf(endPoint.getLongitude());
		}
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Location is stopped before the map view is destroyed. If the fix already stopped it,
		// stopLocation does nothing.
		stopLocation();
		mapView.onDestroy();
	}

	@Override
	public void onDriveRouteSearched(DriveRouteResult result, int code) {
	    hideProgress();
	    // Code 0 with at least one path draws only the first path. Code 0 with no paths shows a
	    // no-result toast. Codes 27 and 32 get their own messages, and any other code is appended
	    // to a generic error text.
	    if (code == 0) {
		if (result != null && result.getPaths() != null
			&& result.getPaths().size() > 0) {
		    driveResult = result;
		    final DrivePath drivePath = driveResult.getPaths().get(0);
		    // This also removes the location marker added in initViews, leaving only the route
		    // overlay.
		    aMap.clear();// 清理地图上的所有覆盖物
		    DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
			    this, aMap, drivePath, driveResult.getStartPos(),
			    driveResult.getTargetPos());
		    drivingRouteOverlay.setNodeIconVisibility(false);//设置节点marker是否显示
		    // The overlay is taken off before being added, so its parts are never drawn twice.
		    // zoomToSpan then fits the camera to the whole route.
		    drivingRouteOverlay.removeFromMap();
		    drivingRouteOverlay.addToMap();
		    drivingRouteOverlay.zoomToSpan();
		} else {
		    TU.show(mContext, getString(R.string.no_result));
		}
	    } else if (code == 27) {
		TU.show(mContext, getString(R.string.error_network));
	    } else if (code == 32) {
		TU.show(mContext, getString(R.string.error_key));
	    } else {
		TU.show(mContext,
			getString(R.string.error_other) + code);
	    }
	}

	@Override
	public void onLocationChanged(AMapLocation loc) {
		LoadingDialogUtils.hideLoading(mContext);
		// A null location or a non-zero error code leaves location running and waits for the next
		// callback. The loading dialog is already hidden either way.
		if (loc != null && loc.getErrorCode() == 0) {
		    lastLocation = loc;
		    marker.setPosition(new LatLng(loc.getLatitude(), loc.getLongitude()));
		    startPoint = new LatLonPoint(loc.getLatitude(), loc.getLongitude());
		    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(loc.getLatitude(), loc.getLongitude()), 18));
		    // startPoint is set just above, so this goes straight to the end-point step. With an
		    // intent end point that step is the drive search itself.
		    searchRoute();
		    stopLocation();// 停止定位

		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	public void onPoiSearched(PoiResult result, int code) {
	    // Only code 0 results whose query matches the last start or end query open a dialog.
	    // Anything else, including an empty list, just closes the progress dialog.
	    hideProgress();
	    if (code == 0) {
		if (result != null && result.getQuery() != null) {// 搜索poi的结果
		    if (result.getQuery().equals(startQuery)) {// 是否是同一条
			if (result.getPois() != null && result.getPois().size() > 0) {
			    List<PoiItem> poiItems = result.getPois();// 取得第一页的poiitem数据，页数从数字0开始
			    RouteSearchPoiDialog dialog = new RouteSearchPoiDialog(this, poiItems);
			    dialog.setTitle("您要找的起点是:");
			    // The listener is set after show(), but it is read only when a row is tapped.
			    dialog.show();
			    dialog.setSelectListener(new StartPoiSelectListener(this));
			}
		    } else if (result.getQuery().equals(endQuery)) {// 是否是同一条

			if (result.getPois() != null && result.getPois().size() > 0) {
			    final List<PoiItem> poiItems = result.getPois();// 取得第一页的poiitem数据，页数从数字0开始
			    RouteSearchPoiDialog dialog = new RouteSearchPoiDialog(
				    this, poiItems);
			    dialog.setTitle("您要找的终点是:");
			    dialog.show();
			    dialog.setSelectListener(new EndPoiSelectListener(this));
			}
		    }
		}
	    }
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
	}
}
