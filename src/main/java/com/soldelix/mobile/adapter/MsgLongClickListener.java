/*
 * On a long press of a received text bubble, records the message as the adapter's selection and
 * shows copyPopup with its top menu. The negative offset of view height plus 40 dp places the
 * popup above the pressed view.
 */
package com.soldelix.mobile.adapter;

import android.view.View;

import com.soldelix.mobile.model.bean.MsgSend;
import com.soldelix.mobile.utils.ScreenUtils;

class MsgLongClickListener implements View.OnLongClickListener {
	final MsgListAdapter2 adapter;
	private final MsgSend message;

	MsgLongClickListener(MsgListAdapter2 adapter, MsgSend message) {
		this.adapter = adapter;
		this.message = message;

	}

	@Override
	public boolean onLongClick(View view) {
		adapter.selectedMessage = message;
		adapter.copyPopup.prepareTopMenu();

		int viewHeight = view.getHeight() + ScreenUtils.dip2px(adapter.activity, 40);
		adapter.copyPopup.showAsDropDown(view, 0,-viewHeight);
		return true;
	}

}
