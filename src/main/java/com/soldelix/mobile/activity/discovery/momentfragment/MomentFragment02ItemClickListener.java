/*
 * Handles taps on the second moment list. It logs the raw position and ignores the header row. It
 * then stores the tapped item's mid in the fragment's momentId and opens MomentDetailsActivity for
 * result code 1, passing the moment id and laud status as extras.
 */
package com.soldelix.mobile.activity.discovery.momentfragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.soldelix.core.utils.LogUtils;
import com.soldelix.mobile.R;
import com.soldelix.mobile.activity.discovery.MomentDetailsActivity;

class MomentFragment02ItemClickListener implements AdapterView.OnItemClickListener {
    final MomentFragment02 fragment;

    MomentFragment02ItemClickListener(MomentFragment02 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        LogUtils.d("info", "position", i);
        // Adapter positions are one ahead of items, so item i maps to index i - 1.
        // Position 0 is the header row and has no item.
        if (i < 1) {
            return;
        }
        this.fragment.momentId = this.fragment.items.get(i - 1).getMid();
        Intent intent = new Intent(this.fragment.context, MomentDetailsActivity.class);
        intent.putExtra("laudStatus", this.fragment.items.get(i - 1).getLaudStatus());
        intent.putExtra("momentId", this.fragment.momentId);
        // Starting from the fragment rather than its activity sends the result back to this
        // fragment.
        this.fragment.startActivityForResult(intent, 1);
        // The transition override is called right after the start call so that it applies to this
        // launch.
        this.fragment.getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }
}
