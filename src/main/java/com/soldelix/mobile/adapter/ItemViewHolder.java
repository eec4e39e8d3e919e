/*
 * Holds the child views of one row in the record list, so a recycled row can be refilled without
 * looking its children up again. Every view field starts null until it is assigned; only the
 * adapter back reference is set at construction.
 */
package com.soldelix.mobile.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ItemViewHolder {
    final YiYuanBaoRecordAdapter adapter;
    RelativeLayout stateLayout;       // 展开一元码
    ImageView lineImage;
    ProgressBar progressBar;
    LinearLayout hintLayout;          // 一元码列表
    TextView additionalBuyButton;     // 追加
    TextView buyRecordListLayout;     // 商品名称
    TextView issueNumberView;         // 期号
    TextView completionView;          // 完成度
    TextView joinNumberView;          // 参与次数
    ImageView photoView;
    LinearLayout lotteryLayout;       // 揭晓信息
    TextView lotteryUserNickname;
    TextView lotteryJoinNum;
    TextView lotteryNum;
    TextView lotteryDate;

    ItemViewHolder(YiYuanBaoRecordAdapter yiYuanBaoRecordAdapter) {
        this.adapter = yiYuanBaoRecordAdapter;
    }
}
