/*
 * Forwards a click to the bookings fragment's parent activity so it shows the login activity;
 * parentActivity must be set before any click.
 */
package unnamed;

import android.view.View;

import com.velrivio.bottlestonight.fragments.BookingsList.BookingsListFragment;

public class BookingsLoginClickListener implements View.OnClickListener {
    final BookingsListFragment fragment;

    public BookingsLoginClickListener(BookingsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.parentActivity.showLoginActivity();
    }
}
