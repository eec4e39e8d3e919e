/*
 * Plays voice clips through one reused MediaPlayer and restores the chat bubble icon when playback
 * ends. load records the view and role of the clip, resets the player, sets the source and
 * prepares it synchronously; onPrepared then starts playback. A one-second Timer posts progress
 * ticks while a clip plays. release stops and frees the player and cancels the timer, and a later
 * load recreates both.
 */
package com.soldelix.mobile.utils;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;

import com.soldelix.mobile.R;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class VoicePlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
		MediaPlayer.OnBufferingUpdateListener {
	public MediaPlayer player;
	private String source;

	private String role;

	private Timer timer = new Timer();

	private View receiveView, sendView;

	/**
	 * Both get this instance so they can read player and progressHandler directly.
	 */
	TimerTask progressTask = new PlayerProgressTask(this);

	Handler progressHandler = new PlayerProgressHandler(this);

	public VoicePlayer() {
		try {
			player = new MediaPlayer();
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			player.setOnBufferingUpdateListener(this);
			player.setOnPreparedListener(this);
			player.setOnCompletionListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The timer ticks every second from construction until release cancels it; load starts it
		// again.
		timer.schedule(progressTask, 0, 1000);
	}

	/**
	 * Needs a live player: call it only after construction or load and before release.
	 */
	public void resume() {
		player.start();
	}

	/**
	 * 
	 * @param r
	 *            "rece"--> receive "send"--> send
	 */
	public void load(View view, String s, String r) {
		// The role "send" stores the view as sendView; any other value stores it as receiveView,
		// but icons are reset only for "rece".
		role = r;
		if ("send".equals(role)) {
			sendView = view;
		} else {
			receiveView = view;
		}
		try {
			// After release, the player is rebuilt here without the stream type and buffering
			// listener that the constructor sets.
			if (player == null) {
				player = new MediaPlayer();
				player.setOnPreparedListener(this);
				player.setOnCompletionListener(this);
			}
			if (timer == null) {
				timer = new Timer();
				progressTask = new PlayerProgressTask(this);
				timer.schedule(progressTask, 0, 1000);
			}
			player.reset();
			player.setDataSource(s);
			// Synchronous prepare; the registered onPrepared then starts playback. Failures are
			// only logged and leave nothing playing.
			player.prepare();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void pause() {
		player.pause();
	}

	public void release() {
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * Pauses and restores the idle icon for the current role, using the same icons as
	 * onCompletion.
	 */
	public void pauseAndResetIcon() {
		player.pause();
		if (null != receiveView && "rece".equals(role))
			receiveView.setBackgroundResource(R.drawable.voice_me_rece);
		if (null != sendView && "send".equals(role))
			sendView.setBackgroundResource(R.drawable.send_volume_four);
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {

	}

	@Override
	public void onCompletion(MediaPlayer arg0) {
		if (null != receiveView && "rece".equals(role))
			receiveView.setBackgroundResource(R.drawable.voice_me_rece);
		if (null != sendView && "send".equals(role))
			sendView.setBackgroundResource(R.drawable.send_volume_four);
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		mp.start();
	}

}
