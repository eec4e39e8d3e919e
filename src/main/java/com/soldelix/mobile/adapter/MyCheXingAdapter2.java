/*
 * Shows a flat list of CarModel names, one text per row. setModels swaps the list without calling
 * notifyDataSetChanged, so callers refresh the view. getView reuses rows through a
 * MyCheXing2ViewHolder stored in the view tag.
 */
package com.soldelix.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soldelix.mobile.R;
import com.soldelix.mobile.model.bean.CarModel;

import java.util.ArrayList;
import java.util.List;

public class MyCheXingAdapter2 extends BaseAdapter {
    
    /**
     * Starts empty so the list shows no rows before setModels is called.
     */
    private List<CarModel> models = new ArrayList<CarModel>();
    private LayoutInflater inflater;

    private Context context;

    public MyCheXingAdapter2(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setModels(List<CarModel> models) {
        this.models = models;
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public Object getItem(int position) {
        return models.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyCheXing2ViewHolder holder;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.ac_my_chexing_item2, null);
            holder = new MyCheXing2ViewHolder(this);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_inviteName2);
            convertView.setTag(holder);
        } else {
            holder = (MyCheXing2ViewHolder) convertView.getTag();
        }
        CarModel carModel = models.get(position);
        // A null entry leaves the text a reused row already holds.
        if (null != carModel) {
            holder.tvName.setText(carModel.getName());
        }
        return convertView;
    }
}
