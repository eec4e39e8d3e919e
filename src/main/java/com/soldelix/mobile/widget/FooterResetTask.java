/*
 * Runnable that returns the list footer to its idle state.
 */
package com.soldelix.mobile.widget;

class FooterResetTask implements Runnable{
	
	final XListView listView;

	FooterResetTask(XListView listView) {
		this.listView = listView;
	}

	@Override
	public void run() {
		// 5 matches none of the footer's states, so setState falls to its else branch and shows
		// the normal hint.
		listView.footerView.setState(5);
		listView.resetFooterHeight();
		listView.pullLoading = false;
	}
}
