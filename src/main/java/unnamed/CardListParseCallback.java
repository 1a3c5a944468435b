/*
 * Receives the parsed payment-method rows for the card selection screen. It stores them on the
 * fragment, replaces the card adapter's contents with the stored list, refreshes the list view and
 * then dismisses the progress dialog.
 */
package unnamed;

import com.velrivio.bottlestonight.activities.Payments.SelectCardFragment;
import com.velrivio.bottlestonight.models.PaymentMethods.PaymentMethodRow;
import com.velrivio.bottlestonight.models.PaymentMethods.PaymentMethodsManager;

import java.util.List;

class CardListParseCallback implements PaymentMethodsManager.PaymentMethodManagerCallback {
    final PaymentMethodsResponseListener responseListener;

    CardListParseCallback(PaymentMethodsResponseListener listener) {
        this.responseListener = listener;
    }

    @Override
    public void paymentMethodsFinishedParsing(List<PaymentMethodRow> rows) {
        SelectCardFragment.setPaymentMethodRows(responseListener.fragment, rows);
        SelectCardFragment.getCardAdapter(responseListener.fragment).clear();
        // The rows are read back through the fragment's getter, so the adapter shows what the
        // fragment now holds. The clear call must come first, or the old entries would remain next
        // to the new ones.
        SelectCardFragment.getCardAdapter(responseListener.fragment).addAll(SelectCardFragment.getPaymentMethodRows(responseListener.fragment));
        SelectCardFragment.getCardAdapter(responseListener.fragment).notifyDataSetChanged();
        SelectCardFragment.getProgressDialog(responseListener.fragment).dismiss();
    }
}
