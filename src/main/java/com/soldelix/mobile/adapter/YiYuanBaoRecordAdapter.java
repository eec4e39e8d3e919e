/*
 * Lists a user's purchase records for activities. Each row shows the goods name, issue number,
 * completion and the user's join count, a cover image, a progress bar from pct and, once drawn,
 * the winner's details. One row at a time can expand: setRecords stores that row's position and
 * its ticket records, and on redraw bindJoinRecords hides the row's state layout and appends one
 * inflated line per record. Tapping the state layout goes to YiYuanBaoActClickListener with the
 * row's position, and the extra-buy button goes to PayOrderClickListener with the row's bean.
 */
package com.soldelix.mobile.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldelix.core.utils.StringUtils;
import com.soldelix.mobile.R;
import com.soldelix.mobile.model.bean.YiYuanBaoActDetailsBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class YiYuanBaoRecordAdapter extends BaseListAdapter<YiYuanBaoActDetailsBean> {
    Context mContext;
    OnItemChosenListener callback;
    /**
     * This list holds the ticket records of the expanded row only; every row is bound against it,
     * but only the row at selectedPosition uses it.
     */
    private List<YiYuanBaoActDetailsBean> records = new ArrayList<YiYuanBaoActDetailsBean>();
    /**
     * -1 matches no row, so nothing is expanded until setRecords supplies a position.
     */
    private int selectedPosition = -1;
    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).build();
    /**
     * Scratch field reused by each bind call; every use builds a new SpannableString first.
     */
    private SpannableString spannable;

    public YiYuanBaoRecordAdapter(Context context, List<YiYuanBaoActDetailsBean> objects, OnItemChosenListener callback) {
        super(context, objects);
        this.mContext = context;
        this.callback = callback;
    }

    /**
     * 绑定参与中奖纪录
     *
     * @param records
     */
    private void bindJoinRecords(int position, ItemViewHolder holder, List<YiYuanBaoActDetailsBean> records) {
        if (selectedPosition == position) {
            holder.stateLayout.setVisibility(View.GONE);
            // Each record adds one inflated line to hintLayout; an empty list adds none.
            for (int i = 0; i < records.size(); i++) {
                View view = getInflater().inflate(R.layout.item_buyrecord_yiyuanma, null);
                TextView mText = (TextView) view.findViewById(R.id.ongyuan_code);//一元码
                TextView mTextTwo = ((TextView) view.findViewById(R.id.join_num));//次数
                TextView mTextThree = ((TextView) view.findViewById(R.id.join_date));//日期
                spannable = new SpannableString(records.get(i).gettTimes() + "人次");
                // Everything but the trailing two-character 人次 is colored, for example "12人次" has
                // length 4, so span 0..2 turns "12" red.
                spannable.setSpan(new ForegroundColorSpan(Color.RED), 0, spannable.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mText.setText(records.get(i).getTicketNo());//一元码
                mTextTwo.setText(spannable);
                mTextThree.setText(records.get(i).getAddTime());//日期
                holder.hintLayout.addView(view);
            }
        }

    }

    private void bindItem(final int position, YiYuanBaoActDetailsBean bean, ItemViewHolder holder) {
        holder.buyRecordListLayout.setText(bean.getGoodsName());
        holder.issueNumberView.setText("期号:" + bean.getGoodsSn());
        // For example, 30 of 100 copies sold gives "完成度:30/100人次".
        holder.completionView.setText("完成度:" + bean.getActDealCopy() + "/" + bean.getActTotalCopy() + "人次");
        spannable = new SpannableString("参与次数:" + bean.getMyTicketTimes() + "人次");
        // The five-character prefix 参与次数: ends at index 5. For 3 times, "参与次数:3人次" has length 8,
        // so span 5..6 colors only "3".
        spannable.setSpan(new ForegroundColorSpan(Color.RED), 5, spannable.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.joinNumberView.setText(spannable);
        String imgUrl = bean.getGoodsImage() + "&org=1";
        if (!StringUtils.isEmpty(imgUrl)) {
            ImageLoader.getInstance().displayImage(imgUrl, holder.photoView, imageOptions);
        } else {
            holder.photoView.setImageResource(R.drawable.icon_logo_grey);
        }
        // This is a string comparison: only exactly "1.00" hides the button, so "1" or "1.0" would
        // keep it visible.
        if (StringUtils.isEqual(bean.getPct(), "1.00")) {
            holder.additionalBuyButton.setVisibility(View.GONE);
        } else {
            holder.additionalBuyButton.setVisibility(View.VISIBLE);
            //追加
        }
        // Status "2" shows the lottery block with the winner's details in place of the progress
        // bar; any other status hides it.
        if (StringUtils.isEqual(bean.getActStatus(), "2")) {
            holder.lotteryLayout.setVisibility(View.VISIBLE);
            //中奖
            holder.progressBar.setVisibility(View.GONE);
            bindLotteryInfo(holder,bean);
        } else {
            // 未开奖
            holder.lotteryLayout.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.VISIBLE);
        }
        if (bean.getPct() != null) {
            // pct is a fraction, for example "0.45" gives 45; the int cast truncates, so "0.456"
            // gives 45. Non-numeric text throws NumberFormatException.
            double i = Double.valueOf(bean.getPct()) * 100;
            holder.progressBar.setProgress((int) i);
        }
        // A new listener is set on every bind, so a recycled row always carries its current bean
        // and position.
        holder.stateLayout.setOnClickListener(new YiYuanBaoActClickListener(this, bean, position));
    }

    private void bindLotteryInfo(ItemViewHolder holder,YiYuanBaoActDetailsBean bean) {
        holder.lotteryUserNickname.setText(bean.getUserNickname());
        spannable = new SpannableString(bean.gettTimes() + "人次");
        spannable.setSpan(new ForegroundColorSpan(Color.RED), 0, spannable.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.lotteryJoinNum.setText(spannable);
        holder.lotteryNum.setText(bean.getLotteryNo());
        holder.lotteryDate.setText(bean.getLotteryTime());
    }

    /**
     * Replaces the records list by assignment, not by copying, and redraws so getView expands the
     * row at position.
     */
    public void setRecords(List<YiYuanBaoActDetailsBean> records, int position) {
        this.records = records;
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder = null;
        // A recycled view without a tag is treated like a new one and inflated again.
        if (convertView == null || convertView.getTag() == null) {
            holder = new ItemViewHolder(this);
            convertView = getInflater().inflate(R.layout.item_buyrecord_layout, null);
            holder.stateLayout = (RelativeLayout) convertView.findViewById(R.id.more_layout);
            holder.lineImage = (ImageView) convertView.findViewById(R.id.more_icon);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.spring_progress_view);
            holder.hintLayout = (LinearLayout) convertView.findViewById(R.id.buyrecord_list_layout);
            holder.additionalBuyButton = (TextView) convertView.findViewById(R.id.additional_buy_button);
            holder.buyRecordListLayout = (TextView) convertView.findViewById(R.id.buyrecord_name);
            holder.issueNumberView = (TextView) convertView.findViewById(R.id.buyrecord_issue_numbe);
            holder.completionView = (TextView) convertView.findViewById(R.id.buyrecord_completion);
            holder.joinNumberView = (TextView) convertView.findViewById(R.id.join_number);
            holder.photoView = (ImageView) convertView.findViewById(R.id.iv_buyrecord_photo);
            holder.lotteryLayout = (LinearLayout) convertView.findViewById(R.id.lottery_layout);
            holder.lotteryUserNickname = (TextView) convertView.findViewById(R.id.tv_lottery_userNickname);
            holder.lotteryJoinNum = (TextView) convertView.findViewById(R.id.tv_lottery_join_num);
            holder.lotteryNum = (TextView) convertView.findViewById(R.id.tv_lottery_num);
            holder.lotteryDate = (TextView) convertView.findViewById(R.id.tv_lottery_date);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        YiYuanBaoActDetailsBean item = (YiYuanBaoActDetailsBean) getItem(position);
        holder.stateLayout.setTag("");
        bindItem(position, item, holder);
        // This runs after bindItem and only has an effect for the row at selectedPosition.
        bindJoinRecords(position, holder, records);
        // The listener is set per bind so the button pays for this row's item, not one from a
        // recycled row.
        holder.additionalBuyButton.setOnClickListener(new PayOrderClickListener(this, item));
        return convertView;
    }

}
