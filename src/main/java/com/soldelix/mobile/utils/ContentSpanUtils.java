package com.soldelix.mobile.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;

import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.commactivity.BaseApplication;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Message and post text for display: face codes ("[f000]") become their images. */
public class ContentSpanUtils {

	/**
	 * The pattern needs exactly three digits, so "[f12]" and "[f0001]" are not face codes.
	 */
	private static final Pattern FACE = Pattern.compile("\\[f\\d{3}\\]");
	/**
	 * \w here means only ASCII letters, digits and underscore, so a link ends at the first space
	 * or Chinese character.
	 */
	private static final Pattern WEB_URL = Pattern.compile("(https?://|www\\.)[\\w\\-.~:/?#@!$&'()*+,;=%]+");
	/** Face images are drawn at about the text's line height. */
	private static final int FACE_DP = 20;

	private ContentSpanUtils() {
	}

	/**
	 * @param linkUrls web addresses in the text become links (the callers set a LinkMovementMethod)
	 * @param asLink   the whole text is a link message: drawn underlined in the link colour
	 */
	public static CharSequence formatContent(Context context, String text, boolean linkUrls, boolean asLink) {
		if (text == null) {
			return "";
		}
		if (context == null) {
			// ReplyAdapter passes its moment screen, which is null for a topic's replies
			context = BaseApplication.appContext;
		}
		SpannableString span = new SpannableString(text);
		if (linkUrls) {
			Matcher m = WEB_URL.matcher(text);
			while (m.find()) {
				String url = m.group();
				span.setSpan(new URLSpan(url.startsWith("www.") ? "http://" + url : url),
						m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		if (asLink) {
			span.setSpan(new UnderlineSpan(), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			span.setSpan(new ForegroundColorSpan(Color.parseColor("#51B2FF")), 0, text.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		Map<String, Integer> faces = BaseActivity.getFaceMap();
		// This converts dp to px with rounding: at density 3.0, 20 dp gives 60 px, and at 1.5 it
		// gives 30.
		int size = (int) (FACE_DP * context.getResources().getDisplayMetrics().density + 0.5f);
		Matcher m = FACE.matcher(text);
		// Faces are set last, on top of any link or underline spans, and each image is drawn in
		// place of its code's characters.
		while (m.find()) {
			Integer resId = faces.get(m.group());
			if (resId == null) {
				continue; // unknown code stays as text
			}
			Drawable d = context.getResources().getDrawable(resId);
			// ImageSpan draws using these bounds; without them the drawable has zero size.
			d.setBounds(0, 0, size, size);
			span.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BOTTOM), m.start(), m.end(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return span;
	}
}
