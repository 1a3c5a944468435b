package com.velrivio.bottlestonight.activities.Payments;

// Container Activity must implement this interface
public interface AddCardFragment$IParentActivity {
    /**
     * Called once a new card has been saved; the server makes it the default card.
     */
    public void setDefaultCardCallback();
}
