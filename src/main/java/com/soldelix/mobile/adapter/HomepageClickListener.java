/*
 * Opens a reply author's personal homepage when that reply row's avatar is tapped, passing the
 * author's user code as the userCode extra. The adapter's moment activity is used when set,
 * otherwise its topic activity, and both paths run the same slide animations.
 */
package com.soldelix.mobile.adapter;

import android.content.Intent;
import android.view.View;

import com.soldelix.mobile.R;
import com.soldelix.mobile.activity.discovery.MomentPersonalHomepageActivity;
import com.soldelix.mobile.model.bean.ReplyItem;

class HomepageClickListener implements View.OnClickListener
{
	private final ReplyItem replyItem;
	final ReplyAdapter adapter;
	
	HomepageClickListener(ReplyAdapter replyadapter, ReplyItem replyitem)
	{
		adapter = replyadapter;
		replyItem = replyitem;
	}
	
	@Override
	public void onClick(View v) {
		// Read at click time from the item this listener was built with.
		String userCode = replyItem.getUserCode();
		
		if (adapter.momentActivity != null) {
			Intent i = new Intent(adapter.momentActivity, MomentPersonalHomepageActivity.class);
			i.putExtra("userCode", userCode);
			
			adapter.momentActivity.startActivity(i);

			adapter.momentActivity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		}else {
			Intent i = new Intent(adapter.topicActivity, MomentPersonalHomepageActivity.class);
			i.putExtra("userCode", userCode);
			
			adapter.topicActivity.startActivity(i);

			adapter.topicActivity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		}
	}
}
