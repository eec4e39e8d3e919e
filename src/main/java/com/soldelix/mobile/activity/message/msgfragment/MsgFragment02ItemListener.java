/*
 * Opens MsgAddActivity for the clicked contact of MsgFragment02 and passes the ContactItem as a
 * serializable extra.
 */
package com.soldelix.mobile.activity.message.msgfragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.soldelix.mobile.activity.message.MsgAddActivity;
import com.soldelix.mobile.model.bean.ContactItem;

class MsgFragment02ItemListener implements AdapterView.OnItemClickListener {
	final MsgFragment02 fragment;

	MsgFragment02ItemListener(MsgFragment02 fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The adapter position counts one row more than the contacts index; for example position 1
		// reads contacts.get(0).
		ContactItem item = (ContactItem)fragment.contacts.get(position-1);
		
		Intent intent = new Intent(fragment.getActivity(), MsgAddActivity.class);
		
		intent.putExtra("INTENT_SERIALIZABLE", item);
		fragment.startActivity(intent);
	}
}
