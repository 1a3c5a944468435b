package com.velrivio.bottlestonight;

/**
 * Menu ids use type byte 0x0e, with indexes 0 to 9 in name order. Adding a menu renumbers the ones
 * after it.
 */
public final class R$menu {
	public static final int booking_details_menu = 0x7f0e0000;
	public static final int checkout_menu = 0x7f0e0001;
	public static final int main = 0x7f0e0002;
	public static final int menu_cities_list = 0x7f0e0003;
	public static final int menu_main = 0x7f0e0004;
	public static final int menu_tutorial = 0x7f0e0005;
	public static final int menu_venue_details = 0x7f0e0006;
	public static final int shopping_cart_menu = 0x7f0e0007;
	public static final int venue_details_menu = 0x7f0e0008;
	public static final int venue_list_menu = 0x7f0e0009;
}
