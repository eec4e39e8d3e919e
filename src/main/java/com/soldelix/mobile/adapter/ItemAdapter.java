/*
 * Lists PoiItem search results as location rows for an Activity. When the source is "moment", the
 * first row also shows a "不显示位置" entry handled by NoLocationClickListener. Each row's content area
 * gets a LocationItemClickListener, which either reports the pick through the callback or returns
 * it as the Activity result. The activity, source and callback fields are package-private because
 * those listeners read them.
 */
package com.soldelix.mobile.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.mobile.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Function: 搜索位置列表
 * 
 */
public class ItemAdapter extends BaseAdapter
{
    private LayoutInflater inflater;
    Activity activity;
    LocationPickListener callback;
    String source;
    private List<PoiItem> items;

    public ItemAdapter(Activity activity, List<PoiItem> locations, String source, LocationPickListener callback)
    {
        this.activity = activity;
        this.source = source;
        this.callback = callback;
        // A null list becomes an empty one, so getCount returns 0 instead of throwing.
        if (locations != null)
        {
            this.items = locations;
        }
        else
        {
            this.items = new ArrayList<PoiItem>();
        }
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount()
    {
        return this.items.size();
    }

    @Override
    public Object getItem(int position)
    {
        // There is no range check, so a position outside the list throws.
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ItemHolder2 holder;
        if (convertView == null)
        {
            holder = new ItemHolder2(this);
            convertView = this.inflater.inflate(R.layout.ac_moment_select_location_item, null);
            holder.layout = (RelativeLayout) convertView.findViewById(R.id.rl_no_location);
            holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.lin_location);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_no_location);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_location);
            holder.messageView = (TextView) convertView.findViewById(R.id.tv_location_info);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.iv_tick);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ItemHolder2) convertView.getTag();
        }
        // Every branch sets the visibility of the no-location layout, so a recycled row does not
        // keep it from an earlier position. The layout is visible only at position 0 when the
        // source is "moment".
        if (StringUtils.isEqual(this.source, "moment"))
        {
            if (position == 0)
            {
                holder.layout.setVisibility(View.VISIBLE);
                holder.nameView.setText("不显示位置");
                // A new listener is attached on each bind. It holds only the adapter.
                holder.layout.setOnClickListener(new NoLocationClickListener(this));
            }
            else
            {
                holder.layout.setVisibility(View.GONE);
            }
        }
        else
        {
            holder.layout.setVisibility(View.GONE);
        }

        // This is the PoiItem the click listener captures. Because the listener is replaced on
        // every bind, a click reports the row's current item even after recycling.
        PoiItem item = this.items.get(position);
        if (this.items !=null && this.items.size()>0) {
            holder.timeView.setText(this.items.get(position).getTitle());
            if (!StringUtils.isEmpty(this.items.get(position).getSnippet())) {
                holder.messageView.setText(this.items.get(position).getSnippet());
                holder.messageView.setVisibility(View.VISIBLE);
            }else {
                // An empty snippet hides the text; a later row with a snippet shows it again.
                holder.messageView.setVisibility(View.GONE);
            }
            
            // The holder is passed so the listener can toggle this row's tick view when the row is
            // tapped.
            holder.contentLayout.setOnClickListener(new LocationItemClickListener(this, holder ,item));
        }

        return convertView;
    }

}
