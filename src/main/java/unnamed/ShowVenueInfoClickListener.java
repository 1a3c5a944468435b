/*
 * Click handler that asks the page fragment's parent activity to show the venue info fragment. The
 * clicked view is ignored.
 */
package unnamed;

import android.view.View;

import com.velrivio.bottlestonight.activities.VenueDetails.VenueDetailsPage1Fragment;

public class ShowVenueInfoClickListener implements View.OnClickListener
{
    final VenueDetailsPage1Fragment fragment;

    public ShowVenueInfoClickListener(VenueDetailsPage1Fragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        VenueDetailsPage1Fragment.getParentActivity(fragment).showVenueInfoFragment();
    }
}
