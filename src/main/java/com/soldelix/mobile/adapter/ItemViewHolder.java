package com.soldelix.mobile.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Caches the row views of one YiYuanBaoRecordAdapter item so they are looked up once per recycled
 * view.
 */
class ItemViewHolder {
    final YiYuanBaoRecordAdapter adapter;
    TextView hintText;
    TextView statusText;
    LinearLayout buttonLayout;
    LinearLayout hintLayout;
    TextView actionButton;
    TextView extraText;
    TextView dateText;
    TextView orderNumberText;
    TextView serviceNameText;
    TextView orderNameText;
    ProgressBar progressBar;
    ImageView orderPriceText;
    RelativeLayout stateLayout;
    ImageView lineImage;
    TextView orderImage;

    ItemViewHolder(YiYuanBaoRecordAdapter yiYuanBaoRecordAdapter) {
        this.adapter = yiYuanBaoRecordAdapter;
    }
}
