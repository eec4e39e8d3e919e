/*
 * Finishes the start-point step: the chosen POI becomes the activity's start point and name, and
 * planning moves on to the end point.
 */
package com.soldelix.mobile.activity.my.map.navi;

import com.amap.api.services.core.PoiItem;

/**点击item项保存起点位置信息
 *
 */
class StartPoiSelectListener implements PoiSelectListener {
	final RouteActivity activity;

	StartPoiSelectListener(RouteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPoiSelected(RouteSearchPoiDialog dialog, PoiItem poiItem) {
	activity.startPoint = poiItem.getLatLonPoint();
	activity.startName = poiItem.getTitle();
	// searchEndPoi either drives straight to the route search, if the end point is known, or runs
	// an end-point POI search.
	activity.searchEndPoi();
	}
}
