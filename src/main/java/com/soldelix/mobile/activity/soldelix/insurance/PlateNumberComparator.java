/*
 * Orders garage items by plate number in String natural order, for sorting the vehicle choices in
 * SoldelixInsuranceActivity1.
 */
package com.soldelix.mobile.activity.soldelix.insurance;

import com.soldelix.mobile.model.bean.GarageItem;

import java.util.Comparator;

/**
 * 待选车辆排序
 */
class PlateNumberComparator implements Comparator {
	final SoldelixInsuranceActivity1 activity;

	PlateNumberComparator(SoldelixInsuranceActivity1 activity) {
		this.activity = activity;
	}

	public int comparePlateNumbers(GarageItem o1, GarageItem o2) {
		return o1.getPlate_number().compareTo(o2.getPlate_number());
	}

	@Override
	public int compare(Object o1, Object o2) {
		// This is a raw Comparator, so every element must be a GarageItem with a non-null plate
		// number or the cast or compareTo throws.
		return comparePlateNumbers((GarageItem)o1, (GarageItem)o2);
	}
}
