/*
 * Handles a tap on one coverage row of SoldelixInsuranceAdapter2. It opens a WheelDialogs select
 * dialog over the row's coverage values, writing into the holder's value text and starting from
 * the item's current selection, and titles it with the coverage name.
 */
package com.soldelix.mobile.adapter;

import android.view.View;

import com.soldelix.mobile.model.bean.InsuranceListItem;
import com.soldelix.mobile.widget.wheel.WheelDialogs;

import java.util.List;

class CoverageClickListener implements View.OnClickListener {
	final SoldelixInsuranceAdapter2 adapter;
	private final InsuranceViewHolder2 viewHolder;
	private final List coverageValues;
	private final InsuranceListItem item;
	private final int position;

	CoverageClickListener(SoldelixInsuranceAdapter2 insuranceAdapter,
			InsuranceViewHolder2 viewHolder, List coverageValues,
			InsuranceListItem item, int position) {
		this.adapter = insuranceAdapter;
		this.viewHolder = viewHolder;
		this.coverageValues = coverageValues;
		this.item = item;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		WheelDialogs.showSelectDialog(adapter.context, viewHolder.coverageValue,
				coverageValues, 100, item.getSelected());
		WheelDialogs.getTitleView().setText(item.getCoverageName());
		// The shared OK button is rebound on every tap, so it acts on the row tapped most
		// recently.
		WheelDialogs.getOkButton().setOnClickListener(
				new CoverageWheelClickListener(this, item, coverageValues,
						position));
	}

}
