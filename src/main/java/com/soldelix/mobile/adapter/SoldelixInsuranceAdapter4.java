/*
 * Lists the coverages of an order, each with a coverage name and an offer amount. The order type
 * passed to setItems decides the amount column for every row: type "3" shows --- in gray, and any
 * other type shows the amount with 元 (yuan) appended.
 */
package com.soldelix.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soldelix.core.utils.StringUtils;
import com.soldelix.mobile.R;
import com.soldelix.mobile.model.bean.DerwOrderItem;

import java.util.ArrayList;
import java.util.List;

public class SoldelixInsuranceAdapter4 extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	/**
	 * A single holder field reused by each getView call.
	 */
	private InsuranceViewHolder4 holder;
	private List<DerwOrderItem> items;
	/**
	 * Set together with the items. items starts null, so setItems must run before the first count.
	 */
	private String orderType;

	public SoldelixInsuranceAdapter4(Context context) {
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	public void setItems(List<DerwOrderItem> list, String curOrderType) {
		this.orderType = curOrderType;
		if (list != null)
			this.items = list;
		else
			this.items = new ArrayList<DerwOrderItem>();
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
			holder = new InsuranceViewHolder4(this);
			convertView = inflater.inflate(
					R.layout.ac_soldelix_insurance4_item, null);
			holder.valueText = (TextView) convertView.findViewById(R.id.tv_money);
			holder.titleText = (TextView) convertView.findViewById(R.id.tv_orderContent);
			convertView.setTag(holder);
		} else {
			holder = (InsuranceViewHolder4) convertView.getTag();
		}

		DerwOrderItem item = items.get(position);
		if (item != null) {
			// Example: an amount of 120 under type "1" shows 120元, while the same item under type
			// "3" shows ---.
			if(StringUtils.isEqual(orderType, "3")){
				holder.valueText.setText("---");
				holder.valueText.setTextColor(context.getResources().getColor(R.color.tx_gray1));
			}
			else {
				holder.valueText.setVisibility(View.VISIBLE);
				holder.valueText.setText(item.getOfferAmount()+ "元");
			}
			holder.titleText.setText(item.getCoverageName());
		}
		return convertView;
	}

}
