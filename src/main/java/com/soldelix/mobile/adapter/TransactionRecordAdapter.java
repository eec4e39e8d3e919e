/*
 * Binds TransactionRecordModel rows in one of two looks, chosen by the type string given at
 * construction. For type "01", each row reads as a withdrawal (提现) with a status label and a
 * selector background, and a tap opens details through TransactionDetailsClickListener. For any
 * other type, a row shows the record's name, adds the status in brackets when the record's own
 * tsType is "01", and shows the balance. In both looks the amount is coloured by its sign, and
 * only the first row shows the divider line.
 */
package com.soldelix.mobile.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldelix.mobile.R;
import com.soldelix.mobile.model.bean.TransactionRecordModel;

import java.util.ArrayList;
import java.util.List;

public class TransactionRecordAdapter extends BaseAdapter {

    /**
     * The empty initial list is replaced by the constructor argument; records must be non-null for
     * getCount.
     */
    private List<TransactionRecordModel> records = new ArrayList<TransactionRecordModel>();
    private LayoutInflater inflater;
    /**
     * Read by TransactionDetailsClickListener to start the details activity.
     */
    Context context;
    /**
     * Fixed for the life of the adapter; it selects the row look in getView.
     */
    private String type = "";

    public TransactionRecordAdapter(Context context, List<TransactionRecordModel> records,
                                    String type) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.type = type;
        this.records = records;
    }

    public void setRecords(List<TransactionRecordModel> records) {
        this.records = records;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressLint("NewApi")
    public View getView(int position, View convertView, ViewGroup parent) {
        TransactionRecordViewHolder holder;
        // A view without a TransactionRecordViewHolder tag gets a fresh inflate and fresh view
        // lookups.
        if (convertView == null || convertView.getTag() == null) {
            holder = new TransactionRecordViewHolder(this);
            convertView = this.inflater.inflate(R.layout.transaction_records_list_item, null);

            holder.itemLayout = (RelativeLayout) convertView
                    .findViewById(R.id.transaction_recores_item);
            holder.dividerLine = (ImageView) convertView.findViewById(R.id.iv_hLine_one);
            holder.descView = (TextView) convertView.findViewById(R.id.record_desc);
            holder.dateView = (TextView) convertView.findViewById(R.id.record_date);
            holder.stateView = (TextView) convertView.findViewById(R.id.record_state);
            holder.amountView = (TextView) convertView.findViewById(R.id.record_num);
        } else {
            holder = (TransactionRecordViewHolder) convertView.getTag();
        }
        TransactionRecordModel model = records.get(position);
        holder.dateView.setText(model.getCreateDate());

        // A leading "-" marks an outgoing amount, shown as is in money_blue; anything else gets a
        // "+" prefix in red. For example, "-20.00" stays as it is and "20.00" becomes "+20.00". An
        // empty amount makes substring(0, 1) throw.
        if ("-".equals(model.getAmount().substring(0, 1))) {
            holder.amountView.setText(model.getAmount());
            holder.amountView.setTextColor(context.getResources().getColor(R.color.money_blue));
        } else {
            holder.amountView.setText("+" + model.getAmount());
            holder.amountView.setTextColor(context.getResources().getColor(R.color.red));
        }

        // Only row 0 shows the divider line.
        if (position == 0) {
            holder.dividerLine.setVisibility(View.VISIBLE);
        } else {
            holder.dividerLine.setVisibility(View.GONE);
        }

        if ("01".equals(type)) {
            holder.itemLayout.setBackground(context.getResources().getDrawable(R.drawable.rank_bg_selector));
            holder.descView.setText("提现");
            // A status other than "-1", "0" or "1" leaves stateView as it was.
            if ("-1".equals(model.getTsStatus())) {
                holder.stateView.setText("处理中");
            } else if ("0".equals(model.getTsStatus())) {
                holder.stateView.setText("完成");
            } else if ("1".equals(model.getTsStatus())) {
                holder.stateView.setText("失败");
            }

            holder.itemLayout.setOnClickListener(new TransactionDetailsClickListener(this, model));
        } else {
            // Other types get a plain white background, and no click listener is set in this
            // branch.
            holder.itemLayout.setBackground(context.getResources().getDrawable(R.color.white));
            // Stays empty for an unknown status, so a tsType "01" record then reads "name()". A
            // name "X" with status "0" shows "X(完成)".
            String state = "";
            if ("-1".equals(model.getTsStatus())) {
                state = "处理中";
            } else if ("0".equals(model.getTsStatus())) {
                state = "完成";
            } else if ("1".equals(model.getTsStatus())) {
                state = "失败";
            }
            if ("01".equals(model.getTsType())) {
                holder.descView.setText(model.getTsName() + "(" + state + ")");
            } else {
                holder.descView.setText(model.getTsName());
            }

            // In this look, the balance label (余额) takes the place of the status text.
            holder.stateView.setText("余额 : " + model.getBalance());
        }

        return convertView;
    }
}
