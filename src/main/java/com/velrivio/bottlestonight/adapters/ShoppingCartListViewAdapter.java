package com.velrivio.bottlestonight.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.velrivio.bottlestonight.R;
import com.velrivio.bottlestonight.models.CartItem;
import com.velrivio.bottlestonight.models.InventoryModels.Inventory;
import com.velrivio.bottlestonight.models.ShoppingCart;

import unnamed.CartItemRemoveClickListener;

/**
 * Lists ShoppingCart contents one row per cart index. Each row shows the bottle's name,
 * description, quantity and net price, plus a savings line when the bottle has savings. A remove
 * button is wired to a CartItemRemoveClickListener given this adapter and the row index. That
 * listener reaches the cart and the host's IShoppingCart callback through the static accessors.
 * The host then refreshes its subtotal, savings, quantity and list.
 */
public class ShoppingCartListViewAdapter extends BaseAdapter {

    /**
     * These view fields are overwritten on each getView call, so they hold only the most recently
     * built row.
     */
    private TextView nameView;
    private TextView descriptionView;
    private TextView priceView;
    private TextView quantityView;
    /**
     * The inflater is static and reassigned by each constructor, so every instance shares the one
     * created last.
     */
    private static LayoutInflater inflater = null;
    private ShoppingCart cart;
    private IShoppingCart listener;
    public Context context;

    /**
     * The host implements this to recompute its totals and redraw the list after the cart changes.
     */
    public interface IShoppingCart{
        void updateSubtotalSavingsQuantityAndListView();
    }

    // Used by the remove-button click listener to reach the cart and its callback
    public static ShoppingCart getCart(ShoppingCartListViewAdapter adapter) {
        return adapter.cart;
    }

    public static IShoppingCart getListener(ShoppingCartListViewAdapter adapter) {
        return adapter.listener;
    }

    public ShoppingCartListViewAdapter(Context context, ShoppingCart cart, IShoppingCart listener) {
       this.context = context;
        this.cart = cart;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // The row count comes straight from the cart, so a change in the cart shows up on the next
        // refresh.
        return cart.getCount();
    }

    @Override
    public Object getItem(int i) {
        // getItem and getItemId return placeholders; rows are identified only by their index into
        // the cart.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A fresh row is inflated on every call, so each row starts with the layout's default
        // visibilities and only the no-savings branch needs to hide views.
        view = inflater.inflate(R.layout.item_shopping_cart_row,null);

        CartItem item = cart.getCartItemAtIndex(i);
        Inventory inv = item.getBottle();
        nameView = (TextView)view.findViewById(R.id.cartRowTitle);
        nameView.setText(inv.getInventoryName());

        descriptionView = (TextView)view.findViewById(R.id.cartRowSubTitle);
        descriptionView.setText(inv.getInventoryDescription());

        quantityView = (TextView)view.findViewById(R.id.cartRowQuantity);
        quantityView.setText(Integer.toString(item.getQuantity()));


        priceView = (TextView)view.findViewById(R.id.cartRowPrice);
        // The price shown is cost minus savings with no decimals; a cost of 250 with savings of 25
        // gives "$225".
        String priceStr = String.format("$%.0f", inv.getCost() - inv.getSavings());
        priceView.setText(priceStr);

        TextView savingsLabelView = (TextView)view.findViewById(R.id.cartRowSavings);
        TextView savingsView = (TextView)view.findViewById(R.id.cartRowSavingsAmt);
        TextView discountView = (TextView)view.findViewById(R.id.cartRowSavingsDiscount);

        // Zero or negative savings hide the whole savings line.
        if(inv.getSavings() > 0) {
            // The venue's fractional discount becomes a one-decimal percentage, so 0.1 gives
            // "10.0" and is shown as "(10.0%)".
            String savingsdiscount = String.format("%.01f",cart.getVenue().getPercentDiscount() * 100.0);
            String savings = String.format("$%.0f",inv.getSavings());

            savingsView.setText(savings + " ");
            discountView.setText("(" + savingsdiscount + "%)");
        } else {
            savingsLabelView.setVisibility(View.GONE);
            savingsView.setVisibility(View.GONE);
            discountView.setVisibility(View.GONE);
        }

        Button removeButton = (Button)view.findViewById(R.id.cartRowRemove);
        // The listener keeps the row index from when the row was built, so it refers to that cart
        // position.
        removeButton.setOnClickListener(new CartItemRemoveClickListener(this,i));

        return view;
    }
}
