/*
 * Handles the OK button of the reason wheel for deleting a topic. It reads the picked row, stores
 * that reason's id on the detail activity, then calls deleteTopic.
 */
package com.soldelix.mobile.activity.discovery;

import android.view.View;

import com.soldelix.core.utils.LogUtils;
import com.soldelix.mobile.model.bean.ReportListItem;
import com.soldelix.mobile.widget.wheel.WheelDialogs;

class ForumDeleteReasonListener implements android.view.View.OnClickListener
{
	ForumDeleteReasonListener(ForumReportMenuClickListener menuListener)
	{
		this.menuListener = menuListener;
	}

	public void onClick(View v)
	{
		WheelDialogs.confirmSelection();
		// The 100 here matches the 100 that ForumReportMenuClickListener passes to
		// showSelectDialog. The returned row indexes reportItems, so that list must keep the same
		// order as reportLabels.
		int currItem = WheelDialogs.getSelectedValue(100);
		LogUtils.d("info", "currItem==============", currItem);
		String reasonId = ((ReportListItem)menuListener.activity.reportItems.get(currItem)).getId();
		menuListener.activity.reasonId = reasonId;
		LogUtils.d("info", "reasonId=============", reasonId);
		menuListener.activity.deleteTopic();
	}

	final ForumReportMenuClickListener menuListener;
}
