/*
 * Click handler that asks the parent activity to move its vertical pager to index 1, the second of
 * its pages. The clicked view is ignored.
 */
package unnamed;

import android.view.View;

import com.velrivio.bottlestonight.activities.VenueDetails.VenueDetailsPage1Fragment;

public class GoToSecondPageClickListener implements View.OnClickListener
{
    final VenueDetailsPage1Fragment fragment;

    public GoToSecondPageClickListener(VenueDetailsPage1Fragment fragment)
    {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View v)
    {
        VenueDetailsPage1Fragment.getParentActivity(fragment).goToPageOnVerticalPager(1);
    }
}
