/*
 * Rewinds the scan beep to the start once it finishes, so the same player can play it again on the
 * next scan.
 */
package com.soldelix.mobile.activity.soldelix;

import android.media.MediaPlayer;

/**
 * 扫一扫——扫描提示音完成监听
 */
class ScanSoundCompletionListener implements MediaPlayer.OnCompletionListener {

    final DiscZxingActivity activity;

    ScanSoundCompletionListener(DiscZxingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.seekTo(0);
    }
}
