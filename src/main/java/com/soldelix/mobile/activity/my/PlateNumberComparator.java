package com.soldelix.mobile.activity.my;

import com.soldelix.mobile.model.bean.GarageItem;

import java.util.Comparator;

/**
 * Orders garage items by plate number using plain string order.
 */
class PlateNumberComparator implements Comparator {
	final MyCarPortActivity activity;

	PlateNumberComparator(MyCarPortActivity activity) {
		this.activity = activity;

	}

	public int comparePlateNumbers(GarageItem gI1, GarageItem gI2) {
		String placeNo1 = gI1.getPlate_number();
		String placeNo2 = gI2.getPlate_number();
		// A null plate number throws a NullPointerException.
		return placeNo1.compareTo(placeNo2);
	}

	@Override
	public int compare(Object paramT1, Object paramT2) {
		return comparePlateNumbers((GarageItem) paramT1, (GarageItem) paramT2);
	}

}
