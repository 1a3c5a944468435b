/*
 * Builds one row per Booking from its Venue. Rows are recycled through a ListItemViewHolder stored
 * in the view's tag. The thumbnail is a Volley NetworkImageView that loads the venue's thumbnail
 * URL through the image loader shared by VolleySingleton. The text fields show the venue name in
 * upper case, the city, the booking total with two decimals and the booking date string.
 */
package com.velrivio.bottlestonight.fragments.BookingsList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.velrivio.bottlestonight.R;
import com.velrivio.bottlestonight.models.Bookings.Booking;
import com.velrivio.bottlestonight.models.Venues.Venue;
import com.velrivio.bottlestonight.models.VolleySingleton;

import java.util.List;

import unnamed.ListItemViewHolder;

/**
 * The adapter reads rows from its own reference to the list handed to the superclass.
 */
public class BookingsListViewAdapter extends ArrayAdapter<Booking>{

    private List<Booking> bookings;
    private LayoutInflater inflater;

    public BookingsListViewAdapter(Context context, int resource, List<Booking> bookings) {
        super(context, resource, bookings);
        this.bookings = bookings;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ListItemViewHolder viewHolder;
        View view = convertView;

        // A null convertView means no row can be recycled, so a new one is inflated and its views
        // are looked up once.
        if (convertView == null)
        {
            view = inflater.inflate(R.layout.item_bookings_row, parent, false);
            viewHolder = new ListItemViewHolder();

            viewHolder.thumbnailView = (NetworkImageView) view.findViewById(R.id.BookingRowImage);
            viewHolder.titleView     = (TextView) view.findViewById(R.id.BookingRowTitle);
            viewHolder.subtitleView  = (TextView) view.findViewById(R.id.BookingRowSubTitle);
            viewHolder.detailView    = (TextView) view.findViewById(R.id.BookingRowDetail);
            viewHolder.priceView     = (TextView) view.findViewById(R.id.BookingRowPrice);

            view.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ListItemViewHolder) view.getTag();
        }

        Booking booking = bookings.get(position);
        Venue venue = booking.getVenue();

        // NetworkImageView fetches the image by URL through the shared loader, so no image loading
        // is done here.
        viewHolder.thumbnailView.setImageUrl(venue.getThumbnailURL(), VolleySingleton.getInstance().getImageLoader());
        viewHolder.titleView.setText(venue.getName().toUpperCase());
        viewHolder.subtitleView.setText(venue.getCity());
        // The total is shown with two decimals, so 123.5 becomes "$123.50", and it goes into the
        // detail view.
        viewHolder.detailView.setText(String.format("$%.2f",booking.getTotal()));
        // The price view is given the booking's date string, not an amount.
        viewHolder.priceView.setText(booking.getBookingDateString());

        return view;
    }
}
