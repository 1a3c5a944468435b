package com.velrivio.bottlestonight;

/**
 * String resource ids, type byte 0x0c. Each id is only a key into the resource table; the text is
 * read at run time, for example with Context.getString, which picks the variant for the current
 * locale and configuration. Editing a string's text never changes its id, but adding, removing or
 * renaming a string does. The numbers are compile-time constants copied into callers, so callers
 * must be built against this same class.
 */
public final class R$string {
	/**
	 * Entries sort by character code, so upper-case names come first. 'B' (0x42) and 'L' (0x4C)
	 * are below 'a' (0x61), which gives BASE_URL index 0 and LOADING index 1. Renaming either to
	 * lower case would move it down the list and shift the index of every entry it passes. This
	 * field holds only the id of the URL text, not the URL itself.
	 */
	public static final int BASE_URL = 0x7f0c0000;
	public static final int LOADING = 0x7f0c0001;
	/**
	 * Library-prefixed runs such as abc_, bt_, com_appboy_ and com_facebook_ have no reserved
	 * range; they sit among app strings purely by name. An app string added ahead of them, for
	 * instance one starting with 'a', renumbers them too.
	 */
	public static final int abc_action_bar_home_description = 0x7f0c0002;
	public static final int abc_action_bar_home_description_format = 0x7f0c0003;
	public static final int abc_action_bar_home_subtitle_description_format = 0x7f0c0004;
	public static final int abc_action_bar_up_description = 0x7f0c0005;
	public static final int abc_action_menu_overflow_description = 0x7f0c0006;
	public static final int abc_action_mode_done = 0x7f0c0007;
	public static final int abc_activity_chooser_view_see_all = 0x7f0c0008;
	public static final int abc_activitychooserview_choose_application = 0x7f0c0009;
	public static final int abc_searchview_description_clear = 0x7f0c000a;
	public static final int abc_searchview_description_query = 0x7f0c000b;
	public static final int abc_searchview_description_search = 0x7f0c000c;
	public static final int abc_searchview_description_submit = 0x7f0c000d;
	public static final int abc_searchview_description_voice = 0x7f0c000e;
	public static final int abc_shareactionprovider_share_with = 0x7f0c000f;
	public static final int abc_shareactionprovider_share_with_application = 0x7f0c0010;
	public static final int about_bt_desc = 0x7f0c0011;
	public static final int about_bt_header = 0x7f0c0012;
	public static final int action_settings = 0x7f0c0013;
	public static final int add_credit_card_caps_string = 0x7f0c0014;
	public static final int add_credit_card_string = 0x7f0c0015;
	public static final int after_each_bottle_string = 0x7f0c0016;
	public static final int alertdialogfragment = 0x7f0c0017;
	public static final int and_string = 0x7f0c0018;
	/**
	 * A name sorts before any longer name that starts with it. So app_name takes 0x19 (25), and
	 * app_name_with_space takes the next index, 0x1a (26).
	 */
	public static final int app_name = 0x7f0c0019;
	public static final int app_name_with_space = 0x7f0c001a;
	public static final int apply_string = 0x7f0c001b;
	public static final int available_credits_string = 0x7f0c001c;
	public static final int average_bottle_string = 0x7f0c001d;
	public static final int back_string = 0x7f0c001e;
	public static final int back_to_top_string = 0x7f0c001f;
	public static final int before_noon_body_string = 0x7f0c0020;
	public static final int before_noon_header_string = 0x7f0c0021;
	public static final int bt_add_new_payment_method = 0x7f0c0022;
	public static final int bt_add_payment_method = 0x7f0c0023;
	public static final int bt_card_descriptor = 0x7f0c0024;
	public static final int bt_change_payment_method = 0x7f0c0025;
	public static final int bt_choose_payment_method = 0x7f0c0026;
	public static final int bt_default_action_bar_text = 0x7f0c0027;
	public static final int bt_default_action_label = 0x7f0c0028;
	public static final int bt_default_submit_button_text = 0x7f0c0029;
	public static final int bt_descriptor_amex = 0x7f0c002a;
	public static final int bt_descriptor_diners = 0x7f0c002b;
	public static final int bt_descriptor_discover = 0x7f0c002c;
	public static final int bt_descriptor_jcb = 0x7f0c002d;
	public static final int bt_descriptor_maestro = 0x7f0c002e;
	public static final int bt_descriptor_mastercard = 0x7f0c002f;
	public static final int bt_descriptor_paypal = 0x7f0c0030;
	public static final int bt_descriptor_unknown = 0x7f0c0031;
	public static final int bt_descriptor_visa = 0x7f0c0032;
	public static final int bt_footer = 0x7f0c0033;
	public static final int bt_form_hint_card_number = 0x7f0c0034;
	public static final int bt_form_hint_cvv = 0x7f0c0035;
	public static final int bt_form_hint_expiration = 0x7f0c0036;
	public static final int bt_form_hint_postal_code = 0x7f0c0037;
	public static final int bt_form_pay_with_card_header = 0x7f0c0038;
	public static final int bt_invalid_card = 0x7f0c0039;
	public static final int bt_pay_with_paypal = 0x7f0c003a;
	public static final int bt_pay_with_venmo = 0x7f0c003b;
	public static final int bt_phone_number = 0x7f0c003c;
	public static final int by_signing_up_you_agree_string = 0x7f0c003d;
	public static final int card_number_string = 0x7f0c003e;
	public static final int checkout_string = 0x7f0c003f;
	public static final int cities_string = 0x7f0c0040;
	public static final int closed_string = 0x7f0c0041;
	/**
	 * Like facebook_app_id and com_appboy_push_gcm_sender_id, this is just the id under which the
	 * value is stored. The value itself is in the resource table and can change without touching
	 * this number.
	 */
	public static final int com_appboy_api_key = 0x7f0c0042;
	public static final int com_appboy_feed_connection_error_body = 0x7f0c0043;
	public static final int com_appboy_feed_connection_error_title = 0x7f0c0044;
	public static final int com_appboy_feed_empty = 0x7f0c0045;
	public static final int com_appboy_feedback_form_cancel = 0x7f0c0046;
	public static final int com_appboy_feedback_form_email = 0x7f0c0047;
	public static final int com_appboy_feedback_form_empty_email = 0x7f0c0048;
	public static final int com_appboy_feedback_form_invalid_email = 0x7f0c0049;
	public static final int com_appboy_feedback_form_invalid_message = 0x7f0c004a;
	public static final int com_appboy_feedback_form_is_bug = 0x7f0c004b;
	public static final int com_appboy_feedback_form_message = 0x7f0c004c;
	public static final int com_appboy_feedback_form_send = 0x7f0c004d;
	/**
	 * 'twelve' precedes 'twenty' because 'l' sorts before 'n' at the fourth letter, giving 0x4e
	 * (78) and 0x4f (79).
	 */
	public static final int com_appboy_notification_time_twelve_hour_format = 0x7f0c004e;
	public static final int com_appboy_notification_time_twenty_four_hour_format = 0x7f0c004f;
	public static final int com_appboy_push_gcm_sender_id = 0x7f0c0050;
	public static final int com_appboy_recommendation_free = 0x7f0c0051;
	public static final int com_facebook_choose_friends = 0x7f0c0052;
	public static final int com_facebook_dialogloginactivity_ok_button = 0x7f0c0053;
	public static final int com_facebook_image_download_unknown_error = 0x7f0c0054;
	public static final int com_facebook_internet_permission_error_message = 0x7f0c0055;
	public static final int com_facebook_internet_permission_error_title = 0x7f0c0056;
	public static final int com_facebook_like_button_liked = 0x7f0c0057;
	public static final int com_facebook_like_button_not_liked = 0x7f0c0058;
	public static final int com_facebook_loading = 0x7f0c0059;
	public static final int com_facebook_loginview_cancel_action = 0x7f0c005a;
	public static final int com_facebook_loginview_log_in_button = 0x7f0c005b;
	public static final int com_facebook_loginview_log_out_action = 0x7f0c005c;
	public static final int com_facebook_loginview_log_out_button = 0x7f0c005d;
	public static final int com_facebook_loginview_logged_in_as = 0x7f0c005e;
	public static final int com_facebook_loginview_logged_in_using_facebook = 0x7f0c005f;
	public static final int com_facebook_logo_content_description = 0x7f0c0060;
	public static final int com_facebook_nearby = 0x7f0c0061;
	public static final int com_facebook_picker_done_button_text = 0x7f0c0062;
	public static final int com_facebook_placepicker_subtitle_catetory_only_format = 0x7f0c0063;
	public static final int com_facebook_placepicker_subtitle_format = 0x7f0c0064;
	public static final int com_facebook_placepicker_subtitle_were_here_only_format = 0x7f0c0065;
	public static final int com_facebook_requesterror_password_changed = 0x7f0c0066;
	public static final int com_facebook_requesterror_permissions = 0x7f0c0067;
	public static final int com_facebook_requesterror_reconnect = 0x7f0c0068;
	public static final int com_facebook_requesterror_relogin = 0x7f0c0069;
	public static final int com_facebook_requesterror_web_login = 0x7f0c006a;
	public static final int com_facebook_tooltip_default = 0x7f0c006b;
	public static final int com_facebook_usersettingsfragment_log_in_button = 0x7f0c006c;
	public static final int com_facebook_usersettingsfragment_logged_in = 0x7f0c006d;
	public static final int com_facebook_usersettingsfragment_not_logged_in = 0x7f0c006e;
	public static final int concierge_string = 0x7f0c006f;
	public static final int credits_string = 0x7f0c0070;
	public static final int cvv_string = 0x7f0c0071;
	public static final int dialog_cancel = 0x7f0c0072;
	public static final int dialog_default_title = 0x7f0c0073;
	public static final int dialog_ok = 0x7f0c0074;
	public static final int dialogfragment = 0x7f0c0075;
	public static final int directions_string = 0x7f0c0076;
	public static final int drawer_close = 0x7f0c0077;
	public static final int drawer_open = 0x7f0c0078;
	public static final int edit_account_info_string = 0x7f0c0079;
	public static final int email_required_string = 0x7f0c007a;
	public static final int email_string = 0x7f0c007b;
	public static final int enter_a_valid_promo_code_string = 0x7f0c007c;
	public static final int example_email_string = 0x7f0c007d;
	public static final int exp_string = 0x7f0c007e;
	public static final int facebook_app_id = 0x7f0c007f;
	public static final int faq_string = 0x7f0c0080;
	public static final int faq_webview_url_string = 0x7f0c0081;
	public static final int featured_packages_string = 0x7f0c0082;
	public static final int feedback_and_comments_string = 0x7f0c0083;
	public static final int fees_string = 0x7f0c0084;
	public static final int first_name_required_string = 0x7f0c0085;
	public static final int first_name_string = 0x7f0c0086;
	public static final int first_string = 0x7f0c0087;
	/**
	 * A digit may follow a word inside a name, as here, because Java only forbids a leading digit.
	 * The resource name and the field name therefore stay identical.
	 */
	public static final int give_50_get_50_string = 0x7f0c0088;
	public static final int give_us_a_call_at_string = 0x7f0c0089;
	public static final int give_your_friends_50_string = 0x7f0c008a;
	public static final int go_string = 0x7f0c008b;
	public static final int grab_some_friends_string = 0x7f0c008c;
	public static final int gratuity_string = 0x7f0c008d;
	public static final int hello_blank_fragment = 0x7f0c008e;
	public static final int hello_world = 0x7f0c008f;
	public static final int how_does_50_dollars_string = 0x7f0c0090;
	public static final int hyphen_with_spaces_string = 0x7f0c0091;
	public static final int image_view_string = 0x7f0c0092;
	public static final int items_string = 0x7f0c0093;
	public static final int last_name_required_string = 0x7f0c0094;
	public static final int last_name_string = 0x7f0c0095;
	public static final int last_string = 0x7f0c0096;
	public static final int login_string = 0x7f0c0097;
	public static final int max_people_string = 0x7f0c0098;
	public static final int mixers_included_string = 0x7f0c0099;
	public static final int mm_yy_string = 0x7f0c009a;
	public static final int more_info_string = 0x7f0c009b;
	public static final int on_par_desc = 0x7f0c009c;
	public static final int on_par_header = 0x7f0c009d;
	public static final int on_string = 0x7f0c009e;
	public static final int optional_string = 0x7f0c009f;
	public static final int our_lights_are_always_on_string = 0x7f0c00a0;
	public static final int password_string = 0x7f0c00a1;
	public static final int payment_methods_string = 0x7f0c00a2;
	public static final int payment_string = 0x7f0c00a3;
	public static final int phone_required_string = 0x7f0c00a4;
	public static final int phone_string = 0x7f0c00a5;
	public static final int placeholder_bottle_type = 0x7f0c00a6;
	public static final int placeholder_brand = 0x7f0c00a7;
	public static final int placeholder_bt_quote = 0x7f0c00a8;
	public static final int placeholder_category = 0x7f0c00a9;
	public static final int placeholder_city_name = 0x7f0c00aa;
	public static final int placeholder_club_type = 0x7f0c00ab;
	public static final int placeholder_crowd_type = 0x7f0c00ac;
	public static final int placeholder_date = 0x7f0c00ad;
	public static final int placeholder_dollars = 0x7f0c00ae;
	public static final int placeholder_menu_item = 0x7f0c00af;
	public static final int placeholder_miles = 0x7f0c00b0;
	public static final int placeholder_music_type = 0x7f0c00b1;
	public static final int placeholder_name = 0x7f0c00b2;
	public static final int placeholder_neighborhood_name = 0x7f0c00b3;
	public static final int placeholder_phone_number = 0x7f0c00b4;
	public static final int placeholder_reusable = 0x7f0c00b5;
	public static final int placeholder_single_digit = 0x7f0c00b6;
	public static final int placeholder_venue_name = 0x7f0c00b7;
	public static final int placeholder_venue_type = 0x7f0c00b8;
	public static final int postal_code_string = 0x7f0c00b9;
	public static final int postal_string = 0x7f0c00ba;
	/**
	 * The name is used exactly as spelled, and R.string references and lookups by name must match
	 * it. Any rename moves it in sort order and changes the ids of the entries it passes.
	 */
	public static final int prefrence_file_key = 0x7f0c00bb;
	public static final int privacy_policy_string = 0x7f0c00bc;
	public static final int privacy_policy_webview_url_string = 0x7f0c00bd;
	public static final int promo_code_string = 0x7f0c00be;
	public static final int purchase_string = 0x7f0c00bf;
	public static final int push_message = 0x7f0c00c0;
	public static final int quantity_caps_string = 0x7f0c00c1;
	public static final int rate_your_experience_string = 0x7f0c00c2;
	/**
	 * The singular name sorts first because '_' (0x5F) is below 's' (0x73) where the two names
	 * differ. The pair takes 0xc2 (194) and 0xc3 (195).
	 */
	public static final int rate_your_experiences_string = 0x7f0c00c3;
	public static final int receipt_string = 0x7f0c00c4;
	public static final int redeem_code = 0x7f0c00c5;
	public static final int redeem_code_string = 0x7f0c00c6;
	public static final int redeem_promo_code_string = 0x7f0c00c7;
	public static final int redeem_string = 0x7f0c00c8;
	public static final int register_string = 0x7f0c00c9;
	public static final int request_uber_string = 0x7f0c00ca;
	public static final int review_our_clubs_string = 0x7f0c00cb;
	public static final int scan_card_string = 0x7f0c00cc;
	public static final int see_full_menu_string = 0x7f0c00cd;
	public static final int send_invite = 0x7f0c00ce;
	public static final int share_string = 0x7f0c00cf;
	public static final int sign_up_login_string = 0x7f0c00d0;
	public static final int sign_up_login_with_email_string = 0x7f0c00d1;
	public static final int sign_up_string = 0x7f0c00d2;
	public static final int sold_out_body_string = 0x7f0c00d3;
	public static final int sold_out_header_string = 0x7f0c00d4;
	public static final int special_event_string = 0x7f0c00d5;
	public static final int submit_changes_string = 0x7f0c00d6;
	public static final int submit_review_string = 0x7f0c00d7;
	public static final int subtotal_string = 0x7f0c00d8;
	public static final int support_and_feedback_string = 0x7f0c00d9;
	public static final int support_email_string = 0x7f0c00da;
	public static final int support_string = 0x7f0c00db;
	public static final int table_min_string = 0x7f0c00dc;
	public static final int terms_of_service_string = 0x7f0c00dd;
	public static final int thanks_for_using_string = 0x7f0c00de;
	/**
	 * Ids in different resource classes are independent: title_activity_login here is 0x7f0c00e2,
	 * while the layout activity_login is 0x7f04001f. Matching names do not give matching ids.
	 */
	public static final int title_activity_booking_details = 0x7f0c00df;
	public static final int title_activity_cities_list = 0x7f0c00e0;
	public static final int title_activity_edit_account_info = 0x7f0c00e1;
	public static final int title_activity_login = 0x7f0c00e2;
	public static final int title_activity_payment = 0x7f0c00e3;
	public static final int title_activity_receipt = 0x7f0c00e4;
	public static final int title_activity_signup = 0x7f0c00e5;
	public static final int title_activity_support = 0x7f0c00e6;
	public static final int title_activity_tutorial = 0x7f0c00e7;
	public static final int title_activity_venue_details = 0x7f0c00e8;
	public static final int title_activity_webview = 0x7f0c00e9;
	public static final int tos_webview_url_string = 0x7f0c00ea;
	public static final int total_string = 0x7f0c00eb;
	public static final int tutorial_seen = 0x7f0c00ec;
	public static final int view_your_credit_activity_string = 0x7f0c00ed;
	public static final int we_are_available_24_7_string = 0x7f0c00ee;
	/**
	 * Example: 0x7f0c00ef splits into package 0x7f, type 0x0c and entry 0x00ef. That is index 239,
	 * so welcome is the 240th string by name.
	 */
	public static final int welcome = 0x7f0c00ef;
	public static final int you_are_one_step_away_string = 0x7f0c00f0;
	public static final int you_currently_have_no_rating_string = 0x7f0c00f1;
	public static final int you_have_no_bookings_string = 0x7f0c00f2;
	public static final int you_save_string = 0x7f0c00f3;
	public static final int your_code_string = 0x7f0c00f4;
	/**
	 * The last index is 0x00f5, which is 245, so the class holds 246 string ids.
	 */
	public static final int your_credit_balance_string = 0x7f0c00f5;
}
