/*
 * Binds coupon items to list rows for the coupon picker activity and reuses rows through a holder
 * kept in each view's tag. setData must run before the list asks for a count, since the item list
 * starts unset and getCount reads its size. Each row shows the amount with two decimals, the
 * expiry date and the name, plus a button whose label and colour mark whether it is the current
 * coupon. The button's listener reads the package-private activity and currentFid fields to send
 * the pick back.
 */
package com.soldelix.mobile.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldelix.core.utils.StringUtils;
import com.soldelix.mobile.R;
import com.soldelix.mobile.activity.my.merchant.MyFavourableListActivity;
import com.soldelix.mobile.model.bean.FavourableItem;

import java.text.DecimalFormat;
import java.util.List;

public class FavourableListAdapter extends BaseAdapter {

	private List<FavourableItem> favourables;
	private LayoutInflater inflater;
	private String category;
	/**
	 * Package-private so FavourableClickListener can set the result on it and finish it.
	 */
	MyFavourableListActivity activity;
	/**
	 * Fid of the coupon already chosen; rows with the same fid show the cancel label.
	 */
	String currentFid;

	public FavourableListAdapter(MyFavourableListActivity act, String curFid) {
		this.activity = act;
		this.currentFid = curFid;
		this.inflater = LayoutInflater.from(this.activity);
	}

	/**
	 * Does not call notifyDataSetChanged, so the caller must refresh the list itself.
	 */
	public void setData(List<FavourableItem> list, String cat) {
		favourables = list;
		category = cat;
	}

	@Override
	public int getCount() {
		return favourables.size();
	}

	@Override
	public Object getItem(int position) {
		return favourables.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		FavourableViewHolder holder;
		if (null == convertView) {
			holder = new FavourableViewHolder(this);
			convertView = inflater.inflate(R.layout.ac_my_favourable_item,
					null);
			holder.tvAmount = (TextView) convertView
					.findViewById(R.id.tv_amount);
			holder.tvExpireTime = (TextView) convertView
					.findViewById(R.id.tv_expireTime);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_fname);
			holder.btnUse = (Button) convertView.findViewById(R.id.btn_check);
			holder.ivDivider = (ImageView) convertView
					.findViewById(R.id.iv_hline);
			convertView.setTag(holder);
		} else {
			holder = (FavourableViewHolder) convertView.getTag();
		}
		// Only the first row shows the top divider; the else branch resets it on recycled rows.
		if (position == 0) {
			holder.ivDivider.setVisibility(View.VISIBLE);
		} else {
			holder.ivDivider.setVisibility(View.GONE);
		}
		// In the "my" category the button is hidden, so the rows only display coupons.
		if (StringUtils.isEqual(category, "my")) {
			holder.btnUse.setVisibility(View.GONE);
		} else {
			holder.btnUse.setVisibility(View.VISIBLE);
		}
		FavourableItem item = favourables.get(position);
		if (favourables != null && favourables.size() > 0) {
			// Pattern gives at least one integer digit and exactly two decimals, e.g. amount "3"
			// shows as 3.00 and "0.5" as 0.50.
			DecimalFormat df = new DecimalFormat("######0.00");
			// Double.valueOf throws NumberFormatException when the amount is not numeric.
			Double d = Double.valueOf(item.getAmount());
			String str = df.format(d);
			holder.tvAmount.setText(str);
			holder.tvExpireTime.setText("有效期至" + item.getExpireTime());
			holder.tvName.setText(item.getFname());
			// A matching fid gets the cancel label and the btn_orange background, and other rows
			// get the use label and btn_orange1, so a tap on the current coupon undoes the choice.
			if (StringUtils.isEqual(item.getFid(), currentFid)) {
				holder.btnUse.setText("取消");
				holder.btnUse.setBackgroundResource(R.color.btn_orange);
			} else {
				holder.btnUse.setText("使用");
				holder.btnUse.setBackgroundResource(R.color.btn_orange1);
			}
			// A fresh listener on each bind ties the button to this position's item, because the
			// row view may be recycled for another item.
			holder.btnUse.setOnClickListener(new FavourableClickListener(this,
					item));
		}
		return convertView;
	}
}
