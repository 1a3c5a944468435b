/*
 * Click handler that sends the venue details fragment's vertical pager back to index 0, its first
 * page. It reaches the pager through the parent activity and ignores the clicked view.
 */
package unnamed;

import android.view.View;

import com.velrivio.bottlestonight.activities.VenueDetails.VenueDetailsPage2Fragment;

public class ReturnToFirstPageClickListener implements View.OnClickListener
{
    final VenueDetailsPage2Fragment fragment;

    public ReturnToFirstPageClickListener(VenueDetailsPage2Fragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        VenueDetailsPage2Fragment.getParentActivity(fragment).getVenueDetailsF().getmVerticalPager().setCurrentItem(0);
    }
}
