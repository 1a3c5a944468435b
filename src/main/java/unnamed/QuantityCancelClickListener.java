/*
 * Closes the choose-quantity dialog on cancel after logging the click. No cart item, quantity or
 * total is changed, unlike on the confirm path.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import com.velrivio.bottlestonight.activities.VenueDetails.ChooseQuantityDialogFragment;

public class QuantityCancelClickListener implements View.OnClickListener {
    final ChooseQuantityDialogFragment fragment;

    public QuantityCancelClickListener(ChooseQuantityDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Log.i("click", "cancel button clicked");

        fragment.getDialog().dismiss();
    }
}
