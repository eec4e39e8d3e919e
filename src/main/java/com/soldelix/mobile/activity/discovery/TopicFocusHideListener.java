/*
 * Hides the activity's selectImageView whenever the watched view gains focus; losing focus leaves
 * its visibility unchanged.
 */
package com.soldelix.mobile.activity.discovery;

import android.view.View;

class TopicFocusHideListener implements android.view.View.OnFocusChangeListener
{
	TopicFocusHideListener(DiscCreateTopicActivity1 activity)
	{
		this.activity = activity;
	}

	public void onFocusChange(View v, boolean hasFocus)
	{
		if (hasFocus)
			activity.selectImageView.setVisibility(View.GONE);
	}

	final DiscCreateTopicActivity1 activity;
}
