/*
 * Opens MyAddCarActivity for one garage item when a dialog button is tapped, then closes that
 * dialog. The item travels as the "GarageItem" extra.
 */
package com.soldelix.mobile.activity.soldelix.insurance;

import android.content.Intent;
import android.view.View;

import com.soldelix.core.utils.CommDialog;
import com.soldelix.mobile.R;
import com.soldelix.mobile.activity.my.MyAddCarActivity;
import com.soldelix.mobile.model.bean.GarageItem;

/**
 * 待选车辆点击事件
 */
class GarageItemClickListener implements View.OnClickListener {
	private final CommDialog dialog;
	private final GarageItem garageItem;
	final VehicleItemClickListener owner;

	GarageItemClickListener(VehicleItemClickListener owner, GarageItem garageItem, CommDialog dialog) {
		this.owner = owner;
		this.garageItem = garageItem;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The activity is reached through the owning VehicleItemClickListener.
		Intent intent = new Intent(owner.activity.mContext, MyAddCarActivity.class);
		intent.putExtra("GarageItem", garageItem);
		// Request code 1 identifies this return in the activity's onActivityResult.
		owner.activity.startActivityForResult(intent, 1);
		owner.activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		dialog.dismiss();
	}
}
