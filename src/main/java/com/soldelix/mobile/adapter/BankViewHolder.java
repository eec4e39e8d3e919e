package com.soldelix.mobile.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the header, name and icon views of one bank row, cached in the row's tag.
 */
final class BankViewHolder {
    TextView catalogView;
    TextView titleView;

    ImageView iconView;
}
