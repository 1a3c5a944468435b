/*
 * Lists the cart's lines on the checkout screen, one row per cart item, showing the item name, the
 * unit price after savings and the quantity. Rows are recycled, and each row's view holder is
 * stored in its tag. The count comes straight from the cart on each call, and getItem and
 * getItemId return null and 0.
 */
package com.velrivio.bottlestonight.activities.VenueDetails;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velrivio.bottlestonight.R;
import com.velrivio.bottlestonight.models.CartItem;
import com.velrivio.bottlestonight.models.InventoryModels.Inventory;
import com.velrivio.bottlestonight.models.ShoppingCart;

import unnamed.CartItemViewHolder;

public class CheckoutListViewAdapter extends BaseAdapter{

    private ShoppingCart cart;
    private LayoutInflater inflater;

    public CheckoutListViewAdapter(Context c, ShoppingCart shoppingCart){
        cart = shoppingCart;
        inflater = LayoutInflater.from(c);
    }
    @Override
    public int getCount() {
        return cart.getCount();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        CartItemViewHolder holder;
        // Inflates a row and caches its three text views only when no recycled view is offered;
        // otherwise the holder is taken from the tag.
        if (view == null){
            view = inflater.inflate(R.layout.checkout_list_view_row,viewGroup,false);

            holder = new CartItemViewHolder();

            holder.titleView = (TextView) view.findViewById(R.id.checkout_listview_row_title);
            holder.priceView = (TextView) view.findViewById(R.id.checkout_listview_row_pricing);
            holder.detailView = (TextView) view.findViewById(R.id.checkout_listview_row_detail);

            view.setTag(holder);
        }else{
            holder = (CartItemViewHolder)view.getTag();
        }

        CartItem item = cart.getCartItemAtIndex(i);
        Inventory inventory = item.getBottle();

        holder.titleView.setText(inventory.getInventoryName());
        // For example, a cost of 300 with savings of 50 is shown as "$250.00".
        holder.priceView.setText(String.format("$%.2f",inventory.getCost() - inventory.getSavings()));
        holder.detailView.setText(Integer.toString(item.getQuantity()));

        return view;
    }
}
