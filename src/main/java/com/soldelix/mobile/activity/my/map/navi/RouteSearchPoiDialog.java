/*
 * Dialog that lists POI search results and reports the user's pick. RouteActivity builds it with
 * the result list, shows it, and sets a PoiSelectListener. Each row tap goes through
 * PoiItemClickListener, which dismisses the dialog and calls that listener with the POI at the
 * tapped position.
 */
package com.soldelix.mobile.activity.my.map.navi;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ListView;

import com.amap.api.services.core.PoiItem;
import com.soldelix.mobile.R;
import com.soldelix.mobile.adapter.PoiItemAdapter;

import java.util.List;

public class RouteSearchPoiDialog extends Dialog implements OnItemClickListener, OnItemSelectedListener {
	private Context context;
	private PoiItemAdapter adapter ;
	protected PoiSelectListener listener;
	List<PoiItem> poiItems;
	/**
	 * This constructor and the theme-only one leave poiItems and the adapter null. Only the list
	 * constructor sets up what onCreate's list needs.
	 */
	public RouteSearchPoiDialog(Context context) {
		this(context, android.R.style.Theme_Dialog);
	}
	public RouteSearchPoiDialog(Context context, int theme) {
		super(context, theme);
	}
	public RouteSearchPoiDialog(Context context, List<PoiItem> poiItems) {
		this(context, android.R.style.Theme_Dialog);
		    this.poiItems = poiItems;
		    this.context = context;
		    // The adapter and poiItems share the same list, so list positions map straight onto
		    // poiItems.
		    adapter = new PoiItemAdapter(context,
			    poiItems);
	}

	public void setSelectListener(PoiSelectListener listener){
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.routesearch_list_poi);
		ListView listPoiResult = (ListView) findViewById(R.id.ListView_nav_search_list_poi);
		listPoiResult.setAdapter(adapter);
		// Row taps go through PoiItemClickListener rather than this class's own onItemClick.
		listPoiResult.setOnItemClickListener(new PoiItemClickListener(this));
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}


}
