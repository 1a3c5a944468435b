package unnamed;

import com.velrivio.bottlestonight.activities.Payments.AddCardFragment;
import com.velrivio.bottlestonight.models.PaymentMethods.PaymentMethodRow;
import com.velrivio.bottlestonight.models.PaymentMethods.PaymentMethodsManager.PaymentMethodManagerCallback;

import java.util.List;

class CardAddedParseCallback implements PaymentMethodManagerCallback {
	final PaymentMethodsPostSuccessListener outer;

	CardAddedParseCallback(PaymentMethodsPostSuccessListener paymentMethodsPostSuccessListener) {
		outer = paymentMethodsPostSuccessListener;
	}

	/**
	 * Order: close progress, report the card added, then unregister and clear the nonce listener
	 * so later nonces aren't posted again.
	 */
	@Override
	public void paymentMethodsFinishedParsing(List<PaymentMethodRow> paymentMethods) {
		AddCardFragment.getProgressDialog(outer.outer.fragment).dismiss();
		AddCardFragment.onCardAdded(outer.outer.fragment);
		AddCardFragment.getBraintree(outer.outer.fragment).removeListener(AddCardFragment.getNonceListener(outer.outer.fragment));
		AddCardFragment.setNonceListener(outer.outer.fragment, null);
		outer.outer.fragment.listener.setDefaultCardCallback();
	}
}
