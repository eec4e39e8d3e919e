/*
 * Supplies shop names as the rows of a spinner or list. It inflates a single-text row when no
 * recycled one is passed and otherwise reuses the holder stored in the row's tag. setItems must be
 * called before getCount, which reads the list directly.
 */
package com.soldelix.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soldelix.mobile.R;
import com.soldelix.mobile.model.bean.ShopListBean;

import java.util.List;

/**
 * 商家列表
 */
public class SpinnerAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Reassigned on each getView call, so it refers to the holder of the most recently bound row.
	 */
	private SpinnerViewHolder holder;
	private Context context;
	List<ShopListBean> items;
	public SpinnerAdapter(Context context) {
		this.context=context;
		inflater = LayoutInflater.from(this.context);
	}

	public void setItems(List<ShopListBean> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new SpinnerViewHolder(this);
			convertView = inflater.inflate(
					R.layout.route_inputs, null);
			holder.textView = (TextView) convertView
					.findViewById(R.id.online_user_list_item_textview);
			convertView.setTag(holder);
		} else {
			holder = (SpinnerViewHolder) convertView.getTag();
		}
		
		ShopListBean shopListItem = items.get(position);
	
		if (items != null) {
			if (items.size() > 0) {
				// Only the shop name is shown; this row uses no other ShopListBean field.
				holder.textView.setText(shopListItem.getShopName());
			}
		}
		return convertView;
	}
}
