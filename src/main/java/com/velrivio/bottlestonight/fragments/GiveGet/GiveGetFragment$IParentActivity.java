package com.velrivio.bottlestonight.fragments.GiveGet;

/** Contracted functionality implemented by the activity displaying this fragment */
public interface GiveGetFragment$IParentActivity {
    /**
     * Opens the login screen for a signed-out user.
     */
    public void showLoginActivity();
}
