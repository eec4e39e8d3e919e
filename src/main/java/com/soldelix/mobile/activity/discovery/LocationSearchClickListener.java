/*
 * Starts a point-of-interest search from the trimmed text of inputText, or shows a toast when that
 * text is empty.
 */
package com.soldelix.mobile.activity.discovery;

import android.view.View;
import android.widget.Toast;

class LocationSearchClickListener implements android.view.View.OnClickListener
{
	LocationSearchClickListener(MomentSelectLocationActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		activity.keyword = MomentSelectLocationActivity.getTrimmedText(activity.inputText);
		if ("".equals(activity.keyword))
			Toast.makeText(activity.mContext, "\u8BF7\u8F93\u5165\u641C\u7D22\u5173\u952E\u5B57", Toast.LENGTH_SHORT).show();
		else
		{
			// Old results are cleared and the list is redrawn before searchPoi runs, so no rows
			// from the last keyword stay on screen.
			activity.poiItems.clear();
			activity.adapter.notifyDataSetChanged();
			activity.searchPoi();
		}
	}

	final MomentSelectLocationActivity activity;
}
