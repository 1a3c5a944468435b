/*
 * Takes the JSON reply holding the user's cards and hands its payment_methods array to the
 * fragment's payment methods manager. The parsed rows come back through a CardListParseCallback
 * tied to this listener.
 */
package unnamed;

import android.util.Log;

import com.android.volley.Response;
import com.velrivio.bottlestonight.activities.Payments.SelectCardFragment;

import org.json.JSONObject;

public class PaymentMethodsResponseListener implements Response.Listener {
    final SelectCardFragment fragment;

    public PaymentMethodsResponseListener(SelectCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        handlePaymentMethodsResponse((JSONObject) response);
    }

    public void handlePaymentMethodsResponse(JSONObject response) {
        Log.d("card_response", response.toString());

        // optJSONArray returns null when the key is missing or is not an array, and that null is
        // passed on unchanged.
        this.fragment.getPaymentMethodsManager().parsePaymentMethods(response.optJSONArray("payment_methods"), new CardListParseCallback(this));
    }
}
