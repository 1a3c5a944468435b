package com.velrivio.bottlestonight.fragments.Reviews;

/** Contracted functionality implemented by the activity displaying this fragment */
public interface ReviewsFragment$IParentActivity {
    /**
     * Opens the login screen for a signed-out user.
     */
    public void showLoginActivity();
}
