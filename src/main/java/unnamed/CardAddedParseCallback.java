/*
 * Runs after the payment methods posted for a new card have been parsed, and finishes the add-card
 * flow on the AddCardFragment it reaches through the success listener's nonce listener.
 */
package unnamed;

import com.velrivio.bottlestonight.activities.Payments.AddCardFragment;
import com.velrivio.bottlestonight.models.PaymentMethods.PaymentMethodRow;
import com.velrivio.bottlestonight.models.PaymentMethods.PaymentMethodsManager.PaymentMethodManagerCallback;

import java.util.List;

class CardAddedParseCallback implements PaymentMethodManagerCallback {
	final PaymentMethodsPostSuccessListener successListener;

	CardAddedParseCallback(PaymentMethodsPostSuccessListener paymentMethodsPostSuccessListener) {
		successListener = paymentMethodsPostSuccessListener;
	}

	/**
	 * Order: close progress, report the card added, then unregister and clear the nonce listener
	 * so later nonces aren't posted again.
	 */
	@Override
	public void paymentMethodsFinishedParsing(List<PaymentMethodRow> paymentMethods) {
		// This is the non-cancelable dialog that submitCard showed before tokenizing.
		AddCardFragment.getProgressDialog(successListener.nonceListener.fragment).dismiss();
		AddCardFragment.onCardAdded(successListener.nonceListener.fragment);
		AddCardFragment.getBraintree(successListener.nonceListener.fragment).removeListener(AddCardFragment.getNonceListener(successListener.nonceListener.fragment));
		AddCardFragment.setNonceListener(successListener.nonceListener.fragment, null);
		// In PaymentActivity this sets RESULT_OK and pops the add-card screen back to the card
		// list.
		successListener.nonceListener.fragment.listener.setDefaultCardCallback();
	}
}
