/*
 * Holds a single integer id as an int compile-time constant.
 */
package com.soldelix.mobile;

/**
 * Integer resources
 */
public final class IntegerRes {
	public static final int default_circle_indicator_orientation = 2131361792;
}
