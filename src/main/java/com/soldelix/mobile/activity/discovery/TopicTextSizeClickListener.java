/*
 * Sets text size in the topic editor. Buttons 1 and 3 apply 40 or 60 pixel size spans to the
 * selection, and button 2 removes size spans there. Each also stores its number in pendingIndex,
 * which TopicStyleHandler reads to size later text, and then the popup closes.
 */
package com.soldelix.mobile.activity.discovery;

import android.text.style.AbsoluteSizeSpan;
import android.view.View;

import com.soldelix.mobile.R;

class TopicTextSizeClickListener implements android.view.View.OnClickListener
{
	TopicTextSizeClickListener(DiscCreateTopicActivity1 activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		int startSelection = activity.contentEdit.getSelectionStart();
		int endSelection = activity.contentEdit.getSelectionEnd();
		// With no selection, only pendingIndex changes.
		int distances = endSelection - startSelection;
		switch (v.getId())
		{
		case R.id.pooredit_textsize_btn1:
			activity.pendingIndex = 1;
			if (distances != 0)
				activity.contentEdit.getEditableText().setSpan(new AbsoluteSizeSpan(40), startSelection, endSelection, 33);
			break;

		case R.id.pooredit_textsize_btn3:
			activity.pendingIndex = 3;
			if (distances != 0)
				activity.contentEdit.getEditableText().setSpan(new AbsoluteSizeSpan(60), startSelection, endSelection, 33);
			break;

		case R.id.pooredit_textsize_btn2:
			activity.pendingIndex = 2;
			if (distances != 0)
			{
				android.text.Editable editable = activity.contentEdit.getEditableText();
				// Every overlapping size span is removed whole, including any part outside the
				// selection.
				AbsoluteSizeSpan mABSpan[] = (AbsoluteSizeSpan[])editable.getSpans(startSelection, endSelection, AbsoluteSizeSpan.class);
				AbsoluteSizeSpan spans[] = mABSpan;
				int len = spans.length;
				for (int i = 0; i < len; i++)
				{
					AbsoluteSizeSpan Span = spans[i];
					editable.removeSpan(Span);
				}

			}
			break;
		}
		activity.morePopup.dismiss();
	}

	final DiscCreateTopicActivity1 activity;
}
