/*
 * Supplies list rows for a list of city names, inflating one row layout per new view and caching
 * its text and image views in a holder stored as the view's tag so recycled rows skip the lookups.
 * The mode given at construction picks what a row shows: mode 0 fills the name text and makes it
 * visible, and any other mode only makes the logo image visible.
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

public class CityListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Stays null when the constructor is given null; getCount then reports 0, so the list asks for
	 * no rows.
	 */
	private List<String> cities;
	private int mode;
	/**
	 * One holder field shared across getView calls and overwritten on each, either with a new
	 * holder or with the one taken from the recycled view's tag.
	 */
	private CityViewHolder holder;

	// 模式mode为0显示textView,否则显示Imageview效果
	public CityListAdapter(Context ctx, List<String> cities, int md) {
		if (cities != null) {
			this.cities = cities;
		}
		mode = md;
		this.context = ctx;
		this.inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return (cities != null) ? cities.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			holder = new CityViewHolder(this);
			// The holder is attached as the view's tag below, so a later call with this view as
			// convertView takes the else branch.
			convertView = inflater.inflate(R.layout.ac_my_city_item, null);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			holder.ivLogo = (ImageView) convertView.findViewById(R.id.iv_logo);
			convertView.setTag(holder);
		} else {
			holder = (CityViewHolder) convertView.getTag();
		}
		
		if (mode == 0)
		{
			String name = cities.get(position);
			holder.tvName.setText(name);
			holder.tvName.setVisibility(View.VISIBLE);
		} else
		{
			holder.ivLogo.setVisibility(View.VISIBLE);
		}
		
		return convertView;

	}

}
