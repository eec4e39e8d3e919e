/*
 * Holds two consecutive boolean ids as int compile-time constants.
 */
package com.soldelix.mobile;

/**
 * Boolean resources
 */
public final class BoolRes {

    public static final int default_circle_indicator_centered = 2131296256;
    public static final int default_circle_indicator_snap = 2131296257;
}
