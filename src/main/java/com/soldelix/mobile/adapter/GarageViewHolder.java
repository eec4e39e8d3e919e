/*
 * Caches the photo, badge, plate, note, certification and delete button views of one garage row,
 * with its adapter.
 */
package com.soldelix.mobile.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class GarageViewHolder{
	final GarageAdapter adapter;
	
	GarageViewHolder(GarageAdapter garageAdapter) {
		adapter = garageAdapter;
	}
	ImageView photoView;
	ImageView vipView;
	TextView plateView;
	TextView remarkView;
	TextView approveView;
	Button deleteButton;
}
