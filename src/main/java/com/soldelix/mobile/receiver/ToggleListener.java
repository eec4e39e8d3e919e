package com.soldelix.mobile.receiver;

/**
 * Told when the network (or the chat socket) goes up or down.
 */
public interface ToggleListener {

	/**
	 * Calls are not deduplicated, so the same value may arrive twice in a row.
	 */
	void onToggle(boolean on);
}
