/*
 * Handles a successful booking reply. It logs the reply, dismisses the purchase dialog, records a
 * purchase event, opens booking details with the fragment's credit, and then stamps that credit
 * with the current time as its used date.
 */
package unnamed;

import android.util.Log;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Response;
import com.velrivio.bottlestonight.activities.VenueDetails.CheckoutFragment;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckoutBookingResponseListener implements Response.Listener {
    final SweetAlertDialog dialog;
    final CheckoutFragment fragment;

    public CheckoutBookingResponseListener(CheckoutFragment fragment, SweetAlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Object response) {
        handleBookingResponse((JSONObject) response);
    }

    public void handleBookingResponse(JSONObject response) {

        try {
            // toString(4) can throw JSONException. If it does, the method returns before the
            // dialog is dismissed or any later step runs.
            Log.d("response", response.toString(4));
            this.dialog.dismiss();

            this.fragment.logPurchaseEvent();
            CheckoutFragment.getParentActivity(this.fragment).showBookingDetailsActivity(CheckoutFragment.getCredit(this.fragment));

            // The null check guards only the date stamp. showBookingDetailsActivity received the
            // same value one line earlier, whether or not it was null.
            if (CheckoutFragment.getCredit(this.fragment) != null)
                CheckoutFragment.getCredit(this.fragment).setUsedDate(new Date());
        } catch (JSONException e) {
            return;
        }
    }
}
