/*
 * Notified by the recorder once it has started capturing audio.
 */
package com.soldelix.mobile.customView.nickming;

public interface RecorderPreparedListener {
	public void onPrepared();
}
