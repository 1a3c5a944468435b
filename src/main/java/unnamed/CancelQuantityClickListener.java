/*
 * Click handler that closes the quantity-change dialog without touching the cart, so the item
 * keeps its previous quantity.
 */
package unnamed;

import android.view.View;

import com.velrivio.bottlestonight.activities.VenueDetails.ShoppingCartChangeQuantityDialogFragment;

public class CancelQuantityClickListener implements View.OnClickListener
{
    final ShoppingCartChangeQuantityDialogFragment fragment;

    public CancelQuantityClickListener(ShoppingCartChangeQuantityDialogFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        fragment.getDialog().dismiss();
    }
}
