package tv.veldalin.app;

public final class R
{
    /**
     * View IDs for findViewById, which returns null when the current layout has no view with that ID.
     * These are static final int constants, so the Java compiler copies each value into every class
     * that uses it. If a number here changes, those classes keep the old number until they are
     * recompiled. Treat each value as an opaque handle matched by name. Entries are sorted by name,
     * not by number, so nothing can rely on their numeric order or on arithmetic between them.
     */
    public static final class id
    {
        public static final int action_bar_title = 2131427349;
        public static final int auth_forget_password = 2131427361;
        public static final int auth_fragment = 2131427339;
        public static final int auth_info = 2131427360;
        public static final int auth_page = 2131427348;
        public static final int auth_resend_vcode = 2131427356;
        public static final int auth_sign_in_button = 2131427365;
        public static final int auth_sign_up_button = 2131427366;
        public static final int auth_sign_up_in = 2131427359;
        public static final int auth_ui = 2131427344;
        public static final int auth_ui_stub = 2131427343;
        public static final int back_button = 2131427350;
        /**
         * IDs such as both, disabled, horizontal and vertical share this single ID space with the
         * screen-specific IDs below, so a new ID cannot reuse any of these names.
         */
        public static final int both = 2131427330;
        public static final int bottom_bar = 2131427427;
        public static final int cancel_button = 2131427480;
        public static final int comment_bottom_bar = 2131427371;
        public static final int comment_content = 2131427413;
        public static final int comment_editor = 2131427406;
        public static final int comment_number = 2131427409;
        public static final int comment_separator = 2131427414;
        public static final int comment_time = 2131427412;
        public static final int commentator_head = 2131427410;
        public static final int commentator_icon = 2131427408;
        public static final int commentator_name = 2131427411;
        public static final int contact_info = 2131427454;
        public static final int content = 2131427487;
        public static final int current_password = 2131427455;
        public static final int disabled = 2131427331;
        public static final int dynamic_button = 2131427428;
        public static final int dynamic_view = 2131427420;
        public static final int dynamic_view_stub = 2131427419;
        public static final int et_password = 2131427352;
        public static final int feedback_content = 2131427453;
        public static final int feedback_content_frequent = 2131427452;
        public static final int feedback_service = 2131427531;
        public static final int feedback_user = 2131427532;
        public static final int feedback_user_info = 2131427524;
        public static final int fl_inner = 2131427442;
        public static final int flip = 2131427337;
        public static final int friend_detail_pager = 2131427390;
        public static final int friend_list_loading = 2131427405;
        public static final int friend_name = 2131427374;
        public static final int friend_phone = 2131427379;
        public static final int friend_profile_container = 2131427389;
        public static final int friend_profile_header = 2131427367;
        public static final int friend_profile_line = 2131427383;
        public static final int friend_profile_select_impress = 2131427384;
        public static final int friend_profile_select_impress_num = 2131427385;
        public static final int friend_profile_select_label = 2131427386;
        public static final int friend_profile_select_label_num = 2131427387;
        public static final int friend_profile_selection = 2131427382;
        public static final int friend_profile_tip_container = 2131427388;
        public static final int friend_profile_title = 2131427368;
        public static final int friend_view_title = 2131427400;
        public static final int friends_button = 2131427431;
        public static final int friends_input_search = 2131427401;
        public static final int friends_list_separator = 2131427404;
        public static final int friends_list_view = 2131427403;
        public static final int friends_view = 2131427424;
        public static final int friends_view_stub = 2131427423;
        public static final int grid = 2131427479;
        public static final int header = 2131427551;
        public static final int horizontal = 2131427328;
        public static final int impression = 2131427375;
        public static final int impression_comments = 2131427438;
        public static final int impression_comments_list_view = 2131427372;
        public static final int impression_comments_loading = 2131427373;
        public static final int impression_content = 2131427436;
        public static final int impression_head = 2131427433;
        public static final int impression_item_view = 2131427370;
        public static final int impression_like = 2131427437;
        public static final int impression_line = 2131427440;
        public static final int impression_list_view = 2131427393;
        public static final int impression_name = 2131427434;
        public static final int impression_new = 2131427441;
        public static final int impression_num = 2131427376;
        public static final int impression_share = 2131427439;
        public static final int impression_time = 2131427435;
        public static final int invite_friend_button = 2131427415;
        public static final int invite_friend_stub = 2131427395;
        public static final int invite_friend_text = 2131427416;
        public static final int labels_bottom_bar = 2131427398;
        public static final int labels_container = 2131427397;
        public static final int labels_count = 2131427399;
        public static final int labels_title = 2131427394;
        /**
         * listView, slideBar and webView use camel case, unlike the snake-case names around them.
         * References must match that spelling exactly.
         */
        public static final int listView = 2131427537;
        public static final int loading_progressbar = 2131427502;
        public static final int main_fragment_container = 2131427345;
        public static final int main_root = 2131427340;
        public static final int main_ui = 2131427342;
        public static final int main_ui_stub = 2131427341;
        public static final int manualOnly = 2131427332;
        public static final int my_button = 2131427429;
        public static final int my_profile = 2131427422;
        public static final int my_view_stub = 2131427421;
        public static final int new_password = 2131427456;
        public static final int new_password_confirm = 2131427457;
        public static final int no_friend_hind = 2131427402;
        public static final int nothing_first_alert = 2131427396;
        public static final int number = 2131427486;
        public static final int points = 2131427364;
        public static final int profile_loading = 2131427391;
        public static final int profile_tool_tip = 2131427392;
        public static final int progress_bar_parent = 2131427562;
        public static final int pullDownFromTop = 2131427333;
        public static final int pullFromEnd = 2131427334;
        public static final int pullFromStart = 2131427335;
        public static final int pullUpFromBottom = 2131427336;
        public static final int pull_to_refresh_image = 2131427443;
        public static final int pull_to_refresh_progress = 2131427444;
        public static final int pull_to_refresh_sub_text = 2131427446;
        public static final int pull_to_refresh_text = 2131427445;
        public static final int red_point_reminder = 2131427430;
        public static final int rotate = 2131427338;
        public static final int search_text = 2131427536;
        public static final int section = 2131427533;
        public static final int send_comment_button = 2131427407;
        public static final int separator = 2131427478;
        public static final int settings_button = 2131427432;
        public static final int settings_faq_reason_1 = 2131427447;
        public static final int settings_faq_reason_2 = 2131427448;
        public static final int settings_faq_reason_3 = 2131427449;
        public static final int settings_faq_reason_4 = 2131427450;
        public static final int settings_faq_reason_5 = 2131427451;
        public static final int settings_fragment_container = 2131427459;
        public static final int settings_reset_password_button = 2131427458;
        public static final int settings_reset_password_icon = 2131427461;
        public static final int settings_reset_password_text = 2131427462;
        public static final int settings_view = 2131427426;
        public static final int settings_view_check = 2131427469;
        public static final int settings_view_check_icon = 2131427470;
        public static final int settings_view_check_icon_text = 2131427471;
        public static final int settings_view_feedback = 2131427463;
        public static final int settings_view_feedback_icon = 2131427464;
        public static final int settings_view_feedback_text = 2131427465;
        public static final int settings_view_frequent = 2131427466;
        public static final int settings_view_frequent_icon = 2131427467;
        public static final int settings_view_frequent_text = 2131427468;
        public static final int settings_view_intro_content = 2131427476;
        public static final int settings_view_invite = 2131427472;
        public static final int settings_view_logo = 2131427474;
        public static final int settings_view_logout = 2131427473;
        public static final int settings_view_reset_password = 2131427460;
        public static final int settings_view_stub = 2131427425;
        public static final int settings_view_version = 2131427475;
        public static final int share_button = 2131427369;
        public static final int share_fragment_root = 2131427477;
        public static final int share_item_icon = 2131427481;
        public static final int share_item_title = 2131427482;
        public static final int slideBar = 2131427538;
        public static final int submit_edit_text = 2131427483;
        public static final int tag = 2131427377;
        public static final int tag_comment = 2131427381;
        public static final int tag_container = 2131427380;
        public static final int tag_layout = 2131427485;
        public static final int tag_like_fragment_root = 2131427484;
        public static final int tag_num = 2131427378;
        /**
         * tag_popular holds 2131427588, the highest value in this class. The lowest is horizontal at
         * 2131427328. Every view ID falls in that range, so none of them overlaps a value in R.layout
         * or R.integer.
         */
        public static final int tag_popular = 2131427588;
        public static final int time_line_item_comment = 2131427496;
        public static final int time_line_item_icon = 2131427490;
        public static final int time_line_item_impression = 2131427495;
        public static final int time_line_item_label = 2131427498;
        public static final int time_line_item_name = 2131427492;
        public static final int time_line_item_new_friend = 2131427497;
        public static final int time_line_item_separator = 2131427491;
        public static final int time_line_item_system = 2131427499;
        public static final int time_line_item_time = 2131427493;
        public static final int time_line_item_title = 2131427494;
        public static final int timeline_footer = 2131427488;
        public static final int timeline_list_view = 2131427501;
        public static final int timeline_tip = 2131427489;
        public static final int timeline_view_title = 2131427500;
        public static final int title = 2131427534;
        public static final int toast_layout_root = 2131427417;
        public static final int toast_message = 2131427418;
        /**
         * The umeng_ entries follow the same rules as the rest. Each is just an ID constant, and
         * nothing in this class ties it to a particular screen.
         */
        public static final int umeng_fb_back = 2131427518;
        public static final int umeng_fb_contact_header = 2131427517;
        public static final int umeng_fb_contact_info = 2131427520;
        public static final int umeng_fb_contact_update_at = 2131427521;
        public static final int umeng_fb_conversation_contact_entry = 2131427523;
        public static final int umeng_fb_conversation_header = 2131427522;
        public static final int umeng_fb_conversation_umeng_logo = 2131427529;
        public static final int umeng_fb_reply_content = 2131427527;
        public static final int umeng_fb_reply_content_wrapper = 2131427526;
        public static final int umeng_fb_reply_date = 2131427530;
        public static final int umeng_fb_reply_list = 2131427525;
        public static final int umeng_fb_save = 2131427519;
        public static final int umeng_fb_send = 2131427528;
        public static final int umeng_socialize_alert_body = 2131427541;
        public static final int umeng_socialize_alert_button = 2131427543;
        public static final int umeng_socialize_alert_footer = 2131427542;
        public static final int umeng_socialize_avatar_imv = 2131427508;
        public static final int umeng_socialize_bind_cancel = 2131427550;
        public static final int umeng_socialize_bind_douban = 2131427548;
        public static final int umeng_socialize_bind_no_tip = 2131427549;
        public static final int umeng_socialize_bind_qzone = 2131427544;
        public static final int umeng_socialize_bind_renren = 2131427547;
        public static final int umeng_socialize_bind_sina = 2131427546;
        public static final int umeng_socialize_bind_tel = 2131427545;
        public static final int umeng_socialize_first_area = 2131427554;
        public static final int umeng_socialize_first_area_title = 2131427553;
        public static final int umeng_socialize_follow = 2131427559;
        public static final int umeng_socialize_follow_check = 2131427560;
        public static final int umeng_socialize_follow_layout = 2131427566;
        public static final int umeng_socialize_full_alert_dialog_divider = 2131427557;
        public static final int umeng_socialize_full_alert_dialog_item_icon = 2131427510;
        public static final int umeng_socialize_full_alert_dialog_item_status = 2131427512;
        public static final int umeng_socialize_full_alert_dialog_item_text = 2131427511;
        public static final int umeng_socialize_line_serach = 2131427535;
        public static final int umeng_socialize_list_fds = 2131427505;
        public static final int umeng_socialize_list_fds_root = 2131427507;
        public static final int umeng_socialize_list_progress = 2131427506;
        public static final int umeng_socialize_list_recently_fds_root = 2131427504;
        public static final int umeng_socialize_location_ic = 2131427568;
        public static final int umeng_socialize_location_progressbar = 2131427569;
        public static final int umeng_socialize_platforms_lv = 2131427515;
        public static final int umeng_socialize_platforms_lv_second = 2131427516;
        public static final int umeng_socialize_post_fetch_image = 2131427576;
        public static final int umeng_socialize_progress = 2131427539;
        public static final int umeng_socialize_second_area = 2131427556;
        public static final int umeng_socialize_second_area_title = 2131427555;
        public static final int umeng_socialize_share_at = 2131427570;
        public static final int umeng_socialize_share_bottom_area = 2131427565;
        public static final int umeng_socialize_share_edittext = 2131427574;
        public static final int umeng_socialize_share_info = 2131427514;
        public static final int umeng_socialize_share_location = 2131427567;
        public static final int umeng_socialize_share_previewImg = 2131427571;
        public static final int umeng_socialize_share_previewImg_progressbar = 2131427573;
        public static final int umeng_socialize_share_previewImg_remove = 2131427572;
        public static final int umeng_socialize_share_root = 2131427563;
        public static final int umeng_socialize_share_titlebar = 2131427564;
        public static final int umeng_socialize_share_word_num = 2131427575;
        public static final int umeng_socialize_shareboard_image = 2131427577;
        public static final int umeng_socialize_shareboard_pltform_name = 2131427578;
        public static final int umeng_socialize_spinner_img = 2131427579;
        public static final int umeng_socialize_spinner_txt = 2131427580;
        public static final int umeng_socialize_switcher = 2131427503;
        public static final int umeng_socialize_text_view = 2131427509;
        public static final int umeng_socialize_tipinfo = 2131427540;
        public static final int umeng_socialize_title = 2131427513;
        public static final int umeng_socialize_title_bar_leftBt = 2131427581;
        public static final int umeng_socialize_title_bar_middleTv = 2131427582;
        public static final int umeng_socialize_title_bar_middle_tab = 2131427583;
        public static final int umeng_socialize_title_bar_rightBt = 2131427586;
        public static final int umeng_socialize_title_bar_rightBt_progress = 2131427587;
        public static final int umeng_socialize_title_middle_left = 2131427584;
        public static final int umeng_socialize_title_middle_right = 2131427585;
        public static final int umeng_socialize_titlebar = 2131427558;
        public static final int umeng_xp_ScrollView = 2131427552;
        public static final int user_name = 2131427351;
        public static final int user_password = 2131427357;
        public static final int user_password_confirm = 2131427358;
        public static final int vcode_edit_text = 2131427355;
        public static final int vcode_input_bar = 2131427354;
        public static final int vcode_sent_out_hint = 2131427353;
        public static final int vertical = 2131427329;
        public static final int viewpager = 2131427363;
        public static final int webView = 2131427561;
        public static final int welcome_page = 2131427362;
        public static final int welcome_ui = 2131427347;
        public static final int welcome_ui_stub = 2131427346;

        /**
         * The constructor does nothing and the class has no instance fields, so an instance carries no
         * state. All use goes through the static constants.
         */
        public id()
        {
        }
    }

    /**
     * Each value is a resource ID, not the limit it names. Read the actual number with
     * Resources.getInteger(id). Passing the constant itself as a limit would give a bound of
     * 2131230720 or more.
     */
    public static final class integer
    {
        /**
         * The lower and upper limits are separate IDs. Reading one does not read the other, so a range
         * check has to resolve both.
         */
        public static final int comment_sent_lower_limit = 2131230720;
        public static final int comment_sent_upper_limit = 2131230721;
        public static final int default_sent_upper_limit = 2131230722;
        public static final int impression_list_upper_limit = 2131230723;
        public static final int impression_sent_lower_limit = 2131230724;
        public static final int impression_sent_upper_limit = 2131230725;
        public static final int label_sent_lower_limit = 2131230726;
        public static final int label_sent_upper_limit = 2131230727;

        public integer()
        {
        }
    }

    /**
     * Layout IDs for setContentView or LayoutInflater.inflate. Like R.id, they are compile-time
     * constants, so callers inline the numbers. These values run from 2130903040 to 2130903100, which
     * is below the smallest value in R.id. A layout ID passed to findViewById therefore never matches
     * a view.
     */
    public static final class layout
    {
        public static final int activity_auth_fragment = 2130903040;
        public static final int activity_main = 2130903041;
        public static final int auth_sign_page = 2130903042;
        public static final int auth_welcome_page = 2130903043;
        public static final int fragment_common_header = 2130903044;
        public static final int friend_detail_impression_fragment = 2130903045;
        public static final int friend_list_item_view = 2130903046;
        public static final int friend_profile_fragment = 2130903047;
        public static final int friend_profile_impress = 2130903048;
        public static final int friend_profile_label = 2130903049;
        public static final int friends_view = 2130903050;
        public static final int impression_comment_bottom_bar = 2130903051;
        public static final int impression_comment_item_view = 2130903052;
        public static final int invite_friend_button = 2130903053;
        public static final int jtoast = 2130903054;
        public static final int main_ui = 2130903055;
        public static final int my_profile_view = 2130903056;
        public static final int profile_impression_item = 2130903057;
        public static final int pull_to_refresh_header_horizontal = 2130903058;
        public static final int pull_to_refresh_header_vertical = 2130903059;
        public static final int setting_content_faq = 2130903060;
        public static final int setting_content_feedback = 2130903061;
        public static final int setting_content_reset_password = 2130903062;
        public static final int settings_fragment = 2130903063;
        public static final int settings_view = 2130903064;
        public static final int share_fragment = 2130903065;
        public static final int share_item = 2130903066;
        public static final int submit_fragment = 2130903067;
        public static final int tag_like_fragment = 2130903068;
        public static final int tag_view = 2130903069;
        public static final int textview_fragment = 2130903070;
        public static final int time_line_footer_view = 2130903071;
        public static final int time_line_header_view = 2130903072;
        public static final int timeline_item = 2130903073;
        public static final int timeline_view = 2130903074;
        public static final int umeng_bak_at_list = 2130903075;
        public static final int umeng_bak_at_list_item = 2130903076;
        public static final int umeng_bak_platform_item_simple = 2130903077;
        public static final int umeng_bak_platform_selector_dialog = 2130903078;
        public static final int umeng_fb_activity_contact = 2130903079;
        public static final int umeng_fb_activity_conversation = 2130903080;
        public static final int umeng_fb_list_header = 2130903081;
        public static final int umeng_fb_list_item = 2130903082;
        public static final int umeng_fb_new_reply_alert_dialog = 2130903083;
        public static final int umeng_socialize_at_item = 2130903084;
        public static final int umeng_socialize_at_overlay = 2130903085;
        public static final int umeng_socialize_at_view = 2130903086;
        public static final int umeng_socialize_base_alert_dialog = 2130903087;
        public static final int umeng_socialize_base_alert_dialog_button = 2130903088;
        public static final int umeng_socialize_bind_select_dialog = 2130903089;
        public static final int umeng_socialize_composer_header = 2130903090;
        public static final int umeng_socialize_failed_load_page = 2130903091;
        public static final int umeng_socialize_full_alert_dialog = 2130903092;
        public static final int umeng_socialize_full_alert_dialog_item = 2130903093;
        public static final int umeng_socialize_full_curtain = 2130903094;
        public static final int umeng_socialize_oauth_dialog = 2130903095;
        public static final int umeng_socialize_post_share = 2130903096;
        public static final int umeng_socialize_shareboard_item = 2130903097;
        public static final int umeng_socialize_simple_spinner_item = 2130903098;
        public static final int umeng_socialize_titile_bar = 2130903099;
        /**
         * welcome_ui has the highest value here, 2130903100, even though entries are sorted by name.
         * Adding a layout by name does not tell you what its number will be.
         */
        public static final int welcome_ui = 2130903100;

        public layout()
        {
        }
    }
}
