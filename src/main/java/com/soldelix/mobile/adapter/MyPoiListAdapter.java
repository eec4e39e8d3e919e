/*
 * Lists place search results from the AMap search service in a ListView. Each row shows a 1-based
 * index, the place title, its address snippet and its distance in kilometres. The item list starts
 * empty, so getCount returns 0 until setItems supplies results.
 */
package com.soldelix.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.soldelix.mobile.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 按关键字搜索中的poi列表，包括：名称、地址和与当前位置的距离
 */
public class MyPoiListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<PoiItem> items = new ArrayList<PoiItem>();
	private PoiListViewHolder holder;

	public MyPoiListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public void setItems(List<PoiItem> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the PoiItem, so callers that need the item must
		// index the list.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			holder = new PoiListViewHolder(this);
			convertView = inflater.inflate(R.layout.ac_my_driver_path_item,null);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_title);
			holder.addressView = (TextView) convertView.findViewById(R.id.tv_distance);
			holder.distanceView = (TextView) convertView.findViewById(R.id.tv_address);
			holder.countView = (TextView) convertView.findViewById(R.id.tv_num);
			convertView.setTag(holder);
		} else {
			holder = (PoiListViewHolder) convertView.getTag();
		}

		PoiItem poiItem = items.get(position);
		if (poiItem != null) {

			// Row numbers start at 1, so position 0 shows "1".
			holder.countView.setText(String.valueOf(position+1));
			holder.nameView.setText(poiItem.getTitle());
			holder.distanceView.setText(poiItem.getSnippet());
												
			// 距离单位为米，转换成千米，显示一位小数
			float distanceFloat = (float)poiItem.getDistance()/1000;
			
			BigDecimal distanceBigDecimal= new BigDecimal(distanceFloat);
			// Rounds the kilometre value half-up to one decimal. For example, 1250 metres gives
			// 1.25, which rounds to 1.3 and is shown as "1.3KM".
			float distance = distanceBigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();  
			String dis =String.valueOf(distance)+"KM" ;
			holder.addressView.setText(dis);
		}
		return convertView;
	}

}
