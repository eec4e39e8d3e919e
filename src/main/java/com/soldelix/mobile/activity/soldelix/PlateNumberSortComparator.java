/*
 * Orders CarItem objects by plate number, using the same rule as PlateNumberComparator.
 */
package com.soldelix.mobile.activity.soldelix;

import com.soldelix.mobile.model.bean.CarItem;

import java.util.Comparator;

/**车牌号码排序*/
class PlateNumberSortComparator implements Comparator {

    final MyCarHisActivity activity;

    PlateNumberSortComparator(MyCarHisActivity activity) {
        this.activity = activity;
    }

    public int compareByPlateNumber(CarItem o1, CarItem o2) {
        String s1 = o1.getPlatenumber();
        String s2 = o2.getPlatenumber();
        // Lexicographic String order by UTF-16 code units; for example "A123" sorts before "B001".
        // A null plate number throws.
        return s1.compareTo(s2);
    }

    @Override
    public int compare(Object arg0, Object arg1) {
        return compareByPlateNumber((CarItem) arg0, (CarItem) arg1);
    }
}
