/*
 * Handles a tick or untick on one violation row's check box and keeps the adapter's running totals
 * and the activity's summary in step. It records the new state in the adapter's checked map, then
 * adds or subtracts this violation's fine digits to selectedCount and its agency fee to totalFine.
 * It then rescans every checked row to split them into rows that qualify for the service and rows
 * that do not, summing the agency fees of those that qualify. That result drives the activity's
 * service view and its fine and fee display; a tick may set select-all, while an untick always
 * clears it.
 */
package com.soldelix.mobile.adapter;

import android.view.View;

import com.soldelix.core.utils.LogUtils;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.mobile.model.bean.CarViolation;

import java.text.DecimalFormat;

class ViolationCheckListener implements View.OnClickListener {

	final ViolationAdapter adapter;
	/**
	 * Position of the row at bind time; it keys the checked map and indexes adapter.violations.
	 */
	private final int position;
	private final ViolationViewHolder holder;
	private final CarViolation violation;

	ViolationCheckListener(ViolationAdapter adapter, int position, ViolationViewHolder holder, CarViolation violation) {
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
		this.violation = violation;
	}

	// The "-1" and "-2" markers are not amounts, so they count as 0 in the total.
	private double agencyAmount() {
		String agency = violation.getAgency();
		if (StringUtils.isEqual(agency, "-1") || StringUtils.isEqual(agency, "-2")) {
			return 0.0;
		}
		// Any other value must parse as a number, or Double.valueOf throws.
		return Double.valueOf(agency);
	}

	@Override
	public void onClick(View v) {
		// Stored before the rescan below so the loop sees this row's new state.
		adapter.getCheckedMap().put(position, holder.checkBox.isChecked());
		if (holder.checkBox.isChecked()) {
			// selectedCount accumulates the digits of getFine(), e.g. "200元" counts as 200.
			adapter.selectedCount = adapter.selectedCount
					+ (Integer.valueOf(StringUtils.extractDigits(violation.getFine())));
			adapter.setSelectedCount(adapter.selectedCount);
			adapter.totalFine = adapter.totalFine
					+ agencyAmount();
			DecimalFormat df = new DecimalFormat("######0.00");
			// Rounding through the two-decimal format trims floating-point drift, e.g. 0.1 + 0.2
			// formats as 0.30 and parses back as 0.3.
			adapter.totalFine = Double.valueOf(df.format(adapter.totalFine));
			adapter.setTotalFine(adapter.totalFine);

			double agency = 0.0;
			int loseServiceNum = 0;
			int rightNum = 0;
			int num = 0;

			// Walks keys 0 to size-1 of the checked map; a missing key would unbox null and throw
			// NullPointerException.
			for (int i = 0; i < adapter.checkedMap.size(); i++) {
				if (adapter.checkedMap.get(i)) {
					num = num + 1;
					LogUtils.d(
							"info",
							"StrU.equals(list.get(i).getAgency()=====",
							adapter.violations.get(i).getAgency());
					// A row does not qualify when it carries penalty points or its agency fee is
					// "0.00", "-1" or "-2"; e.g. points "0" with agency "50.00" qualifies and adds
					// 50.0.
					if (!(StringUtils.isEqual(adapter.violations.get(i)
							.getPenaltyPoint(), "0"))
							|| (StringUtils.isEqual(adapter.violations.get(i).getAgency(), "0.00"))
							|| (StringUtils.isEqual(adapter.violations.get(i).getAgency(), "-1"))
							|| (StringUtils.isEqual(adapter.violations.get(i).getAgency(), "-2"))) {
						loseServiceNum = loseServiceNum + 1;
					} else {
						rightNum = rightNum + 1;
						agency = agency
								+ (Double.valueOf(adapter.violations.get(i).getAgency()));
						agency = Double.valueOf(df.format(agency));

						LogUtils.d("info", "agency ====================\t",
								agency);

					}
				}
			}
			// When the number of checked rows equals getSortMode(), the activity's select-all
			// state is set.
			if (num == adapter.getSortMode()) {
				adapter.activity.checkAll();
			}

			// Both branches with rightNum at zero pass false, so the service view is enabled only
			// when at least one checked row qualifies, with agency then being the sum of their
			// fees.
			if (rightNum == 0 && loseServiceNum != 0) {
				adapter.activity.updateCvipView(false, String.valueOf(agency));
			} else if (rightNum == 0 && loseServiceNum == 0) {
				adapter.activity.updateCvipView(false, String.valueOf(agency));
			} else {
				adapter.activity.updateCvipView(true, String.valueOf(agency));
			}

			adapter.activity.updateFineAndProFee(String.valueOf(adapter.selectedCount),
					String.valueOf(adapter.totalFine));
		} else {
			adapter.selectedCount = adapter.selectedCount
					- (Integer.valueOf(StringUtils.extractDigits(violation.getFine())));
			adapter.setSelectedCount(adapter.selectedCount);
			adapter.totalFine = adapter.totalFine
					- agencyAmount();
			DecimalFormat df = new DecimalFormat("######0.00");
			adapter.totalFine = Double.valueOf(df.format(adapter.totalFine));
			adapter.setTotalFine(adapter.totalFine);
			// Any untick clears the activity's select-all state.
			adapter.activity.uncheckAll();
			double agency = 0;
			int loseServiceNum1 = 0;
			int rightNum1 = 0;
			// Same split as in the tick branch, but without counting the checked rows, because
			// select-all is already cleared.
			for (int i = 0; i < adapter.checkedMap.size(); i++) {
				if (adapter.checkedMap.get(i)) {
					if (!(StringUtils.isEqual(adapter.violations.get(i).getPenaltyPoint(), "0"))
							|| (StringUtils.isEqual(adapter.violations.get(i).getAgency(), "0.00"))
							|| (StringUtils.isEqual(adapter.violations.get(i).getAgency(), "-1"))
							|| (StringUtils.isEqual(adapter.violations.get(i).getAgency(), "-2"))) {

						loseServiceNum1 = loseServiceNum1 + 1;

					} else {

						rightNum1 = rightNum1 + 1;
						agency = agency
								+ (Double.valueOf(adapter.violations.get(i).getAgency()));
						agency = Double.valueOf(df.format(agency));
						LogUtils.d("info", "agency ====================\t",
								agency);
					}
				}

			}
			if (rightNum1 == 0 && loseServiceNum1 != 0) {
				adapter.activity.updateCvipView(false, String.valueOf(agency));
			} else if (rightNum1 == 0 && loseServiceNum1 == 0) {
				adapter.activity.updateCvipView(false, String.valueOf(agency));
			} else {
				adapter.activity.updateCvipView(true, String.valueOf(agency));
			}
			adapter.activity.updateFineAndProFee(String.valueOf(adapter.selectedCount),
					String.valueOf(adapter.totalFine));
		}
	}

}
