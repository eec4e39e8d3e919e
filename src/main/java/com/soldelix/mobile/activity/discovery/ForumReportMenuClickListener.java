/*
 * Handles the topic action dialog. One button opens a reason wheel for deleting the topic and the
 * other opens one for reporting it, each with its own title and OK handler. Both handlers receive
 * this listener so they can reach the detail activity.
 */
package com.soldelix.mobile.activity.discovery;

import android.view.View;

import com.soldelix.mobile.R;
import com.soldelix.mobile.widget.wheel.WheelDialogs;

class ForumReportMenuClickListener implements android.view.View.OnClickListener
{
	ForumReportMenuClickListener(DiscForumDetailActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.choose_cam:
			// The wheel appears only when labels exist; otherwise nothing opens, yet the dialog
			// still closes.
			if (activity.reportLabels != null && activity.reportLabels.size() > 0)
			{
				WheelDialogs.showSelectDialog(activity, null, activity.reportLabels, 100, 0);
				WheelDialogs.getTitleView().setText("\u5220\u9664\u8BDD\u9898");
				WheelDialogs.getOkButton().setOnClickListener(new ForumDeleteReasonListener(this));
			}
			activity.topicActionDialog.dismiss();
			break;

		case R.id.choose_album:
			if (activity.reportLabels != null && activity.reportLabels.size() > 0)
			{
				WheelDialogs.showSelectDialog(activity, null, activity.reportLabels, 100, 0);
				WheelDialogs.getTitleView().setText("\u4E3E\u62A5\u8BDD\u9898");
				WheelDialogs.getOkButton().setOnClickListener(new ForumReportReasonListener(this));
			}
			activity.topicActionDialog.dismiss();
			break;
		}
	}

	final DiscForumDetailActivity activity;
}
