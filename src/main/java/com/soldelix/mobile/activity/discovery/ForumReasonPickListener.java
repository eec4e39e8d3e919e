/*
 * OK handler for the reject-reason wheel. It reads the chosen row, copies that report item's id
 * into the activity's reasonId, then calls rejectTopic, which therefore sees the new id.
 */
package com.soldelix.mobile.activity.discovery;

import android.view.View;

import com.soldelix.mobile.model.bean.ReportListItem;
import com.soldelix.mobile.widget.wheel.WheelDialogs;

class ForumReasonPickListener implements android.view.View.OnClickListener
{
	ForumReasonPickListener(ForumDetailMenuClickListener menuListener)
	{
		this.menuListener = menuListener;
	}

	public void onClick(View v)
	{
		WheelDialogs.confirmSelection();
		int currItem = WheelDialogs.getSelectedValue(100);
		// The row index goes into reportItems, not reportLabels, so both lists must share the same
		// order.
		String reasonId = ((ReportListItem)menuListener.activity.reportItems.get(currItem)).getId();
		menuListener.activity.reasonId = reasonId;
		menuListener.activity.rejectTopic();
	}

	final ForumDetailMenuClickListener menuListener;
}
