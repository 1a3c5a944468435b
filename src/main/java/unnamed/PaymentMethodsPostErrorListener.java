/*
 * Handles a failed POST of a card nonce. It closes the add card fragment's progress dialog, shows
 * an error alert and detaches the fragment's current nonce listener from Braintree. It then clears
 * that listener and logs the error.
 */
package unnamed;

import android.util.Log;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.velrivio.bottlestonight.activities.Payments.AddCardFragment;

class PaymentMethodsPostErrorListener implements ErrorListener {
	final PaymentNonceListener nonceListener;

	PaymentMethodsPostErrorListener(PaymentNonceListener paymentNonceListener) {
		nonceListener = paymentNonceListener;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		AddCardFragment.getProgressDialog(nonceListener.fragment).dismiss();
		// Display alert of error
		new SweetAlertDialog(AddCardFragment.getDialogContext(nonceListener.fragment), SweetAlertDialog.ERROR_TYPE)
				.setTitleText("Problem adding payment card").setContentText("Please verify all information is correct and try again.")
				.show();

		// Stop listening to Braintree callbacks
		AddCardFragment.getBraintree(nonceListener.fragment).removeListener(AddCardFragment.getNonceListener(nonceListener.fragment));
		// Order matters here: the listener is read for removeListener before it is set to null.
		AddCardFragment.setNonceListener(nonceListener.fragment, null);
		Log.d("card_error", error.toString());
	}
}
