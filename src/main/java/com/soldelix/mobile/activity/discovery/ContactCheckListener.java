/*
 * Toggles a contact's selection on the invite screen. For a contact whose join flag is "0", a tap
 * flips the check image and adds or removes the contact's uid in the activity's selectedContacts
 * map; any other flag only shows a toast.
 */
package com.soldelix.mobile.activity.discovery;

import android.view.View;
import android.widget.ImageView;

import com.soldelix.core.utils.StringUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.model.response.ForumContactFiListResponse;

class ContactCheckListener implements View.OnClickListener {

	private final DiscForumInviteFActivity activity;
	private final ImageView view;
	private final ForumContactFiListResponse response;

	ContactCheckListener(DiscForumInviteFActivity activity,
			ForumContactFiListResponse temp, ImageView view) {
		this.activity = activity;
		this.response = temp;
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		if (StringUtils.isEqual(response.getIsJoin(), "0")) {// 0表示没有加入
			// The check image's visibility is the selection state, so it must stay in step with
			// selectedContacts; the uid is used as both key and value.
			if (view.getVisibility() == View.VISIBLE) {
				view.setVisibility(View.GONE);
				activity.selectedContacts.remove(response.getUid());
			} else {
				view.setVisibility(View.VISIBLE);
				activity.selectedContacts.put(response.getUid(),
						response.getUid());
			}
		} else {
			TU.show(activity.mContext, "该用户已经在圈子中");
		}

	}
}
