/*
 * Forwards a click on a grid cell to ListAsGridBaseAdapter.dispatchItemClick, along with the
 * position fixed when the listener was built.
 */
package com.soldelix.mobile.adapter;

import android.view.View;

class GridClickListener implements View.OnClickListener {
	final ListAsGridBaseAdapter adapter;
	private int position;

	public GridClickListener(ListAsGridBaseAdapter adapter, int pos) {
		this.adapter = adapter;
		this.position = pos;
	}

	@Override
	public void onClick(View v) {
		adapter.dispatchItemClick(v, position);
	}
}
