package com.soldelix.mobile.utils;

import com.soldelix.mobile.model.bean.ProvinceList;

import java.util.Comparator;

/**
 * Orders provinces by sort letter for the A-Z list and its SideBar: "*" (直辖市) first, then the
 * letters A-Z, "#" (no letter) last.
 */
public class PinyinComparator implements Comparator<ProvinceList> {

	@Override
	public int compare(ProvinceList o1, ProvinceList o2) {
		String a = o1.getSortLetters();
		String b = o2.getSortLetters();
		int ra = rank(a);
		int rb = rank(b);
		if (ra != rb) {
			return ra < rb ? -1 : 1;
		}
		// Only letters compare by text; two "*" or two "#" entries compare equal, so a stable sort
		// keeps their input order.
		return ra == 1 ? a.compareTo(b) : 0;
	}

	/** 0 for "*", 2 for "#" (or none), 1 for a letter. */
	private static int rank(String letter) {
		if ("*".equals(letter)) {
			return 0;
		}
		// A null or empty letter ranks with "#" at the end; any other text ranks as a letter.
		if (letter == null || letter.isEmpty() || "#".equals(letter)) {
			return 2;
		}
		return 1;
	}
}
