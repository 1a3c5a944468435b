/*
 * A ListView adapter of one-line headers, one per bottle group in the venue's bottle list. When
 * the venue has a most-popular list, an extra "Most Popular *" row sits at position 0 and the
 * group rows shift down by one. Each group's header is the first bottle's alcohol type, with the
 * first letter in upper case and the rest in lower case. Rows reuse a SingleTextViewHolder stored
 * in the view's tag.
 */
package com.velrivio.bottlestonight.activities.VenueDetails;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velrivio.bottlestonight.R;
import com.velrivio.bottlestonight.models.InventoryModels.Bottle;
import com.velrivio.bottlestonight.models.Venues.Venue;

import java.util.ArrayList;

import unnamed.SingleTextViewHolder;

public class VenuesDetailInventoryListViewAdapter extends BaseAdapter {
    private Venue venue;
    LayoutInflater inflater;
    /**
     * Captured once in the constructor, so a most-popular list that later becomes empty or
     * non-empty does not change the row layout.
     */
    private boolean hasMostPopular;

    public VenuesDetailInventoryListViewAdapter(Context ctx, Venue venue) {
        this.venue = venue;
        this.hasMostPopular = venue.getMostPopularList().size() > 0;
        this.inflater = LayoutInflater.from(ctx);
    }

    @Override
    public int getCount() {
        // With a most-popular list and 3 groups the count is 4; without one it is 3.
        if(hasMostPopular)
            return venue.getBottleList().size() + 1;
        else
            return venue.getBottleList().size();
    }

    @Override
    public Object getItem(int position) {
        return venue.getBottleList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SingleTextViewHolder viewHolder;
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.transition_inventory_picker_header_row,parent, false);
            viewHolder = new SingleTextViewHolder();
            viewHolder.textView = (TextView)convertView.findViewById(R.id.inventory_picker_header_tv);
            convertView.setTag(viewHolder);
        }
        else
            viewHolder = (SingleTextViewHolder) convertView.getTag();

        if(this.getCount() > 0){
            String alcoholTypeName;
            if(position == 0 && hasMostPopular)//meaning they are asking about the most popular list
                alcoholTypeName = "Most Popular *";
            else {//they are asking about a certain liquor type
                // Subtracts the extra header row, e.g. position 2 with a most-popular list maps to
                // group 1.
                int actualPosition = position;
                if(hasMostPopular)
                    actualPosition--;

                ArrayList<Bottle> bottleArrayList = venue.getBottleList().get(actualPosition);

                // An empty group gets an empty header.
                if(bottleArrayList.size() > 0){//grab the first one's alcohol type and use that
                    String tempAlcoholName = bottleArrayList.get(0).getAlcoholType();
                    // The first bottle's alcohol type must be non-empty, or substring(0, 1)
                    // throws; for example, "vODKA" becomes "Vodka".
                    alcoholTypeName = tempAlcoholName.substring(0, 1).toUpperCase() + tempAlcoholName.substring(1).toLowerCase();
                }
                else
                    alcoholTypeName = "";
            }

            viewHolder.textView.setText(alcoholTypeName);
        }

        return convertView;
    }
}
