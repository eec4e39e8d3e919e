/*
 * Turns three parallel arrays of resource ids into menu rows, each with an icon, a title and a red
 * point marker. The row count comes from the icon array, so the title array must be at least as
 * long. Each getView clears the recycled row before filling it, and a zero id leaves that icon or
 * title empty.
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

public class FunctionMenuAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private int[] iconResIds;
	private int[] titleResIds;
	private int[] extraResIds;
	private Context context;

	public FunctionMenuAdapter(Context context, int[] extraResIds,int[] iconResIds, int titleResIds[]) {
		this.context = context;
		this.iconResIds = iconResIds;
		this.titleResIds = titleResIds;
		this.extraResIds = extraResIds;
		this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Returning false makes the list ask isEnabled for each position instead of treating every row
	 * as enabled.
	 */
	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public int getCount() {
		return iconResIds.length;
	}

	@Override
	public Object getItem(int position) {
		// The item and its id are both the position, so no array value is returned.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FunctionMenuViewHolder holder;
		if (convertView == null) {
			// The layout is inflated with a null parent, so the root element's layout parameters
			// from the XML are not applied.
			convertView = inflater.inflate(R.layout.message_allsendfunction_menuitem, null);
			holder = new FunctionMenuViewHolder(this);
			holder.iconView = (ImageView) convertView.findViewById(R.id.messagedetail_allsendfunction_icon);
			holder.redPointView = (ImageView) convertView.findViewById(R.id.messagedetail_allsendfunction_redpoint);
			holder.nameView = (TextView) convertView.findViewById(R.id.messagedetail_allsendfunction_name);
			convertView.setTag(holder);
		} else {
			holder = (FunctionMenuViewHolder) convertView.getTag();
		}
		// Every view is reset first, because a recycled row still shows the icon, title and red
		// point of the position it last held.
		holder.iconView.setTag("");
		holder.iconView.setImageBitmap(null);
		holder.iconView.setBackgroundDrawable(null);
		holder.nameView.setText("");
		holder.redPointView.setVisibility(View.INVISIBLE);
		// Zero means no resource. For example, an icon id of 0 skips setBackgroundResource and
		// leaves the background cleared above.
		if (iconResIds[position] != 0) {
			holder.iconView.setBackgroundResource(iconResIds[position]);
		}
		if (titleResIds[position] != 0) {
			holder.nameView.setText(titleResIds[position]);
		}

		convertView.setBackgroundResource(R.drawable.bg_diglog_top);
		return convertView;
	}

}
