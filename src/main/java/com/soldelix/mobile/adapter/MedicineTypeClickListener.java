/*
 * On click, passes the stored position and the adapter's item at that position to the adapter's
 * listener. The item is looked up at click time, so it comes from whatever list setItems last
 * stored.
 */
package com.soldelix.mobile.adapter;

import android.view.View;

class MedicineTypeClickListener implements View.OnClickListener {
    final MedicineTypeAdapter owner;

    private final int position;

    MedicineTypeClickListener(MedicineTypeAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        owner.listener.onTypeSelected(position, owner.items.get(position));
    }
}
