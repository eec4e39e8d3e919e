/*
 * Background loop that, while the button is recording, adds 0.1 to its recorded seconds every 100
 * ms and posts a volume message to its handler.
 */
package com.soldelix.mobile.customView.nickming;

class RecordTimer implements Runnable {
	final AudioRecordButton button;
	RecordTimer(AudioRecordButton button) {
		this.button = button;
	}
	@Override
	public void run() {
		while(button.recording)
		{
			try {
				Thread.sleep(100);
				button.recordTime+=0.1f;
				// 更新音量
				button.handler.sendEmptyMessage(AudioRecordButton.MSG_VOLUME);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	
}
