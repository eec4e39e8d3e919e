/*
 * Receives the six-digit entry from ItemPayPasswordView, or a cancel press.
 */
package com.soldelix.mobile.customView.setpassword;

public interface ItemPayPasswordCallback {
    void onComplete(String p);

    void onCancel();
}
