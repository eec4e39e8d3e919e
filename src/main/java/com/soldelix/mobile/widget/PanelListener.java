package com.soldelix.mobile.widget;

/**
 * Told when a Panel has opened or closed.
 */
public interface PanelListener {

	/**
	 * Called after any slide, with the content shown.
	 */
	void onPanelOpened(Panel panel);

	/**
	 * Called after any slide, with the content gone.
	 */
	void onPanelClosed(Panel panel);
}
