/*
 * Callback that receives a text result as a single string.
 */
package com.soldelix.mobile.widget;

public interface TextResultListener {
	
	public abstract void onTextResult(String result);
}
