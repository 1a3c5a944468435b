package com.appboy.enums;

/**
 * Stand-in for the Appboy SDK's gender values (see com.appboy.Appboy).
 */
public enum Gender {
    MALE,
    FEMALE
}
