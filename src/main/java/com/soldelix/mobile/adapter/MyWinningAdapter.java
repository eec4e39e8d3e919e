/*
 * Renders YiYuanBaoActDetailsBean records into rows showing a goods image, name, issue number,
 * total count, lottery number, times, lottery time and a status label. The status label is styled
 * according to lotteryStatus and carries a WinningAddressClickListener, which acts only for status
 * "1". The layout inflater and the context come from BaseListAdapter. This class also keeps its
 * own reference to the same list and to the owning MyWinningUI, which it uses for starting
 * activities.
 */
package com.soldelix.mobile.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldelix.core.utils.StringUtils;
import com.soldelix.mobile.R;
import com.soldelix.mobile.activity.yiyuanbao.MyWinningUI;
import com.soldelix.mobile.model.bean.YiYuanBaoActDetailsBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyWinningAdapter extends BaseListAdapter<YiYuanBaoActDetailsBean> {
    /**
     * The same list that was passed to super; getView reads its rows directly from here.
     */
    private List<YiYuanBaoActDetailsBean> beans;
    /**
     * Used by WinningAddressClickListener to call startActivityForResult, so that the result is
     * delivered to this screen.
     */
    MyWinningUI                           activity;

    /**
     * Images are cached in memory and on disk and drawn with the default displayer, without
     * rounded corners.
     */
    private DisplayImageOptions           displayOptions = new DisplayImageOptions.Builder()
                                                                 .cacheInMemory(
                                                                         true)
                                                                 .cacheOnDisc(
                                                                         true)
                                                                 .build();

    public MyWinningAdapter(MyWinningUI activity,
            List<YiYuanBaoActDetailsBean> beans) {
        super(activity, beans);
        this.beans = beans;
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WinningViewHolder holder = null;
        // A row is inflated when there is no view to reuse or when the offered view carries no
        // holder tag.
        if (convertView == null || convertView.getTag() == null) {
            holder = new WinningViewHolder(this);
            convertView = getInflater().inflate(R.layout.item_mywinning_layout,
                    null);
            holder.photoView = (ImageView) convertView
                    .findViewById(R.id.iv_mywin_photo);
            holder.goodsNameView = (TextView) convertView
                    .findViewById(R.id.tv_mywin_goodsName);
            holder.goodsSnView = (TextView) convertView
                    .findViewById(R.id.tv_mywin_goodsSn);
            holder.totalCopyView = (TextView) convertView
                    .findViewById(R.id.tv_mywin_actTotalCopy);
            holder.lotteryNoView = (TextView) convertView
                    .findViewById(R.id.tv_mywin_lotteryNo);
            holder.timesView = (TextView) convertView
                    .findViewById(R.id.tv_mywin_tTimes);
            holder.lotteryTimeView = (TextView) convertView
                    .findViewById(R.id.tv_my_lotteryTime);
            holder.statusView = (TextView) convertView
                    .findViewById(R.id.tv_lotteryStatus);
        } else {
            holder = (WinningViewHolder) convertView.getTag();
        }

        YiYuanBaoActDetailsBean bean = beans.get(position);
        if (beans != null && beans.size() > 0) {
            holder.goodsNameView.setText(bean.getGoodsName());
            // Each label is a literal prefix joined to a getter value; a null value prints as
            // "null" under Java string concatenation.
            holder.goodsSnView.setText("期号：第" + bean.getGoodsSn() + "期");
            holder.totalCopyView.setText("总需：" + bean.getActTotalCopy() + "人次");
            holder.lotteryNoView.setText(bean.getLotteryNo());
            holder.timesView.setText(bean.gettTimes());
            holder.lotteryTimeView.setText("揭晓时间：" + bean.getLotteryTime());
            String url = bean.getGoodsImage() + "&org=1";
            if (!StringUtils.isEmpty(url)) {
                ImageLoader.getInstance().displayImage(url, holder.photoView,
                        displayOptions);
            } else {
                holder.photoView.setImageResource(R.drawable.icon_logo_grey);
            }

            String lotteryStatus = bean.getLotteryStatus();
            // Status "1" gets text_view_bg and the first label, "2" gets btn_dark_bg and the
            // second label, and any other value gets btn_dark_bg and the third label. The 10 px
            // horizontal padding is set again after each background change, because a background
            // drawable with its own padding can replace the view's padding.
            if (StringUtils.isEqual(lotteryStatus, "1")) {
                holder.statusView.setBackgroundResource(R.drawable.text_view_bg);
                holder.statusView.setText("未确认");
                holder.statusView.setPadding(10, 0, 10, 0);
            } else if (StringUtils.isEqual(lotteryStatus, "2")) {
                holder.statusView.setBackgroundResource(R.drawable.btn_dark_bg);
                holder.statusView.setText("待发放");
                holder.statusView.setPadding(10, 0, 10, 0);
            } else {
                holder.statusView.setBackgroundResource(R.drawable.btn_dark_bg);
                holder.statusView.setText("已发放");
                holder.statusView.setPadding(10, 0, 10, 0);
            }
            // The listener is attached whatever the status; it checks the status itself when
            // tapped.
            holder.statusView.setOnClickListener(new WinningAddressClickListener(
                    this, bean));

        }
        return convertView;
    }
}
