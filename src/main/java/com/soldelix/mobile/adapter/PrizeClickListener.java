/*
 * Handles a tap on a YiYuanBaoAdapter item's action button. When the stored LOGIN_STATE setting
 * equals "1", it opens PrizeDetailsUI for the item's actId with request code 1, so the result
 * returns to YiYuanBaoMainActivity. Otherwise it opens the login screen, with no result expected.
 */
package com.soldelix.mobile.adapter;

import android.content.Intent;
import android.view.View;

import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.mobile.activity.login.LoginMainActivity;
import com.soldelix.mobile.activity.yiyuanbao.PrizeDetailsUI;
import com.soldelix.mobile.model.bean.YiYuanBaoBean;

class PrizeClickListener implements View.OnClickListener {
	final YiYuanBaoAdapter adapter;
	private final YiYuanBaoBean yiYuanBao;

	PrizeClickListener(YiYuanBaoAdapter YiYuanBaoAdapter, YiYuanBaoBean yiyuan) {
		this.adapter = YiYuanBaoAdapter;
		this.yiYuanBao = yiyuan;
	}

	@Override
	public void onClick(View v) {

		String loginState = SettingsPrefs.getInstance(adapter.activity).getString("LOGIN_STATE");
		if (StringUtils.isEquals(loginState,"1")) {
			Intent intent = new Intent(adapter.activity, PrizeDetailsUI.class);
			intent.putExtra("actId", yiYuanBao.getActId());
			adapter.activity.startActivityForResult(intent,1);
		} else {
			Intent intent = new Intent(adapter.activity, LoginMainActivity.class);
			adapter.activity.startActivity(intent);
		}
	}

}
