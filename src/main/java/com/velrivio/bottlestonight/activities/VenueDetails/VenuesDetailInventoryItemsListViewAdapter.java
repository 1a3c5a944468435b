/*
 * A ListView adapter that lists the bottles of one category, using the list passed to the
 * constructor. Each row shows the bottle's brand and name, and its price after savings. When the
 * bottle has savings, the row also shows the original price struck through. It shows the bottle's
 * quantity when the ShoppingCart singleton already holds that bottle. Rows are recycled through an
 * ItemDetailViewHolder kept in each view's tag. Unlike the featured-package adapter, getItem
 * returns the actual Bottle.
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
import com.velrivio.bottlestonight.models.InventoryModels.Bottle;
import com.velrivio.bottlestonight.models.ShoppingCart;

import java.util.ArrayList;

import unnamed.ItemDetailViewHolder;

public class VenuesDetailInventoryItemsListViewAdapter extends BaseAdapter {
    /**
     * Holds the caller's list reference rather than a copy, so later changes to that list show up
     * once the ListView refreshes.
     */
    private ArrayList<Bottle> bottles;
    LayoutInflater inflater;

    public VenuesDetailInventoryItemsListViewAdapter(Context ctx, ArrayList<Bottle> bottleList) {
        this.bottles = bottleList;
        this.inflater = LayoutInflater.from(ctx);
    }

    @Override
    public int getCount() {
        return bottles.size();
    }

    @Override
    public Object getItem(int position) { return bottles.get(position); }

    /**
     * A typed version of getItem; both throw on a position outside the list.
     */
    public Bottle getItemAtPosition(int position) { return bottles.get(position); }

    @Override
    public long getItemId(int position) { return 0; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemDetailViewHolder viewHolder;
        // Inflates and caches the row's views only when no recycled view is offered.
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.venue_details_tabletext_row,parent, false);
            viewHolder = new ItemDetailViewHolder();
            viewHolder.nameView = (TextView)convertView.findViewById(R.id.bottleNameTextView);
            viewHolder.priceView = (TextView)convertView.findViewById(R.id.costTextView);
            viewHolder.originalPriceView = (TextView)convertView.findViewById(R.id.originalCostTextView);
            viewHolder.quantityView = (TextView)convertView.findViewById((R.id.product_quantity_cm_tv));
            convertView.setTag(viewHolder);
        }
        else
            viewHolder = (ItemDetailViewHolder) convertView.getTag();

        Bottle thisInventory = bottles.get(position);
        String nameOfProduct;
        // When the name is null or empty, the brand alone is shown; otherwise brand and name are
        // joined with one space, e.g. brand "Acme" and name "Gold" give "Acme Gold".
        if(thisInventory.getName() != null && !thisInventory.getName().equals(""))
            nameOfProduct = thisInventory.getBrand() + " " + thisInventory.getName();
        else
            nameOfProduct = thisInventory.getBrand();

        viewHolder.nameView.setText(nameOfProduct);
        // Shows cost minus savings with no decimals, e.g. cost 80 with savings 15 shows "$65".
        viewHolder.priceView.setText(String.format("$%.0f", thisInventory.getCost() - thisInventory.getSavings()));

        //Bottle has a discount going for it
        if (thisInventory.getSavings() > 0) {
            viewHolder.originalPriceView.setVisibility(View.VISIBLE);
            viewHolder.originalPriceView.setText(String.format("$%.0f",thisInventory.getCost()));
            // The strike-through stays on a recycled view once set, but the view is hidden
            // whenever there are no savings.
            viewHolder.originalPriceView.setPaintFlags(viewHolder.originalPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        else
            viewHolder.originalPriceView.setVisibility(View.GONE);

        //Does this item already exist in our shopping cart? If so, update the quantity
        CartItem cartItem = ShoppingCart.getInstance().searchForItem(thisInventory);
        // The quantity comes from the cart at draw time, so the list must be redrawn after the
        // cart changes.
        if(cartItem != null) {
            viewHolder.quantityView.setVisibility(View.VISIBLE);
            viewHolder.quantityView.setText(Integer.toString(cartItem.getQuantity()));
        }
        else
            viewHolder.quantityView.setVisibility(View.GONE);

        return convertView;
    }
}
