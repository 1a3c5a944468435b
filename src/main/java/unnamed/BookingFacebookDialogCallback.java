/*
 * Receives the outcome of a Facebook dialog call and only logs it under the "Activity" tag. An
 * error is logged at error level with the exception's text, and completion at info level as
 * "Success!".
 */
package unnamed;

import android.os.Bundle;
import android.util.Log;

import com.velrivio.bottlestonight.activities.Bookings.BookingDetailsActvitiy;
import com.facebook.widget.FacebookDialog.Callback;
import com.facebook.widget.FacebookDialog.PendingCall;

public class BookingFacebookDialogCallback implements Callback {

	final BookingDetailsActvitiy activity;

	public BookingFacebookDialogCallback(BookingDetailsActvitiy bookingDetailsActvitiy) {
		activity = bookingDetailsActvitiy;
	}

	@Override
	public void onError(PendingCall pendingCall, Exception error, Bundle data) {
		Log.e("Activity", String.format("Error: %s", error.toString()));
	}

	@Override
	public void onComplete(PendingCall pendingCall, Bundle data) {
		Log.i("Activity", "Success!");
	}

}
