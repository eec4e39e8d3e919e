/*
 * Handler owned by the record button that runs recorder and timer events on its looper. It opens
 * the dialog and starts timing when the recorder is prepared, refreshes the volume image on each
 * timer tick, stops the recording at the length cap, and closes the dialog after the too-short
 * hint.
 */
package com.soldelix.mobile.customView.nickming;

import android.os.Handler;
import android.os.Message;

class RecordHandler extends Handler {
	final AudioRecordButton button;
	RecordHandler(AudioRecordButton button) {
		this.button = button;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			// Recording must be set before the timer starts or the loop exits at once.
			case AudioRecordButton.MSG_PREPARED:
				button.dialogManager.showDialog();
				//当前获取到音频的callback，也就是录音已经开始了
				button.recording = true;
				// 录音中状态
				button.setState(AudioRecordButton.STATE_RECORDING);
				if(button.audioFinishListener != null)
				{
					button.audioFinishListener.onRecordStart();
				}
				
				new Thread(button.timerRunnable).start();
				break;
				
			case AudioRecordButton.MSG_VOLUME:
				// Asks for a level from 1 to 7 and passes it to the drawable lookup.
				button.dialogManager.updateVoiceLevel(button.audioRecorder.getVoiceLevel(7));
				// Just past 58 s, about 580 ticks of 0.1 s, the clip is stopped and delivered as
				// if the finger had been lifted; the cap applies only when a finish listener is
				// set.
				if(button.recordTime > 58 && button.audioFinishListener!=null)
				{//最长录制1分钟
					button.dialogManager.dismissDialog();
					button.audioRecorder.stopRecording();
					button.audioFinishListener.onRecordFinish(button.recordTime, button.audioRecorder.getFilePath());
					// Because reset also clears longPressed, the later finger lift takes the
					// plain-tap path and delivers nothing a second time.
					button.reset();
				}
				break;

			case AudioRecordButton.MSG_DISMISS:
				button.dialogManager.dismissDialog();
				break;
			}
	}
}
