package com.velrivio.bottlestonight.activities.VenueDetails;

// Container Activity must implement this interface
public interface ChooseQuantityDialogFragment$OnCartItemUpdateListener {
    /**
     * Lets the host activity refresh its cart item text views.
     */
    public void updateCartItemTextViews();
}
