/*
 * Maps animation progress to an eased value that overshoots like a spring. The mode given at
 * construction picks ease-in (0), ease-out (1) or both (2). Tension sets how far the curve swings
 * past its ends.
 */
package com.soldelix.mobile.widget;

import android.view.animation.Interpolator;

/**
 * 动画插值器
 * */
public class BackInterpolator implements Interpolator {
	private int mode;
	private float tension;

	public BackInterpolator(int mode, float tension) {
		this.mode = mode;
		this.tension = tension;
	}

	private float easeIn(float input, float tension) {
		// 张力为0时使用默认值
		if (tension == 0) {
			tension = 1.70158f;
		}
		// At input 0 this gives 0 and at 1 it gives 1. In between, the -tension term first pulls
		// the value below 0.
		return input * input * ((tension + 1) * input - tension);
	}

	private float easeOut(float input, float tension) {
		if (tension == 0) {
			tension = 1.70158f;
		}
		return (input -= 1) * input * ((tension + 1) * input + tension) + 1;
	}

	private float easeInOut(float input, float tension) {
		if (tension == 0) {
			tension = 1.70158f;
		}
		return ((input *= 2) < 1) ? 0.5f * (input * input * (((tension *= 1.525) + 1) * input - tension))
				: 0.5f * ((input -= 2) * input * (((tension *= 1.525) + 1) * input + tension) + 2);
	}

	@Override
	public float getInterpolation(float input) {
		if (mode == 0) {
			return easeIn(input, tension);
		}
		if (mode == 1) {
			return easeOut(input, tension);
		} else if (mode == 2) {
			return easeInOut(input, tension);
		} else {
			// Any mode other than 0, 1 or 2 holds the animation at its start value.
			return 0.0f;
		}
	}
}
