/*
 * Callback that MedicineTypeClickListener calls with a tapped row's position and text.
 */
package com.soldelix.mobile.adapter;

public interface OnMedicineTypeSelectedListener {
    void onTypeSelected(int position, String text);
}
