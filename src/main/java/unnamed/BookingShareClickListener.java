/*
 * Forwards each click on its view to the held booking details activity's shareButtonOnClickSetup.
 * The clicked view is ignored.
 */
package unnamed;

import android.view.View;

import com.velrivio.bottlestonight.activities.Bookings.BookingDetailsActvitiy;

public class BookingShareClickListener implements View.OnClickListener {
	final BookingDetailsActvitiy activity;

	public BookingShareClickListener(BookingDetailsActvitiy bookingDetailsActvitiy) {
		activity = bookingDetailsActvitiy;
	}

	@Override
	public void onClick(View v) {
		activity.shareButtonOnClickSetup();
	}
}
