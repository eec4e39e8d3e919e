package com.soldelix.mobile.adapter;

import android.widget.TextView;

/**
 * View cache for MyPoiListAdapter; its argument is unused.
 */
class PoiListViewHolder {
	TextView nameView;
	TextView addressView;
	TextView countView;
	TextView distanceView;
	
	
	PoiListViewHolder(MyPoiListAdapter adapter){
		
	}
}
