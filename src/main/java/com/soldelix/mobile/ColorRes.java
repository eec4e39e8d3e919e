/*
 * Lists color ids as int compile-time constants, which javac copies into each class that reads
 * them. The 71 values form one unbroken run with no value repeated. Several are declared out of
 * value order, so code should refer to them by name only.
 */
package com.soldelix.mobile;

/**
 * Color resources<br>
 * 颜色资源
 */
public final class ColorRes {
    /**
     * bg is one above green_text, which is declared after it.
     */
    public static final int bg = 2131230721;

    public static final int green_text = 2131230720;
    public static final int tx_color = 2131230722;
    public static final int tx_color1 = 2131230723;
    public static final int tx_hint_color = 2131230724;

    public static final int tx_bule = 2131230725;
    public static final int tx_bule1 = 2131230726;
    public static final int tx_bule_drak = 2131230727;

    public static final int tx_gray = 2131230728;
    public static final int tx_gray1 = 2131230729;

    /**
     * app_background's value falls near the end of the run, between glass_color and
     * text_press_color, though it is declared among the text colors.
     */
    public static final int app_background = 2131230779;
    
    public static final int tx_orange = 2131230730;

    public static final int tx_white_drak = 2131230731;
    public static final int bg_bar = 2131230732;
    public static final int bg_axis = 2131230733;
    public static final int bg_keyboard = 2131230734;
    public static final int bg_popu = 2131230735;
    public static final int bg_popu1 = 2131230736;

    public static final int bg_pressed = 2131230737;
    public static final int bg_dark = 2131230738;

    public static final int side_bar_color = 2131230739;
    public static final int bg_dialog = 2131230740;
    public static final int bg_subtab = 2131230741;

    public static final int bg_bule_drak = 2131230742;
    public static final int bg_reply = 2131230743;

    public static final int bg_messare_bottom = 2131230744;
    public static final int bg_list_item = 2131230745;
    public static final int darkest_green = 2131230746;

    public static final int top_tab = 2131230747;

    /** For tab text */
    public static final int tab_text_normal = 2131230748;
    public static final int tab_text_pressed = 2131230749;

    public static final int black = 2131230750;
    /**
     * green's value sits between gray and gold, not next to black and bar_bule.
     */
    public static final int green = 2131230769;
    public static final int bar_bule = 2131230751;
    public static final int btn_delete = 2131230752;

    /** Backgroud colors for group and child items of an expandable list. */
    public static final int expand_group = 2131230753;
    public static final int expand_child = 2131230754;
    public static final int too_line = 2131230755;
    /**
     * red, dark_gray and blue are declared in reverse of their values.
     */
    public static final int red = 2131230758;
    public static final int dark_gray = 2131230757;
    public static final int blue = 2131230756;
    public static final int orange_yellow = 2131230759;
    public static final int btn_orange = 2131230760;
    public static final int btn_orange1 = 2131230761;
    public static final int orange = 2131230762;
    public static final int money_blue = 2131230763;
    public static final int top_mask = 2131230764;
    public static final int bot_mask = 2131230765;
    public static final int transparent = 2131230766;
    public static final int white = 2131230767;
    public static final int gray = 2131230768;
    public static final int gold = 2131230770;
    // 扫描动画
    public static final int result_view = 2131230771;

    /** Default result point color (for the ResultPoint class). */
    public static final int possible_result_points = 2131230773;

    /** Default viewfinder mask color. */
    public static final int viewfinder_mask = 2131230772;

    // 分享
    public static final int umeng_socialize_text_share_content = 2131230774;
    /**
     * By value, the umeng_socialize colors run text_share_content, divider, list_item_bgcolor,
     * title, which differs from the order here.
     */
    public static final int umeng_socialize_text_title = 2131230777;
    public static final int umeng_socialize_divider = 2131230775;
    public static final int umeng_socialize_list_item_bgcolor = 2131230776;
    public static final int glass_color = 2131230778;

    public static final int text_press_color = 2131230780;
    public static final int text_normal_color = 2131230781;

    public static final int bg_service_list_tab_checked = 2131230782;
    public static final int bg_service_list_tab_unchecked = 2131230783;
    public static final int color_medicine_item_pressed = 2131230784;

    /**
     * The round-corner progress defaults and the circle indicator defaults take the six highest
     * values, in declared order.
     */
    public static final int round_corner_progress_bar_background_default = 2131230785;
    public static final int round_corner_progress_bar_progress_default = 2131230786;
    public static final int round_corner_progress_bar_secondary_progress_default = 2131230787;

    public static final int default_circle_indicator_fill_color = 2131230788;
    public static final int default_circle_indicator_page_color = 2131230789;
    public static final int default_circle_indicator_stroke_color = 2131230790;
}
