/*
 * Handles taps on the swipeable conversation list: a front-view tap opens the compose screen for
 * that row's recipient, and a back-view tap closes any open rows.
 */
package com.soldelix.mobile.activity.message;

import android.content.Intent;

import com.soldelix.mobile.R;
import com.soldelix.mobile.model.bean.MsgSend;
import com.soldelix.mobile.widget.swipelistview.SwipeItemCallback;

/**
 * ListView侧滑条目回调
 */
class MsgSwipeListener extends SwipeItemCallback {
	final MsgListActivity activity;

	MsgSwipeListener(MsgListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSwipeStart() {
		super.onSwipeStart();
	}

	@Override
	public void onClickFrontView(int position) {
		// A tap on a null or empty list does nothing.
		if (activity.msgList != null && activity.msgList.size() > 0) {
			// The request code is 10 plus the row, so row 2 gives 12; it is also stored in
			// currentPosition.
			activity.currentPosition = 10 + position;
			// The cast assumes msgList holds MsgSend items; the row's toUid is passed as
			// INTENT_STRING.
			String userId = ((MsgSend) activity.msgList.get(position)).getToUid();
			Intent intent = new Intent(activity.mContext, MsgAddActivity.class);
			intent.putExtra("INTENT_STRING", userId);
			activity.startActivityForResult(intent, activity.currentPosition);
			activity.overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_left_out);
		}
	}

	@Override
	public void onClickBackView(int position) {
		activity.swipeListView.closeOpenedItems();
	}
}
