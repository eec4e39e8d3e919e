/*
 * Scrolls the province list to the first row of the section for the index letter picked in the
 * letter bar.
 */
package com.soldelix.mobile.activity.soldelix.insurance;

import com.soldelix.mobile.widget.TextSelectListener;

/**
 * 字母分栏选择监听
 */
class SectionScrollListener implements TextSelectListener {
	final SoldelixInsuranceSelectCityActivity activity;

	SectionScrollListener(SoldelixInsuranceSelectCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextSelected(String selectedText) {
		// Selections are ignored until the provinces adapter exists.
		if (activity.provincesAdapter != null) {
			// Only the first character is used, and an empty string would throw at charAt(0).
			final int position = activity.provincesAdapter.getPositionForSection(selectedText
				.charAt(0));
			activity.countryListView.setSelection(position);
		}
	}
}
