/*
 * Click handler for the checkout action item. It ignores the clicked view and forwards each click
 * to the activity's setUpCheckoutActionItemOnClick.
 */
package unnamed;

import android.view.View;

import com.velrivio.bottlestonight.activities.VenueDetails.VenueDetailsActivity;

public class CheckoutActionItemClickListener implements View.OnClickListener
{
    final VenueDetailsActivity activity;

    public CheckoutActionItemClickListener(VenueDetailsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.setUpCheckoutActionItemOnClick();
    }
}
