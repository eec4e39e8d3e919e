package com.soldelix.mobile.utils;

import com.soldelix.mobile.model.bean.AllCity;

import java.util.Comparator;

/**
 * Orders cities by plate prefix, with "@" forced to the front and "#" forced to the end.
 */
public class AllCityComparator implements Comparator{

	public int compareByPlatePrefix(AllCity obj1, AllCity obj2){  
		// "@" on the left or "#" on the right always sorts left first; equal prefixes,
		// markers included, compare as equal.
		if( obj1.getPlate_prefix().equals(obj2.getPlate_prefix()) ) {
            return 0;
        }
        else if( obj1.getPlate_prefix().equals("@") || obj2.getPlate_prefix().equals("#") ) {  
            return -1;  
        }  
        else if( obj1.getPlate_prefix().equals("#") || obj2.getPlate_prefix().equals("@") ) {  
            return 1;  
        }  
        else {  
            return obj1.getPlate_prefix().compareTo(obj2.getPlate_prefix());  
        }  
    }
	
	@Override
	public int compare(Object arg0, Object arg1) {
		return compareByPlatePrefix((AllCity) arg0, (AllCity) arg1);  
	}

}
