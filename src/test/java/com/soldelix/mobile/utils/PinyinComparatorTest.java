/*
 * Sorts ProvinceList rows with PinyinComparator and checks the order the SideBar sections rely on:
 * "*" first, then letters A to Z, then "#". order joins each row's letter and name into one
 * string, so a whole sorted list is checked with a single assertion. The second test checks that
 * each comparison gives opposite signs when its arguments are swapped.
 */
package com.soldelix.mobile.utils;

import static org.junit.Assert.assertEquals;

import com.soldelix.mobile.model.bean.ProvinceList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/** The province list and its A-Z SideBar: "*" (直辖市) on top, letters in order, "#" at the end. */
public class PinyinComparatorTest {

	private static ProvinceList province(String name, String sortLetter) {
		ProvinceList p = new ProvinceList();
		p.setProvinceName(name);
		p.setSortLetters(sortLetter);
		return p;
	}

	private static String order(List<ProvinceList> list) {
		StringBuilder sb = new StringBuilder();
		for (ProvinceList p : list) {
			// Letter then name, separated by spaces; trim drops the trailing one.
			sb.append(p.getSortLetters()).append(p.getProvinceName()).append(' ');
		}
		return sb.toString().trim();
	}

	@Test
	public void sortsMunicipalitiesFirstLettersInOrderAndOthersLast() {
		List<ProvinceList> list = new ArrayList<ProvinceList>();
		list.add(province("浙江", "Z"));
		list.add(province("其他", "#"));
		list.add(province("广东", "G"));
		list.add(province("直辖市", "*"));
		list.add(province("安徽", "A"));
		list.add(province("广西", "G"));
		list.add(province("境外", "#"));
		list.add(province("北京", "B"));

		// Collections.sort is stable, so rows whose letters compare equal keep their insertion
		// order: 广东 before 广西, 其他 before 境外.
		Collections.sort(list, new PinyinComparator());

		// Same letters stay together in their given order, so the SideBar finds each section's first row.
		assertEquals("*直辖市 A安徽 B北京 G广东 G广西 Z浙江 #其他 #境外", order(list));
	}

	@Test
	public void comparesConsistentlyBothWays() {
		PinyinComparator c = new PinyinComparator();
		ProvinceList star = province("直辖市", "*");
		ProvinceList a = province("安徽", "A");
		ProvinceList hash = province("其他", "#");
		// Only the sign is checked, since a comparator promises no particular magnitude.
		assertEquals(-1, Integer.signum(c.compare(star, a)));
		assertEquals(1, Integer.signum(c.compare(a, star)));
		assertEquals(-1, Integer.signum(c.compare(a, hash)));
		assertEquals(1, Integer.signum(c.compare(hash, a)));
		// Rows with the same letter compare as exactly 0 even though their names differ.
		assertEquals(0, c.compare(hash, province("境外", "#")));
		assertEquals(0, c.compare(star, province("直辖市", "*")));
	}
}
