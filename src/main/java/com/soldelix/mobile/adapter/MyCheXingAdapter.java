/*
 * Feeds an expandable list in which each group is a CarBrandModel and its children are the
 * CarModel entries returned by that brand's getChexing. Group rows show range name and brand name
 * with an up or down arrow matching the expanded state, and child rows show the model name. Both
 * row kinds use the same holder field and MyCheXingViewHolder type but inflate different layouts.
 * setBrands replaces the list without notifying the view.
 */
package com.soldelix.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldelix.mobile.R;
import com.soldelix.mobile.model.bean.CarBrandModel;
import com.soldelix.mobile.model.bean.CarModel;

import java.util.ArrayList;
import java.util.List;

public class MyCheXingAdapter extends BaseExpandableListAdapter {
    private List<CarBrandModel> brands = new ArrayList<CarBrandModel>();
    /**
     * Reassigned on every getGroupView and getChildView call; it only carries the holder for the
     * row being bound.
     */
    private MyCheXingViewHolder holder;
    private LayoutInflater inflater;
    private Context context;

    public MyCheXingAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setBrands(List<CarBrandModel> brands) {
        this.brands = brands;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the whole model list of the group, not the single child at childPosition.
        return brands.get(groupPosition).getChexing();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent) {
        if (null == convertView) {
            holder = new MyCheXingViewHolder(this);
            convertView = inflater.inflate(
                    R.layout.expandable_child_group_item, null);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(holder);
        } else {
            holder = (MyCheXingViewHolder) convertView.getTag();
        }

        // childPosition indexes the group's model list directly; getChildrenCount keeps it below
        // that list's size.
        List<CarModel> chexing = brands.get(groupPosition).getChexing();
        CarModel carModel = chexing.get(childPosition);
        holder.tvName.setText(carModel.getName());
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A brand whose model list is null counts as having no children, so expanding it shows
        // nothing.
        return brands.get(groupPosition).getChexing() != null ? brands
                .get(groupPosition).getChexing().size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return brands.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return brands.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
            View convertView, ViewGroup parent) {
        if (null == convertView) {
            holder = new MyCheXingViewHolder(this);
            convertView = inflater.inflate(R.layout.expandable_group_item, null);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_title);
            holder.ivLogo = (ImageView) convertView
                    .findViewById(R.id.iv_arrows);
            convertView.setTag(holder);
        } else {
            holder = (MyCheXingViewHolder) convertView.getTag();
        }
        CarBrandModel carBrand = brands.get(groupPosition);
        if (null != carBrand) {
            holder.tvName
                    .setText(carBrand.getRangeName() + " " + carBrand.getName());
            if (isExpanded) { // 根据是否被展开，更改图片显示状态
                holder.ivLogo.setBackgroundResource(R.drawable.cwz_upward);
            } else {
                holder.ivLogo.setBackgroundResource(R.drawable.cwz_downward);
            }
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, which change whenever the list changes, so they are not stable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row can be selected, so child taps reach the list's click listener.
        return true;
    }
}
