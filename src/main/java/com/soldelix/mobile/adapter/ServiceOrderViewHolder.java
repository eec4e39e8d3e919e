/*
 * Caches the text, image, layout and button views of one service order row, together with the
 * ServiceOrderAdapter that built it, so binding a recycled row needs no view lookups.
 */
package com.soldelix.mobile.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ServiceOrderViewHolder {
    final ServiceOrderAdapter owner;

    TextView titleView;
    TextView dateView;
    TextView countView;
    TextView stateView;
    TextView priceView;
    TextView remarkView;

    ImageView arrowView;
    ImageView logoView;

    LinearLayout itemLayout;

    Button actionButton;

    TextView detailView;

    ServiceOrderViewHolder(ServiceOrderAdapter owner) {
        this.owner = owner;
    }
}
