/*
 * Opens the moment details screen for a tapped row of the dynamics list, for result code 1. It
 * first records the moment id in selectedId. For rows whose update flag is not "0", it also stores
 * the tapped position in pendingChanges.
 */
package com.soldelix.mobile.activity.my;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.soldelix.core.utils.StringUtils;
import com.soldelix.mobile.R;
import com.soldelix.mobile.activity.discovery.MomentDetailsActivity;
import com.soldelix.mobile.model.bean.TimeLineListItem;

class MyDynamicItemClickListener implements AdapterView.OnItemClickListener {
    final MyDynamicActivity activity;

    MyDynamicItemClickListener(MyDynamicActivity mydynamicactivity) {
        activity = mydynamicactivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        // List positions run one ahead of dynamics indexes: position 3 reads element 2. Taps are
        // therefore expected at position 1 or higher.
        TimeLineListItem timelinelistitem = (TimeLineListItem) activity.dynamics.get(i - 1);
        activity.selectedId = timelinelistitem.getMid();
        if (!StringUtils.isEqual(timelinelistitem.getUpdateFlag(), "0"))
            activity.pendingChanges = i;
        Intent intent = new Intent(activity.mContext, MomentDetailsActivity.class);
        intent.putExtra("laudStatus", ((TimeLineListItem) activity.dynamics.get(i - 1)).getLaudStatus());
        intent.putExtra("momentId", activity.selectedId);
        activity.startActivityForResult(intent, 1);
        // The slide transition follows startActivityForResult, so it applies to this launch.
        activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }
}
