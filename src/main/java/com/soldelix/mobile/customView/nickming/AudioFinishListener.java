/*
 * Callbacks the record button fires when recording starts and when it finishes with a saved file.
 */
package com.soldelix.mobile.customView.nickming;

public interface AudioFinishListener {
	void onRecordStart();
	void onRecordFinish(float audioTime,String filePath);
}
