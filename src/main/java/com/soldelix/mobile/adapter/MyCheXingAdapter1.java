/*
 * Shows a flat list of CarBrandModel rows, each one text made of range name and brand name joined
 * by a space. setBrands swaps the list without calling notifyDataSetChanged, so callers refresh
 * the view. getView reuses rows through a MyCheXing1ViewHolder stored in the view tag.
 */
package com.soldelix.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soldelix.mobile.R;
import com.soldelix.mobile.model.bean.CarBrandModel;

import java.util.ArrayList;
import java.util.List;

public class MyCheXingAdapter1 extends BaseAdapter {
    
    /**
     * Starts empty so the list shows no rows before setBrands is called.
     */
    private List<CarBrandModel> brands = new ArrayList<CarBrandModel>();
    private LayoutInflater inflater;

    private Context context;

    public MyCheXingAdapter1(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setBrands(List<CarBrandModel> brands) {
        this.brands = brands;
    }

    @Override
    public int getCount() {
        return brands.size();
    }

    @Override
    public Object getItem(int position) {
        return brands.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyCheXing1ViewHolder holder;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.ac_my_chexing_item1, null);
            holder = new MyCheXing1ViewHolder(this);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_inviteName1);
            convertView.setTag(holder);
        } else {
            holder = (MyCheXing1ViewHolder) convertView.getTag();
        }
        CarBrandModel carBrand = brands.get(position);
        // A null entry leaves the text a reused row already holds.
        if (null != carBrand) {
            holder.tvName.setText(carBrand.getRangeName() + " " + carBrand.getName());
        }
        return convertView;
    }
}
