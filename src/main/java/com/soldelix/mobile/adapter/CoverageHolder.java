/*
 * Caches one coverage row's type and amount TextViews for reuse.
 */
package com.soldelix.mobile.adapter;

import android.widget.TextView;

class CoverageHolder {
	final CoverageAdapter adapter;
	TextView typeView;
	TextView amountView;

	CoverageHolder(CoverageAdapter adapter) {
        this.adapter = adapter;
    }
}
