/*
 * A ListView adapter that shows a venue's top-three inventory items, one row per item. It reads
 * the row count from getTopThreeItemsList() and each item by index through getTopThreeItemAtIndex.
 * Each row shows the name, the description and the price after savings. When the item has savings,
 * the row also shows the original price struck through. It shows the item's quantity when the
 * ShoppingCart singleton already holds it. Row views are recycled, with their TextViews cached in
 * an InventoryRowViewHolder stored in the view's tag.
 */
package com.velrivio.bottlestonight.activities.VenueDetails;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velrivio.bottlestonight.R;
import com.velrivio.bottlestonight.models.CartItem;
import com.velrivio.bottlestonight.models.InventoryModels.Inventory;
import com.velrivio.bottlestonight.models.ShoppingCart;
import com.velrivio.bottlestonight.models.Venues.Venue;

import unnamed.InventoryRowViewHolder;

public class VenuesDetailFeaturedPackageListViewAdapter extends BaseAdapter {
    private Venue venue;
    private LayoutInflater inflater;

    public VenuesDetailFeaturedPackageListViewAdapter(Context ctx, Venue venue) {
        this.venue = venue;
        this.inflater = LayoutInflater.from(ctx);
    }

    @Override
    public int getCount() {
        // Follows the venue's list at every call, so the list must not change size without the
        // ListView being told.
        return venue.getTopThreeItemsList().size();
    }

    @Override
    public Object getItem(int position) { return null; }

    public Inventory getItemAtPosition(int position) { return venue.getTopThreeItemAtIndex(position); }

    @Override
    public long getItemId(int position) { return 0; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InventoryRowViewHolder viewHolder;
        // A fresh row is inflated and its views looked up only when no recycled row is offered,
        // and the holder in the tag lets reuse skip findViewById.
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.inventory_picker_item_row,parent, false);
            viewHolder = new InventoryRowViewHolder();
            viewHolder.nameView = (TextView)convertView.findViewById(R.id.product_name_tv);
            viewHolder.descriptionView = (TextView)convertView.findViewById(R.id.product_description_tv);
            viewHolder.priceView = (TextView)convertView.findViewById(R.id.product_price_tv);
            viewHolder.originalPriceView = (TextView)convertView.findViewById(R.id.product_price_discount_tv);
            viewHolder.quantityView = (TextView)convertView.findViewById((R.id.product_quantity_cm_tv));
            convertView.setTag(viewHolder);
        }
        else
            viewHolder = (InventoryRowViewHolder)convertView.getTag();

        Inventory thisInventory = venue.getTopThreeItemAtIndex(position);

        viewHolder.nameView.setText(thisInventory.getInventoryName());
        viewHolder.descriptionView.setText(thisInventory.getInventoryDescription());
        // Shows cost minus savings as whole dollars, e.g. cost 120 with savings 20 gives "$100".
        viewHolder.priceView.setText(String.format("$%.0f", thisInventory.getCost() - thisInventory.getSavings()));

        //Item has a discount going for it
        if (thisInventory.getSavings() > 0) {
            viewHolder.originalPriceView.setVisibility(View.VISIBLE);
            viewHolder.originalPriceView.setText(String.format("$%.0f",thisInventory.getCost()));
            // The strike-through flag is ORed into the existing flags and never cleared, which is
            // harmless because rows without savings hide this view.
            viewHolder.originalPriceView.setPaintFlags(viewHolder.originalPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        else
            viewHolder.originalPriceView.setVisibility(View.GONE);

        //Does this item already exist in our shopping cart? If so, update the quantity
        CartItem cartItem = ShoppingCart.getInstance().searchForItem(thisInventory);
        // The cart is searched each time the row is drawn, so a quantity change appears only after
        // the list redraws its rows.
        if(cartItem != null) {
            viewHolder.quantityView.setVisibility(View.VISIBLE);
            viewHolder.quantityView.setText(Integer.toString(cartItem.getQuantity()));
        }
        else
            viewHolder.quantityView.setVisibility(View.GONE);

        return convertView;
    }
}
