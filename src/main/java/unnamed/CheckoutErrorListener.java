/*
 * Handles a failed booking request. It logs the VolleyError, dismisses the purchase dialog that
 * was passed in, and then hands the error to the checkout fragment's handleBookingError, which
 * decides what the user sees. The dialog is closed before the fragment's handler runs.
 */
package unnamed;

import android.util.Log;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velrivio.bottlestonight.activities.VenueDetails.CheckoutFragment;

public class CheckoutErrorListener implements Response.ErrorListener {
    final CheckoutFragment fragment;
    final SweetAlertDialog dialog;

    public CheckoutErrorListener(CheckoutFragment fragment, SweetAlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.d("error", error.toString());
        this.dialog.dismiss();

        this.fragment.handleBookingError(error);
    }
}
