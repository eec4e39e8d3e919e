/*
 * Lists animation ids as int compile-time constants. javac copies each value into every class that
 * reads it, so a changed value needs those classes recompiled. The 21 values form one unbroken run
 * with no repeats.
 */
package com.soldelix.mobile;

/**
 * Animation resources<br>
 * 动画 资源
 */
public final class AnimRes {

    public static final int rail = 2130968581;
    public static final int video_button = 2130968592;

    public static final int zoomin = 2130968595;
    public static final int zoomout = 2130968596;

    public static final int in_scale = 2130968579;

    public static final int head_in = 2130968577;
    public static final int head_out = 2130968578;

    public static final int slide_left_in = 2130968582;
    public static final int slide_left_out = 2130968583;

    public static final int slide_right_in = 2130968584;
    public static final int slide_right_out = 2130968585;

    public static final int push_bottom_in = 2130968580;
    public static final int welcome_fade_in = 2130968593;
    public static final int welcome_fade_in_scale = 2130968594;
    public static final int focus_scale = 2130968576;

    /**
     * These six umeng_socialize values are consecutive. Across the class, values rise with the
     * alphabetical order of the names, from focus_scale lowest to zoomout highest.
     */
    public static final int umeng_socialize_fade_in = 2130968586;
    public static final int umeng_socialize_fade_out = 2130968587;
    public static final int umeng_socialize_shareboard_animation_in = 2130968588;
    public static final int umeng_socialize_shareboard_animation_out = 2130968589;
    public static final int umeng_socialize_slide_in_from_bottom = 2130968590;
    public static final int umeng_socialize_slide_out_from_bottom = 2130968591;

}
