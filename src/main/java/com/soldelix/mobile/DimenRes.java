/*
 * Lists dimension ids as int compile-time constants. The 20 values form an unbroken run with no
 * repeats. The number in a name such as dp_10 has no fixed relation to the constant's value.
 */
package com.soldelix.mobile;

/**
 * Dimension resources<br>
 * 尺寸 资源
 */
public final class DimenRes {

    /**
     * dp_10 through dp_28 hold consecutive values in name order, with no gaps even where the names
     * skip, as from dp_10 to dp_12.
     */
    public static final int dp_10 = 2131427330;
    public static final int dp_12 = 2131427331;
    public static final int dp_13 = 2131427332;
    public static final int dp_14 = 2131427333;
    public static final int dp_15 = 2131427334;
    public static final int dp_16 = 2131427335;
    public static final int dp_18 = 2131427336;
    public static final int dp_20 = 2131427337;
    public static final int dp_22 = 2131427338;
    public static final int dp_24 = 2131427339;
    public static final int dp_26 = 2131427340;
    public static final int dp_28 = 2131427341;
    
    public static final int default_circle_indicator_radius = 2131427328;
    public static final int default_circle_indicator_stroke_width = 2131427329;

    /** Folder cover size (SIZE of Width or Height). */
    public static final int folder_cover_size = 2131427344;
    /**
     * folder_cover_size is above image_size and space_size in value, though it is declared before
     * them.
     */
    public static final int image_size = 2131427342;
    public static final int space_size = 2131427343;
    public static final int alphabet_size = 2131427345;

    // 分享
    public static final int umeng_socialize_pad_window_width = 2131427347;
    /**
     * The height value is one below the width value, which is declared first.
     */
    public static final int umeng_socialize_pad_window_height = 2131427346;
}
