/*
 * Caches the title, time, icon, remark and amount views of one income row; the constructor does
 * not store its adapter argument.
 */
package com.soldelix.mobile.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class MerchantIncomeViewHolder {
    TextView  titleView;
    TextView  timeView;
    ImageView iconView;
    TextView  remarkView;
    TextView  amountView;

    MerchantIncomeViewHolder(MyMerchantIncomeAdapter adapter) {

    }
}
