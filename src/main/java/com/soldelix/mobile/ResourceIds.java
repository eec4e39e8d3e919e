/*
 * Holds one int constant per named style, so code can refer to a style by a compile-time field
 * instead of a literal number. The class is final and has only static fields, so nothing needs to
 * be created or called in order before these values are read.
 */
package com.soldelix.mobile;

/**
 * Style resource IDs.
 */

public final class ResourceIds {
    /**
     * The 45 values are all distinct and together fill every step from 0x7f0d0000 to 0x7f0d002c
     * with no gaps. A new entry must take a value that no other field in this class already uses.
     */
    public final static int AppBaseTheme=   0x7f0d0000;
    public final static int AppTheme=   0x7f0d0001;
    public final static int CustomDialog=   0x7f0d000f;
    public final static int CustomProgressDialog=   0x7f0d001b;
    public final static int FoundTabButton=   0x7f0d0004;
    public final static int InputTextView=   0x7f0d0019;
    public final static int MainTabButton=   0x7f0d0005;
    /**
     * Fields are ordered by name, with upper-case names before lower-case ones, and not by value.
     * So Theme_Blue (0x001e) sits between MainTabButton (0x0005) and Theme_UMDefault (0x0029), and
     * the next free number can't be read off the last line.
     */
    public final static int Theme_Blue=   0x7f0d001e;
    public final static int Theme_UMDefault=   0x7f0d0029;
    public final static int Theme_UMDialog=   0x7f0d0028;
    public final static int Theme_audioDialog=   0x7f0d001a;
    public final static int Theme_gray=   0x7f0d001f;
    public final static int anim_menu_bottombar=   0x7f0d000c;
    public final static int arrow=   0x7f0d000b;
    public final static int chat_content_date_style=   0x7f0d0011;
    public final static int chat_text_date_style=   0x7f0d0010;
    public final static int chat_text_name_style=   0x7f0d0012;
    public final static int dialog=   0x7f0d0003;
    public final static int forum_radiobotton=   0x7f0d001d;
    public final static int hline=   0x7f0d0009;
    public final static int inputEdit=   0x7f0d0007;
    public final static int inputEdit1=   0x7f0d0008;
    public final static int insurance_radiobotton=   0x7f0d0015;
    public final static int mystyle=   0x7f0d000d;
    public final static int passworddialog=   0x7f0d0018;
    public final static int style_line_between_for_white_bg=   0x7f0d0017;
    public final static int style_medicine_ratingbar=   0x7f0d0016;
    public final static int tallerBarStyle=   0x7f0d001c;
    public final static int text_gray=   0x7f0d0013;
    public final static int text_marginLeft=   0x7f0d0014;
    public final static int titlebar=   0x7f0d0002;
    public final static int transDialog=   0x7f0d000e;
    /**
     * The umeng_socialize_ entries, together with Theme_UMDefault and Theme_UMDialog, take the
     * block 0x7f0d0020 through 0x7f0d002c. Only these fields use that block.
     */
    public final static int umeng_socialize_action_bar_item_im=   0x7f0d0021;
    public final static int umeng_socialize_action_bar_item_tv=   0x7f0d0022;
    public final static int umeng_socialize_action_bar_itemlayout=   0x7f0d0020;
    public final static int umeng_socialize_dialog_anim_fade=   0x7f0d0026;
    public final static int umeng_socialize_dialog_animations=   0x7f0d0025;
    public final static int umeng_socialize_divider=   0x7f0d002a;
    public final static int umeng_socialize_edit_padding=   0x7f0d002c;
    public final static int umeng_socialize_list_item=   0x7f0d002b;
    public final static int umeng_socialize_popup_dialog=   0x7f0d0024;
    public final static int umeng_socialize_popup_dialog_anim=   0x7f0d0023;
    public final static int umeng_socialize_shareboard_animation=   0x7f0d0027;
    public final static int video_text=   0x7f0d0006;
    public final static int vline=   0x7f0d000a;
}
