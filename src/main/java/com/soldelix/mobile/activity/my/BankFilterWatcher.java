package com.soldelix.mobile.activity.my;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the bank list of SelectBankUI by name or pinyin as the user types.
 */
class BankFilterWatcher implements TextWatcher {
	/**
	 * Filtering runs on every change, deletions included, so clearing the field passes "" to
	 * filterBanks.
	 */
	final SelectBankUI ui;

	BankFilterWatcher(SelectBankUI ui) {
		this.ui = ui;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		ui.filterBanks(s.toString());
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
