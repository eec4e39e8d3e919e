/*
 * Shows medicine type names, one text row each, and reports a tap on a row to the
 * OnMedicineTypeSelectedListener given at construction. Items come only from setItems, which swaps
 * the list and redraws. Each bind sets the title and attaches a fresh MedicineTypeClickListener
 * carrying the row position; at click time it reads this adapter's listener and items fields.
 */
package com.soldelix.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldelix.mobile.R;

import java.util.ArrayList;

public class MedicineTypeAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    OnMedicineTypeSelectedListener listener;

    /**
     * Null until setItems runs, so getCount throws if the view asks for a count before then.
     */
    ArrayList<String> items;

    public MedicineTypeAdapter(Context context, OnMedicineTypeSelectedListener listener) {
        this.listener = listener;
        // The inflater is taken once from the context and reused for every new row.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setItems(ArrayList<String> items) {
        this.items = items;
        notifyDataSetChanged();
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

        MedicineTypeViewHolder holder;

        if (convertView == null) {

            holder = new MedicineTypeViewHolder(this);
            convertView = inflater.inflate(R.layout.item_medicine_type_choice, null);
            holder.itemLayout = (LinearLayout) convertView
                    .findViewById(R.id.item_mediacine_type_choice_item);
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.item_mediacine_type_choice_title);
            convertView.setTag(holder);
        } else {
            holder = (MedicineTypeViewHolder) convertView.getTag();
        }

        holder.titleView.setText(items.get(position));
        // A new listener on every bind means a recycled row reports its current position, not the
        // one it was first built for.
        holder.itemLayout.setOnClickListener(new MedicineTypeClickListener(this, position));

        return convertView;
    }
}
