/*
 * Swaps the chat input bar between a send button and a "more" button as the user types: any
 * non-empty text shows send and hides more, and clearing the text reverses it.
 */
package com.soldelix.mobile.activity.message;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.soldelix.core.utils.StringUtils;

class MsgInputWatcher implements TextWatcher{
	final MsgAddActivity activity;
	MsgInputWatcher(MsgAddActivity activity){
		this.activity=activity;
	}
	@Override
	public void afterTextChanged(Editable arg0) {}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Measures the edit box's current text rather than the changed slice s, so pasting,
		// deleting or setting text all give the same result; for "hi" the length is above zero and
		// send appears.
		int length = StringUtils.getCharLength(activity.inputEdit.getText().toString());
		if(length>0){
			activity.sendButton.setVisibility(View.VISIBLE);
			activity.moreButton.setVisibility(View.GONE);
		}else{
			activity.sendButton.setVisibility(View.GONE);
			activity.moreButton.setVisibility(View.VISIBLE);
		}
	}
}
