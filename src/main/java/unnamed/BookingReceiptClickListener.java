/*
 * On each click, logs "clicked" under the "receiptBtn" tag at info level, then asks the held
 * booking details activity to run receiptButtonSetup.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import com.velrivio.bottlestonight.activities.Bookings.BookingDetailsActvitiy;

public class BookingReceiptClickListener implements View.OnClickListener {
	final BookingDetailsActvitiy activity;

	public BookingReceiptClickListener(BookingDetailsActvitiy bookingDetailsActvitiy) {
		activity = bookingDetailsActvitiy;
	}

	@Override
	public void onClick(View v) {
		Log.i("receiptBtn", "clicked");
		activity.receiptButtonSetup();
	}
}
