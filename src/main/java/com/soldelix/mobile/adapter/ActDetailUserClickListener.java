/*
 * Opens the personal homepage of the user behind one activity-detail entry when its view is
 * tapped. The adapter supplies the context used both to build the intent and to start the
 * activity.
 */
package com.soldelix.mobile.adapter;

import android.content.Intent;
import android.view.View;

import com.soldelix.mobile.activity.discovery.MomentPersonalHomepageActivity;
import com.soldelix.mobile.model.bean.YiYuanBaoActDetailsBean;

class ActDetailUserClickListener implements View.OnClickListener {
	final AllWinningAdapter adapter;
	private final YiYuanBaoActDetailsBean bean;

	ActDetailUserClickListener(AllWinningAdapter allWinningAdapter,YiYuanBaoActDetailsBean yiYuanBaoActDetailsBean) {
		adapter=allWinningAdapter;
		bean=yiYuanBaoActDetailsBean;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(adapter.context2, MomentPersonalHomepageActivity.class);
		// The user code is read from the bean when the tap happens, not when the listener is
		// created.
		intent.putExtra("userCode", bean.getUserCode());
		adapter.context2.startActivity(intent);
		
	}

}
