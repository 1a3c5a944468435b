package unnamed;

import android.util.Log;

import com.velrivio.bottlestonight.activities.Payments.AddCardFragment;
import com.velrivio.bottlestonight.models.CredentialStore;
import com.velrivio.bottlestonight.models.VolleySingleton;
import com.android.volley.VolleyError;
import com.braintreepayments.api.Braintree.ErrorListener;
import com.braintreepayments.api.Braintree.PaymentMethodNonceListener;
import com.braintreepayments.api.exceptions.ErrorWithResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentNonceListener implements PaymentMethodNonceListener, ErrorListener {
	final AddCardFragment fragment;
	final CredentialStore store;

	public PaymentNonceListener(AddCardFragment addCardFragment, CredentialStore credentialStore) {
		fragment = addCardFragment;
		store = credentialStore;
	}

	/**
	 * Each nonce Braintree delivers is posted as "payment_method_nonce" to v2/payment_methods,
	 * with success and error handled by the listeners below.
	 */
	@Override
	public void onPaymentMethodNonce(String paymentMethodNonce) {

		// Create JSONObject for POST params
		JSONObject json = new JSONObject();
		try {
			Log.d("card_response", "payment method nonce received");
			json.put("payment_method_nonce", paymentMethodNonce);
		} catch (JSONException e) {

		}

		// POST card nonce to backend
		VolleySingleton.getInstance().post("v2/payment_methods", json, new PaymentMethodsPostSuccessListener(this),
				new PaymentMethodsPostErrorListener(this));
	}

	/**
	 * A card the gateway refuses (e.g. expired) ends as a refused post does: the progress dialog
	 * closes, the alert asks to check the card and this listener is unregistered.
	 */
	@Override
	public void onRecoverableError(ErrorWithResponse error) {
		new PaymentMethodsPostErrorListener(this).onErrorResponse(new VolleyError(error));
	}

	@Override
	public void onUnrecoverableError(Throwable error) {
		new PaymentMethodsPostErrorListener(this).onErrorResponse(new VolleyError(error));
	}
}
