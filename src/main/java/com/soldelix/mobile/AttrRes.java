/*
 * Holds attribute ids as int compile-time constants, grouped by the widgets that read them. Being
 * constants, they can serve as switch case labels, and javac copies them into each class that
 * reads them. The values form one unbroken run from swipeOpenOnLongPress through button, with no
 * value used twice. Several groups are declared out of value order, so code should go by name and
 * not assume a sequence.
 */
package com.soldelix.mobile;

public final class AttrRes {

    // 滑动菜单
    public static final int swipeOpenOnLongPress = 2130771968;
    public static final int swipeAnimationTime = 2130771969;
    public static final int swipeOffsetLeft = 2130771970;
    public static final int swipeOffsetRight = 2130771971;
    public static final int swipeCloseAllItemsWhenMoveList = 2130771972;
    public static final int swipeFrontView = 2130771973;
    public static final int swipeBackView = 2130771974;
    /**
     * swipeActionLeft and swipeActionRight come after swipeMode in value, although swipeMode is
     * declared last in this group.
     */
    public static final int swipeActionLeft = 2130771976;
    public static final int swipeActionRight = 2130771977;
    public static final int swipeMode = 2130771975;

    /**
     * animationDuration is declared apart from the swipe group, but its value directly follows
     * swipeActionRight's.
     */
    public static final int animationDuration = 2130771978;

    // 滑块
    public static final int content = 2130771981;
    /**
     * handle and position are lower in value than content, which is declared above them; by value
     * the three run position, handle, content.
     */
    public static final int handle = 2130771980;
    public static final int position = 2130771979;
    public static final int linearFlying = 2130771982;
    public static final int weight = 2130771983;
    public static final int openedHandle = 2130771984;
    public static final int closedHandle = 2130771985;
    public static final int idleTimeout = 2130771986;

    public static final int decreaseButton = 2130771987;
    public static final int increaseButton = 2130771988;
    public static final int centered = 2130771989;
    public static final int fillColor = 2130771990;
    public static final int pageColor = 2130771991;
    public static final int radius = 2130771992;
    public static final int snap = 2130771993;
    public static final int strokeColor = 2130771994;
    public static final int strokeWidth = 2130771995;
    public static final int vpiCirclePageIndicatorStyle = 2130771996;
    public static final int effect = 2130771997;

    public static final int only_animate_new_items = 2130771998;
    public static final int only_animate_fling = 2130771999;
    /**
     * max_velocity is one above simulate_grid_with_list, which is declared after it.
     */
    public static final int max_velocity = 2130772001;
    public static final int simulate_grid_with_list = 2130772000;
    /**
     * By value, textSize, textColorItem, textColorSelected and itemHeight come before adapter,
     * currentItem and showTitle, unlike the order declared here.
     */
    public static final int adapter = 2130772006;

    public static final int currentItem = 2130772007;
    public static final int showTitle = 2130772008;
    public static final int itemHeight = 2130772005;
    public static final int textColorItem = 2130772003;
    public static final int textColorSelected = 2130772004;
    public static final int textSize = 2130772002;
    public static final int startDate = 2130772009;
    public static final int endDate = 2130772010;
    public static final int currentDate = 2130772011;
    public static final int side_associate_with = 2130772012;
    public static final int side_length = 2130772013;
    public static final int numberProgressBarStyle = 2130772014;
    public static final int progress_current = 2130772015;
    public static final int progress_max = 2130772016;
    public static final int progress_unreached_color = 2130772017;
    public static final int progress_reached_color = 2130772018;
    /**
     * progress_text_size and the two bar heights are declared in reverse of their values, which
     * run reached height, unreached height, text size.
     */
    public static final int progress_text_size = 2130772021;
    public static final int progress_unreached_bar_height = 2130772020;
    public static final int progress_reached_bar_height = 2130772019;
    public static final int progress_text_color = 2130772022;
    public static final int progress_text_offset = 2130772023;
    public static final int progress_text_visibility = 2130772024;
    /**
     * The rc attributes from rcReverse through rcTextProgress are declared in value order.
     */
    public static final int rcReverse = 2130772025;
    public static final int rcProgress = 2130772026;
    public static final int rcMax = 2130772027;
    public static final int rcSecondaryProgress = 2130772028;
    public static final int rcBackgroundPadding = 2130772029;
    public static final int rcRadius = 2130772030;
    public static final int rcProgressColor = 2130772031;
    public static final int rcSecondaryProgressColor = 2130772032;
    public static final int rcBackgroundColor = 2130772033;
    public static final int rcIconSrc = 2130772034;
    public static final int rcIconSize = 2130772035;
    public static final int rcIconWidth = 2130772036;
    public static final int rcIconHeight = 2130772037;
    public static final int rcIconPadding = 2130772038;
    public static final int rcIconPaddingLeft = 2130772039;
    public static final int rcIconPaddingRight = 2130772040;
    public static final int rcIconPaddingTop = 2130772041;
    public static final int rcIconPaddingBottom = 2130772042;
    public static final int rcIconBackgroundColor = 2130772043;
    public static final int rcTextProgressColor = 2130772044;
    public static final int rcTextProgressSize = 2130772045;
    public static final int rcTextProgressMargin = 2130772046;
    public static final int rcTextProgress = 2130772047;

    /**
     * This last group closes the run, and its values follow directly after rcTextProgress.
     */
    public static final int border_thickness = 2130772048;
    public static final int border_inside_color = 2130772049;
    public static final int border_outside_color = 2130772050;
    public static final int backgroud = 2130772051;
    public static final int textcolor = 2130772052;
    public static final int button = 2130772053;

}
