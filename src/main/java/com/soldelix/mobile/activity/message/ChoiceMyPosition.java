/*
 * Lets the user pick a nearby place and returns it to the calling screen. The map's location layer
 * calls activate, which starts a high-accuracy location client. The first successful fix in
 * onLocationChanged goes to the map's blue dot and stops the client through deactivate. The map
 * then zooms in and starts an asynchronous reverse-geocode of that point. onRegeocodeSearched
 * appends the returned places to poiItems for the list, tapping a row moves a single marker there,
 * and the send button returns the chosen place's title and coordinates.
 */
package com.soldelix.mobile.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.LocationSource.OnLocationChangedListener;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.GeocodeSearch.OnGeocodeSearchListener;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.utils.LoadingDialogUtils;
import com.soldelix.mobile.R;
import com.soldelix.mobile.adapter.LocationChoiceAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChoiceMyPosition extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AMapLocationListener, LocationSource, OnGeocodeSearchListener {

	private AMap aMap;
	private MapView mapView;
	private ListView listView;
	private GeocodeSearch geocodeSearch;
	/**
	 * The most recent successful fix, kept as the point that reverseGeocode looks up.
	 */
	private LatLonPoint lastPoint;

	/**
	 * The marker for the tapped row. onItemClick removes it before adding the next one, so the map
	 * shows at most one marker for a selection.
	 */
	private Marker selectedMarker;
	/**
	 * Index into poiItems that the send button returns. It starts at 0, so sending without tapping
	 * a row returns the first place.
	 */
	private int selectedPosition = 0;
	/**
	 * List of places for the list view, filled by appending the results in onRegeocodeSearched.
	 */
	private List<PoiItem> poiItems = new ArrayList<PoiItem>();
	private LocationChoiceAdapter poiAdapter;
	private AMapLocationClient locationClient;
	/**
	 * Callback that the map passes to activate. deactivate sets it back to null, and
	 * onLocationChanged checks it before forwarding a fix.
	 */
	private OnLocationChangedListener locationChangedListener;
	private AMapLocationClientOption locationOption;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_choice_my_position);
		// initViews must run before bindListeners, because it looks up the listView that
		// bindListeners attaches to.
		initViews(savedInstanceState);
		bindListeners();
	}

	private void bindListeners() {
		listView.setOnItemClickListener(this);
		btn_right1.setOnClickListener(this);
	}

	private void initViews(Bundle savedInstanceState) {
		mapView = (MapView) findViewById(R.id.choice_mapview);
		listView = (ListView) findViewById(R.id.location_listview);
		
		setTitle("我的位置");
		btn_right1.setVisibility(View.VISIBLE);
		btn_right1.setText("发送");
		
		// The MapView needs onCreate with the saved state before getMap is used. The other
		// lifecycle methods forward onResume, onPause, onSaveInstanceState and onDestroy to it in
		// the same way.
		mapView.onCreate(savedInstanceState);
		aMap = mapView.getMap();
		initMap();
        
        // The adapter starts with the empty poiItems list, and rows appear once
        // onRegeocodeSearched hands it the filled list.
        poiAdapter = new LocationChoiceAdapter(ChoiceMyPosition.this, poiItems);
		listView.setAdapter(poiAdapter);
	}
	
	/**
	 * 发起逆地理编码
	 */
	private void reverseGeocode(LatLonPoint point) {
		// Searches within a 200 metre radius of the point, with coordinates in the AMap system.
		// The answer arrives later in onRegeocodeSearched, not as a return value.
		RegeocodeQuery query = new RegeocodeQuery(point, 200, "autonavi");
		geocodeSearch.getFromLocationAsyn(query);// 异步逆地理编码请求
	}

	/**
	 * 初始化AMap对象
	 */
	private void initMap() {
		// Registering this activity as the location source makes the map call activate and
		// deactivate here, once the location layer is enabled below.
		aMap.setLocationSource(this); 
		// The geocoder reports back to this activity, so results reach onRegeocodeSearched.
		geocodeSearch = new GeocodeSearch(this);
		geocodeSearch.setOnGeocodeSearchListener(this);
		
		aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
		aMap.getUiSettings().setZoomControlsEnabled(false);// 设置缩放按钮是否显示
		aMap.setMyLocationEnabled(true);// 显示定位层并可触发定位
		
	}
	
	/**
	 * 激活定位
	 */
	@Override
	public void activate(OnLocationChangedListener listener) {
		locationChangedListener = listener;
		// The null check stops a second activate from starting another client. deactivate nulls
		// the field, so the next activation builds a fresh client.
		if (locationClient == null) {
			locationClient = new AMapLocationClient(this);
			locationOption = new AMapLocationClientOption();
			// 设置定位监听
			locationClient.setLocationListener(this);
			// 设置为高精度定位模式
			locationOption.setLocationMode(AMapLocationMode.Hight_Accuracy);
			// 设置定位参数
			locationClient.setLocationOption(locationOption);
			locationClient.startLocation();//开始定位
		}
	}

	/**
	 * 停止定位
	 */
	@Override
	public void deactivate() {
		locationChangedListener = null;
		// stopLocation runs before onDestroy to halt updates before the client is released. The
		// field is then nulled so that activate can create a new client.
		if (locationClient != null) {
			locationClient.stopLocation();
			locationClient.onDestroy();
		}
		locationClient = null;
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.btn_right1:
			// With no places loaded, the button closes the screen without setting a result.
			if ((poiItems).size() != 0) {
				PoiItem poiItem = poiItems.get(selectedPosition);
				Intent it = new Intent();
				it.putExtra("location", poiItem.getTitle());
				// The coordinates are sent as the decimal String forms of the doubles.
				it.putExtra("latitude", poiItem.getLatLonPoint().getLatitude()+"");
				it.putExtra("longitude", poiItem.getLatLonPoint().getLongitude()+"");
				// Result code 2 carries the extras location, latitude and longitude back to the
				// caller.
				setResult(2, it);
			}
			finish();
			break;
		}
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
		// deactivate here stops location updates whenever the screen leaves the foreground.
		deactivate();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {}

	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		// The loading dialog is dismissed before any branch, so it closes on success and on every
		// error code.
		LoadingDialogUtils.dismiss(mContext);
		// Code 0 is the success path. Code 27 shows the network error string, 32 shows the key
		// error string, and any other code shows the generic one.
		if (rCode == 0) {
			if (result != null && result.getRegeocodeAddress() != null && result.getRegeocodeAddress().getFormatAddress() != null) {
				// An address that has a formatted address but a null place list gets the
				// no-hotspot toast instead of rows.
				List<PoiItem> list = result.getRegeocodeAddress().getPois();
				if (list != null) {
					// New results are added after any that are already in the list, and then the
					// list is handed to the adapter.
					poiItems.addAll(list);
					poiAdapter.setPoiItems(poiItems);
				} else {
					Toast.makeText(mContext, "该周边没有热点", Toast.LENGTH_SHORT).show();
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
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		selectedPosition = pos;
		// The adapter is told the tapped index. The camera centres on that place at zoom 18 before
		// a non-draggable default marker with hue 0 is placed there.
		poiAdapter.setSelectedPosition(pos);
		if (selectedMarker != null) {
			selectedMarker.remove();
		}
		LatLng latlng = new LatLng(poiItems.get(pos).getLatLonPoint().getLatitude(), poiItems.get(pos).getLatLonPoint().getLongitude());
		aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, 18));
		selectedMarker = aMap.addMarker(new MarkerOptions().position(latlng).icon(BitmapDescriptorFactory.defaultMarker(0.0F)).draggable(false));
	}

	@Override
	public void onLocationChanged(AMapLocation aLocation) {
		// A failed fix (latitude/longitude 0) is not shown or geocoded.
		if (aLocation == null || aLocation.getErrorCode() != 0) {
			return;
		}
		// Forwarding the fix shows the blue dot. Calling deactivate right after makes each
		// activation one-shot, so this client sends no further fixes to geocode.
		if (locationChangedListener != null && aLocation != null) {
			locationChangedListener.onLocationChanged(aLocation);// 显示系统小蓝点
			deactivate();
		}
		// Camera zoom and geocoding run even when the listener check above fails.
		aMap.moveCamera(CameraUpdateFactory.zoomTo(18));
		// This point is reverse-geocoded to produce the list of places.
		lastPoint = new LatLonPoint(aLocation.getLatitude(), aLocation.getLongitude());
		reverseGeocode(lastPoint);
	}
}
