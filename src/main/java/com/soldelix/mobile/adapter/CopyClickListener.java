/*
 * Copies the content of the adapter's currently selected message to the clipboard, then dismisses
 * the adapter's copy popup.
 */
package com.soldelix.mobile.adapter;

import android.view.View;

class CopyClickListener implements View.OnClickListener {
	final MsgListAdapter2 adapter;

	CopyClickListener(MsgListAdapter2 adapter){
		this.adapter = adapter;

	}

	@Override
	public void onClick(View v) {
		MsgListAdapter2.copyToClipboard(adapter.selectedMessage.getContent(), adapter.activity);
		adapter.copyPopup.dismiss();
	}
}
