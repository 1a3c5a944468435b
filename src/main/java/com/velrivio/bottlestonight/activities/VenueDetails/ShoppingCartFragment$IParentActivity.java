package com.velrivio.bottlestonight.activities.VenueDetails;

// Container Activity must implement this interface
public interface ShoppingCartFragment$IParentActivity {
    /**
     * Lets the fragment ask the host to show its background image.
     */
    public void unHideBackgroundImageView();
}
