/*
 * Click handler for the cart action item. It ignores the clicked view and forwards each click to
 * the activity's setUpCartActionItemOnClick.
 */
package unnamed;

import android.view.View;

import com.velrivio.bottlestonight.activities.VenueDetails.VenueDetailsActivity;

public class CartActionItemClickListener implements View.OnClickListener
{
    final VenueDetailsActivity activity;

    public CartActionItemClickListener(VenueDetailsActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public void onClick(View v)
    {
        activity.setUpCartActionItemOnClick();
    }
}
