/*
 * Shows transaction records given as maps, one row each, with a title, a time, a state label and
 * dividers above and below. Each map must hold non-null "title", "time" and "state" values, since
 * getView calls toString on each. The divider above the first row and the one below the last row
 * are INVISIBLE rather than GONE, so they keep their space. setRecords swaps the list and redraws.
 */
package com.soldelix.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soldelix.mobile.R;

import java.util.List;
import java.util.Map;

public class TransactionMapAdapter extends BaseAdapter {
    /**
     * Set on the first inflate from the parent's context, not in the constructor.
     */
    private LayoutInflater inflater;
    private Context context;
    /**
     * Must be non-null, because getCount reads its size directly.
     */
    private List<Map<String, Object>> records;

    public TransactionMapAdapter(Context context, List<Map<String, Object>> records) {
        this.context = context;
        this.records = records;
    }

    public void setRecords(List<Map<String, Object>> records) {
        this.records = records;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        TransactionMapViewHolder holder;

        if (convertView == null) {
            holder = new TransactionMapViewHolder();
            inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.transaction_records_item, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.topDivider = convertView.findViewById(R.id.view_one);
            holder.bottomDivider = convertView.findViewById(R.id.view_two);
            holder.dateView = (TextView) convertView.findViewById(R.id.date);
            holder.stateView = (TextView) convertView.findViewById(R.id.state);
            convertView.setTag(holder);
        } else {
            holder = (TransactionMapViewHolder) convertView.getTag();
        }
        // Top and bottom dividers are both set on every bind because a recycled row may carry the
        // other state. With 3 records, row 0 hides its top, row 2 hides its bottom and row 1 shows
        // both; a single record hides both.
        if (position == 0) {
            holder.topDivider.setVisibility(View.INVISIBLE);
        } else {
            holder.topDivider.setVisibility(View.VISIBLE);
        }
        if (position == records.size() - 1) {
            holder.bottomDivider.setVisibility(View.INVISIBLE);
        } else {
            holder.bottomDivider.setVisibility(View.VISIBLE);
        }

        Map map = records.get(position);
        String state = map.get("state").toString();

        holder.titleView.setText(map.get("title").toString());
        holder.dateView.setText(map.get("time").toString());
        // "-1" maps to in progress (处理中), "0" to done (完成) and "1" to failed (失败). Any other value
        // clears the label, so a recycled row drops its old text.
        if ("-1".equals(state)) {
            holder.stateView.setText("处理中");
        } else if ("0".equals(state)) {
            holder.stateView.setText("完成");
        } else if ("1".equals(state)) {
            holder.stateView.setText("失败");
        } else {
            holder.stateView.setText("");
        }

        return convertView;
    }

}
