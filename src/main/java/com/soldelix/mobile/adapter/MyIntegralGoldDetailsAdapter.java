/*
 * Lists point transactions from PointDetailItem records, showing remark, signed amount, formatted
 * time and a type label on each row. setItems stores the list without refreshing. getView reuses
 * rows through an IntegralGoldDetailsViewHolder held in a field and shows the line view only on
 * the first row.
 */
package com.soldelix.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldelix.core.utils.StringUtils;
import com.soldelix.mobile.R;
import com.soldelix.mobile.model.bean.PointDetailItem;
import com.soldelix.mobile.utils.DateUtils;

import java.util.List;

public class MyIntegralGoldDetailsAdapter extends BaseAdapter {
    private List<PointDetailItem> items;
    private IntegralGoldDetailsViewHolder holder;
    private LayoutInflater inflater;
    private Context context;

    public MyIntegralGoldDetailsAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setItems(List<PointDetailItem> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            holder = new IntegralGoldDetailsViewHolder(this);
            convertView = inflater.inflate(
                    R.layout.ac_my_integral_gold_details_item, null);
            holder.tvTitle = (TextView) convertView
                    .findViewById(R.id.tv_remark);
            holder.tvTime = (TextView) convertView
                    .findViewById(R.id.tv_addTime);
            holder.tvPoint = (TextView) convertView
                    .findViewById(R.id.tv_pointType);
            holder.tvBalance = (TextView) convertView
                    .findViewById(R.id.tv_actAmount);
            holder.ivLogo = (ImageView) convertView
                    .findViewById(R.id.iv_hline);
            convertView.setTag(holder);
        } else {
            holder = (IntegralGoldDetailsViewHolder) convertView.getTag();
        }
        // Visibility is set on both branches so reused rows show the line only at position 0.
        if (position == 0) {
            holder.ivLogo.setVisibility(View.VISIBLE);
        } else {
            holder.ivLogo.setVisibility(View.GONE);
        }
        PointDetailItem pointDetailItem = items.get(position);
        if (null != items && items.size() > 0) {
            holder.tvTitle.setText(pointDetailItem.getRemark());

            // An amount starting with "-" is shown as it is; anything else gets a "+" prefix, e.g.
            // "20" shows as "+20". The amount needs at least one character for subSequence(0, 1).
            if (pointDetailItem.getActAmount()
                    .subSequence(0, 1).equals("-")) {
                holder.tvBalance.setText(pointDetailItem.getActAmount());
            } else {
                holder.tvBalance.setText("+"
                        + pointDetailItem.getActAmount());
            }
            // addTime holds seconds, and multiplying by 1000 gives the milliseconds DateUtils
            // takes, e.g. 1500 becomes 1500000. The text must parse as a long; an empty value
            // leaves the time text as it was.
            if (!StringUtils.isEmpty(pointDetailItem.getAddTime())) {
                holder.tvTime.setText(DateUtils.formatTimestamp(Long
                        .parseLong(pointDetailItem.getAddTime()) * 1000L));
            }
            // pointType is parsed as an integer: 1, 2 and 3 pick the gold-coin, points and
            // experience labels, and any other value leaves the label unchanged.
            switch (Integer.valueOf(pointDetailItem.getPointType())) {
            case 1:
                holder.tvPoint.setText("金币");
                break;
            case 2:
                holder.tvPoint.setText("积分");
                break;
            case 3:
                holder.tvPoint.setText("经验值");
                break;
            default:
                break;
            }
        }
        return convertView;
    }
}
