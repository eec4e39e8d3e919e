/*
 * Shows moments of type "1" near the device and loads them only after a location fix. onCreate
 * builds a map that takes this fragment as its location source, which makes the map call activate.
 * activate starts a high-accuracy location client; onLocationChanged keeps the coordinates, stops
 * the client through deactivate and requests the first page with them. Items start from the nearby
 * cache, and updateEmptyView swaps the list for an empty-state text when there are none. Request
 * codes drive doInBackground, onSuccess and onFailure, and each successful page is written back to
 * the cache.
 */
package com.soldelix.mobile.activity.discovery.momentfragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.soldelix.core.commactivity.BaseFragment;
import com.soldelix.core.common.CacheFiles;
import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.LoadingDialogUtils;
import com.soldelix.core.utils.LogUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.action.SoldelixAction;
import com.soldelix.mobile.activity.login.LoginMainActivity;
import com.soldelix.mobile.adapter.MomentListAdapter;
import com.soldelix.mobile.model.bean.TimeLineListItem;
import com.soldelix.mobile.model.response.CommonResponse;
import com.soldelix.mobile.model.response.TimeLineResponse;
import com.soldelix.mobile.utils.CacheKeys;
import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class MomentFragment01 extends BaseFragment implements
		View.OnClickListener, AMapLocationListener,
		LocationSource {
	protected Context context;
	private View contentView = null;
	private boolean firstCreate;
	AMap map;
	/**
	 * Built in onCreate with new MapView rather than inflated; its location layer is what calls
	 * activate and deactivate.
	 */
	MapView mapView;
	/**
	 * Non-null only between activate and deactivate; while it is null, onLocationChanged ignores
	 * fixes.
	 */
	private OnLocationChangedListener locationChangedListener;
	private AMapLocationClient locationClient;
	private AMapLocationClientOption locationOption;
	private XListView listView;
	private TextView emptyText;
	/**
	 * Set in activate and cleared after the first good fix, so only that fix is written to
	 * preferences.
	 */
	private boolean saveLocation = false;
	private MomentListAdapter adapter;
	List<TimeLineListItem> items;
	/**
	 * Coordinates of the last good fix as strings; null until one arrives, and sent with each
	 * timeline request.
	 */
	private String longitudeStr;
	private String latitudeStr;
	final static int REQUEST_TIMELINE = 3000;
	private final static int REQUEST_LIKE = 3001;
	private static final int RESULT_LOGIN = 1;
	private int position;
	private int likeNum;
	/**
	 * Set in activate from the current connectivity; onFailure reads it to choose between the
	 * network-break and timeout messages.
	 */
	boolean networkError = false;
	String momentId;

	private String userCode = "85";
	private String pageNum = "1";
	private String momentType = "1";
	int startIndex = 0;
	/**
	 * 1-based page number, turned into pageNum in doInBackground and stepped back in onFailure
	 * after a failed load-more.
	 */
	int pageIndex = 1;
	boolean loadMore;

	private void initMap() {
		// Registering this fragment as the location source and enabling the my-location layer lead
		// the map to call activate.
		map.getUiSettings().setMyLocationButtonEnabled(true);

		map.setLocationSource(this);// 设置定位监听
		map.setMyLocationEnabled(true);

	}

	private void initList() {

		userCode = SettingsPrefs.getInstance(context).getString(
				"USER_CODE");

		items = (List<TimeLineListItem>) CacheFiles
				.readObject(CacheKeys.getInstance().getNearbyListCacheKey());
		if (items == null) {
			items = new ArrayList<TimeLineListItem>();
		}

		// Runs before the adapter is set, so a cached empty list shows the empty text at once.
		updateEmptyView();
		adapter = new MomentListAdapter(this, context, "0");

		adapter.setItems(items);

		listView.setAdapter(adapter);

		emptyText.setText("您的附近还没有动态，\n赶快点击右上角发第一条动态吧！");
	}

	private void initRefresh() {
		setListener();
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);
	}

	/**
	 * Exactly one of the list and the empty text is visible: the list when items has at least one
	 * row, otherwise the text, including when items is null.
	 */
	private void updateEmptyView() {
		if (items != null && items.size() > 0) {
			emptyText.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		} else {
			listView.setVisibility(View.GONE);
			emptyText.setVisibility(View.VISIBLE);
		}
	}

	private void setListener() {
		listView.setXListViewListener(new MomentFragment01RefreshListener(this));
	}

	private void requestTimeline() {
		if (NetworkUtils.isNetworkAvailable(context)) {
			LoadingDialogUtils.show(context);
			request(REQUEST_TIMELINE);
		} else {
			TU.show(context,
					getString(R.string.network_break));
		}
	}

	private void requestLike() {
		if (NetworkUtils.isNetworkAvailable(context)) {
			LoadingDialogUtils.show(context);
			request(REQUEST_LIKE);
		} else {
			TU.show(context,
					getString(R.string.network_break));
		}
	}

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The view is inflated once and reused; a reused view is detached from its old parent
		// because Android rejects adding a view that already has one.
		if (contentView == null) {
			Log.i("info", "mContentView ==null");
			contentView = inflater
					.inflate(R.layout.frag_home_tab1, null);
			listView = (XListView) contentView
					.findViewById(R.id.freshListView);
			emptyText = (TextView) contentView.findViewById(R.id.tv_text);
			firstCreate = true;
		} else {
			firstCreate = false;
		}
		ViewGroup parent = (ViewGroup) contentView.getParent();
		if (parent != null) {
			Log.i("info", "parent !=null");
			parent.removeView(contentView);
		}

		// 初始化列表
		initList();

		initRefresh();

		listView.setOnItemClickListener(new MomentFragment01ItemClickListener(this));

		return contentView;
	}

	@Override
	public void activate(OnLocationChangedListener listener) {
		locationChangedListener = listener;
		// A running client is kept, so a repeated activate only replaces the listener.
		if (locationClient == null) {
			locationClient = new AMapLocationClient(context);
			locationClient
					.setLocationListener((AMapLocationListener) MomentFragment01.this);
			locationOption = new AMapLocationClientOption();
			// 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
			locationOption.setLocationMode(AMapLocationMode.Hight_Accuracy);
			locationClient.setLocationOption(locationOption);
			locationClient.startLocation();

			saveLocation = true;
			// 判断网络
			if (NetworkUtils.isNetworkAvailable(context)) {
				networkError = false;
			} else {
				networkError = true;
			}
		}
	}

	@Override
	public void onClick(View v) {
	}

	public void onLikeClick() {
		// The row's id, index and like count are captured before the login check and used when the
		// like result arrives.
		momentId=adapter.getMomentId();
		position = adapter.getPosition();
		likeNum = adapter.getLikeNum();

		if (SettingsPrefs.getInstance(context)
				.getString("LOGIN_STATE").equals("1")) {
			requestLike();
		} else {
			Intent intent = new Intent(context,
					LoginMainActivity.class);
			startActivity(intent);
		}
	}

	@Override
	public void deactivate() {
		// Clearing the listener first makes late fixes get ignored; the client is stopped,
		// destroyed and nulled, so the next activate builds a new one.
		locationChangedListener = null;
		if (locationClient != null) {
			locationClient.stopLocation();
			locationClient.onDestroy();
		}
		locationClient = null;
	}

	@Override
	public Object doInBackground(int requestCode) {
		SoldelixAction action = new SoldelixAction(context);
		String token = SettingsPrefs.getInstance(context).getString(
				"TOKEN");
		switch (requestCode) {
		case REQUEST_TIMELINE:
			pageNum = String.valueOf(pageIndex);
			// The coordinates are null if no fix has arrived yet, e.g. on a reload from
			// onActivityResult before the map has located.
			return action.getMomentListByType(token, momentType, latitudeStr, longitudeStr, pageNum,"");

		case REQUEST_LIKE:
			return action.upvoteMoment(token,momentId);

		default:
			break;
		}
		return super.doInBackground(requestCode);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		case RESULT_LOGIN:
			requestTimeline();
			break;

		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onAttach(Activity activity) {

		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		context = getActivity();
		mapView = new MapView(context);
		mapView.onCreate(savedInstanceState);
		if (map == null) {
			map = mapView.getMap();
			initMap();
		}
	}

	@Override
	public void onDetach() {

		super.onDetach();
	}

	@Override
	public void onDestroy() {
		// deactivate runs before the map is destroyed, so the location client is released along
		// with the fragment.
		deactivate();
		mapView.onDestroy();
		super.onDestroy();
	}

	@Override
	public void onFailure(int requestCode, int errorCode, Object error) {
		// A failed load-more moves the page back, e.g. 3 becomes 2; page 1 is left as is.
		if (requestCode == REQUEST_TIMELINE && loadMore && pageIndex > 1) {
			pageIndex--;
		}
		if (isResumed()) {
			if (networkError) {
				TU.show(getActivity(),
						getResources().getString(R.string.network_break));
			} else {
				TU
						.show(getActivity(), getResources().getString(
								R.string.network_time_out));
			}
		}
		// The list and dialog are reset here even when the fragment is not resumed, unlike the
		// message above.
		listView.stopRefresh(false);
		listView.stopLoadMore();
		LoadingDialogUtils.dismiss(context);
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		// The dialog is dismissed on every callback, good fix or not.
		LoadingDialogUtils.dismiss(context);
		// A fix counts only with error code 0 and while a listener is registered, so a fix
		// arriving after deactivate is dropped.
		if (locationChangedListener != null && location != null
				&& location.getErrorCode() == 0) {
			double latGaode= location.getLatitude();
			double lngGaode= location.getLongitude();
			latitudeStr=String.valueOf(latGaode);
			longitudeStr=String.valueOf(lngGaode);
			LogUtils.debug("info", " latGaode = " + latitudeStr);
			LogUtils.debug("info", " lngGaode = " + longitudeStr);
			if (saveLocation) {
				SettingsPrefs.getInstance(context).setString("latitude",
						latitudeStr);
				SettingsPrefs.getInstance(context).setString("longitude",
						longitudeStr);
				saveLocation = false;
			}
			// One fix per activation: the client stops before the request, so later updates start
			// no further loads.
			deactivate();
			requestTimeline();
		} else if (location != null && location.getErrorCode() != 0) {
			// A failed fix ends this attempt without a request; a pull to refresh starts another.
			deactivate();
			listView.stopRefresh(false);
		}
	}

	@Override
	public void onPause() {

		super.onPause();
	}

	@Override
	public void onResume() {

		super.onResume();
	}

	@Override
	public void onStart() {

		super.onStart();
	}

	@Override
	public void onSuccess(int requestCode, Object result) {
		switch (requestCode) {
		case REQUEST_TIMELINE:
			if (result != null) {
				TimeLineResponse res = (TimeLineResponse) result;
				String errno = res.getErrno();
				String msg = res.getMsg();
				if (isSuccess(errno)) {
					// A refresh replaces the list; a load-more appends to it.
					if (!loadMore) {
						items.clear();
					}
					List<TimeLineListItem> subList = res.getDatas();
					LogUtils.debug("info", "subList", subList);
					if (items != null && subList != null) {
						items.addAll(subList);
						// Load-more turns on only when the new page has more than 9 rows. For
						// example, 10 rows onto an empty list gives 10 and 10, so it turns on; 6
						// rows turns it off.
						if (items.size() > 9 && subList.size() > 9) {
							listView.setPullLoadEnable(true);
						} else {
							listView.setPullLoadEnable(false);
						}
						adapter.setItems(items);
						adapter.notifyDataSetChanged();
					}
					
					// 写入缓存
					CacheFiles.writeObject(
							items,
							CacheKeys.getInstance()
							.getNearbyListCacheKey());

					listView.stopRefresh(true);
					listView.stopLoadMore();

					// Checked again after each page, so an empty server result swaps the list for
					// the empty text.
					updateEmptyView();

				} else {
					TU.show(context, msg);
					listView.stopRefresh(false);
					listView.stopLoadMore();
				}
			} else {
				listView.stopRefresh(false);
				listView.stopLoadMore();
			}
			LoadingDialogUtils.dismiss(context);
			break;

		case REQUEST_LIKE:
			if (result != null) {
				CommonResponse res = (CommonResponse) result;
				String errno = res.getErrno();
				String msg = res.getMsg();
				if (isSuccess(errno)) {
					// The count is the tap-time value plus one, e.g. 2 becomes "3", written to the
					// row at the saved position, and laud status "1" marks it liked.
					likeNum += 1;
					items.get(position).setLikeNum(String.valueOf(likeNum));
					items.get(position).setLaudStatus("1");
					adapter.setItems(items);
					adapter.notifyDataSetChanged();
				} else {
					TU.show(context, msg);
				}
			}

			break;
		}
		// Also dismisses the dialog for the like path and for any other code.
		LoadingDialogUtils.dismiss(context);
	}
}
