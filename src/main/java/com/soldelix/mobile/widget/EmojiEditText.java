package com.soldelix.mobile.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.EditText;

import com.soldelix.core.commactivity.BaseActivity;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text field that shows the app's face codes ("[f000]" ...) as their pictures. The text itself keeps
 * the codes, so getText().toString() gives what the server stores; the pictures come from
 * BaseActivity.getFaceMap().
 */
public class EmojiEditText extends EditText {

	/**
	 * A bracketed run with no brackets inside, so in "a[b[f000]" only "[f000]" matches; only codes
	 * in the face map get a picture.
	 */
	private static final Pattern FACE_CODE = Pattern.compile("\\[[^\\[\\]]+\\]");

	public EmojiEditText(Context context) {
		this(context, null);
	}

	public EmojiEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public EmojiEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Runs after every edit, setText included.
				showFaces(s);
			}
		});
		// Text from the layout was set before the watcher existed.
		showFaces(getText());
	}

	/** Puts a picture over every known face code, and drops pictures whose code was edited. */
	private void showFaces(Editable text) {
		Map<String, Integer> faces = BaseActivity.getFaceMap();
		for (FaceSpan span : text.getSpans(0, text.length(), FaceSpan.class)) {
			int start = text.getSpanStart(span);
			int end = text.getSpanEnd(span);
			// An edit inside a code leaves its span over changed text; such spans are dropped so a
			// half-deleted code shows as text.
			if (!span.code.equals(text.subSequence(start, end).toString())) {
				text.removeSpan(span);
			}
		}
		Matcher matcher = FACE_CODE.matcher(text);
		// Square pictures 1.3 times the text size: 20 px text gives 26 px.
		int size = (int) (getTextSize() * 1.3f);
		while (matcher.find()) {
			Integer resId = faces.get(matcher.group());
			// Codes that already have a span exactly over them are skipped, so repeated passes do
			// not stack pictures.
			if (resId == null || hasFace(text, matcher.start(), matcher.end())) {
				continue;
			}
			Drawable face = getResources().getDrawable(resId);
			face.setBounds(0, 0, size, size);
			// Exclusive at both ends, so text typed right before or after a code is not taken into
			// its span.
			text.setSpan(new FaceSpan(face, matcher.group()), matcher.start(), matcher.end(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}

	private static boolean hasFace(Editable text, int start, int end) {
		for (FaceSpan span : text.getSpans(start, end, FaceSpan.class)) {
			if (text.getSpanStart(span) == start && text.getSpanEnd(span) == end) {
				return true;
			}
		}
		return false;
	}

	/** The picture of one face code; remembers the code it stands for. */
	private static final class FaceSpan extends ImageSpan {
		final String code;

		FaceSpan(Drawable face, String code) {
			super(face, ImageSpan.ALIGN_BOTTOM);
			this.code = code;
		}
	}
}
