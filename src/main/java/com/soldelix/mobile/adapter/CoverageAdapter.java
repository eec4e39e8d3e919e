/*
 * Fills a list with one row per DerwOrderItem, showing its coverage name and offer amount. getView
 * inflates the row layout only when no view is handed back for reuse. It keeps the two TextViews
 * in a CoverageHolder set as the view's tag, and it rebinds the text on every call.
 */
package com.soldelix.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soldelix.mobile.R;
import com.soldelix.mobile.activity.soldelix.insurance.SoldelixInsuranceActivity6;
import com.soldelix.mobile.model.bean.DerwOrderItem;

import java.util.List;

public class CoverageAdapter extends BaseAdapter{
	
	private SoldelixInsuranceActivity6 activity;
	private List<DerwOrderItem> items;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Reassigned on each getView call to the holder of the row being bound, and read only within
	 * that call.
	 */
	private CoverageHolder holder;
	
	public CoverageAdapter(SoldelixInsuranceActivity6 activity,
			Context context,List<DerwOrderItem> items) {
		this.activity = activity;
		this.items=items;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// The list given to the constructor must be non-null, because the count is read straight
		// from it.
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
			holder = new CoverageHolder(this);
			convertView = inflater.inflate(R.layout.ac_soldelix_ins_dialog_list_item, null);
			holder.typeView = (TextView) convertView.findViewById(R.id.tv_type);
			holder.amountView = (TextView) convertView.findViewById(R.id.tv_amount);
			convertView.setTag(holder);
		} else {
			holder = (CoverageHolder) convertView.getTag();
		}
		
		if (items != null && items.size() > 0) {
			holder.typeView.setText(items.get(position).getCoverageName());
			// String.valueOf turns the offer amount into text, and then the 元 suffix is appended.
			holder.amountView.setText(String.valueOf(items.get(position).getOfferAmount())+"元");
		}
		return convertView;
	}
	
	
	
}
