/*
 * Switches the activity's ViewPager to a fixed page index when its tab is clicked; a change of
 * page then fires the pager's page-change listener.
 */
package com.soldelix.mobile.activity.soldelix.insurance;

import android.view.View;

public class TabClickListener implements View.OnClickListener
{
	final InsuranceMainActivity activity;

	@Override
	public void onClick(View v)
	{
		activity.viewPager.setCurrentItem(tabIndex);
	}

	
	private int tabIndex;

	public TabClickListener(InsuranceMainActivity activity, int tabIndex)
	{
		this.activity = activity;
		
		this.tabIndex = 0;
		this.tabIndex = tabIndex;
	}
}
