/*
 * Cart callback that answers the request to refresh subtotal, savings, quantity and list view by
 * having the cart fragment update its action item and list.
 */
package unnamed;

import com.velrivio.bottlestonight.activities.VenueDetails.ShoppingCartFragment;
import com.velrivio.bottlestonight.adapters.ShoppingCartListViewAdapter.IShoppingCart;

public class ShoppingCartUpdateListener implements IShoppingCart
{
    final ShoppingCartFragment fragment;

    public ShoppingCartUpdateListener(ShoppingCartFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void updateSubtotalSavingsQuantityAndListView() {
        fragment.updateCartActionItemAndListView();
    }
}
