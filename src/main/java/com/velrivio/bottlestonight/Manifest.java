package com.velrivio.bottlestonight;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
	public static final class permission {
		/**
		 * Generated from the manifest; the name is prefixed with the application ID.
		 */
		public static final String C2D_MESSAGE = "com.velrivio.bottlestonight.permission.C2D_MESSAGE";
	}
}
