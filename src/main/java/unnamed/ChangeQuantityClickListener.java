/*
 * Applies the quantity chosen in the number picker to one cart item and keeps the cart's running
 * item count in step. It reads the cart, the item and the item's index through the dialog
 * fragment's static accessors. It then refreshes the parent activity's cart views and closes the
 * dialog.
 */
package unnamed;

import android.view.View;
import android.widget.NumberPicker;

import com.velrivio.bottlestonight.activities.VenueDetails.ShoppingCartChangeQuantityDialogFragment;

public class ChangeQuantityClickListener implements View.OnClickListener
{
    final ShoppingCartChangeQuantityDialogFragment dialogFragment;
    final NumberPicker picker;

    public ChangeQuantityClickListener(ShoppingCartChangeQuantityDialogFragment dialogFragment, NumberPicker picker)
    {
        this.dialogFragment = dialogFragment;
        this.picker = picker;
    }


    @Override
    public void onClick(View v)
    {
        int newQuantityNumber = picker.getValue();

        // The item's old quantity comes out of the cart count before it is overwritten. With count
        // 5, item 2 and new 3: 5 - 2 = 3, then the add below gives 3 + 3 = 6.
        ShoppingCartChangeQuantityDialogFragment.getShoppingCart(dialogFragment).setCartQuantity(ShoppingCartChangeQuantityDialogFragment.getShoppingCart(dialogFragment).getCartQuantity() - ShoppingCartChangeQuantityDialogFragment.getCartItem(dialogFragment).getQuantity());
        ShoppingCartChangeQuantityDialogFragment.getCartItem(dialogFragment).setQuantity(newQuantityNumber);
        ShoppingCartChangeQuantityDialogFragment.getShoppingCart(dialogFragment).updateTotal();
        ShoppingCartChangeQuantityDialogFragment.getShoppingCart(dialogFragment).setCartQuantity(ShoppingCartChangeQuantityDialogFragment.getShoppingCart(dialogFragment).getCartQuantity() + newQuantityNumber);

        // A new quantity of zero removes the item at the stored index from the cart.
        if(newQuantityNumber ==0) {
        	ShoppingCartChangeQuantityDialogFragment.getShoppingCart(dialogFragment).removeItem(ShoppingCartChangeQuantityDialogFragment.getCartItemIndex(dialogFragment));
            ShoppingCartChangeQuantityDialogFragment.getParentActivity(dialogFragment).updateShoppingCart();
        }

        // Once the count reaches zero, the cart screen is popped off the back stack instead of
        // being refreshed.
        if (ShoppingCartChangeQuantityDialogFragment.getShoppingCart(dialogFragment).getCartQuantity() != 0) {
        	ShoppingCartChangeQuantityDialogFragment.getParentActivity(dialogFragment).updateShoppingCart();
        } else {
            dialogFragment.getActivity().getSupportFragmentManager().popBackStack();
        }
        ShoppingCartChangeQuantityDialogFragment.getParentActivity(dialogFragment).updateShoppingCartTableMinTextView();


        dialogFragment.getDialog().dismiss();
    }
}
