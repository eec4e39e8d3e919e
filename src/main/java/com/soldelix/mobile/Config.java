/*
 * Holds a compile-time debug flag that javac inlines into each reader.
 */
package com.soldelix.mobile;

public final class Config {
	public static final boolean DEBUG = true;
}
