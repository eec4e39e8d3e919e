/*
 * Caches the eight views of one MyWinningAdapter row; the constructor ignores its adapter
 * argument.
 */
package com.soldelix.mobile.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class WinningViewHolder {
    ImageView photoView;
    TextView  goodsNameView;
    TextView  goodsSnView;
    TextView  totalCopyView;
    TextView  lotteryNoView;
    TextView  timesView;
    TextView  lotteryTimeView;
    TextView  statusView;

    WinningViewHolder(MyWinningAdapter adapter) {

    }
}
