/*
 * Caches the layout, title, info text and choice icon of one location row, so
 * LocationChoiceAdapter.getView can find them once and reuse them through the row's tag.
 */
package com.soldelix.mobile.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class LocationViewHolder {
    RelativeLayout locationLayout;
    TextView titleView;
    TextView infoView;
    private ImageView markIcon;
    ImageView choiceIcon;
    final LocationChoiceAdapter adapter;

    LocationViewHolder(LocationChoiceAdapter adapter) {
        this.adapter = adapter;
    }
}
