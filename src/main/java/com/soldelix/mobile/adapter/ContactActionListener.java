/*
 * Click handler for a contact row's state icon. On each click it reads the contact at its fixed
 * position from the adapter's list and passes it to the screen that the adapter's type selects.
 */
package com.soldelix.mobile.adapter;

import android.view.View;

import com.soldelix.mobile.model.bean.ContactItem;

class ContactActionListener implements View.OnClickListener {
	final ContactAdapter adapter;
	private final int position;

	ContactActionListener(ContactAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		ContactItem item = adapter.contacts.get(position);
		String followFlag = item.getFollowFlag();
		String followId = item.getFollowId();
		String follow = item.getFollow();
		// Types 1 and 2 pass the follow flag and follow id to the matching fragment, and type 3
		// removes this position using the follow value. Any other type, such as 0, does nothing.
		if (adapter.type == 1) {
			adapter.fragment02.setTarget(followFlag, followId);
		} else if (adapter.type == 2) {
			adapter.fragment03.setTarget(followFlag, followId);
		}else if (adapter.type == 3) {
			// 黑名单页面
			adapter.blackListActivity.removeFromBlackList(position,follow);
		}
	}
}
