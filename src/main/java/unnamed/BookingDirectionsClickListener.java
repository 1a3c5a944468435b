/*
 * Hands each click on its view to the held booking details activity's
 * directionsButtonOnClickSetup. The View argument is not read.
 */
package unnamed;

import android.view.View;

import com.velrivio.bottlestonight.activities.Bookings.BookingDetailsActvitiy;

public class BookingDirectionsClickListener implements View.OnClickListener {
	final BookingDetailsActvitiy activity;

	public BookingDirectionsClickListener(BookingDetailsActvitiy bookingDetailsActvitiy) {
		activity = bookingDetailsActvitiy;
	}

	@Override
	public void onClick(View v) {
		activity.directionsButtonOnClickSetup();
	}
}
