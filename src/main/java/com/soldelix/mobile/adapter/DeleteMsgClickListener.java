/*
 * Deletes the conversation at a fixed row position. It removes the chat between the stored
 * USER_CODE and the row's peer from the message database, then drops the row and shows the empty
 * state once none remain.
 */
package com.soldelix.mobile.adapter;

import android.view.View;

import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.LogUtils;
import com.soldelix.mobile.activity.message.msgdb.MsgSQLiteDatebase;

class DeleteMsgClickListener implements View.OnClickListener {
	final MsgListAdapter adapter;
	private final int position;

	DeleteMsgClickListener(MsgListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if(adapter.msgs != null && adapter.msgs.size() > 0){
			MsgSQLiteDatebase dateBase = new MsgSQLiteDatebase(adapter.activity);
			String mycode = SettingsPrefs.getInstance(adapter.activity).getString("USER_CODE");
			String hiscode = adapter.msgs.get(position).getToUid();
			long deId = dateBase.deleteChat(mycode, hiscode);
			LogUtils.d("info", " deId = " + deId);
			// A return of 0 from deleteChat is handled as failure and only logged, so the row
			// stays in the list.
			if(deId != 0){
				adapter.msgs.remove(this.position);
				// Any swiped-open row is closed before the data change, and then the list is
				// redrawn without the removed entry.
				adapter.listView.closeOpenedItems();
				adapter.notifyDataSetChanged();
				if(adapter.msgs.size() < 1){
					//暂无联系人时显示空状态
					adapter.activity.showEmptyState();
					
				}
			}else{
				LogUtils.d("info", " 删除出错了 ");
			}
		}
	}
}
