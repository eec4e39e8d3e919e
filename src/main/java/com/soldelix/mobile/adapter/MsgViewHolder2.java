/*
 * Plain field holder for one chat row's views, passed to the voice click listeners so they reach
 * the row's views directly.
 */
package com.soldelix.mobile.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

class MsgViewHolder2 {
    LinearLayout contentLayout;
    TextView timeView;
    RelativeLayout bubbleLayout;
    TextView textView;

    /**
     * ReceiveVoiceClickListener removes this view's compound drawables once a received voice
     * message is played.
     */
    TextView durationView;

    TextView mapTextView;

    TextView nameTextView;

    View voiceView;

    /**
     * playVoiceAnim animates this view for received voice; sent voice uses voiceView.
     */
    View voiceAnimView;

    RelativeLayout mapLayout;

    ImageView progressBar;

    ProgressBar moreLayout;
    LinearLayout moreLayoutA;
    ImageView moreIcon;
    TextView buyRecordListLayout;
    LinearLayout nameView;
    TextView additionalBuyButton;
    TextView issueNumberView;
    ImageView completionView;
    TextView joinNumberView;
    TextView photoView;
    RelativeLayout lotteryJoinNum;
    TextView lotteryDate;
    RelativeLayout lotteryLayout;
    ImageView lotteryUserNickname;
    LinearLayout lotteryNum;
    TextView extraTextView;
}
