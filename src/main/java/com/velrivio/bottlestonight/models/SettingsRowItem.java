/*
 * Represents one non-section settings row. It holds a title, a fragment name and at most one extra
 * argument, all fixed at construction.
 */
package com.velrivio.bottlestonight.models;

public class SettingsRowItem implements Item {
    private final String title;
    private final String fragmentName;
    private final String stringArg1;
    private final int intArg1;

    public SettingsRowItem(String title, String fragmentName) {
        this.title = title;
        this.fragmentName = fragmentName;
        // An absent string argument is null.
        this.stringArg1 = null;
        // An absent int argument is -1, so a row built with the int constructor and -1 cannot be
        // told apart from a row with no argument.
        this.intArg1 = -1;
    }

    public SettingsRowItem(String title, String fragmentName, String stringArgument) {
        this.title = title;
        this.fragmentName = fragmentName;
        this.stringArg1 = stringArgument;
        this.intArg1 = -1;
    }

    public SettingsRowItem(String title, String fragmentName, int intArgument) {
        this.title = title;
        this.fragmentName = fragmentName;
        this.stringArg1 = null;
        this.intArg1 = intArgument;
    }

    public String getStringArg1() {
        return stringArg1;
    }

    public String getTitle() {
        return title;
    }

    public String getFragmentName() {
        return fragmentName;
    }

    public int getIntArg1() {
        return intArg1;
    }

    @Override
    public boolean isSection() {
        // Every row of this type reports false.
        return false;
    }

}
