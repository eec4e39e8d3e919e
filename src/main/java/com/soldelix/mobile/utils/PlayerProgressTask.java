/*
 * Timer tick that posts an empty message to the player's progress handler, and only while a
 * MediaPlayer exists and is playing.
 */
package com.soldelix.mobile.utils;

import java.util.TimerTask;

class PlayerProgressTask extends TimerTask {
    final VoicePlayer player;

    PlayerProgressTask(VoicePlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        if (player.player != null && player.player.isPlaying()) {
            player.progressHandler.sendEmptyMessage(0);
        }
    }
}
