/*
 * Caches the description, date, state and amount views, the divider and the clickable layout of
 * one record row, together with the TransactionRecordAdapter that built it.
 */
package com.soldelix.mobile.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class TransactionRecordViewHolder {
    final TransactionRecordAdapter owner;

    TextView descView;
    TextView dateView;
    TextView stateView;
    TextView amountView;

    ImageView dividerLine;
    RelativeLayout itemLayout;

    TransactionRecordViewHolder(TransactionRecordAdapter owner) {
        this.owner = owner;
    }
}
