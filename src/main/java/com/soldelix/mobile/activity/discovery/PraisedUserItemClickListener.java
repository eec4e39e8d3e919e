/*
 * When a row is tapped, opens the homepage of the user who praised the post, passing that user's
 * code as the userCode extra.
 */
package com.soldelix.mobile.activity.discovery;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.soldelix.mobile.R;
import com.soldelix.mobile.model.bean.TimeLineListItem;

class PraisedUserItemClickListener implements android.widget.AdapterView.OnItemClickListener
{
	PraisedUserItemClickListener(PraisedUI activity)
	{
		this.activity = activity;
	}

	public void onItemClick(AdapterView adapterView, View view, int i, long l)
	{
		// List positions run one ahead of praisers. Position i reads entry i - 1, so position 1
		// opens the first praiser.
		String u_code = ((TimeLineListItem)activity.praisers.get(i - 1)).getUserCode();
		Intent intent = new Intent(activity.mContext, com.soldelix.mobile.activity.discovery.MomentPersonalHomepageActivity.class);
		intent.putExtra("userCode", u_code);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}

	final PraisedUI activity;
}
