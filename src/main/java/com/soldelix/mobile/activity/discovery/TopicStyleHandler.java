/*
 * Applies the editor's current formatting to newly entered text on the thread that owns this
 * handler. A message with what 1 carries the start offset in arg1 and the length in arg2. The
 * bold, italic and underline checkboxes, plus savedIndex and pendingIndex, decide which spans to
 * add.
 */
package com.soldelix.mobile.activity.discovery;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

class TopicStyleHandler extends Handler
{
	TopicStyleHandler(DiscCreateTopicActivity1 activity)
	{
		this.activity = activity;
	}

	public void handleMessage(Message message)
	{
		switch (message.what)
		{
		default:
			break;

		case 1:
			int start = message.arg1;
			int end = message.arg2;
			// The three style tests exclude each other: bold alone gives StyleSpan 1 (bold),
			// italic alone gives 2 (italic), and both give 3 (bold italic).
			if (activity.boldCheck.isChecked() && !activity.italicCheck.isChecked())
			{
				activity.contentEdit.getEditableText().setSpan(new StyleSpan(1), start, start + end, 33);
			}
			if (activity.italicCheck.isChecked() && !activity.boldCheck.isChecked())
				activity.contentEdit.getEditableText().setSpan(new StyleSpan(2), start, start + end, 33);
			if (activity.italicCheck.isChecked() && activity.boldCheck.isChecked())
				activity.contentEdit.getEditableText().setSpan(new StyleSpan(3), start, start + end, 33);
			if (activity.underlineCheck.isChecked())
				activity.contentEdit.getEditableText().setSpan(new UnderlineSpan(), start, start + end, 33);
			// savedIndex 3 and pendingIndex 2 add nothing, leaving the default color and size. For
			// example, arg1 5 and arg2 3 with savedIndex 2 color characters 5 to 7 red.
			if (activity.savedIndex == 1)
			{
				activity.contentEdit.getEditableText().setSpan(new ForegroundColorSpan(Color.rgb(81, 178, 255)), start, start + end, 33);
				System.out.println((new StringBuilder("color =")).append(activity.savedIndex).toString());
			}
			if (activity.savedIndex == 2)
				activity.contentEdit.getEditableText().setSpan(new ForegroundColorSpan(0xffff0000), start, start + end, 33);
			if (activity.pendingIndex == 1)
				activity.contentEdit.getEditableText().setSpan(new AbsoluteSizeSpan(40), start, start + end, 33);
			if (activity.pendingIndex == 3)
				activity.contentEdit.getEditableText().setSpan(new AbsoluteSizeSpan(60), start, start + end, 33);
			break;
		}
		super.handleMessage(message);
	}

	final DiscCreateTopicActivity1 activity;
}
