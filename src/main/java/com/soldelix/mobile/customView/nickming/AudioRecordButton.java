/*
 * Press-and-hold voice recording button. A long press starts the shared recorder. Its prepared
 * callback is posted to a handler, which shows the dialog, sets the recording flag and starts a
 * timer thread; that thread feeds volume updates back through the same handler. Moving the finger
 * switches between the recording look and a cancel hint, depending on whether it leaves the
 * widened bounds. Lifting the finger discards a too-short or cancelled clip, or hands the time and
 * file path to the finish listener. The fields recording, longPressed and recordTime are shared
 * with the handler, timer and long-click listener in this package.
 */
package com.soldelix.mobile.customView.nickming;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import com.soldelix.mobile.R;

public class AudioRecordButton extends Button implements
		RecorderPreparedListener {
	/**
	 * 定状态
	 */
	private static final int STATE_NORMAL = 1;
	/**
	 * Package-visible so the handler can switch the button into recording once the recorder is
	 * ready.
	 */
	static final int STATE_RECORDING = 2;
	private static final int STATE_WANT_CANCEL = 3;
	/**
	 * 仅手势点在该范围内，才是录音中的单元状态,之外的当成取消
	 */
	private static final int OUT_OF_BOUNDS_MARGIN = 50;
	/**
	 * handler信息标识 
	 */
	static final int MSG_PREPARED = 0x110;
	static final int MSG_VOLUME = 0x111;
	static final int MSG_DISMISS = 0x112;
	private int state = STATE_NORMAL;
	AudioFinishListener audioFinishListener;
	/**
	 * Set true only after the recorder reports it is prepared; it gates move handling, the
	 * successful finish branch and the timer loop.
	 */
	boolean recording = false;
	boolean longPressed;
	/**
	 * Seconds recorded so far, advanced in 0.1 s steps by the timer thread and compared with the
	 * 0.6 s minimum and the 58 s cap.
	 */
	float recordTime = 0;
	DialogManager dialogManager;
	AudioRecorder audioRecorder;
	Handler handler;
	Runnable timerRunnable;

	public AudioRecordButton(Context context) {
		this(context, null);
	}

	public AudioRecordButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		timerRunnable = new RecordTimer(this);
		handler = new RecordHandler(this);
		dialogManager = new DialogManager(getContext());
		// The recorder is a process-wide singleton, so this directory only takes effect for
		// whichever caller creates it first.
		audioRecorder = AudioRecorder.getInstance(Environment.getExternalStorageDirectory() + "/soldelix/recordaudios");
		// Because the recorder is shared, the most recently constructed button replaces any
		// earlier prepared listener.
		audioRecorder.setPrepareListener(this);
		setOnLongClickListener(new RecordLongClickListener(this));
	}

	/**
	 * Acts only when the state differs from the current one. The recording hint appears only once
	 * the recorder is prepared, so a finger going down beforehand changes just the button itself.
	 */
	final void setState(int state) {

		if (this.state != state) {
			this.state = state;

			switch (state) {
			case STATE_NORMAL:
				setBackgroundResource(R.drawable.button_recordnormal);
				setText(R.string.normal);
				break;
			case STATE_RECORDING:
				setBackgroundResource(R.drawable.button_recording);
				setText(R.string.recording);
				if (recording) {
					dialogManager.showRecordingHint();
				}
				break;
			case STATE_WANT_CANCEL:
				setBackgroundResource(R.drawable.button_recording);
				setText(R.string.want_to_cancle);
				dialogManager.showWantToCancelHint();
				break;
			}
		}
	}

	private boolean isOutOfBounds(int x, int y) {
		// Horizontal bounds are exact, but vertically the finger may stray 50 px past the top or
		// bottom; with height 100, y = -60 counts as out and y = 140 as in.
		return x < 0 || x > getWidth() || y < -OUT_OF_BOUNDS_MARGIN
				|| y > getHeight() + OUT_OF_BOUNDS_MARGIN;
	}

	/**
	 * 恢复状态标志
	 */
	final void reset() {
		// Clearing this ends the timer thread's loop at its next check.
		recording = false;
		setState(STATE_NORMAL);
		longPressed = false;
		recordTime = 0;
	}

	@Override
	public void onPrepared() {
		// Defers the dialog and state work to the handler instead of doing it inside the
		// recorder's start call.
		handler.sendEmptyMessage(MSG_PREPARED);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		int x = (int) event.getX();
		int y = (int) event.getY();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// Pressing down only changes the look; the recorder starts later, from the long-click
			// callback.
			setState(STATE_RECORDING);
			break;

		case MotionEvent.ACTION_MOVE:
			if (recording) {
				if (isOutOfBounds(x, y)) {
					setState(STATE_WANT_CANCEL);
				} else {
					setState(STATE_RECORDING);
				}
			}
			break;

		case MotionEvent.ACTION_UP:
			// A tap released before the long press fired never started the recorder, so it just
			// resets and lets Button handle the release as usual.
			if (!longPressed) {
				reset();
				return super.onTouchEvent(event);
			}
			// Clips under 0.6 s, or a release before the recorder was prepared, are deleted, and
			// the too-short hint is dismissed 1.3 s later.
			if (!recording || recordTime < 0.6f) {
				dialogManager.showTooShortHint();
				audioRecorder.cancelRecording();
				handler.sendEmptyMessageDelayed(MSG_DISMISS, 1300);
			} else if (state == STATE_RECORDING) {
				dialogManager.dismissDialog();
				audioRecorder.stopRecording();
				if (audioFinishListener != null) {
					audioFinishListener
							.onRecordFinish(recordTime,
									audioRecorder.getFilePath());
				}
			} else if (state == STATE_WANT_CANCEL) {
				audioRecorder.cancelRecording();
				dialogManager.dismissDialog();
			}
			// Every long-press outcome ends here, which also stops the timer loop.
			reset();
			break;

		case MotionEvent.ACTION_CANCEL:
			// Only a long press can have started the recorder, so only then is there a file to
			// discard.
			if (longPressed) {
				audioRecorder.cancelRecording();
				dialogManager.dismissDialog();
			}
			reset();
			break;
		}
		// Passing the event on to Button is what lets it detect the long press that starts
		// recording.
		return super.onTouchEvent(event);
	}

	public void setAudioFinishRecorderListener(
			AudioFinishListener audioFinishListener) {
		this.audioFinishListener = audioFinishListener;
	}
}
