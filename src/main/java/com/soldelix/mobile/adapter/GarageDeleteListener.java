/*
 * Turns a delete-button click into a showDeleteDialog call carrying the vehicle id at the row's
 * position.
 */
package com.soldelix.mobile.adapter;

import android.view.View;

class GarageDeleteListener implements View.OnClickListener {
	final GarageAdapter adapter;

	private final int position;

	GarageDeleteListener( GarageAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The item is looked up at click time, from whatever list the adapter holds then.
		String vechileId = adapter.garageItems.get(position).getVehicle_id();
		adapter.activity.showDeleteDialog(vechileId);
	}

	
}
