/*
 * Receives the payment method nonce Braintree produces for the entered card. It POSTs the nonce as
 * {"payment_method_nonce": nonce} to v2/payment_methods through the shared Volley instance. The
 * success and error listeners are built on this object, so they reach its fragment and credential
 * store through it.
 */
package unnamed;

import android.util.Log;

import com.velrivio.bottlestonight.activities.Payments.AddCardFragment;
import com.velrivio.bottlestonight.models.CredentialStore;
import com.velrivio.bottlestonight.models.VolleySingleton;
import com.braintreepayments.api.Braintree.PaymentMethodNonceListener;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentNonceListener implements PaymentMethodNonceListener {
	final AddCardFragment fragment;
	final CredentialStore store;

	public PaymentNonceListener(AddCardFragment addCardFragment, CredentialStore credentialStore) {
		fragment = addCardFragment;
		store = credentialStore;
	}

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
}
