/*
 * After a successful card POST, passes the response's payment_methods array to the store's payment
 * methods manager, with a CardAddedParseCallback built on this listener.
 */
package unnamed;

import com.android.volley.Response.Listener;

import org.json.JSONObject;

class PaymentMethodsPostSuccessListener implements Listener {
	final PaymentNonceListener nonceListener;

	PaymentMethodsPostSuccessListener(PaymentNonceListener paymentNonceListener) {
		nonceListener = paymentNonceListener;
	}

	@Override
	public void onResponse(Object result) {
		parseResponse((JSONObject) result);
	}

	/**
	 * optJSONArray yields null when the key is missing or is not an array.
	 */
	public void parseResponse(JSONObject response) {
		nonceListener.store.getPaymentMethodsManager().parsePaymentMethods(
				response.optJSONArray("payment_methods"), new CardAddedParseCallback(this));
	}
}
