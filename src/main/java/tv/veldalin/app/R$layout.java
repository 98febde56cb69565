package tv.veldalin.app;

/**
 * Layout IDs for setContentView or LayoutInflater.inflate. Like R$id, they are compile-time
 * constants, so callers inline the numbers. These values run from 2130903040 to 2130903100, which
 * is below the smallest value in R$id. A layout ID passed to findViewById therefore never matches
 * a view.
 */
public final class R$layout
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

    public R$layout()
    {
    }
}
