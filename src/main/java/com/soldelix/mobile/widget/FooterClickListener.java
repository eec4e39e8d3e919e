/*
 * Starts loading more items in the list when the footer view is tapped.
 */
package com.soldelix.mobile.widget;

import android.view.View;

	class FooterClickListener implements
			View.OnClickListener {

		final XListView listView;

		FooterClickListener(XListView listView) {
			this.listView = listView;
		}

		@Override
		public void onClick(View v) {
			listView.startLoadMore();
		}
	}
