/*
 * Sorts BankModel items by letter index: "@" first, "#" last, and every other value in natural
 * String order; compare casts both raw arguments to BankModel and delegates.
 */
package com.soldelix.mobile.utils;

import com.soldelix.mobile.model.bean.BankModel;

import java.util.Comparator;

public class BankModelComparator implements Comparator<Object>{
	public int compareByLetterIdx(BankModel obj1, BankModel obj2){  
		if( obj1.getLetterIdx().equals(obj2.getLetterIdx()) ) {
            return 0;
        }
		// Checked only after the equality test, so two "@" or two "#" values compare as equal
		// rather than -1.
		if( obj1.getLetterIdx().equals("@") || obj2.getLetterIdx().equals("#") ) {  
            return -1;  
        }  
        else if( obj1.getLetterIdx().equals("#") || obj2.getLetterIdx().equals("@") ) {  
            return 1;  
        }  
        else {  
            return obj1.getLetterIdx().compareTo(obj2.getLetterIdx());  
        }  
    }  
	
	@Override
	public int compare(Object arg0, Object arg1) {
		return compareByLetterIdx((BankModel) arg0, (BankModel) arg1);  
	}  
}
