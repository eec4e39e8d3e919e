/*
 * Opens the screen for a member privilege based on its type code. Types "0" and "1" write "user"
 * under "service_status" in SettingsPrefs and start CarServiceActivity with flag "0" or "1". Type
 * "2" starts MyCarHisActivity, and type "3" starts SoldelixInsuranceActivity1. Any other type does
 * nothing.
 */
package com.soldelix.mobile.adapter;

import android.content.Intent;
import android.view.View;

import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.mobile.activity.soldelix.MyCarHisActivity;
import com.soldelix.mobile.activity.soldelix.insurance.SoldelixInsuranceActivity1;
import com.soldelix.mobile.activity.localservice.CarServiceActivity;
import com.soldelix.mobile.model.bean.MvipItem;

class MemberItemClickListener implements View.OnClickListener {
	final MemberItemAdapter adapter;
	private final MvipItem item;

	MemberItemClickListener(MemberItemAdapter adapter, MvipItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		String type = item.getType();
		if (StringUtils.isEqual(type, "0")) {
			// 预约保养
			SettingsPrefs.getInstance(adapter.memberContext).setString("service_status", "user");
			Intent intent = new Intent(adapter.memberContext, CarServiceActivity.class);
			intent.putExtra("flag", "0");
			adapter.memberContext.startActivity(intent);
		} else if (StringUtils.isEqual(type, "1")) {
			// 洗车支付
			SettingsPrefs.getInstance(adapter.memberContext).setString("service_status", "user");
			Intent intent = new Intent(adapter.memberContext, CarServiceActivity.class);
			intent.putExtra("flag", "1");
			adapter.memberContext.startActivity(intent);
		} else if (StringUtils.isEqual(type, "2")) {
			// 查违章
			Intent intent1 = new Intent(adapter.memberContext, MyCarHisActivity.class);
			adapter.memberContext.startActivity(intent1);
		} else if (StringUtils.isEqual(type, "3")) {
			// 买车险
			Intent intent1 = new Intent(adapter.memberContext, SoldelixInsuranceActivity1.class);
			adapter.memberContext.startActivity(intent1);
		}
	}
}
