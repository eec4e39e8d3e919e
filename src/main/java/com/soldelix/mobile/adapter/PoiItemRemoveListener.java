/*
 * Deletes one saved POI when its remove icon is tapped. It removes the captured index from the
 * adapter's list, writes the shorter list to the save_poiitem cache, and then redraws the list.
 */
package com.soldelix.mobile.adapter;

import android.view.View;

import com.soldelix.core.common.CacheFiles;

class PoiItemRemoveListener implements View.OnClickListener {
	final PoiItemBeanAdapter owner;
	private final int position;

	PoiItemRemoveListener(PoiItemBeanAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		this.owner.pois.remove(position);
		this.owner.setPois(this.owner.pois);
		CacheFiles.writeObject(this.owner.pois, "save_poiitem");
		this.owner.notifyDataSetChanged();
	}
}
