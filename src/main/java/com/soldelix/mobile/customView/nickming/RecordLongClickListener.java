/*
 * Starts the shared recorder on a long press and marks the press, so the finger-up logic knows a
 * recording was attempted.
 */
package com.soldelix.mobile.customView.nickming;

import android.view.View;

class RecordLongClickListener implements android.view.View.OnLongClickListener {
	final AudioRecordButton button;
	RecordLongClickListener(AudioRecordButton button) {
		this.button = button;
	}
	@Override
	public boolean onLongClick(View v) {
		
		button.longPressed = true;
		button.audioRecorder.startRecording();
		return false;
	}
	
}
