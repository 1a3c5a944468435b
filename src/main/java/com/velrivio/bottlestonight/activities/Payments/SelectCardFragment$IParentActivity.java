package com.velrivio.bottlestonight.activities.Payments;

// Container Activity must implement this interface
public interface SelectCardFragment$IParentActivity {
    /**
     * Opens the add-card screen when the "add card" row is tapped.
     */
    public void showAddCardFragment();
    /**
     * Called once a card has been set as the default.
     */
    public void setDefaultCardCallback();
}
