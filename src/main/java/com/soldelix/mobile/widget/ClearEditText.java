package com.soldelix.mobile.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.soldelix.mobile.R;

/**
 * Text field with a clear button: while it has focus and holds text, a delete icon shows at its
 * right end (the right compound drawable from XML, else icon_delete), and a tap on it empties the
 * field. Owners keep setOnFocusChangeListener for themselves.
 */
public class ClearEditText extends EditText {

	private Drawable clearDrawable;

	public ClearEditText(Context context) {
		this(context, null);
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Index 2 is the right drawable (left, top, right, bottom).
		clearDrawable = getCompoundDrawables()[2];
		if (clearDrawable == null) {
			clearDrawable = getResources().getDrawable(R.drawable.icon_delete);
		}
		// setCompoundDrawables uses the drawable's own bounds, so they are set once here.
		clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
		updateClearIcon();
	}

	/** Shows the icon only while focused with text. */
	private void updateClearIcon() {
		if (clearDrawable == null) {
			return; // still inside the super constructor
		}
		boolean show = isFocused() && length() > 0;
		Drawable[] drawables = getCompoundDrawables();
		Drawable right = show ? clearDrawable : null;
		// Set only when it changes, so typing does not relayout the field on every key.
		if (drawables[2] != right) {
			setCompoundDrawables(drawables[0], drawables[1], right, drawables[3]);
		}
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		// Focus is followed through this override, leaving setOnFocusChangeListener free for
		// owners.
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		updateClearIcon();
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		updateClearIcon();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only on release and only while the right drawable shows; the event still goes to the
		// EditText, so the cursor and focus behave as usual.
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
			int right = getWidth() - getPaddingRight();
			int left = right - getCompoundDrawables()[2].getBounds().width();
			// Only x is checked: a tap anywhere in the icon's column counts, above or below it
			// too.
			if (event.getX() >= left && event.getX() <= right) {
				// The text change hides the icon again through onTextChanged.
				setText("");
			}
		}
		return super.onTouchEvent(event);
	}
}
