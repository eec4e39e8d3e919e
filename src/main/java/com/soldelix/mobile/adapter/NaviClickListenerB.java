/*
 * Click handler for a shared-location message. A toast appears when a coordinate is missing.
 * Otherwise RouteActivity opens with the parsed point as the route end and a slide transition.
 */
package com.soldelix.mobile.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.amap.api.services.core.LatLonPoint;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.mobile.R;
import com.soldelix.mobile.activity.my.map.navi.RouteActivity;
import com.soldelix.mobile.model.bean.MsgContent;

/**
 * 地图导航
 */
class NaviClickListenerB implements View.OnClickListener {
    final MsgListAdapter2 adapter;
    private final MsgContent content;

    NaviClickListenerB(MsgListAdapter2 adapter, MsgContent content) {
        this.adapter = adapter;
        this.content = content;
    }

    @Override
    public void onClick(View v) {
        // Either coordinate being empty shows the toast. Otherwise both are parsed as doubles.
        if (StringUtils.isEmpty(content.getLat()) || StringUtils.isEmpty(content.getLng())) {
            Toast.makeText(adapter.activity, "暂时无法导航", Toast.LENGTH_LONG).show();
        } else {
            // A non-numeric string, for example "abc", throws NumberFormatException here, after
            // the emptiness check has passed.
            double sharePlaceLat = Double.parseDouble(content.getLat());
            double sharePlaceLng = Double.parseDouble(content.getLng());
            // LatLonPoint takes latitude first, then longitude.
            LatLonPoint sharePlaceLatLon = new LatLonPoint(sharePlaceLat, sharePlaceLng);
            Intent intent = new Intent(adapter.activity, RouteActivity.class);
            intent.putExtra("intent_endlatlon", sharePlaceLatLon);
            intent.putExtra("intent_near_poi", "1");
            adapter.activity.startActivity(intent);
            // This is called right after startActivity so this launch uses the right-in and
            // left-out slide animations.
            adapter.activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        }
    }
}
