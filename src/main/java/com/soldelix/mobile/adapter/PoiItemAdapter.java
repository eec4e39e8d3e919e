/*
 * Lists map search results (PoiItem) as rows of title and address, inflating one layout per row
 * and looking up both text views on every bind.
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

import java.util.List;

public class PoiItemAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Must be non-null before the list is shown, because getCount reads its size directly.
	 */
	private List<PoiItem> pois= null;
	private LayoutInflater inflater;
	 
	/**
	 * 构造函数
	 * @param context 上下文
	 * @param pois 需要显示的POI数据
	 */
	public PoiItemAdapter(Context context, List<PoiItem> pois) {
		this.context = context;
		this.pois = pois;
		inflater = LayoutInflater.from(context);
		
	}
	
	/**
	 * 设置pois
	 * @param pois pois
	 */
	public void setPois(List<PoiItem> pois) {
		// Does not notify the list, so call notifyDataSetChanged after replacing the data.
		this.pois = pois;
	}

	@Override
	public int getCount() {
		return pois.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the PoiItem.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.ac_my_rout_item, null);
		}
		
		TextView title = (TextView)convertView.findViewById(R.id.poiName);
		TextView address = (TextView)convertView.findViewById(R.id.poiAddress);
		title.setText(pois.get(position).getTitle());
		// A null snippet falls back to 中国, so the address label is never followed by null.
		address.setText("地址:"+(pois.get(position).getSnippet()!=null? pois.get(position).getSnippet():"中国"));
		
		return convertView;
	}

}
