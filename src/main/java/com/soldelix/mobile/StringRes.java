/*
 * Lists string-array ids as seven consecutive int compile-time constants, declared in value order.
 */
package com.soldelix.mobile;

/**
 * String array resources<br>
 * 字符串数组
 */
public final class StringRes {
	public static final int menu_item_name_array = 2131099648;
	public static final int nearby_more = 2131099649;
	public static final int service_type = 2131099650;
	public static final int consume_type = 2131099651;
	
	/**
	 * The three search_medicine arrays continue the same run directly after consume_type.
	 */
	public static final int search_medicine_prices = 2131099652;
	public static final int search_medicine_health_insurances = 2131099653;
	public static final int search_medicine_basic_medicines = 2131099654;
}
