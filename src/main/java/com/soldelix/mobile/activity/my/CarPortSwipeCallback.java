/*
 * Reacts to taps on rows of the garage list in MyCarPortActivity. A front-view tap takes one of
 * three paths: prompt for certification when flag is "1" and the car is uncertified, return the
 * car to the caller when a selection is pending, or open the car for editing. Every path ends by
 * closing any swiped-open rows.
 */
package com.soldelix.mobile.activity.my;

import android.content.Intent;

import com.soldelix.core.utils.CommDialog;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.mobile.model.bean.GarageItem;
import com.soldelix.mobile.widget.swipelistview.SwipeItemCallback;

class CarPortSwipeCallback extends SwipeItemCallback {
	final MyCarPortActivity activity;

	CarPortSwipeCallback(MyCarPortActivity activity) {
		this.activity = activity;

	}

	@Override
	public void onListChanged() {
		super.onListChanged();
	}

	@Override
	public void onClickFrontView(int position) {
		GarageItem item = (GarageItem) activity.garages.get(position);
		// The certification check comes first, so while flag is "1" an uncertified car is never
		// returned as the selection.
		if (StringUtils.isEqual(activity.flag, "1")
				&& StringUtils.isEqual(item.getCert_vehicle(), "未认证")) {
			activity.deleteDialog = new CommDialog(activity.mContext);
			activity.deleteDialog.setMessage("开通惠养车会员需要认证车辆");
			activity.deleteDialog.setPositiveText("认证车辆");
			activity.deleteDialog.setPositiveListener(new CertifyVehicleClickListener(this, item));
			activity.deleteDialog.setNegativeListener(new CertifyDismissListener(this));
			activity.deleteDialog.show();
		}else if (activity.selectedCar != null && activity.hasSelectedCar) {
			activity.selectedCar.setPlatenumber(item.getPlate_number());
			activity.selectedCar.setEngineNoValue(item.getEngine_no());
			activity.selectedCar.setVinValue(item.getVin());
			activity.selectedCar.setRegistDate(item.getRegister_date());
			activity.selectedCar.setRegistValue(item.getRegister_no());
			// The prefix is the plate's first two characters; a plate shorter than two characters
			// makes substring throw.
			activity.selectedCar.setPlatePrefix(item.getPlate_number().substring(0,2));
			activity.selectedCar.setCarRemark(item.getNote());
			activity.selectedCar.setVehicleId(item.getVehicle_id());
			String photoUrl = item.getPhoto();
			activity.selectedCar.setCarLogo(photoUrl);
			Intent mIntent = new Intent();
			mIntent.putExtra("carItem", activity.selectedCar);
			// Result code 2 with the carItem extra carries the filled-in selection back to the
			// launching screen.
			activity.setResult(2, mIntent);
			activity.finish();
		} else {
			Intent intent = new Intent(activity.mContext, MyAddCarActivity.class);
			intent.putExtra("GarageItem", item);
			activity.startActivityForResult(intent, 1);//编辑
		}
		activity.carListView.closeOpenedItems();
	}

	@Override
	public void onClickBackView(int position) {
		activity.carListView.closeOpenedItems();
	}

}
