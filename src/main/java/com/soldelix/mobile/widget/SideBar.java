package com.soldelix.mobile.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.soldelix.mobile.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A–Z index bar. Touching or sliding over it reports the letter under the finger (once per
 * change) and shows it in the popup TextView given to setTextView.
 * The first entry is "直" (municipalities in city lists) and the last is "#".
 */
public class SideBar extends View {

	/**
	 * The list is mutable because setFirstText replaces or removes the first entry.
	 */
	private final List<String> letters = new ArrayList<String>(Arrays.asList("直", "A", "B",
			"C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S",
			"T", "U", "V", "W", "X", "Y", "Z", "#"));
	/**
	 * This is true while letters.get(0) is the replaceable first entry, so it is never removed
	 * twice.
	 */
	private boolean firstEntry = true;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int textColor;
	private final int chosenColor;
	/**
	 * -1 means no row is highlighted.
	 */
	private int chosen = -1;
	private TextView textView;
	private TextSelectListener listener;

	public SideBar(Context context) {
		this(context, null);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		textColor = context.getResources().getColor(R.color.side_bar_color);
		chosenColor = context.getResources().getColor(R.color.bar_bule);
		paint.setTextSize(context.getResources().getDimension(R.dimen.alphabet_size));
		paint.setTextAlign(Paint.Align.CENTER);
	}

	/** The popup that shows the touched letter. */
	public void setTextView(TextView textView) {
		this.textView = textView;
	}

	public void setOnTouchingLetterChangedListener(TextSelectListener listener) {
		this.listener = listener;
	}

	/** Replaces the first entry; an empty text removes it. */
	public void setFirstText(String text) {
		// The old first entry is dropped before a new one is added, so repeated calls never stack
		// entries.
		if (firstEntry) {
			letters.remove(0);
			firstEntry = false;
		}
		if (text != null && text.length() > 0) {
			letters.add(0, text);
			firstEntry = true;
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float rowHeight = (float) getHeight() / letters.size();
		float x = getWidth() / 2f;
		for (int i = 0; i < letters.size(); i++) {
			paint.setColor(i == chosen ? chosenColor : textColor);
			paint.setFakeBoldText(i == chosen);
			// text centred in its row
			float y = rowHeight * i + rowHeight / 2 - (paint.ascent() + paint.descent()) / 2;
			canvas.drawText(letters.get(i), x, y, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			// Lifting or cancelling the touch clears the background, the highlight and the popup
			// letter.
			setBackgroundColor(0);
			chosen = -1;
			if (textView != null) {
				textView.setVisibility(View.INVISIBLE);
			}
			invalidate();
			return true;
		}
		if (action == MotionEvent.ACTION_DOWN) {
			setBackgroundResource(R.drawable.sidebar_background);
		}
		// Example: height 560 with 28 entries gives 20 px rows, and y 45 falls in row 2, "B". The
		// cast truncates toward zero, so a touch just above the top still maps to row 0.
		int index = (int) (event.getY() / getHeight() * letters.size());
		// The listener hears only row changes; touches beyond either end are ignored.
		if (index != chosen && index >= 0 && index < letters.size()) {
			chosen = index;
			String letter = letters.get(index);
			if (listener != null) {
				listener.onTextSelected(letter);
			}
			if (textView != null) {
				textView.setText(letter);
				textView.setVisibility(View.VISIBLE);
			}
			invalidate();
		}
		return true;
	}
}
