/*
 * Forwards each click on its view to the held booking details activity's
 * supportButtonOnClickSetup. The clicked view is ignored.
 */
package unnamed;

import android.view.View;

import com.velrivio.bottlestonight.activities.Bookings.BookingDetailsActvitiy;

public class BookingSupportClickListener implements View.OnClickListener {
	final BookingDetailsActvitiy activity;

	public BookingSupportClickListener(BookingDetailsActvitiy bookingDetailsActvitiy) {
		activity = bookingDetailsActvitiy;
	}

	@Override
	public void onClick(View v) {
		activity.supportButtonOnClickSetup();
	}
}
