/*
 * Backs a city picker list from one of two sources, a CarItem list or an AllCity list, and the
 * CarItem list wins whenever getCount and getItem choose between them. Each row inflates one
 * layout and keeps its name and logo views in a CarCityViewHolder stored as the view tag. Type 0
 * fills in the name text, and any other type only shows the logo.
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
import com.soldelix.mobile.model.bean.AllCity;
import com.soldelix.mobile.model.bean.CarItem;

import java.util.List;

/**
 * 城市选择列表adapter
 */
public class CarCityAdapter extends BaseAdapter {

	private Context context;
	private List<CarItem> carItems;
	private List<AllCity> cities;
	private int type = 0;// item样式类型，0显示名称，其他显示图标
	/**
	 * Holds the row bound most recently. It is reassigned on every getView call, so it carries no
	 * state from one row to the next.
	 */
	private CarCityViewHolder holder;
	private LayoutInflater inflater;

	public CarCityAdapter(Context context, List<AllCity> cities,
			List<CarItem> carItems, int type) {
		// A null list leaves its field null, and getCount and getItem use that to fall back to the
		// other source.
		if (carItems != null) {
			this.carItems = carItems;
		}
		if (cities != null) {
			this.cities = cities;
		}
		this.type = type;
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		// Example: with carItems null and 5 cities the count is 5, and with both lists null it is
		// 0.
		return carItems != null ? carItems.size() : (cities != null ? cities
				.size() : 0);
	}

	@Override
	public Object getItem(int position) {
		return carItems != null ? carItems.get(position) : (cities != null ? cities
				.get(position) : "");
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new CarCityViewHolder();
			convertView = inflater.inflate(R.layout.ac_my_city_item, null);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.tv_name);
			holder.logoView = (ImageView) convertView
					.findViewById(R.id.iv_logo);
			convertView.setTag(holder);
		} else {
			holder = (CarCityViewHolder) convertView.getTag();
		}
		if(type == 0){
			holder.nameView.setVisibility(View.VISIBLE);
			if(carItems != null){
				CarItem cityItem = carItems.get(position);
				holder.nameView.setText(cityItem.getCityName());
			}
			// If both lists are set, this city name overwrites the CarItem name set just above.
			if(cities != null){
				AllCity cityItem = cities.get(position);
				holder.nameView.setText(cityItem.getRegion_name());
			}
		}else{
			holder.logoView.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
}
