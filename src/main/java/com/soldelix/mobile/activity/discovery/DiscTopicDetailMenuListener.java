/*
 * Handles the three items of the topic detail activity's more-popup. The first opens the share
 * popup. The second deletes or reports, depending on whether the current user's code matches the
 * topic's. The third opens the editing screen with the topic serialized into the intent, under
 * request code 3. Each item closes the popup.
 */
package com.soldelix.mobile.activity.discovery;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.soldelix.core.utils.CommDialog;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.mobile.R;

/***********************************
 * 弹出菜单项点击监听类
 ***********************************/
class DiscTopicDetailMenuListener implements View.OnClickListener {
	final DiscTopicDetailActivity activity;

	DiscTopicDetailMenuListener(DiscTopicDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.choose_cam:
			activity.showSharePopup(activity);
			activity.topicMorePopup.dismiss();
			break;
		case R.id.choose_album:
			// The owner gets a yes/no confirmation whose positive button performs the delete; any
			// other user reports the topic directly, without a dialog.
			if (StringUtils.isEqual(activity.currentUserCode, activity.topicUserCode)) {
				CommDialog dialog = new CommDialog(activity.mContext);
				dialog.setPositiveText("是");
				dialog.setNegativeText("否");
				dialog.setSingleButton(false);
				dialog.setMessage("是否删除该条话题以及下面的回复？");
				// The dialog is passed to its own listener so the listener can close it after
				// deleting.
				dialog.setPositiveListener(new DiscTopicDetailConfirmListener(this, dialog));
				dialog.show();
			} else {
				activity.reportTopic();
			}
			activity.topicMorePopup.dismiss();
			break;
		case R.id.choose_btn3:
			Intent intent = new Intent(activity.mContext, DiscCreateTopicActivity1.class);
			intent.putExtra("type", "edit");

			Bundle bundle = new Bundle();
			bundle.putSerializable("topicitem", activity.topic);
			intent.putExtras(bundle);

			activity.startActivityForResult(intent, 3);
			activity.topicMorePopup.dismiss();
			break;
		default:
			break;
		}
	}
}
