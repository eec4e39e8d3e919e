/*
 * Opens the detail screen for the tapped forum of DiscForumFragment02, passing its fid as
 * INTENT_STRING and applying the slide transition on the host activity.
 */
package com.soldelix.mobile.activity.discovery.forumfragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.soldelix.mobile.R;
import com.soldelix.mobile.activity.discovery.DiscForumDetailActivity;
import com.soldelix.mobile.model.response.ForumItem;

class ForumItemClickListener02 implements AdapterView.OnItemClickListener {

	private final DiscForumFragment02 fragment;

	ForumItemClickListener02(DiscForumFragment02 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// data-1, because index starts from 1
		ForumItem response = fragment.forums.get(position - 1);
		// After the offset, list position 1 maps to forums.get(0), so forums has to match the
		// adapter's items and order.
		String fid = response.getFid();
		Intent intent = new Intent(fragment.context,
				DiscForumDetailActivity.class);
		intent.putExtra("INTENT_STRING", fid);
		fragment.startActivity(intent);
		// The transition is set on the host activity immediately after the start call, as Android
		// requires.
		fragment.getActivity().overridePendingTransition(R.anim.slide_right_in,
				R.anim.slide_left_out);
	}
}
