/*
 * Gives each string name a fixed int constant. The 151 values are all distinct and together fill
 * every integer from 2131492864 to 2131493014, yet they are declared roughly by name, so
 * neighbouring lines seldom hold neighbouring numbers. Finding the name for a number therefore
 * means searching the whole list or building a reverse map, not subtracting an offset.
 */
package com.soldelix.mobile;

/**
 * As in LayoutIds, every field is a compile-time constant copied into the classes that read it, so
 * those classes keep an old number until recompiled; because no two fields share a value, all of
 * them can be case labels in one switch.
 */
public final class StringIds {
    /**
     * Offset 3 above app_name: 2131492864 + 3 gives 2131492867.
     */
    public static final int action_done = 2131492867;
    public static final int add = 2131492872;
    public static final int app_id = 2131492917;
    /**
     * Lowest value, offset 0; umeng_socialize_share at 2131493014 is 150 above it, which with 151
     * fields means no gaps and no repeats.
     */
    public static final int app_name = 2131492864;
    public static final int back = 2131492878;
    public static final int camerabroadcast = 2131492905;
    public static final int cancel = 2131492874;
    /**
     * Placed by line between cancel and close, but by value it falls between scan_text
     * (2131492882) and found_tab (2131492884), followed by msg_tab and my_tab at 2131492885 and
     * 2131492886.
     */
    public static final int soldelix_tab = 2131492883;
    public static final int close = 2131492900;
    public static final int confirm = 2131492873;
    public static final int consumption_comment_num = 2131492945;
    public static final int day = 2131492895;
    public static final int daynightmode = 2131492901;
    public static final int deviationrecalculation = 2131492902;
    /**
     * The three error_ fields take 2131492887 to 2131492889 in the order network, key, other, not
     * in their line order.
     */
    public static final int error_key = 2131492888;
    public static final int error_network = 2131492887;
    public static final int error_other = 2131492889;
    public static final int exit = 2131492879;
    public static final int finish = 2131492875;
    public static final int folder_all = 2131492871;
    public static final int found_tab = 2131492884;
    public static final int info = 2131492877;
    public static final int insertsdcard = 2131492950;
    public static final int jamrecalculation = 2131492903;
    public static final int local_merchant_details_title = 2131492944;
    public static final int local_service_details_title = 2131492943;
    public static final int local_service_title = 2131492942;
    public static final int message_copy = 2131492963;
    public static final int message_delete = 2131492964;
    /**
     * The message_send_ values run photo 2131492956, video 2131492957, location 2131492958, the
     * reverse of how location is placed here by line.
     */
    public static final int message_send_location = 2131492958;
    public static final int message_send_photo = 2131492956;
    public static final int message_send_video = 2131492957;
    public static final int msg_amount_limit = 2131492870;
    public static final int msg_no_camera = 2131492868;
    public static final int msg_tab = 2131492885;
    public static final int multiple_choice_gallery_tips = 2131492962;
    public static final int my_tab = 2131492886;
    public static final int network_break = 2131492880;
    public static final int network_time_out = 2131492881;
    public static final int night = 2131492896;
    public static final int no = 2131492898;
    public static final int no_more_data = 2131492941;
    public static final int no_result = 2131492890;
    public static final int normal = 2131492951;
    public static final int open = 2131492899;
    public static final int over_video = 2131492935;
    /**
     * The four video fields take 2131492932 to 2131492935 in the order pause, stop, playing, over.
     */
    public static final int pause_video = 2131492932;
    public static final int photo_unit = 2131492866;
    public static final int pic_preview = 2131492960;
    public static final int pic_sure = 2131492961;
    /**
     * By value the picker fields go year 2131492946, month 2131492947, day 2131492948,
     * report_error 2131492949, against their line order.
     */
    public static final int picker_day = 2131492948;
    public static final int picker_month = 2131492947;
    public static final int picker_report_error = 2131492949;
    public static final int picker_year = 2131492946;
    public static final int playing_video = 2131492934;
    /**
     * The twelve preference_ fields fill 2131492918 to 2131492929 interleaved: role takes
     * 2131492918, then speed holds key, title, default and dialog title at 2131492919 to
     * 2131492922, volume repeats that at 2131492923 to 2131492926, and pitch has key, title and
     * default at 2131492927 to 2131492929.
     */
    public static final int preference_default_tts_pitch = 2131492929;
    public static final int preference_default_tts_role = 2131492918;
    public static final int preference_default_tts_speed = 2131492921;
    public static final int preference_default_tts_volume = 2131492925;
    public static final int preference_dialog_title_tts_speed = 2131492922;
    public static final int preference_dialog_title_tts_volume = 2131492926;
    public static final int preference_key_tts_pitch = 2131492927;
    public static final int preference_key_tts_speed = 2131492919;
    public static final int preference_key_tts_volume = 2131492923;
    public static final int preference_title_tts_pitch = 2131492928;
    public static final int preference_title_tts_speed = 2131492920;
    public static final int preference_title_tts_volume = 2131492924;
    public static final int prepare = 2131492936;
    public static final int preview = 2131492869;
    /**
     * This footer label, 2131492937, stands apart from the other four pull_to_refresh_ fields,
     * which take 2131492965 to 2131492968 in the order pull, release, refreshing, tap.
     */
    public static final int pull_to_refresh_footer_refreshing_label = 2131492937;
    public static final int pull_to_refresh_pull_label = 2131492965;
    public static final int pull_to_refresh_refreshing_label = 2131492967;
    public static final int pull_to_refresh_release_label = 2131492966;
    public static final int pull_to_refresh_tap_label = 2131492968;
    public static final int recording = 2131492952;
    /**
     * The refresh_ fields go pull 2131492938, release 2131492939, refreshing 2131492940, so line
     * order and value order differ in the last two.
     */
    public static final int refresh_pull_to_refresh = 2131492938;
    public static final int refresh_refreshing = 2131492940;
    public static final int refresh_release_to_refresh = 2131492939;
    /**
     * Here line and value order agree: the six routeinfo fields run from 2131492911 to 2131492916
     * as listed.
     */
    public static final int routeinfo = 2131492911;
    public static final int routeinfo_1 = 2131492912;
    public static final int routeinfo_2 = 2131492913;
    public static final int routeinfo_3 = 2131492914;
    public static final int routeinfo_4 = 2131492915;
    public static final int routeinfo_default = 2131492916;
    public static final int routeshow = 2131492907;
    public static final int scan_text = 2131492882;
    public static final int screenon = 2131492906;
    public static final int select = 2131492876;
    public static final int setting = 2131492894;
    public static final int shouzhishanghua = 2131492954;
    public static final int start = 2131492930;
    public static final int starttapmap = 2131492909;
    public static final int stop = 2131492931;
    public static final int stop_video = 2131492933;
    public static final int tapmap = 2131492908;
    public static final int text_default = 2131492865;
    public static final int theme_blue = 2131492891;
    public static final int theme_pink = 2131492892;
    public static final int theme_white = 2131492893;
    public static final int tooshort = 2131492955;
    public static final int trafficbroadcast = 2131492904;
    /**
     * Every umeng_-prefixed field, this one included, lies in 2131492969 to 2131493014, 46 values
     * for the 46 such names.
     */
    public static final int umeng_example_home_btn_plus = 2131493008;
    public static final int umeng_socialize_back = 2131492971;
    public static final int umeng_socialize_cancel_btn_str = 2131493011;
    public static final int umeng_socialize_comment = 2131492970;
    public static final int umeng_socialize_content_hint = 2131493010;
    public static final int umeng_socialize_friends = 2131492973;
    public static final int umeng_socialize_img_des = 2131493013;
    public static final int umeng_socialize_login = 2131492983;
    public static final int umeng_socialize_login_qq = 2131492982;
    public static final int umeng_socialize_msg_hor = 2131492979;
    public static final int umeng_socialize_msg_min = 2131492978;
    public static final int umeng_socialize_msg_sec = 2131492977;
    public static final int umeng_socialize_near_At = 2131492972;
    public static final int umeng_socialize_network_break_alert = 2131492969;
    public static final int umeng_socialize_send = 2131492974;
    public static final int umeng_socialize_send_btn_str = 2131493012;
    /**
     * Highest value in the class, 150 above app_name.
     */
    public static final int umeng_socialize_share = 2131493014;
    public static final int umeng_socialize_text_add_custom_platform = 2131493007;
    public static final int umeng_socialize_text_authorize = 2131492985;
    public static final int umeng_socialize_text_choose_account = 2131492984;
    public static final int umeng_socialize_text_comment_hint = 2131492989;
    public static final int umeng_socialize_text_friend_list = 2131492990;
    public static final int umeng_socialize_text_loading_message = 2131493001;
    public static final int umeng_socialize_text_login_fail = 2131492988;
    public static final int umeng_socialize_text_qq_key = 2131493003;
    public static final int umeng_socialize_text_qq_zone_key = 2131493004;
    public static final int umeng_socialize_text_sina_key = 2131493002;
    public static final int umeng_socialize_text_tencent_oauth_login_fail = 2131492992;
    public static final int umeng_socialize_text_tencent_version_no_match = 2131492993;
    public static final int umeng_socialize_text_ucenter = 2131492987;
    public static final int umeng_socialize_text_unauthorize = 2131492986;
    public static final int umeng_socialize_text_visitor = 2131492991;
    public static final int umeng_socialize_text_waitting = 2131492994;
    public static final int umeng_socialize_text_waitting_message = 2131493000;
    public static final int umeng_socialize_text_waitting_qq = 2131492997;
    public static final int umeng_socialize_text_waitting_qzone = 2131492998;
    public static final int umeng_socialize_text_waitting_redirect = 2131492999;
    public static final int umeng_socialize_text_waitting_share = 2131493009;
    public static final int umeng_socialize_text_waitting_weixin = 2131492995;
    public static final int umeng_socialize_text_waitting_weixin_circle = 2131492996;
    public static final int umeng_socialize_text_weixin_circle_key = 2131493006;
    public static final int umeng_socialize_text_weixin_key = 2131493005;
    public static final int umeng_socialize_tip_blacklist = 2131492975;
    public static final int umeng_socialize_tip_loginfailed = 2131492976;
    public static final int umeng_socialize_ucenter_login_title_guide = 2131492980;
    public static final int umeng_socialize_ucenter_login_title_platform = 2131492981;
    public static final int uploading = 2131492959;
    public static final int walkdescription = 2131492910;
    public static final int want_to_cancle = 2131492953;
    /**
     * Last by line but not by value; it pairs with no at 2131492898, one above it.
     */
    public static final int yes = 2131492897;
}
