/*
 * Caches the title and clickable layout of one medicine type row, together with the adapter that
 * built it.
 */
package com.soldelix.mobile.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

class MedicineTypeViewHolder {
    final MedicineTypeAdapter owner;

    TextView titleView;

    LinearLayout itemLayout;

    MedicineTypeViewHolder(MedicineTypeAdapter owner) {
        this.owner = owner;
    }
}
