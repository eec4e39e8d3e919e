/*
 * Holds the title, date, state and two divider views of one transaction map row, stored in the
 * row's tag.
 */
package com.soldelix.mobile.adapter;

import android.view.View;
import android.widget.TextView;

class TransactionMapViewHolder {
    public TextView titleView;
    public TextView dateView;
    public TextView stateView;
    public View topDivider;
    public View bottomDivider;
}
