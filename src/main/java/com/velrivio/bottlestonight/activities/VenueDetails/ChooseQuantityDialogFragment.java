/*
 * Shows a dialog for choosing how many of one inventory entry, a bottle or a featured package, to
 * hold in the shared shopping cart. The entry arrives as JSON in the fragment arguments under
 * "bottle" or "package". onCreateView rebuilds it with Gson and looks it up in the cart singleton
 * to preset the picker and the button label. The confirm and cancel buttons hand this fragment to
 * separate listener classes, which reach its state through the static accessors.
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
import com.velrivio.bottlestonight.models.InventoryModels.Bottle;
import com.velrivio.bottlestonight.models.InventoryModels.FeaturedPackage;
import com.velrivio.bottlestonight.models.InventoryModels.Inventory;
import com.velrivio.bottlestonight.models.ShoppingCart;
import com.google.gson.Gson;

import unnamed.QuantityCancelClickListener;
import unnamed.QuantityConfirmClickListener;

public class ChooseQuantityDialogFragment extends DialogFragment {

    // Container Activity must implement this interface
    public interface OnCartItemUpdateListener {
        /**
         * The host activity implements this, and ShoppingCartFragment also calls it after
         * refreshing its own totals.
         */
        public void updateCartItemTextViews();
    }

    private OnCartItemUpdateListener listener;
    private CartItem cartItem;
    private Inventory inventory;

    // Accessors used by the click listeners
    public static CartItem getCartItem(ChooseQuantityDialogFragment fragment) {
        return fragment.cartItem;
    }

    public static Inventory getInventory(ChooseQuantityDialogFragment fragment) {
        return fragment.inventory;
    }

    public static ShoppingCart getShoppingCart(ChooseQuantityDialogFragment fragment) {
        return fragment.getCart();
    }

    public static OnCartItemUpdateListener getListener(ChooseQuantityDialogFragment fragment) {
        return fragment.listener;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // If the host activity does not implement OnCartItemUpdateListener, this throws
        // ClassCastException at attach time rather than later on a button click.
        listener = (OnCartItemUpdateListener) activity;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared so the fragment no longer refers to its activity once destroyed.
        listener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View dialogView = inflater.inflate(R.layout.dialog_fragment_choose_quantity, container, false);
        this.getDialog().setTitle("Choose Quantity");
        // Bottle is checked first, so if both keys are present the package is ignored. If neither
        // is present, inventory keeps its previous value (null on first creation) and the cart
        // lookup below uses that.
        if (this.getArguments().getString("bottle") != null) {
            inventory = new Gson().fromJson(this.getArguments().getString("bottle"), Bottle.class);
        } else if (this.getArguments().getString("package") != null) {
            inventory = new Gson().fromJson(this.getArguments().getString("package"), FeaturedPackage.class);
        }

        final NumberPicker chooseQuantity = (NumberPicker) dialogView.findViewById(R.id.add_item_choose_quantity);
        // The bounds are set before setValue so the preset is checked against 0..9, not the
        // picker's default range. Allowing 0 lets the user choose zero.
        chooseQuantity.setMaxValue(9);
        chooseQuantity.setMinValue(0);
        Button add = (Button) dialogView.findViewById(R.id.add_item_add_dialog_btn);
        add.setText("ADD TO CART");

        // A non-null result means the entry is already in the cart. For example, with 3 of this
        // bottle in the cart the picker opens at 3 and the button reads UPDATE QUANTITY, while a
        // new entry opens at 1 with ADD TO CART.
        cartItem = getCart().searchForItem(inventory);

        if (cartItem != null) {
            chooseQuantity.setValue(cartItem.getQuantity());
            add.setText("UPDATE QUANTITY");
        } else {
            chooseQuantity.setValue(1);
            add.setText("ADD TO CART");
        }

        // The listener gets the picker itself rather than its value, so it reads whatever is
        // selected at click time.
        add.setOnClickListener(new QuantityConfirmClickListener(this, chooseQuantity));
        Button cancel = (Button) dialogView.findViewById(R.id.add_item_cancel_dialog_btn);
        cancel.setOnClickListener(new QuantityCancelClickListener(this));
        return dialogView;
    }

    private ShoppingCart getCart() {
        return ShoppingCart.getInstance();
    }
}
