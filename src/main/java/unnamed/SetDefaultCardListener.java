/*
 * Runs after the server accepts a new default card. It dismisses the progress dialog and marks the
 * chosen card as default in the card manager. It then rebuilds the rows from the payment methods
 * manager, reloads the adapter and notifies the card selection listener.
 */
package unnamed;

import com.android.volley.Response;
import com.velrivio.bottlestonight.activities.Payments.SelectCardFragment;
import com.velrivio.bottlestonight.models.PaymentMethods.PaymentMethod;

import org.json.JSONObject;

public class SetDefaultCardListener implements Response.Listener {
    final PaymentMethod paymentMethod;
    final SelectCardFragment fragment;

    public SetDefaultCardListener(SelectCardFragment fragment, PaymentMethod paymentMethod) {
        this.fragment = fragment;
        this.paymentMethod = paymentMethod;
    }

    @Override
    public void onResponse(Object response) {
        handleSetDefaultCardResponse((JSONObject) response);
    }

    public void handleSetDefaultCardResponse(JSONObject response) {

        SelectCardFragment.getProgressDialog(fragment).dismiss();

        // Local card state changes only after the request succeeds; the response body itself is
        // never read.
        SelectCardFragment.getCardManager(fragment).setAndMoveDefaultCard(paymentMethod);

        // Rows are rebuilt after setAndMoveDefaultCard so the list reflects the updated card
        // state.
        SelectCardFragment.setPaymentMethodRows(fragment, this.fragment.getPaymentMethodsManager().getPaymentMethodsInRows());
        SelectCardFragment.getCardAdapter(fragment).clear();
        SelectCardFragment.getCardAdapter(fragment).addAll(SelectCardFragment.getPaymentMethodRows(fragment));
        SelectCardFragment.getCardAdapter(fragment).notifyDataSetChanged();

        SelectCardFragment.getCardSelectionListener(fragment).setDefaultCardCallback();
    }
}
