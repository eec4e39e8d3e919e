/*
 * Receives the new on/off status each time SwitchView toggles from touch input.
 */
package com.soldelix.mobile.customView.radio;

public interface SwitchChangeListener {
  void onSwitchChanged(boolean status);
}
