package unnamed;

import android.util.Log;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.velrivio.bottlestonight.activities.Payments.AddCardFragment;

class PaymentMethodsPostErrorListener implements ErrorListener {
	final PaymentNonceListener outer;

	PaymentMethodsPostErrorListener(PaymentNonceListener paymentNonceListener) {
		outer = paymentNonceListener;
	}

	/**
	 * On failure the progress dialog closes, an alert asks the user to verify the details, and the
	 * nonce listener is unregistered and cleared.
	 */
	@Override
	public void onErrorResponse(VolleyError error) {
		AddCardFragment.getProgressDialog(outer.fragment).dismiss();
		// Display alert of error
		new SweetAlertDialog(AddCardFragment.getDialogContext(outer.fragment), SweetAlertDialog.ERROR_TYPE)
				.setTitleText("Problem adding payment card").setContentText("Please verify all information is correct and try again.")
				.show();

		// Stop listening to Braintree callbacks
		AddCardFragment.getBraintree(outer.fragment).removeListener(AddCardFragment.getNonceListener(outer.fragment));
		AddCardFragment.setNonceListener(outer.fragment, null);
		Log.d("card_error", error.toString());
	}
}
