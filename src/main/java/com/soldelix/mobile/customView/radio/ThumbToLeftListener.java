/*
 * Animation listener that makes SwitchView's leftward thumb slide take effect once it ends and
 * then allows the next toggle.
 */
package com.soldelix.mobile.customView.radio;

import android.view.Gravity;
import android.view.animation.Animation;

class ThumbToLeftListener implements Animation.AnimationListener {
  final SwitchView switchView;
  ThumbToLeftListener(SwitchView switchView) {
    this.switchView = switchView;
  }
  @Override
  public void onAnimationStart(Animation animation) {

  }

  @Override
  public void onAnimationEnd(Animation animation) {
    switchView.thumb.clearAnimation();
    // The slide only shifted how the thumb was drawn; LEFT gravity puts it at the left edge in
    // layout, and canSwitch lets touches toggle again.
    switchView.setGravity(Gravity.LEFT);
    switchView.canSwitch = true;
  }

  @Override
  public void onAnimationRepeat(Animation animation) {

  }
}
