/*
 * Holds one int constant, 2131034112, between the layout and string ranges.
 */
package com.soldelix.mobile;

public final class OfficeIds {
    public static final int office = 2131034112;
}
