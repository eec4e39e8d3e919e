/*
 * Handles a tap on a location row. For source "mypoint" it shows the row's tick and passes the
 * title, latitude and longitude to the adapter's callback. For any other source it hides the tick,
 * puts the title and both coordinates into an Intent and finishes the adapter's Activity with
 * result code 2.
 */
package com.soldelix.mobile.adapter;

import android.content.Intent;
import android.view.View;

import com.amap.api.services.core.PoiItem;

class LocationItemClickListener implements View.OnClickListener
{
    final ItemAdapter adapter;
    private final PoiItem item;
    private final ItemHolder2 holder;

    LocationItemClickListener(ItemAdapter adapter, ItemHolder2 holder,PoiItem item)
    {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v)
    {
        if ("mypoint".equals(adapter.source))
        {
            holder.avatarView.setVisibility(View.VISIBLE);
            adapter.callback.onLocationPicked(item.getTitle(), item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude());
        }
        else
        {
            holder.avatarView.setVisibility(View.GONE);
            Intent data = new Intent();
            String location = item.getTitle();
            // The coordinates are stored as strings: a latitude of 39.9 becomes "39.9". They must
            // therefore be read back as String extras.
            String latitude = String.valueOf(item.getLatLonPoint().getLatitude());
            String longitude = String.valueOf(item.getLatLonPoint().getLongitude());
            data.putExtra("location",location);
            data.putExtra("latitude", latitude);
            data.putExtra("longitude", longitude);
            adapter.activity.setResult(2, data);
            adapter.activity.finish();
        }
    }
}
