package com.velrivio.bottlestonight.activities.VenueDetails;

// Container Activity must implement this interface
public interface ShoppingCartChangeQuantityDialogFragment$IParentActivity {
    /**
     * Hooks for the host to redraw the cart list and the table-minimum label.
     */
    public void updateShoppingCart();
    public void updateShoppingCartTableMinTextView();
}
