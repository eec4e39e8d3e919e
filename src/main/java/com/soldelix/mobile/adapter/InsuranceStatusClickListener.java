/*
 * Toggles the sdewStatus of every item in SoldelixInsuranceAdapter2 that shares the tapped item's
 * sdewId. A status of "0" flips them all to "1"; any other value flips them to "0". The items are
 * changed in place, copied in order into a new list and passed back through setItems with the
 * adapter's current visibleCount, and then the adapter is notified.
 */
package com.soldelix.mobile.adapter;

import android.view.View;

import com.soldelix.core.utils.StringUtils;
import com.soldelix.mobile.model.bean.InsuranceListItem;

import java.util.ArrayList;
import java.util.List;

class InsuranceStatusClickListener implements View.OnClickListener {
	final SoldelixInsuranceAdapter2 adapter;
	private final InsuranceListItem item;

	InsuranceStatusClickListener(SoldelixInsuranceAdapter2 insuranceAdapter,
			InsuranceListItem item) {
		this.adapter = insuranceAdapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// The status is read once before the loops, because a loop may change this item's own
		// status when it shares the sdewId.
		String sdewStatus = item.getSdewStatus();
		String sdewId = item.getSdewId();
		if (StringUtils.isEquals(sdewStatus, "0")) {
			List<InsuranceListItem> list = new ArrayList<InsuranceListItem>();
			for (int i = 0; i < adapter.items.size(); i++) {
				if (StringUtils.isEquals(adapter.items.get(i).getSdewId(), sdewId)) {
					adapter.items.get(i).setSdewStatus("1");
				}
				list.add(adapter.items.get(i));
			}
			adapter.setItems(list, adapter.visibleCount);
		} else {
			List<InsuranceListItem> list = new ArrayList<InsuranceListItem>();
			for (int i = 0; i < adapter.items.size(); i++) {
				if (StringUtils.isEquals(adapter.items.get(i).getSdewId(), sdewId)) {
					adapter.items.get(i).setSdewStatus("0");
				}
				list.add(adapter.items.get(i));
			}

			adapter.setItems(list, adapter.visibleCount);
		}

		adapter.notifyDataSetChanged();
	}
}
