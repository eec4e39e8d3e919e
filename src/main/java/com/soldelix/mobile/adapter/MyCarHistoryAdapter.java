/*
 * Lists the user's cars, one row each with city name, plate number, logo and a block for points
 * and fine. setItems stores the list without refreshing, so callers notify the adapter themselves.
 * getView reuses rows through a CarHistoryViewHolder in the view tag and falls back to a default
 * icon when a car has no logo. It shows the points and fine block only when a point or a fine is
 * present.
 */
package com.soldelix.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldelix.core.utils.StringUtils;
import com.soldelix.mobile.R;
import com.soldelix.mobile.model.bean.CarItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyCarHistoryAdapter extends BaseAdapter {
	private List<CarItem> items;
	private DisplayImageOptions displayOptions;
	private Context context;

	public MyCarHistoryAdapter(Context context) {
		this.displayOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisc(true).build();
		this.context = context;
	}

	public void setItems(List<CarItem> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position as an Integer rather than the CarItem, so callers read the car from
		// their own list.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CarHistoryViewHolder holder = null;
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.ac_my_carhis_item, null);
			holder = new CarHistoryViewHolder(this);
			holder.statusView = (TextView) convertView
					.findViewById(R.id.tv_cityName);
			holder.priceView = (TextView) convertView
					.findViewById(R.id.tv_qlateValue);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.tv_point);
			holder.dateView = (TextView) convertView.findViewById(R.id.tv_fine);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.iv_compile);
			holder.itemLayout = (LinearLayout) convertView
					.findViewById(R.id.lin);
			convertView.setTag(holder);
		} else {
			holder = (CarHistoryViewHolder) convertView.getTag();
		}
		CarItem carItem = items.get(position);
		if (null != carItem) {
			holder.statusView.setText(carItem.getCityName());
			holder.priceView.setText(carItem.getPlatenumber());
			String carLogo = carItem.getCarLogo();
			// The default icon also resets reused rows whose new car has no logo.
			if (!StringUtils.isEmpty(carLogo)) {
				ImageLoader.getInstance().displayImage(carLogo, holder.iconView, displayOptions);
			} else {
				holder.iconView.setImageResource(R.drawable.icon_default);
			}

			String point = carItem.getPoint();
			String fine = carItem.getFine();
			// point is tested with isEmpty and fine only with isNull; either one passing shows the
			// block and sets both texts, otherwise the block is hidden.
			if (!StringUtils.isEmpty(point) || !StringUtils.isNull((Object) fine)) {
				holder.itemLayout.setVisibility(View.VISIBLE);
				holder.titleView.setText(point);
				holder.dateView.setText(fine);
			} else {
				holder.itemLayout.setVisibility(View.GONE);
			}
		}
		return convertView;
	}
}
