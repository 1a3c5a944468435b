/*
 * Feeds the credits list with one extra header row. Position 0 shows the credit manager's total,
 * and every later position shows one Credit shifted down by one. getCount and getView must agree
 * on this offset, and isEnabled turns off selection for all rows.
 */
package com.velrivio.bottlestonight.fragments.Credits;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.velrivio.bottlestonight.R;
import com.velrivio.bottlestonight.models.CredentialStore;
import com.velrivio.bottlestonight.models.Credits.Credit;

import java.util.List;

public class CreditsListViewAdapter extends ArrayAdapter<Credit> {

    private List<Credit> credits;
    private LayoutInflater inflater;
    private Context context;

    /**
     * The resource id is only passed to ArrayAdapter; the rows themselves are inflated from
     * credits_activity_list_item in getView. The same list object is stored, and getView indexes
     * into it.
     */
    public CreditsListViewAdapter(Context context, int resource, List<Credit> values) {
        super(context, resource, values);
        this.credits = values;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
    }

    /**
     * Returns false for every position, so neither the header nor any credit row responds to taps.
     */
    @Override
    public boolean isEnabled(int position) {

        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflate LinearLayout implementation of ListView Item, and declare subview containers
        View cellView = inflater.inflate(R.layout.credits_activity_list_item, null);
        TextView priceLabel = (TextView) cellView.findViewById(R.id.priceLabel);
        TextView rowLabel = (TextView) cellView.findViewById(R.id.rowLabel);
        TextView numberLabel = (TextView) cellView.findViewById(R.id.numberText);
        // Fill in at row 0
        if (position == 0) {
            // The header row hides the number text and shows the same total as the summary screen.
            numberLabel.setVisibility(View.GONE);
            priceLabel.setText("$" + CredentialStore.getInstance().getCreditManager().getAvailableCredits());
            rowLabel.setText("TOTAL CREDITS");
        } else {
            numberLabel.setVisibility(View.VISIBLE);
            // Example: with three credits getCount is 4, so position 1 reads credits.get(0) and
            // position 3 reads credits.get(2).
            Credit credit = credits.get(position - 1);
            priceLabel.setText("$" + credit.getDiscount());
            rowLabel.setText(credit.getName());
            numberLabel.setText(credit.getDescription());
        }
        return cellView;
    }

    /**  Offset by one for header */
    @Override
    public int getCount() {
        // The added one is the header row; an empty credit list still shows one row, the total.
        return credits.size() + 1;
    }

}
