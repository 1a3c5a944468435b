/*
 * Removes one cart item on click, then either refreshes the subtotal, savings, quantity and list
 * or, when the cart is empty, pops the current fragment off the back stack.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.velrivio.bottlestonight.adapters.ShoppingCartListViewAdapter;

public class CartItemRemoveClickListener implements View.OnClickListener {
    final ShoppingCartListViewAdapter adapter;

    /**
     * Fixed at construction, so it is the row index the listener was built for.
     */
    final int position;

    public CartItemRemoveClickListener(ShoppingCartListViewAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ShoppingCartListViewAdapter.getCart(adapter).removeItem(position);

        // Quantity is read after removal, so zero means nothing is left to show.
        if (ShoppingCartListViewAdapter.getCart(adapter).getCartQuantity() != 0) {
            ShoppingCartListViewAdapter.getListener(adapter).updateSubtotalSavingsQuantityAndListView();
        } else {
            ((FragmentActivity) adapter.context).getSupportFragmentManager().popBackStack();
        }
    }
}
