package com.velrivio.bottlestonight;

public final class Manifest$permission {
    /**
     * Generated from the manifest; the name is prefixed with the application ID.
     */
    public static final String C2D_MESSAGE = "com.velrivio.bottlestonight.permission.C2D_MESSAGE";
}
