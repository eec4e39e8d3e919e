/*
 * Caches the name, address, marker and container views of one address row, with a reference to its
 * adapter.
 */
package com.soldelix.mobile.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

class AddressViewHolder {
	final AddressListAdapter adapter;
	
	AddressViewHolder(AddressListAdapter addressListAdapter) {
		adapter = addressListAdapter;
	}

	TextView nameView;
	TextView addressView;
	TextView defaultTag;
	RelativeLayout itemLayout;
}
