package com.soldelix.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The A–Z index bar ("#" last) of the car brand lists; it reports to a TextResultListener.
 */
public class SideBar1 extends SideBar {

	public SideBar1(Context context) {
		this(context, null);
	}

	public SideBar1(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The empty text removes "直", leaving A–Z and "#".
		setFirstText("");
	}

	/**
	 * This wraps the result listener for the base bar; a later call replaces it.
	 */
	public void setOnTouchingLetterChangedListener(final TextResultListener listener) {
		setOnTouchingLetterChangedListener(new TextSelectListener() {
			@Override
			public void onTextSelected(String letter) {
				listener.onTextResult(letter);
			}
		});
	}
}
