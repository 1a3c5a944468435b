package com.velrivio.bottlestonight;

/**
 * Layout resource ids, one per layout file. Each value packs three fields as 0xPPTTEEEE: package
 * byte 0x7f, type byte 0x04 shared by every entry in this class, and a 16-bit entry index. Because
 * the high byte is 0x7f, no id here is ever 0, which is the value the platform treats as no
 * resource. The fields are static final int constants, so the compiler copies each number into the
 * classes that read it. A class compiled against other values keeps using those values.
 */
public final class R$layout {
	/**
	 * Entry indexes start at 0x0000 and rise by one in name order with no gaps. Adding or removing
	 * a layout therefore renumbers every later entry. An id is valid only for the build that
	 * produced it, and should not be saved to storage or sent to a server as a lasting reference.
	 */
	public static final int abc_action_bar_title_item = 0x7f040000;
	public static final int abc_action_bar_up_container = 0x7f040001;
	public static final int abc_action_bar_view_list_nav_layout = 0x7f040002;
	public static final int abc_action_menu_item_layout = 0x7f040003;
	public static final int abc_action_menu_layout = 0x7f040004;
	public static final int abc_action_mode_bar = 0x7f040005;
	public static final int abc_action_mode_close_item_material = 0x7f040006;
	public static final int abc_activity_chooser_view = 0x7f040007;
	public static final int abc_activity_chooser_view_include = 0x7f040008;
	public static final int abc_activity_chooser_view_list_item = 0x7f040009;
	public static final int abc_expanded_menu_layout = 0x7f04000a;
	public static final int abc_list_menu_item_checkbox = 0x7f04000b;
	public static final int abc_list_menu_item_icon = 0x7f04000c;
	public static final int abc_list_menu_item_layout = 0x7f04000d;
	public static final int abc_list_menu_item_radio = 0x7f04000e;
	public static final int abc_popup_menu_item_layout = 0x7f04000f;
	public static final int abc_screen_content_include = 0x7f040010;
	public static final int abc_screen_simple = 0x7f040011;
	public static final int abc_screen_simple_overlay_action_mode = 0x7f040012;
	public static final int abc_screen_toolbar = 0x7f040013;
	public static final int abc_search_dropdown_item_icons_2line = 0x7f040014;
	public static final int abc_search_view = 0x7f040015;
	public static final int abc_simple_dropdown_hint = 0x7f040016;
	public static final int action_bar_layout = 0x7f040017;
	public static final int action_item_cart = 0x7f040018;
	public static final int action_item_checkout = 0x7f040019;
	public static final int action_item_cities = 0x7f04001a;
	public static final int action_item_receipt = 0x7f04001b;
	public static final int activity_booking_details = 0x7f04001c;
	public static final int activity_cities_list = 0x7f04001d;
	public static final int activity_edit_account_info = 0x7f04001e;
	public static final int activity_login = 0x7f04001f;
	/**
	 * Example: 0x7f040020 splits into package 0x7f, type 0x04 and entry 0x0020. That is index 32,
	 * so activity_main is the 33rd layout by name.
	 */
	public static final int activity_main = 0x7f040020;
	public static final int activity_payment = 0x7f040021;
	public static final int activity_sign_up = 0x7f040022;
	public static final int activity_support = 0x7f040023;
	public static final int activity_tutorial = 0x7f040024;
	public static final int activity_venue_details = 0x7f040025;
	public static final int activity_venue_photos_full_screen = 0x7f040026;
	public static final int activity_web_view = 0x7f040027;
	/**
	 * The spelling stands as in the layout's file name, and anything that looks a layout up by
	 * name, such as Resources.getIdentifier, must use it exactly. It sorts after activity_web_view
	 * because 'v' follows 'i' at the fourth character.
	 */
	public static final int actvitiy_receipt = 0x7f040028;
	public static final int alert_dialog = 0x7f040029;
	public static final int bottlestonightholocolors_tab_indicator_holo = 0x7f04002a;
	public static final int bt_card_form_fields = 0x7f04002b;
	public static final int bt_drop_in_ui = 0x7f04002c;
	public static final int bt_form_submit_button = 0x7f04002d;
	public static final int bt_list_submit_button = 0x7f04002e;
	public static final int bt_loading_header = 0x7f04002f;
	public static final int bt_loading_view = 0x7f040030;
	public static final int bt_payment_button = 0x7f040031;
	public static final int bt_payment_description = 0x7f040032;
	public static final int bt_payment_method = 0x7f040033;
	public static final int bt_payment_method_form = 0x7f040034;
	public static final int bt_payment_methods_list = 0x7f040035;
	public static final int bt_secure_loading_progress_bar = 0x7f040036;
	public static final int cart_action_item_checkout = 0x7f040037;
	/**
	 * Prefixed groups such as bt_, com_appboy_ and com_facebook_ share one sequence with the app's
	 * own layouts. Their ids also shift when any layout is added ahead of them.
	 */
	public static final int com_appboy_banner_image_card = 0x7f040038;
	public static final int com_appboy_captioned_image_card = 0x7f040039;
	public static final int com_appboy_cross_promotion_small_card = 0x7f04003a;
	public static final int com_appboy_default_card = 0x7f04003b;
	public static final int com_appboy_feed = 0x7f04003c;
	public static final int com_appboy_feed_activity = 0x7f04003d;
	public static final int com_appboy_feed_footer = 0x7f04003e;
	public static final int com_appboy_feed_header = 0x7f04003f;
	public static final int com_appboy_feed_read_indicator_holder = 0x7f040040;
	public static final int com_appboy_feedback = 0x7f040041;
	public static final int com_appboy_feedback_activity = 0x7f040042;
	public static final int com_appboy_notification = 0x7f040043;
	public static final int com_appboy_short_news_card = 0x7f040044;
	public static final int com_appboy_slideup_view = 0x7f040045;
	public static final int com_appboy_text_announcement_card = 0x7f040046;
	public static final int com_appboy_webview_activity = 0x7f040047;
	public static final int com_facebook_friendpickerfragment = 0x7f040048;
	public static final int com_facebook_login_activity_layout = 0x7f040049;
	public static final int com_facebook_picker_activity_circle_row = 0x7f04004a;
	public static final int com_facebook_picker_checkbox = 0x7f04004b;
	public static final int com_facebook_picker_image = 0x7f04004c;
	public static final int com_facebook_picker_list_row = 0x7f04004d;
	public static final int com_facebook_picker_list_section_header = 0x7f04004e;
	public static final int com_facebook_picker_search_box = 0x7f04004f;
	public static final int com_facebook_picker_title_bar = 0x7f040050;
	public static final int com_facebook_picker_title_bar_stub = 0x7f040051;
	public static final int com_facebook_placepickerfragment = 0x7f040052;
	public static final int com_facebook_placepickerfragment_list_row = 0x7f040053;
	public static final int com_facebook_search_bar_layout = 0x7f040054;
	public static final int com_facebook_tooltip_bubble = 0x7f040055;
	public static final int com_facebook_usersettingsfragment = 0x7f040056;
	public static final int custom_drawer_item = 0x7f040057;
	public static final int dialog_fragment_splash = 0x7f040058;
	public static final int fragment_add_card = 0x7f040059;
	public static final int fragment_bookings_list = 0x7f04005a;
	public static final int fragment_checkout = 0x7f04005b;
	public static final int fragment_choose_quantity_dialog = 0x7f04005c;
	public static final int fragment_credits = 0x7f04005d;
	public static final int fragment_credits_activity = 0x7f04005e;
	public static final int fragment_credits_redeem = 0x7f04005f;
	public static final int fragment_give_get = 0x7f040060;
	public static final int fragment_leave_review = 0x7f040061;
	public static final int fragment_purchase_view = 0x7f040062;
	public static final int fragment_reviews = 0x7f040063;
	public static final int fragment_select_card = 0x7f040064;
	public static final int fragment_settings_list = 0x7f040065;
	public static final int fragment_settings_message = 0x7f040066;
	public static final int fragment_shopping_cart = 0x7f040067;
	public static final int fragment_shopping_cart_change_quantity_dialog = 0x7f040068;
	public static final int fragment_table_min_not_met_dialog = 0x7f040069;
	public static final int fragment_tutorial = 0x7f04006a;
	public static final int fragment_venue_details = 0x7f04006b;
	public static final int fragment_venue_details_information = 0x7f04006c;
	public static final int fragment_venues_list = 0x7f04006d;
	public static final int item_pager_image = 0x7f04006e;
	public static final int list_view_row_bookings = 0x7f04006f;
	public static final int list_view_row_settings = 0x7f040070;
	public static final int listview_row_checkout = 0x7f040071;
	public static final int listview_row_cities = 0x7f040072;
	public static final int listview_row_credits = 0x7f040073;
	public static final int listview_row_payment_methods = 0x7f040074;
	public static final int listview_row_settings_section_header = 0x7f040075;
	public static final int listview_row_shopping_cart = 0x7f040076;
	public static final int listview_row_venues = 0x7f040077;
	public static final int listview_row_venues_detail_featured_package = 0x7f040078;
	public static final int listview_row_venues_detail_inventory = 0x7f040079;
	public static final int listview_row_venues_detail_inventory_items = 0x7f04007a;
	public static final int reusable_white_underline = 0x7f04007b;
	public static final int shopping_cart_title_item = 0x7f04007c;
	public static final int sort_spinner_action_item = 0x7f04007d;
	public static final int support_simple_spinner_dropdown_item = 0x7f04007e;
	public static final int venue_details_horizontal_viewpager = 0x7f04007f;
	public static final int venue_details_page_1 = 0x7f040080;
	public static final int venue_details_page_2 = 0x7f040081;
	public static final int venue_details_page_3 = 0x7f040082;
	public static final int venues_listview_section = 0x7f040083;
	/**
	 * The last index is 0x0084, which is 132, so the class holds 133 ids. The 16-bit entry field
	 * leaves room for 65536 per type.
	 */
	public static final int venues_menu_listview_row = 0x7f040084;
}
