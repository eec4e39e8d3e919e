package com.soldelix.mobile.widget;

/**
 * Callback told the new checked state whenever something is toggled.
 */
public interface ToggleListener {

	public abstract void onToggled(boolean checked);
}
