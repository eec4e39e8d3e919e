/*
 * Backs an Android list of cities, drawing each row from either a list of CarItem or a list of
 * AllCity. When carItems is non-null it wins in getCount, getItem and getView, so cities is used
 * only when no car items were passed. getView reuses recycled rows through a CityViewHolder2
 * stored as the row's tag and, for displayType 0, fills the name text; any other display type only
 * reveals the logo image.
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

public class CityAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Holds the holder of the row most recently bound; each getView call overwrites it, so it is
	 * not a per-row value.
	 */
	private CityViewHolder2 viewHolder;

	private List<CarItem> carItems;
	private List<AllCity> cities;
	private int displayType = 0;

	public CityAdapter(Context context, List<AllCity> cities,
			List<CarItem> carItems, int displayType) {
		// A null argument leaves the field null, which getCount, getItem and getView treat as that
		// list being absent.
		if (carItems != null) {
			this.carItems = carItems;
		}

		if (cities != null) {
			this.cities = cities;
		}

		this.displayType = displayType;

		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		if (carItems != null) {
			return carItems.size();
		}
		if (cities != null) {
			return cities.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		if (carItems != null) {
			return carItems.get(position);
		}
		if (cities != null) {
			return cities.get(position);
		}
		// With neither list set, getCount is 0, so this empty string is reached only if getItem is
		// called anyway.
		return "";
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null convertView means there is no recycled row: inflate the layout, look its views up
		// once and keep them in the tag for later reuse.
		if (convertView == null) {
			viewHolder = new CityViewHolder2(this);
			convertView = inflater.inflate(R.layout.ac_my_city_item, null);

			viewHolder.nameText = (TextView) convertView
					.findViewById(R.id.tv_name);
			viewHolder.logoImage = (ImageView) convertView
					.findViewById(R.id.iv_logo);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CityViewHolder2) convertView.getTag();
		}

		// When both lists are set, only the car item's city name is shown.
		if (displayType == 0) {
			viewHolder.nameText.setVisibility(View.VISIBLE);
			if (carItems != null) {
				CarItem carItem = carItems.get(position);
				viewHolder.nameText.setText(carItem.getCityName());
			} else if (cities != null) {
				AllCity city = cities.get(position);
				viewHolder.nameText.setText(city.getRegionName());
			}
		} else {
			// Other display types leave the name text as it is and only make the logo visible.
			viewHolder.logoImage.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

}
