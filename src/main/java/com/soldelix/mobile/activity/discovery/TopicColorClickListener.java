/*
 * Colors the selected text in the topic editor and records the choice in savedIndex, which
 * TopicStyleHandler reads when it styles later text. Two buttons add a color span and the third
 * removes color spans.
 */
package com.soldelix.mobile.activity.discovery;

import android.graphics.Color;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.soldelix.mobile.R;

class TopicColorClickListener implements android.view.View.OnClickListener
{
	TopicColorClickListener(DiscCreateTopicActivity1 activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		int startSelection = activity.contentEdit.getSelectionStart();
		int endSelection = activity.contentEdit.getSelectionEnd();
		// A distance of zero means a bare cursor. Only savedIndex changes, and no span is added or
		// removed.
		int distances = endSelection - startSelection;
		switch (v.getId())
		{
		case R.id.pooredit_yellow_btn:
			activity.savedIndex = 1;
			if (distances != 0)
				activity.contentEdit.getEditableText().setSpan(new ForegroundColorSpan(Color.rgb(81, 178, 255)), startSelection, endSelection, 33);
			break;

		case R.id.pooredit_red_btn:
			activity.savedIndex = 2;
			if (distances != 0)
				activity.contentEdit.getEditableText().setSpan(new ForegroundColorSpan(0xffff0000), startSelection, endSelection, 33);
			break;

		case R.id.pooredit_black_btn:
			activity.savedIndex = 3;
			if (distances != 0)
			{
				// getSpans returns every color span that overlaps the selection, and each is
				// removed whole. A span that runs past the selection therefore loses its color
				// outside it too.
				ForegroundColorSpan color[] = (ForegroundColorSpan[])activity.contentEdit.getEditableText().getSpans(startSelection, endSelection, ForegroundColorSpan.class);
				android.text.Editable editable = activity.contentEdit.getEditableText();
				ForegroundColorSpan spans[] = color;
				int len = spans.length;
				for (int i = 0; i < len; i++)
				{
					ForegroundColorSpan mColor = spans[i];
					editable.removeSpan(mColor);
				}

			}
			break;
		}
		activity.emojiPopup.dismiss();
	}

	final DiscCreateTopicActivity1 activity;
}
