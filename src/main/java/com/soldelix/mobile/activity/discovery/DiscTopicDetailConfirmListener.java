/*
 * Positive-button handler of the delete confirmation: it deletes the topic through the activity
 * reached via the menu listener, then closes the dialog it was given.
 */
package com.soldelix.mobile.activity.discovery;

import android.view.View;

import com.soldelix.core.utils.CommDialog;

/*************************
 * 确认删除帖文
 ***********************/
class DiscTopicDetailConfirmListener implements View.OnClickListener {
	final DiscTopicDetailMenuListener menuListener;
	private final CommDialog dialog;

	DiscTopicDetailConfirmListener(DiscTopicDetailMenuListener menuListener, CommDialog dialog) {
		this.menuListener = menuListener;
		this.dialog = dialog;

	}

	@Override
	public void onClick(View v) {
		menuListener.activity.deleteTopic();
		dialog.dismiss();
	}
}
