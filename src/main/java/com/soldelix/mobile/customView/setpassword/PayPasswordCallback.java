/*
 * Receives the six-digit entry from PayPasswordView, or a cancel press.
 */
package com.soldelix.mobile.customView.setpassword;

public interface PayPasswordCallback {
	void onComplete(String p);

	void onCancel();
}
