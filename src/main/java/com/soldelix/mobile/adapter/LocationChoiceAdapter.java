/*
 * Lists AMap PoiItem results, one row per place, showing its title and, when present, its snippet.
 * A check icon marks the row whose index equals selectedPosition. setSelectedPosition and
 * setPoiItems change that state and call notifyDataSetChanged so the list redraws.
 */
package com.soldelix.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.mobile.R;

import java.util.List;

public class LocationChoiceAdapter extends BaseAdapter {
    private Context context;
    private List<PoiItem> poiItems;
    private LayoutInflater inflater;
    /**
     * Starts at 0, so the first place is marked until another position is chosen. An index past
     * the end of the list marks no row.
     */
    private int selectedPosition = 0;// 选中的位置

    public LocationChoiceAdapter(Context context, List<PoiItem> poiItems) {
        this.context = context;
        this.poiItems = poiItems;
        this.inflater = LayoutInflater.from(this.context);
    }

    public void setSelectedPosition(int position) {
        // Redraws only on a real change. Moving from 0 to 2 redraws the list and moves the icon;
        // choosing 2 again does nothing.
        if(position!=selectedPosition){
            selectedPosition = position;
            notifyDataSetChanged();
        }
    }
    public void setPoiItems(List<PoiItem> poiItems) {
        // Replaces the list reference itself and keeps selectedPosition, so the same index stays
        // marked in the new list.
        this.poiItems = poiItems;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return poiItems.size();
    }

    @Override
    public Object getItem(int i) {
        return poiItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is simply the row index.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LocationViewHolder holder = null;
        if (convertView == null) {
            holder = new LocationViewHolder(this);
            convertView = inflater.inflate(R.layout.item_choice_my_position, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_location);
            holder.infoView = (TextView) convertView.findViewById(R.id.tv_location_info);
            holder.locationLayout = (RelativeLayout) convertView.findViewById(R.id.lin_location);
            holder.choiceIcon = (ImageView) convertView.findViewById(R.id.position_is_choice);
            convertView.setTag(holder);
        } else {
            holder = (LocationViewHolder) convertView.getTag();
        }
        // Title and snippet are bound only when the list has items. A null or empty snippet sets
        // the info line to GONE, which takes it out of the layout.
        if (poiItems != null && poiItems.size() > 0) {
            holder.titleView.setText(poiItems.get(position).getTitle());
            if (!StringUtils.isEmpty(poiItems.get(position).getSnippet())) {
                holder.infoView.setVisibility(View.VISIBLE);
                holder.infoView.setText(poiItems.get(position).getSnippet());
            }else{
                holder.infoView.setVisibility(View.GONE);
            }
        }

        // Both branches set the icon's visibility, because a recycled row may still show the icon
        // from the position it held before.
        if (selectedPosition == position) {
            holder.choiceIcon.setVisibility(View.VISIBLE);
        } else {
            holder.choiceIcon.setVisibility(View.GONE);
        }
        return convertView;
    }
}
