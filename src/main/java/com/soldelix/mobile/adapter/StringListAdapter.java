/*
 * Shows a list of strings in one of two row layouts, chosen once by type. Type 0 uses a layout
 * with a menu-text view; any other value uses a layout with a logo view and a type-name view.
 * Because type is fixed at construction, every reused row already has the holder fields that
 * getView fills.
 */
package com.soldelix.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldelix.mobile.R;

import java.util.List;

public class StringListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<String> items = null;
	/**
	 * Shared across getView calls; it always points at the holder of the row being bound.
	 */
	private StringListViewHolder holder = null;
	private int type;
	
	public StringListAdapter(Context context,List<String> items,int type){
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		this.type = type;
	}
	public int getCount() {
		return items.size();
	}

	/**
	 * Returns the boxed position rather than the string, so callers that want the text must index
	 * their own list.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			holder = new StringListViewHolder();
			if(type == 0){
				convertView = inflater.inflate(R.layout.ac_my_procode_item, null);
				holder.menuTextView = (TextView) convertView.findViewById(R.id.menu_text);
			}else{
				convertView = inflater.inflate(R.layout.ac_my_consume_item, null);
				holder.logoView = (ImageView) convertView.findViewById(R.id.iv_logo);
				holder.typeNameView = (TextView) convertView.findViewById(R.id.tv_typeName);
			}
			convertView.setTag(holder);
		}else{
			holder = (StringListViewHolder)convertView.getTag();
		}

		if(type == 0){
			holder.menuTextView.setText(items.get(position));
		}else{
			holder.typeNameView.setText(items.get(position));
		}
		return convertView;
	}

}
