/*
 * Forwards each click on its view to the held booking details activity's
 * requestUberButtonOnClickSetup. The clicked view is ignored.
 */
package unnamed;

import android.view.View;

import com.velrivio.bottlestonight.activities.Bookings.BookingDetailsActvitiy;

public class BookingUberClickListener implements View.OnClickListener {
	final BookingDetailsActvitiy activity;

	public BookingUberClickListener(BookingDetailsActvitiy bookingDetailsActvitiy) {
		activity = bookingDetailsActvitiy;
	}

	@Override
	public void onClick(View v) {
		activity.requestUberButtonOnClickSetup();
	}
}
