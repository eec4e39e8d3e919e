/*
 * Applies the service-type wheel pick: the confirmed index selects an entry of serviceTypeList,
 * whose getSstId() becomes serviceTypeCode. The same index also decides whether the service name
 * field stays editable.
 */
package com.soldelix.mobile.activity.my.merchant;

import android.view.View;
import android.view.View.OnClickListener;

import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.mobile.widget.wheel.WheelDialogs;

/**
 * 服务类型选择器
 */
class ServiceTypeWheelListener implements OnClickListener {
	final MyMrechantAddServiceActivity activity;

	ServiceTypeWheelListener(MyMrechantAddServiceActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		WheelDialogs.confirmSelection();
		int itemSelected = WheelDialogs.getSelectedValue(100);
		// 服务类型
		activity.serviceTypeCode = activity.serviceTypeList.get(WheelDialogs
				.getSelectedValue(100)).getSstId();
		// At index 4 the name is filled from the hycServiceName setting and locked; any other
		// index unlocks it but keeps its current text.
		if (itemSelected == 4) {
			String bulidSer = SettingsPrefs.getInstance(activity.mContext)
					.getString("hycServiceName");
			activity.serviceNameEdit.setText(bulidSer);
			activity.serviceNameEdit.setEnabled(false);
		} else {
			activity.serviceNameEdit.setEnabled(true);
		}
	}
}
