/*
 * Lets the user pick an address on an AMap map and hand it back to the caller. The point under the
 * map's centre is reverse-geocoded into a formatted address, which is shown in a marker's info
 * window. Tapping that window's go button returns the address and the centre's coordinates with
 * result code 2. A single high-accuracy location fix sets the user's position and saves it in
 * SettingsPrefs: the client starts when the map activates this location source and stops after the
 * first good fix. onCreate reuses a saved fix to centre the map, and while the camera moves a red
 * line and a distance label link that position to the centre.
 */
package com.soldelix.mobile.activity.my.merchant;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.LogUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.activity.discovery.MomentSelectLocationActivity;

public class MapActivity extends BaseActivity implements View.OnClickListener, AMapLocationListener, AMap.InfoWindowAdapter, AMap.OnCameraChangeListener, AMap.OnInfoWindowClickListener, AMap.OnMapClickListener, AMap.OnMarkerClickListener, LocationSource, GeocodeSearch.OnGeocodeSearchListener {
    /**
     * Built once in initViews from mapView; the null check there keeps initMap from running twice.
     */
    private AMap aMap;
    private Button goButton;
    private ImageView locationButton;

    private GeocodeSearch geocodeSearch;
    private LocationSource.OnLocationChangedListener locationChangedListener;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption clientOption;
    private MapView mapView;
    private AMapLocation location;
    /**
     * Last camera zoom recorded in onCameraChangeFinish; the location button and onActivityResult
     * reuse it, and it stays 0 until the first camera change finishes.
     */
    private float zoom;
    /**
     * Written both by onLocationChanged (device address) and by onRegeocodeSearched (centre
     * address), so the go button returns whichever wrote last.
     */
    private String address;
    private double latitude, longitude;
    /**
     * Device position, taken from SettingsPrefs in onCreate or from a live fix; onCameraChange
     * draws no line or distance while it is null.
     */
    private LatLng currentLatLng;
    private LatLonPoint centerPoint;
    /**
     * Straight-line metres from the device position to the map centre, truncated to int; being
     * static, it is shared by all instances of the activity.
     */
    private static int distance;
    private TextView distanceView, merchantSearchView;
    private Polyline routeLine;
    private LatLng centerLatLng;
    /**
     * Marker at the geocoded centre; it is removed whenever the camera moves and added again when
     * a geocode result arrives.
     */
    private Marker centerMarker;
    /**
     * Centre coordinates as strings, set when the camera stops and returned by the go button; they
     * stay null if no camera change has finished.
     */
    private String latitudeText, longitudeText;


    /**
     * Needs mapView to be assigned and its onCreate to have run, which onCreate does before
     * calling this.
     */
    private void initViews() {
        distanceView = (TextView) findViewById(R.id.tv_distance);
        merchantSearchView = (TextView) findViewById(R.id.tv_mrechant_search);
        locationButton = (ImageView) findViewById(R.id.btn_location);
        locationButton.setOnClickListener(this);
        merchantSearchView.setOnClickListener(this);
        //定位地图显示
        if (aMap == null) {
            aMap = mapView.getMap();
            initMap();
        }
    }

    /**
     * 设置一些amap的属性
     */
    private void initMap() {

        // The geocoder reports to this activity, so results of searchAddress arrive in
        // onRegeocodeSearched.
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);

        // Registering this as the location source and then enabling my-location makes the map call
        // activate, which starts the location client.
        aMap.setLocationSource(this);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);//设置定位按钮不可用
        aMap.getUiSettings().setZoomControlsEnabled(false);//取消缩放按钮显示
        aMap.setMyLocationEnabled(true);

        aMap.setOnMarkerClickListener(this);// 对marker标注点点击响应事件
        aMap.setOnCameraChangeListener(this);
        aMap.setOnMapClickListener(this);// 对amap添加点击地图事件监听器
        aMap.setInfoWindowAdapter(this);// 设置自定义InfoWindow样式
        aMap.setOnInfoWindowClickListener(this);// 设置点击InfoWindow事件监听器
    }

    /**
     * 监听自定义infowindow窗口的infocontents事件回调
     */
    @Override
    public View getInfoContents(Marker marker) {
        // Inflates a fresh copy of the same layout as getInfoWindow on every call and fills it the
        // same way.
        View infoContent = getLayoutInflater().inflate(
                R.layout.layout_mapinfo_window, null);
        renderInfoWindow(marker, infoContent);
        return infoContent;
    }

    /**
     * 监听自定义infowindow窗口的infowindow事件回调
     */
    @Override
    public View getInfoWindow(Marker marker) {
        View infoWindow = getLayoutInflater().inflate(
                R.layout.layout_mapinfo_window, null);
        renderInfoWindow(marker, infoWindow);
        return infoWindow;
    }

    /**
     * goButton is reassigned on each render so that the go button of the window currently shown
     * routes to onClick; a null title leaves the title blank.
     */
    public void renderInfoWindow(Marker marker, View view) {
        String title = marker.getTitle();
        goButton = ((Button) view.findViewById(R.id.btn_go));
        goButton.setOnClickListener(this);
        TextView titleUi = ((TextView) view.findViewById(R.id.title));
        if (title != null) {
            SpannableString titleText = new SpannableString(title);
            titleUi.setText(titleText);

        } else {
            titleUi.setText("");
        }
    }

    public void searchAddress(LatLonPoint centerPoint) {
        RegeocodeQuery query = new RegeocodeQuery(centerPoint, 200, GeocodeSearch.AMAP);// 第一个参数表示点，第二参数表示范围多少米，第三个 GeocodeSearch.AMAP表示是高德坐标系
        // The search is asynchronous; the marker is placed at centerLatLng as it stands when the
        // result arrives, not necessarily at the queried point.
        geocodeSearch.getFromLocationAsyn(query);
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
        // deactivate stops and destroys the location client and clears the map's listener whenever
        // the activity pauses.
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
    public void onMapClick(LatLng latLng) {
    }

    /**
     * 监听点击infowindow窗口事件回调
     */
    @Override
    public void onInfoWindowClick(Marker marker) {

    }

    /**
     * 监听点击marker事件回调
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        marker.showInfoWindow();
        LogUtils.d("info", "addressName=========", marker.getSnippet());
        // Returning true marks the click as handled after the info window has been shown
        // explicitly.
        return true;
    }

    /**
     * 地图移动结束后，对中心点做逆地理编码
     */
    @Override
    public void onCameraChangeFinish(CameraPosition position) {
        if (position != null && aMap != null) {
            if (centerMarker != null) {
                // The old marker is dropped so the one added by the coming geocode result replaces
                // it.
                centerMarker.remove();
            }
            zoom = position.zoom;
            centerLatLng = position.target;
            // The geocoding API takes a LatLonPoint rather than the map's LatLng.
            centerPoint = new LatLonPoint(centerLatLng.latitude, centerLatLng.longitude);
            searchAddress(centerPoint);

            // The strings are recorded now, before the geocode result, so the go button returns
            // the centre even if the address lookup fails.
            latitudeText = String.valueOf(centerLatLng.latitude);
            longitudeText = String.valueOf(centerLatLng.longitude);
        }

    }

    /**
     * 监听amap地图 操作状态
     */
    @Override
    public void onCameraChange(CameraPosition position) {

        // Nothing is drawn until a device position is known.
        if (position != null && aMap != null && currentLatLng != null) {
            centerLatLng = position.target;
            // The line and marker are removed on every camera frame so only the latest line is on
            // screen.
            if (routeLine != null) {
                routeLine.remove();
            }
            if (centerMarker != null) {
                centerMarker.remove();
            }
            routeLine = aMap.addPolyline(new PolylineOptions().
                    add(centerLatLng, currentLatLng).width(5).setDottedLine(false)//是否虚线
                    .geodesic(true).color(Color.RED));
            // Example: 2345.6 m truncates to 2345; since that is over 1000, float division gives
            // "2.345km". Exactly 1000 stays in metres as "1000m".
            distance = (int) AMapUtils.calculateLineDistance(currentLatLng, centerLatLng);
            if (distance > 1000) {
                distanceView.setText(Float.valueOf(distance) / 1000 + "km");
            } else {
                distanceView.setText(String.valueOf(distance) + "m");
            }
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {

    }

    /**
     * 逆地理编码回调
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // Only code 0 counts as success here; code 27 gets the network-check message and any other
        // code gets the generic retry message.
        if (rCode == 0) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {

                // Replaces any address from the location fix, so the go button now returns the
                // centre's address.
                address = result.getRegeocodeAddress().getFormatAddress();
                //定位点标注
                centerMarker = aMap.addMarker(new MarkerOptions().position(centerLatLng).title(address).snippet(address).
                        icon(BitmapDescriptorFactory.
                                fromResource(R.drawable.icon_location_pressed))
                        .draggable(false));
                centerMarker.showInfoWindow();// 显示infowindow

            } else {
                TU.showToast(mContext, "对不起，没有搜索到相关数据！");
            }
        } else if (rCode == 27) {
            TU.showToast(mContext, "搜索失败,请检查网络连接！");
        } else {
            TU.showToast(this, "未知错误，请稍后重试!");
        }
    }


    /**
     * LocationSource 接口 激活定位
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        // The listener is replaced on every call, but a client is built only when none exists, so
        // repeated activation starts no second client.
        locationChangedListener = onLocationChangedListener;
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            clientOption = new AMapLocationClientOption();
            locationClient.setLocationListener(this);
            //设置为高精度定位模式
            clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            locationClient.setLocationOption(clientOption);
            locationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // The listener is cleared first, so a fix that arrives late fails the null check in
        // onLocationChanged and is ignored.
        locationChangedListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    /**
     * 定位成功后回调函数
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Only fixes with error code 0 are used; others are dropped without stopping the client.
        if (locationChangedListener != null && amapLocation != null && amapLocation.getErrorCode() == 0) {
            this.location = amapLocation;
            latitude = amapLocation.getLatitude();
            longitude = amapLocation.getLongitude();
            currentLatLng = new LatLng(latitude, longitude);
            // Saved as strings so that the next onCreate can centre the map before any fix
            // arrives.
            SettingsPrefs.getInstance(mContext).setString("latitude", String.valueOf(latitude));
            SettingsPrefs.getInstance(mContext).setString("longitude", String.valueOf(longitude));
            address = amapLocation.getAddress();
            locationChangedListener.onLocationChanged(amapLocation);
            // Stops locating after the first good fix, so the device position is not updated again
            // while the page is open.
            deactivate();
        }
    }

    /**
     * 处理事件回调
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_location:
                // Does nothing until a fix has arrived; it recentres at the last recorded camera
                // zoom.
                if (location != null) {
                    LatLng ll = new LatLng(location.getLatitude(),
                            location.getLongitude());
                    CameraUpdate update = CameraUpdateFactory.newLatLngZoom(ll,
                            zoom);
                    aMap.moveCamera(update);
                }
                break;
            case R.id.tv_mrechant_search:
                Intent intent = new Intent(mContext, MomentSelectLocationActivity.class);
                // The "mrechant" flag and request code 1000 pair with the branch in
                // onActivityResult.
                intent.putExtra("flag", "mrechant");
                startActivityForResult(intent, 1000);
                break;
            case R.id.btn_go:
                Intent locationIntent = new Intent();
                locationIntent.putExtra("location", address);
                locationIntent.putExtra("latitude", latitudeText);
                locationIntent.putExtra("longitude", longitudeText);
                // Result code 2 carries the address plus the centre coordinates as strings.
                setResult(2, locationIntent);
                finish();
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1000:
                if (data != null) {
                    String latitudeText = data.getStringExtra("latitude");
                    String longitudeText = data.getStringExtra("longitude");
                    // The chosen place comes back as latitude and longitude strings and is parsed
                    // to doubles before the camera moves there.
                    LatLng latLng = new LatLng(Double.valueOf(latitudeText), Double.valueOf(longitudeText));
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));

                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_my_poi_around);
        setTitle("选择地址");
        mapView = (MapView) findViewById(R.id.mapView);
        // The map view's onCreate must run before initViews calls getMap on it.
        mapView.onCreate(savedInstanceState);
        initViews();
        String latitude = SettingsPrefs.getInstance(this).getString("latitude");
        String longitude = SettingsPrefs.getInstance(this).getString("longitude");
        // With no saved coordinates the map keeps its default camera and currentLatLng stays null
        // until a fix.
        if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
            currentLatLng = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 18));
        }
    }
}
