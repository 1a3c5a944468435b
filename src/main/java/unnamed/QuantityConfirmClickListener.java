/*
 * Applies the number picker's value to the shopping cart when the quantity dialog is confirmed. It
 * then recalculates the cart, refreshes the listener's cart text views and closes the dialog.
 */
package unnamed;

import android.view.View;
import android.widget.NumberPicker;

import com.velrivio.bottlestonight.activities.VenueDetails.ChooseQuantityDialogFragment;

public class QuantityConfirmClickListener implements View.OnClickListener {
    final ChooseQuantityDialogFragment fragment;
    final NumberPicker picker;

    public QuantityConfirmClickListener(ChooseQuantityDialogFragment fragment, NumberPicker picker) {
        this.fragment = fragment;
        this.picker = picker;
    }

    @Override
    public void onClick(View v)
    {
        int quantity = picker.getValue();

        // There are four cases. Nonzero with no existing cart item adds the inventory at that
        // quantity. Nonzero with an item sets its quantity. Zero with an item removes it. Zero
        // with no item changes nothing.
        if (quantity != 0)
        {
            if(ChooseQuantityDialogFragment.getCartItem(this.fragment) == null)
            ChooseQuantityDialogFragment.getShoppingCart(this.fragment).addCartItem(ChooseQuantityDialogFragment.getInventory(this.fragment), quantity);
            else
            ChooseQuantityDialogFragment.getCartItem(this.fragment).setQuantity(quantity);
        }
        else if (ChooseQuantityDialogFragment.getCartItem(this.fragment) != null)
        ChooseQuantityDialogFragment.getShoppingCart(this.fragment).removeItemWithCartItem(ChooseQuantityDialogFragment.getCartItem(this.fragment));

        // Quantity is recalculated before the total, and both run on every path, even when the
        // cart did not change.
        ChooseQuantityDialogFragment.getShoppingCart(this.fragment).recalculateQuantity();
        ChooseQuantityDialogFragment.getShoppingCart(this.fragment).updateTotal();

        ChooseQuantityDialogFragment.getListener(this.fragment).updateCartItemTextViews();
        fragment.getDialog().dismiss();
    }
}
