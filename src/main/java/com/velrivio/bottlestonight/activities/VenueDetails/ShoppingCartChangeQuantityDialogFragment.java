/*
 * Shows a dialog for changing the quantity of an item already in the shared shopping cart; the
 * item is identified by its position, passed as the "venue_index" int argument. onCreateView
 * resolves that index against the cart singleton, presets a 0..9 picker with the item's current
 * quantity, and wires the confirm and cancel buttons to separate listener classes. Those listeners
 * receive this fragment and reach the cart, item, index and host through the static accessors, so
 * the host activity must implement IParentActivity.
 */
package com.velrivio.bottlestonight.activities.VenueDetails;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;

import com.velrivio.bottlestonight.R;
import com.velrivio.bottlestonight.models.CartItem;
import com.velrivio.bottlestonight.models.ShoppingCart;

import unnamed.CancelQuantityClickListener;
import unnamed.ChangeQuantityClickListener;

public class ShoppingCartChangeQuantityDialogFragment extends DialogFragment {

    // Container Activity must implement this interface
    public interface IParentActivity {
        public void updateShoppingCart();
        public void updateShoppingCartTableMinTextView();
    }

    private IParentActivity parentActivity;
    private CartItem cartItem;
    /**
     * Position of cartItem in the cart, kept so the listeners can address the item by index as
     * well as by reference.
     */
    private int cartItemIndex;

    // Accessors used by the click listeners
    public static ShoppingCart getShoppingCart(ShoppingCartChangeQuantityDialogFragment fragment) {
        return fragment.getCart();
    }

    public static CartItem getCartItem(ShoppingCartChangeQuantityDialogFragment fragment) {
        return fragment.cartItem;
    }

    public static int getCartItemIndex(ShoppingCartChangeQuantityDialogFragment fragment) {
        return fragment.cartItemIndex;
    }

    public static IParentActivity getParentActivity(ShoppingCartChangeQuantityDialogFragment fragment) {
        return fragment.parentActivity;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // If the host does not implement IParentActivity, this fails here with ClassCastException.
        parentActivity = (IParentActivity) activity;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        parentActivity = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View dialogView = inflater.inflate(R.layout.shopping_cart_fragment_change_quantity, container, false);
        this.getDialog().setTitle("Update Quantity");
        // getInt returns 0 when the key is absent, so a missing argument selects the first cart
        // item. An item must exist at this index, because getQuantity is called on it below.
        cartItemIndex = getArguments().getInt("venue_index");
        cartItem = getCart().getCartItemAtIndex(cartItemIndex);

        final NumberPicker chooseQuantity = (NumberPicker) dialogView.findViewById(R.id.shopping_cart_item_change_quantity);
        // Min and max are set before the value so the current quantity is checked against 0..9
        // rather than the default range.
        chooseQuantity.setMinValue(0);
        chooseQuantity.setMaxValue(9);
        chooseQuantity.setValue(cartItem.getQuantity());


        Button confirm = (Button) dialogView.findViewById(R.id.shopping_cart_change_quantity_confirm_button);
        // The listener gets the picker, not its value, so it reads the selection at click time.
        confirm.setOnClickListener(new ChangeQuantityClickListener(this, chooseQuantity));
        Button cancel = (Button) dialogView.findViewById(R.id.shopping_cart_change_quantity_cancel_button);
        cancel.setOnClickListener(new CancelQuantityClickListener(this));
        return dialogView;
    }

    private ShoppingCart getCart() {
        return ShoppingCart.getInstance();
    }
}
