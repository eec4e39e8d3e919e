/*
 * A two-state switch drawn as a background with a thumb image, flipped by a tap or a short
 * horizontal drag. onTouchEvent decides when to call toggle, which flips switchStatus, tells the
 * listener and starts a 300 ms slide of the thumb. ThumbToRightListener or ThumbToLeftListener
 * then clears the animation, sets the gravity that really places the thumb and sets canSwitch
 * again. isSwitching limits each gesture to one toggle, and canSwitch blocks toggles while a slide
 * runs. setSwitchStatus places the thumb at once, with no animation and no listener call.
 */
package com.soldelix.mobile.customView.radio;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.soldelix.mobile.R;

public class SwitchView extends LinearLayout {

  private boolean switchStatus;

  private boolean isSwitching = false;
  private float downX;
  private SwitchChangeListener switchChangeListener;

  ImageView thumb;
  /**
   * Cleared by toggle and set again only by an animation listener when a slide ends, so touches
   * during the 300 ms slide change nothing.
   */
  boolean canSwitch = true;

  public SwitchView(Context context) {
    super(context);
    init();
  }

  public SwitchView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  private void init() {
    this.setBackgroundResource(R.drawable.switch_bg);

    thumb = new ImageView(this.getContext());
    LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    thumb.setLayoutParams(params);
    thumb.setImageResource(R.drawable.switch_mask);
    addView(thumb);
  }

  private void toggle() {
    if (canSwitch && !isSwitching) {
      isSwitching = true;
      this.switchStatus = this.switchStatus ? false : true;
      this.canSwitch = false;

      if (switchChangeListener != null) {
        switchChangeListener.onSwitchChanged(this.switchStatus);
      }

      animateThumb(this.switchStatus);
    }
  }

  /**
   * The move is an absolute pixel delta: with a 100 px switch and a 40 px thumb it slides 60 px
   * right, or -60 px left. TranslateAnimation only draws the thumb shifted, so the listener's
   * gravity change is what moves it in layout.
   */
  private void animateThumb(boolean to) {
    if (to) {
      Animation animation = new TranslateAnimation(
              Animation.RELATIVE_TO_SELF, 0.0f, Animation.ABSOLUTE, this.getWidth() - thumb.getWidth(),
              Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
      animation.setDuration(300);
      animation.setAnimationListener(new ThumbToRightListener(this));
      thumb.startAnimation(animation);

    }
    else {
      Animation animation = new TranslateAnimation(
              Animation.RELATIVE_TO_SELF, 0.0f, Animation.ABSOLUTE, thumb.getWidth() - this.getWidth(),
              Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
      animation.setDuration(300);
      animation.setAnimationListener(new ThumbToLeftListener(this));
      thumb.startAnimation(animation);
    }
  }

  /**
   * Slides the thumb without changing switchStatus or calling the listener; when it ends,
   * canSwitch is set true.
   */
  public void animateTo(boolean to) {
    animateThumb(to);
  }

  public SwitchChangeListener getSwitchChangeListener() {
    return switchChangeListener;
  }

  public boolean getSwitchStatus() {
    return switchStatus;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN: {
        this.downX = event.getX();
      }
      break;
      case MotionEvent.ACTION_MOVE: {
        // A drag of more than 5 px toward the other side flips it: down at x=10 and a move to x=18
        // while off gives 8 > 5, so it turns on.
        if (event.getX() - downX > 5 && !this.switchStatus) {
          this.toggle();
        }
        else if (event.getX() - downX < -5 && this.switchStatus) {
          this.toggle();
        }
      }
      break;
      case MotionEvent.ACTION_UP: {
        // Movement of 5 px or less counts as a tap; if a drag already toggled in this gesture,
        // isSwitching blocks this call.
        if (Math.abs(event.getX() - downX) <= 5) {
          this.toggle();
        }

        isSwitching = false;
      }
      break;
      case MotionEvent.ACTION_CANCEL: {
        isSwitching = false;
      }
      break;
      default:
        break;
    }
    // Returning true consumes ACTION_DOWN, which is needed for the later MOVE and UP events to
    // arrive here.
    return true;
  }


  public void setOnSwitchChangeListener(SwitchChangeListener switchChangeListener) {
    this.switchChangeListener = switchChangeListener;
  }

  public void setSwitchStatus(boolean switchStatus) {
    this.switchStatus = switchStatus;
    if (switchStatus) {
      this.setGravity(Gravity.RIGHT);
    }
    else {
      this.setGravity(Gravity.LEFT);
    }
  }


}
