package unnamed;

import com.android.volley.Response.Listener;

import org.json.JSONObject;

class PaymentMethodsPostSuccessListener implements Listener {
	final PaymentNonceListener outer;

	PaymentMethodsPostSuccessListener(PaymentNonceListener paymentNonceListener) {
		outer = paymentNonceListener;
	}

	@Override
	public void onResponse(Object result) {
		parseResponse((JSONObject) result);
	}

	/**
	 * A missing "payment_methods" key passes null to the parser.
	 */
	public void parseResponse(JSONObject response) {
		outer.store.getPaymentMethodsManager().parsePaymentMethods(
				response.optJSONArray("payment_methods"), new CardAddedParseCallback(this));
	}
}
