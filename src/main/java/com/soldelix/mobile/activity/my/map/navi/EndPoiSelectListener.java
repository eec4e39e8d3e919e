/*
 * Finishes the end-point step of route planning: the chosen POI becomes the activity's end point
 * and name, and a driving route is then requested from the current start point.
 */
package com.soldelix.mobile.activity.my.map.navi;

import com.amap.api.services.core.PoiItem;

/**点击item项保存终点位置信息后开启路线规划
 *
 */
class EndPoiSelectListener implements PoiSelectListener {
	final RouteActivity activity;

	EndPoiSelectListener(RouteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPoiSelected(RouteSearchPoiDialog dialog, PoiItem poiItem) {
	activity.endPoint = poiItem.getLatLonPoint();
	activity.endName = poiItem.getTitle();
	// The start point is set by the location fix or the start dialog, so by this point both ends
	// are known.
	activity.searchDriveRoute(activity.startPoint, activity.endPoint);
	}
}
