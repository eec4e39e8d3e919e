/*
 * Positive-button handler for the certification prompt: it opens MyAddCarActivity with the
 * captured garage item under request code 1, the same code the list uses for editing, so both come
 * back to the activity under one request code, then dismisses the prompt.
 */
package com.soldelix.mobile.activity.my;

import android.content.Intent;
import android.view.View;

import com.soldelix.mobile.R;
import com.soldelix.mobile.model.bean.GarageItem;

class CertifyVehicleClickListener implements View.OnClickListener {
	final CarPortSwipeCallback parent;
	private final GarageItem item;

	CertifyVehicleClickListener(CarPortSwipeCallback carPortSwipeCallback, GarageItem item) {
		this.parent = carPortSwipeCallback;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(parent.activity.mContext, MyAddCarActivity.class);
		intent.putExtra("GarageItem", item);
		parent.activity.startActivityForResult(intent, 1);
		parent.activity.overridePendingTransition(R.anim.slide_right_in,
				R.anim.slide_left_out);
		parent.activity.deleteDialog.dismiss();
	}
}
