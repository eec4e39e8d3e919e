package com.soldelix.mobile.utils;

import android.os.Handler;
import android.os.Message;

/**
 * Bound to the looper of the thread that constructs the VoicePlayer.
 */
class PlayerProgressHandler extends Handler {
    final VoicePlayer player;

    PlayerProgressHandler(VoicePlayer player) {
        super();
        this.player = player;

    }

    @Override
    public void handleMessage(Message msg) {
        // Position and duration are read and then discarded. If the player is released between the
        // post and this call, player.player is null and nothing is read.
        if (player.player == null) {
            return;
        }
        player.player.getCurrentPosition();
        player.player.getDuration();
    }
}
