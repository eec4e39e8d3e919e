/*
 * Opens the violation search screen for a car tapped in the history list. The chosen car is handed
 * over through the SAVE_CITY cache entry, and the search is started for a result so control comes
 * back to the history activity.
 */
package com.soldelix.mobile.activity.soldelix;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.soldelix.core.common.CacheFiles;
import com.soldelix.mobile.R;
import com.soldelix.mobile.model.bean.CarItem;

class CarHistoryItemClickListener implements AdapterView.OnItemClickListener {
    final MyCarHisActivity activity;

    CarHistoryItemClickListener(MyCarHisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // An empty or null list ignores the tap, so the position is only used when there is data
        // to index.
        if (activity.carItems != null && activity.carItems.size() > 0) {
            // The tapped car goes to the search screen through the cache rather than as an intent
            // extra.
            CacheFiles.writeObject(
                (CarItem) activity.carItems.get(position), "SAVE_CITY");
            Intent i = new Intent(activity.mContext, MyViolationSreachActivity.class);
            // The search screen gets extra id_search=1, and request code 1 routes its result back
            // to this activity.
            i.putExtra("id_search", 1);
            activity.startActivityForResult(i, 1);
            activity.overridePendingTransition(R.anim.slide_right_in,
                R.anim.slide_left_out);
        }
    }
}
