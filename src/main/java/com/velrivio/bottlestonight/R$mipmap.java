package com.velrivio.bottlestonight;

/**
 * The only mipmap id: type byte 0x03, entry index 0.
 */
public final class R$mipmap {
	public static final int ic_launcher = 0x7f030000;
}
