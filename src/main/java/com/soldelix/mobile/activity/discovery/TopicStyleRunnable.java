/*
 * Packs two ints into a Message with what 1 and sends it to the activity's handler, so the styling
 * runs on that handler's thread.
 */
package com.soldelix.mobile.activity.discovery;

import android.os.Message;

class TopicStyleRunnable implements Runnable
{
	TopicStyleRunnable(DiscCreateTopicActivity1 activity, int arg1, int arg2)
	{
		this.activity = activity;
		// The values pass through unchanged; TopicStyleHandler reads them as start and length.
		this.arg1 = arg1;
		this.arg2 = arg2;
	}

	public void run()
	{
		Message message = new Message();
		message.what = 1;
		message.arg1 = arg1;
		message.arg2 = arg2;
		activity.handler.sendMessage(message);
	}

	final DiscCreateTopicActivity1 activity;
	private final int arg1;
	private final int arg2;
}
