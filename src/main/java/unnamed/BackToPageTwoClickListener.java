/*
 * Click handler for the venue details page three fragment that moves the horizontal pager back to
 * index 0, going through the fragment's parent activity.
 */
package unnamed;

import android.view.View;

import com.velrivio.bottlestonight.activities.VenueDetails.VenueDetailsPage3Fragment;

public class BackToPageTwoClickListener implements View.OnClickListener
{
    /**
     * Kept so the parent activity is looked up at click time.
     */
    final VenueDetailsPage3Fragment fragment;

    public BackToPageTwoClickListener(VenueDetailsPage3Fragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        // Index 0 of the horizontal pager holds the page two fragment.
        VenueDetailsPage3Fragment.getParentActivity(fragment).getVenueDetailsHorizontalViewPagerC().goToPageOnHorizontalPager(0);
    }
}
