/*
 * Orders garage items by plate number with String.compareTo, so order follows UTF-16 code units;
 * both items must be GarageItem with non-null plates, or the cast or comparison throws.
 */
package com.soldelix.mobile.activity.my;

import com.soldelix.mobile.model.bean.GarageItem;

import java.util.Comparator;

class PlateNumberComparator implements Comparator {
	final MyCarPortActivity activity;

	PlateNumberComparator(MyCarPortActivity activity) {
		this.activity = activity;

	}

	public int comparePlateNumbers(GarageItem garage1, GarageItem garage2) {
		String plate1 = garage1.getPlate_number();
		String plate2 = garage2.getPlate_number();
		return plate1.compareTo(plate2);
	}

	@Override
	public int compare(Object o1, Object o2) {
		return comparePlateNumbers((GarageItem) o1, (GarageItem) o2);
	}

}
