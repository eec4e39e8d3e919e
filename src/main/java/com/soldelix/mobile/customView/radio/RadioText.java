/*
 * A RadioButton that is made clickable on construction and whose Drawable button setter swaps any
 * given drawable for an empty BitmapDrawable, so only the text is drawn. The shorter constructors
 * chain down to the three-argument one.
 */
package com.soldelix.mobile.customView.radio;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

public class RadioText extends RadioButton {
	public RadioText(Context context) {
		this(context, null);
	}

	public RadioText(Context context, AttributeSet attrs) {
		// A defStyle of 0 means no theme default style attribute is looked up, so only attrs and
		// View defaults apply.
		this(context, attrs, 0);
	}

	public RadioText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.setClickable(true);
	}

    @Deprecated
    @Override
    public void setButtonDrawable(int resid) {
        super.setButtonDrawable(resid);
    }

    /**
     * Ignores the given drawable and sets an empty one, hiding the radio indicator.
     */
    @Deprecated
    @Override
    public void setButtonDrawable(Drawable d) {
        super.setButtonDrawable(new BitmapDrawable());
    }
}
