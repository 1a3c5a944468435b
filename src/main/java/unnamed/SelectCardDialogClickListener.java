/*
 * Acts on the option picked in the dialog shown for one payment method.
 */
package unnamed;

import android.content.DialogInterface;

import com.velrivio.bottlestonight.activities.Payments.SelectCardFragment;
import com.velrivio.bottlestonight.models.PaymentMethods.PaymentMethod;

public class SelectCardDialogClickListener implements DialogInterface.OnClickListener {
    final PaymentMethod paymentMethod;
    final SelectCardFragment fragment;

    public SelectCardDialogClickListener(SelectCardFragment fragment, PaymentMethod paymentMethod) {
        this.fragment = fragment;
        this.paymentMethod = paymentMethod;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the index of the chosen dialog item: 0 makes this card the default, 1 deletes
        // it, and any other index does nothing.
        switch (which) {
            case 0:
                SelectCardFragment.setDefaultCard(fragment, paymentMethod);
                break;
            case 1:
                SelectCardFragment.deleteCard(fragment, paymentMethod);
                break;
            default:
                break;
        }
    }
}
