package com.soldelix.mobile.receiver;

import android.view.View;

/**
 * Click on one cell of a ListAsGridBaseAdapter; position is the item index, not the row.
 */
public interface ItemClickListener {

	/**
	 * Implementations use position directly as the index into the adapter's items.
	 */
	void onItemClick(View view, int position, long id);
}
