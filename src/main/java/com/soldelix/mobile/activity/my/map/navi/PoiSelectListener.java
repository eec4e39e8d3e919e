/*
 * One callback that receives the POI a user picks from a RouteSearchPoiDialog.
 */
package com.soldelix.mobile.activity.my.map.navi;

import com.amap.api.services.core.PoiItem;

/**
 * poi搜索结果选择项列表项
 *
 */
public interface PoiSelectListener {
	void onPoiSelected(RouteSearchPoiDialog dialog, PoiItem poiItem);
}
