/*
 * Handles the two buttons of the detail activity's approve dialog. One approves the topic at once.
 * The other opens a reason wheel whose OK button, through ForumReasonPickListener, rejects the
 * topic.
 */
package com.soldelix.mobile.activity.discovery;

import android.view.View;

import com.soldelix.mobile.R;
import com.soldelix.mobile.widget.wheel.WheelDialogs;

class ForumDetailMenuClickListener implements android.view.View.OnClickListener
{
	ForumDetailMenuClickListener(DiscForumDetailActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.choose_cam:
			activity.approveTopic();
			activity.approveDialog.dismiss();
			break;

		case R.id.choose_album:
			// With no labels loaded, no wheel appears, but the dialog is still dismissed, so the
			// reject choice ends with nothing shown.
			if (activity.reportLabels != null && activity.reportLabels.size() > 0)
			{
				WheelDialogs.showSelectDialog(activity, null, activity.reportLabels, 100, 0);
				WheelDialogs.getTitleView().setText("\u4E0D\u901A\u8FC7");
				WheelDialogs.getOkButton().setOnClickListener(new ForumReasonPickListener(this));
			}
			activity.approveDialog.dismiss();
			break;
		}
	}

	final DiscForumDetailActivity activity;
}
