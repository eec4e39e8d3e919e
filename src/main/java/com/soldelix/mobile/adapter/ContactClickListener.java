/*
 * Opens the personal homepage screen for the contact whose avatar was tapped. It passes the
 * contact's follow value as the "userCode" extra and starts the screen from the adapter's context.
 */
package com.soldelix.mobile.adapter;

import android.content.Intent;
import android.view.View;

import com.soldelix.mobile.activity.discovery.MomentPersonalHomepageActivity;
import com.soldelix.mobile.model.bean.ContactItem;

class ContactClickListener implements View.OnClickListener {
	final ContactAdapter adapter;
	private final ContactItem item;

	ContactClickListener(ContactAdapter adapter, ContactItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		String userCode = item.getFollow();
		Intent intent = new Intent(adapter.context, MomentPersonalHomepageActivity.class);
		intent.putExtra("userCode", userCode);
		adapter.context.startActivity(intent);
	}
}
