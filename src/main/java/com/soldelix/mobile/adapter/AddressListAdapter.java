/*
 * Feeds a list of exchange addresses to a ListView, one row per address, each showing the contact
 * name, an address line and a default-address marker. The list passed to the constructor or to
 * setAddresses is stored as given. Every getCount, getItem and getView call reads it, so it must
 * not be null.
 */
package com.soldelix.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldelix.core.utils.StringUtils;
import com.soldelix.mobile.R;
import com.soldelix.mobile.model.bean.ExchangeAddressEntity;

import java.util.List;

public class AddressListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;

	public AddressListAdapter(Context context, List<ExchangeAddressEntity> addresses) {
		this.context = context;
		this.addresses = addresses;
		inflater = LayoutInflater.from(this.context);
	}

	/**
	 * Swaps in a new list and notifies observers, so the ListView asks for the count again and
	 * redraws its rows.
	 */
	public void setAddresses(List<ExchangeAddressEntity> addresses) {
		this.addresses = addresses;
		notifyDataSetChanged();
	}

	private List<ExchangeAddressEntity> addresses;

	@Override
	public int getCount() {
		return addresses.size();
	}

	@Override
	public Object getItem(int position) {
		return addresses.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are simply positions, so they do not follow an address when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AddressViewHolder holder = null;
		// A view whose tag holds a holder is rebound as it is. In every other case a fresh row is
		// inflated and its views are looked up.
		if (convertView != null && convertView.getTag() != null){
			holder = (AddressViewHolder) convertView.getTag();
		} else{
			holder = new AddressViewHolder(this);
			convertView = inflater.inflate(R.layout.my_address_item_layout,
					null);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.edit_name);
			holder.addressView = (TextView) convertView
					.findViewById(R.id.edit_address);
			holder.itemLayout = (RelativeLayout) convertView
					.findViewById(R.id.address_item);
			holder.defaultTag = (TextView) convertView
					.findViewById(R.id.defalt_addtips);
		}
		holder.nameView.setText(addresses.get(position).getContactName());
		// The complete address is used when present. If it is empty, the row falls back to the
		// contact address.
		if (StringUtils.isEmpty(addresses.get(position).getCompleteAddress())) {
			holder.addressView.setText(addresses.get(position)
					.getContactAddress());
		} else {
			holder.addressView.setText(addresses.get(position)
					.getCompleteAddress());
		}
		// Only the exact string "1" marks the default address. Any other value hides the marker
		// with GONE, so it takes no space in the row.
		if (StringUtils.isEqual("1", addresses.get(position).getIsDefault())) {
			holder.defaultTag.setVisibility(View.VISIBLE);
		} else {
			holder.defaultTag.setVisibility(View.GONE);
		}
		return convertView;
	}
}
