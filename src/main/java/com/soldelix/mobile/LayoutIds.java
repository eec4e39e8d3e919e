/*
 * Gives each layout name a fixed int so callers can name a layout by a compile-time constant
 * rather than a bare number. The 266 values run without gaps from 2130903040 to 2130903305, rising
 * by one per line in declaration order, so a value minus 2130903040 equals its zero-based position
 * in the list. Every value here lies below OfficeIds.office (2131034112), which lies below the
 * lowest StringIds value (2131492864), so an id from one of these three classes never equals an id
 * from another.
 */
package com.soldelix.mobile;

/**
 * Every member is a public static final int with a constant initializer, which makes each a Java
 * constant variable: javac copies the number into each class that reads it, so a changed value
 * reaches those classes only once they are recompiled. The same rule lets these names serve as
 * case labels in a switch over an int, where two equal values in one switch would fail to compile.
 */
public final class LayoutIds {
    /**
     * Lowest value in the class and position 0; each following field adds exactly one, so the
     * field at position n holds 2130903040 + n.
     */
    public static final int ac_binding_bankcard = 2130903040;
    /**
     * Position 1, value 2130903041; the 32 ac_soldelix_ fields on this and the next lines take
     * positions 1 to 32, values 2130903041 to 2130903072.
     */
    public static final int ac_soldelix_gold_recharge = 2130903041;
    public static final int ac_soldelix_illegal_item = 2130903042;
    public static final int ac_soldelix_illegal_order_item = 2130903043;
    public static final int ac_soldelix_illegal_payment = 2130903044;
    public static final int ac_soldelix_ins_dialog_list_item = 2130903045;
    public static final int ac_soldelix_insurance1_item = 2130903046;
    /**
     * Position 7; this field and the footer, header and item fields below it fill four straight
     * values, 2130903047 to 2130903050.
     */
    public static final int ac_soldelix_insurance2 = 2130903047;
    public static final int ac_soldelix_insurance2_footer = 2130903048;
    public static final int ac_soldelix_insurance2_header = 2130903049;
    public static final int ac_soldelix_insurance2_item = 2130903050;
    /**
     * Position 11, value 2130903051; the three insurance3 fields run to 2130903053 before
     * insurance4 resumes at 2130903054.
     */
    public static final int ac_soldelix_insurance3 = 2130903051;
    public static final int ac_soldelix_insurance3_header = 2130903052;
    public static final int ac_soldelix_insurance3_item = 2130903053;
    public static final int ac_soldelix_insurance4 = 2130903054;
    public static final int ac_soldelix_insurance4_item = 2130903055;
    public static final int ac_soldelix_insurance5 = 2130903056;
    public static final int ac_soldelix_insurance6 = 2130903057;
    public static final int ac_soldelix_insurance7 = 2130903058;
    public static final int ac_soldelix_insurance8 = 2130903059;
    public static final int ac_soldelix_insurance_tab = 2130903060;
    public static final int ac_soldelix_insurance_tab_item = 2130903061;
    public static final int ac_soldelix_invitefriend = 2130903062;
    /**
     * Worked example of the position rule: 2130903063 minus 2130903040 gives 23, and counting from
     * ac_binding_bankcard as 0 this is the 24th field, index 23.
     */
    public static final int ac_soldelix_main = 2130903063;
    public static final int ac_soldelix_washcar_item = 2130903064;
    public static final int ac_soldelix_webview = 2130903065;
    public static final int ac_soldelix_weixin_pay_result = 2130903066;
    public static final int ac_soldelix_wx_pay = 2130903067;
    public static final int ac_soldelix_yiyuanbao_listview_head = 2130903068;
    public static final int ac_soldelix_yiyuanbao_main = 2130903069;
    public static final int ac_soldelix_yiyuanbao_pay_odrer = 2130903070;
    public static final int ac_soldelix_yiyuanbao_pay_results = 2130903071;
    public static final int ac_soldelix_yiyuanbuy_gridview_item = 2130903072;
    /**
     * By name this would sort straight after ac_binding_bankcard, yet its value 2130903073
     * (position 33) comes after all 32 ac_soldelix_ entries, so alphabetical rank and numeric rank
     * differ here; only the value identifies the layout.
     */
    public static final int ac_choice_my_position = 2130903073;
    public static final int ac_disc_ask_main = 2130903074;
    public static final int ac_disc_child_topic_reply_tiem = 2130903075;
    public static final int ac_disc_create_formu = 2130903076;
    public static final int ac_disc_create_topic = 2130903077;
    public static final int ac_disc_create_topic1 = 2130903078;
    public static final int ac_disc_forum = 2130903079;
    public static final int ac_disc_forum_accept_item = 2130903080;
    public static final int ac_disc_forum_detail = 2130903081;
    public static final int ac_disc_forum_introduce = 2130903082;
    public static final int ac_disc_forum_invite_friend = 2130903083;
    public static final int ac_disc_forum_item = 2130903084;
    public static final int ac_disc_forum_main = 2130903085;
    /**
     * Position 46; the ac_disc_forum_ fields around it share one contiguous stretch, 2130903079 to
     * 2130903096, with no other prefix mixed in.
     */
    public static final int ac_disc_forum_main_fragment_tab1 = 2130903086;
    public static final int ac_disc_forum_main_item = 2130903087;
    public static final int ac_disc_forum_main_item1 = 2130903088;
    public static final int ac_disc_forum_main_more_item = 2130903089;
    public static final int ac_disc_forum_main_my_item = 2130903090;
    public static final int ac_disc_forum_main_suggest_item = 2130903091;
    public static final int ac_disc_forum_mold_item = 2130903092;
    public static final int ac_disc_forum_more = 2130903093;
    public static final int ac_disc_forum_my_item = 2130903094;
    public static final int ac_disc_forum_user = 2130903095;
    public static final int ac_disc_forum_user_item = 2130903096;
    public static final int ac_disc_fragment_tab2 = 2130903097;
    /**
     * Position 58, value 2130903098, closing the ac_disc_ run that began at 2130903074 with
     * ac_disc_ask_main.
     */
    public static final int ac_disc_main = 2130903098;
    public static final int ac_disc_sd_photo = 2130903099;
    public static final int ac_disc_topic_detail = 2130903100;
    public static final int ac_disc_topic_more = 2130903101;
    public static final int ac_edit_or_add_address = 2130903102;
    public static final int ac_find_pwd = 2130903103;
    /**
     * Position 64: 2130903040 + 64 gives 2130903104.
     */
    public static final int ac_login_main = 2130903104;
    public static final int ac_moment_add_photo = 2130903105;
    public static final int ac_moment_details_list_item = 2130903106;
    public static final int ac_moment_main = 2130903107;
    public static final int ac_moment_select_location = 2130903108;
    public static final int ac_moment_select_location_item = 2130903109;
    public static final int ac_msg_contact_item = 2130903110;
    public static final int ac_msg_contacts = 2130903111;
    public static final int ac_msg_face_item = 2130903112;
    public static final int ac_msg_find = 2130903113;
    public static final int ac_my_account_security = 2130903114;
    /**
     * Position 75; the ac_my_ fields start here at 2130903115 and continue without a break to
     * ac_my_wallet_recharge at 2130903187, 73 values.
     */
    public static final int ac_my_add_car = 2130903115;
    public static final int ac_my_add_violation = 2130903116;
    public static final int ac_my_app_about = 2130903117;
    public static final int ac_my_ask_list = 2130903118;
    public static final int ac_my_asklist_item = 2130903119;
    public static final int ac_my_black_list = 2130903120;
    public static final int ac_my_car_diglog = 2130903121;
    public static final int ac_my_car_insurance = 2130903122;
    public static final int ac_my_car_violation = 2130903123;
    public static final int ac_my_car_violation_top = 2130903124;
    public static final int ac_my_carhis_item = 2130903125;
    public static final int ac_my_carhis_list = 2130903126;
    public static final int ac_my_carport_main = 2130903127;
    public static final int ac_my_carviolation_item = 2130903128;
    public static final int ac_my_chance_number = 2130903129;
    public static final int ac_my_chexing_item1 = 2130903130;
    public static final int ac_my_chexing_item2 = 2130903131;
    public static final int ac_my_city_item = 2130903132;
    public static final int ac_my_citylist = 2130903133;
    public static final int ac_my_consume = 2130903134;
    public static final int ac_my_consume_item = 2130903135;
    public static final int ac_my_contacts = 2130903136;
    public static final int ac_my_driver_path_item = 2130903137;
    public static final int ac_my_dynamict = 2130903138;
    public static final int ac_my_excity_list = 2130903139;
    public static final int ac_my_favourable_item = 2130903140;
    public static final int ac_my_feedback = 2130903141;
    public static final int ac_my_garager_item = 2130903142;
    public static final int ac_my_gridview_item = 2130903143;
    public static final int ac_my_infor_modifi = 2130903144;
    public static final int ac_my_information = 2130903145;
    public static final int ac_my_integral_gold_details_item = 2130903146;
    public static final int ac_my_integral_gold_item = 2130903147;
    public static final int ac_my_invitfriends_item = 2130903148;
    public static final int ac_my_list_item = 2130903149;
    /**
     * Position 110, value 2130903150, reached by adding 110 to the first value.
     */
    public static final int ac_my_main = 2130903150;
    public static final int ac_my_member = 2130903151;
    public static final int ac_my_member1 = 2130903152;
    public static final int ac_my_member_item = 2130903153;
    public static final int ac_my_member_pay_cvip = 2130903154;
    public static final int ac_my_member_subscribe = 2130903155;
    public static final int ac_my_member_subscribe_pay = 2130903156;
    public static final int ac_my_merchant = 2130903157;
    public static final int ac_my_merchant1 = 2130903158;
    public static final int ac_my_merchant_addreview = 2130903159;
    public static final int ac_my_merchant_addservice = 2130903160;
    public static final int ac_my_merchant_addshop = 2130903161;
    public static final int ac_my_merchant_main = 2130903162;
    public static final int ac_my_merchant_manage_item = 2130903163;
    public static final int ac_my_merchant_order_detail_service = 2130903164;
    public static final int ac_my_merchant_pay = 2130903165;
    public static final int ac_my_merchant_refund = 2130903166;
    public static final int ac_my_merchant_service_item = 2130903167;
    public static final int ac_my_merchant_service_order_item = 2130903168;
    /**
     * Position 129; the three ac_my_mrechant_ fields take 2130903169 to 2130903171 and stay in
     * value order with their neighbours even though their spelling differs from the
     * ac_my_merchant_ group just above.
     */
    public static final int ac_my_mrechant_income = 2130903169;
    public static final int ac_my_mrechant_income_item = 2130903170;
    public static final int ac_my_mrechant_screen_income = 2130903171;
    public static final int ac_my_navigation = 2130903172;
    public static final int ac_my_new_address = 2130903173;
    public static final int ac_my_order_main = 2130903174;
    public static final int ac_my_poi_around = 2130903175;
    public static final int ac_my_popgrid = 2130903176;
    public static final int ac_my_procode_item = 2130903177;
    public static final int ac_my_profile_set = 2130903178;
    public static final int ac_my_province_item = 2130903179;
    public static final int ac_my_rout_item = 2130903180;
    public static final int ac_my_select_car = 2130903181;
    public static final int ac_my_select_car1 = 2130903182;
    public static final int ac_my_select_car2 = 2130903183;
    public static final int ac_my_select_city = 2130903184;
    /**
     * Position 145: 2130903040 + 145 gives 2130903185.
     */
    public static final int ac_my_setting = 2130903185;
    public static final int ac_my_update_passwd = 2130903186;
    public static final int ac_my_wallet_recharge = 2130903187;
    public static final int ac_myaddress = 2130903188;
    public static final int ac_mybankcard_details = 2130903189;
    public static final int ac_mymoney_ui = 2130903190;
    public static final int ac_payment_password_ui = 2130903191;
    public static final int ac_personal_homepage = 2130903192;
    public static final int ac_picture_preview = 2130903193;
    public static final int ac_regist_information = 2130903194;
    public static final int ac_regist_main = 2130903195;
    public static final int ac_safety_verification = 2130903196;
    public static final int ac_select_bank = 2130903197;
    public static final int ac_user_protocol = 2130903198;
    public static final int ac_withdrawals_success = 2130903199;
    /**
     * Last ac_-prefixed field at position 160, so that prefix covers 161 values, 2130903040 to
     * 2130903200.
     */
    public static final int ac_withdrawals_ui = 2130903200;
    /**
     * First field without the ac_ prefix, continuing the run at 2130903201 with no gap after
     * ac_withdrawals_ui.
     */
    public static final int activity_capture = 2130903201;
    public static final int activity_default = 2130903202;
    public static final int ad_cycle_view = 2130903203;
    public static final int carservice_activity = 2130903204;
    public static final int chatting_msg_item = 2130903205;
    /**
     * Position 166, value 2130903206; it sits between chatting_msg_item and citys in both line and
     * value order, though by name it would sort much later, again showing that values follow
     * declaration order, not spelling.
     */
    public static final int soldelix_general_activity = 2130903206;
    public static final int citys = 2130903207;
    public static final int cmp_customer_actionbar = 2130903208;
    public static final int custom_progressdialogui = 2130903209;
    public static final int date_picker_view = 2130903210;
    /**
     * The nine dialog_ fields take 2130903211 to 2130903219 in one unbroken stretch.
     */
    public static final int dialog_date_five = 2130903211;
    public static final int dialog_date_picker = 2130903212;
    public static final int dialog_date_three = 2130903213;
    public static final int dialog_date_two = 2130903214;
    public static final int dialog_manager = 2130903215;
    public static final int dialog_one_picker = 2130903216;
    public static final int dialog_paypassword = 2130903217;
    public static final int dialog_select_one = 2130903218;
    public static final int dialog_two_picker = 2130903219;
    public static final int expandable_child_group_item = 2130903220;
    public static final int expandable_group_item = 2130903221;
    public static final int forum_main_tab1 = 2130903222;
    public static final int forum_main_tab1_footer = 2130903223;
    public static final int frag_home_tab1 = 2130903224;
    public static final int frag_home_tab2 = 2130903225;
    public static final int fragment_multi_image = 2130903226;
    public static final int head_transaction_details = 2130903227;
    public static final int headview_prizedetails_layout = 2130903228;
    public static final int item_allwinning_layout = 2130903229;
    public static final int item_buyrecord_layout = 2130903230;
    public static final int item_buyrecord_yiyuanma = 2130903231;
    public static final int item_choice_my_position = 2130903232;
    public static final int item_consumption_evaluation_layout = 2130903233;
    public static final int item_consumption_evaluation_text = 2130903234;
    public static final int item_medicine_type_choice = 2130903235;
    public static final int item_mywinning_layout = 2130903236;
    public static final int item_paypassword = 2130903237;
    public static final int item_praise_layout = 2130903238;
    public static final int item_prizedetails_layout = 2130903239;
    public static final int item_select_bank = 2130903240;
    public static final int item_service_project_text = 2130903241;
    public static final int item_washcar_layout = 2130903242;
    /**
     * Position 203; the 17 layout_ fields from here to layout_splash fill 2130903243 to
     * 2130903259.
     */
    public static final int layout_base = 2130903243;
    public static final int layout_dialog = 2130903244;
    public static final int layout_dialog_loading = 2130903245;
    public static final int layout_dialog_message = 2130903246;
    public static final int layout_dialog_ownerinfo = 2130903247;
    public static final int layout_dialog_password = 2130903248;
    public static final int layout_dialog_update = 2130903249;
    public static final int layout_dialog_vericode = 2130903250;
    public static final int layout_dialog_vio_hint = 2130903251;
    public static final int layout_disc_forum_detail_top = 2130903252;
    public static final int layout_disc_topic_detail_top = 2130903253;
    public static final int layout_info_window = 2130903254;
    public static final int layout_main = 2130903255;
    public static final int layout_mapinfo_window = 2130903256;
    public static final int layout_more_sdphoto_item = 2130903257;
    public static final int layout_round_corner_progress_bar = 2130903258;
    /**
     * Position 219: 2130903040 + 219 gives 2130903259.
     */
    public static final int layout_splash = 2130903259;
    public static final int list_item_camera = 2130903260;
    public static final int list_item_folder = 2130903261;
    public static final int list_item_image = 2130903262;
    public static final int localservice_list_item = 2130903263;
    public static final int loginui_selectuserlist = 2130903264;
    public static final int merchantdetails_footview = 2130903265;
    public static final int merchantdetails_headview = 2130903266;
    public static final int merchantdetails_list_item = 2130903267;
    public static final int message_allsendfunction_menuitem = 2130903268;
    public static final int message_sendvoicelayout = 2130903269;
    public static final int msg_test_ui = 2130903270;
    /**
     * Position 231; the four mutiple_ fields keep that spelling as written and occupy 2130903271
     * to 2130903274.
     */
    public static final int mutiple_choice_gallery_folder_ui = 2130903271;
    public static final int mutiple_choice_gallery_item = 2130903272;
    public static final int mutiple_choice_gallery_ui = 2130903273;
    public static final int mutiple_gallery_folder_item = 2130903274;
    public static final int my_add_address_footerview = 2130903275;
    public static final int my_address_item_layout = 2130903276;
    public static final int my_bandbanklist_item = 2130903277;
    public static final int mybandbankcard_list = 2130903278;
    public static final int pic_preview_photos = 2130903279;
    public static final int pic_preview_photos_item = 2130903280;
    public static final int popu_choose_avatar = 2130903281;
    public static final int popu_mapview_chance = 2130903282;
    public static final int popu_msg_copy = 2130903283;
    public static final int popu_near_nearnav = 2130903284;
    public static final int popu_pooredit_color_selector = 2130903285;
    public static final int popu_pooredit_textsize_selector = 2130903286;
    public static final int popu_share = 2130903287;
    /**
     * Position 248; the two refresh_listview_ fields take 2130903288 and 2130903289, separate from
     * the two xlistview_ fields at the end of the class.
     */
    public static final int refresh_listview_footer = 2130903288;
    public static final int refresh_listview_header = 2130903289;
    public static final int route_inputs = 2130903290;
    public static final int routesearch_list_poi = 2130903291;
    public static final int service_details_headview_one = 2130903292;
    public static final int service_details_headview_three = 2130903293;
    public static final int service_details_headview_two = 2130903294;
    public static final int shop_service_nodata_view = 2130903295;
    public static final int transaction_records_item = 2130903296;
    public static final int transaction_records_list_item = 2130903297;
    /**
     * The three umeng_socialize_ layout fields take 2130903298 to 2130903300 and share no value
     * with the umeng_socialize_ names in StringIds, whose range starts at 2131492969.
     */
    public static final int umeng_socialize_oauth_dialog = 2130903298;
    public static final int umeng_socialize_post_share = 2130903299;
    public static final int umeng_socialize_titile_bar = 2130903300;
    /**
     * Position 261: 2130903040 + 261 gives 2130903301.
     */
    public static final int welcome = 2130903301;
    public static final int widget_layout_loaddialog = 2130903302;
    public static final int widget_layout_toast = 2130903303;
    public static final int xlistview_footer = 2130903304;
    /**
     * Highest value at position 265, which makes 266 fields; 2130903305 stays below
     * Integer.MAX_VALUE (2147483647), so it is a valid int literal without an L suffix.
     */
    public static final int xlistview_header = 2130903305;
}
