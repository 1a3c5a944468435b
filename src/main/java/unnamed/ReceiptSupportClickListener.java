/*
 * Forwards a click to the held receipt activity's supportButtonOnClickSetup. The clicked view
 * itself is ignored.
 */
package unnamed;

import android.view.View;

import com.velrivio.bottlestonight.activities.Bookings.ReceiptActivity;

public class ReceiptSupportClickListener implements View.OnClickListener {
	final ReceiptActivity activity;

	public ReceiptSupportClickListener(ReceiptActivity receiptActivity) {
		activity = receiptActivity;
	}

	@Override
	public void onClick(View v) {
		activity.supportButtonOnClickSetup();
	}

}
