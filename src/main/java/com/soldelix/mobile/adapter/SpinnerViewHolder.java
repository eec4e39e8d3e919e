/*
 * Caches the text view of one spinner row, together with the SpinnerAdapter that built it.
 */
package com.soldelix.mobile.adapter;

import android.widget.TextView;

class SpinnerViewHolder {
    final SpinnerAdapter adapter;

    TextView textView;

    SpinnerViewHolder(SpinnerAdapter adapter) {
        this.adapter = adapter;
    }
}
