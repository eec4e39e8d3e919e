/*
 * Handles taps on the grid of one-yuan items. A logged-in user, marked by the LOGIN_STATE setting
 * "1", gets PrizeDetailsUI for the tapped item's actId; anyone else is sent to the login screen.
 */
package com.soldelix.mobile.activity.yiyuanbao;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.mobile.activity.login.LoginMainActivity;

/**
 * 一元宝GridView条目单击事件监听器
 */
class YiYuanBaoItemClickListener implements AdapterView.OnItemClickListener {

	/**
	 * 一元宝Activity对象
	 */
	final YiYuanBaoMainActivity activity;

	/**
	 * 一元宝Activity构造器
	 * @param activity
	 */
	YiYuanBaoItemClickListener(YiYuanBaoMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String loginState = SettingsPrefs.getInstance(activity.mContext).getString("LOGIN_STATE");
		if (StringUtils.isEqual(loginState, "1")) {	//已登录
			//调转商品详情
			Intent intent = new Intent(activity.mContext,PrizeDetailsUI.class);
			// position indexes actList directly, with no header offset, unlike the all-winning
			// list.
			intent.putExtra("actId", activity.actList.get(position).getActId());
			// Request code 1 makes YiYuanBaoMainActivity reload page 1 and the user info when the
			// details screen returns.
			activity.startActivityForResult(intent, 1);	
		} else {	//未登录 去登录
			Intent intent = new Intent(activity.mContext, LoginMainActivity.class);
			activity.mContext.startActivity(intent);
		}
	}
}
