/*
 * Opens the booking details screen for a tapped row of the bookings list, passing that booking's
 * source JSON string as the "booking" extra.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velrivio.bottlestonight.activities.Bookings.BookingDetailsActvitiy;
import com.velrivio.bottlestonight.fragments.BookingsList.BookingsListFragment;

public class BookingItemClickListener implements AdapterView.OnItemClickListener {
    final BookingsListFragment fragment;

    public BookingItemClickListener(BookingsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(fragment.getActivity(), BookingDetailsActvitiy.class);
        // The tapped position indexes the fragment's bookings list directly, so the list must be
        // in the same order as the rows shown.
        intent.putExtra("booking", BookingsListFragment.getBookings(fragment).get(position).getSrcJSONString());
        fragment.startActivity(intent);
    }
}
