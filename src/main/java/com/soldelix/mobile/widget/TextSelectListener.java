package com.soldelix.mobile.widget;

/**
 * Callback that receives the text content the user selected.
 */
public interface TextSelectListener {

	public abstract void onTextSelected(String content);
}
