/*
 * Shows the activity's selectImageView whenever the watched view gains focus, the counterpart of
 * TopicFocusHideListener; losing focus changes nothing.
 */
package com.soldelix.mobile.activity.discovery;

import android.view.View;

class TopicFocusShowListener implements android.view.View.OnFocusChangeListener
{
	TopicFocusShowListener(DiscCreateTopicActivity1 activity)
	{
		this.activity = activity;
	}

	public void onFocusChange(View v, boolean hasFocus)
	{
		if (hasFocus)
			activity.selectImageView.setVisibility(View.VISIBLE);
	}

	final DiscCreateTopicActivity1 activity;
}
