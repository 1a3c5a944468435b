package unnamed;

import android.view.View;

import com.velrivio.bottlestonight.activities.VenueDetails.VenueDetailsPage1Fragment;

/**
 * Any tap on this view opens the concierge contact prompt.
 */
public class PageOneDefaultClickListener implements View.OnClickListener
{
    final VenueDetailsPage1Fragment fragment;

    public PageOneDefaultClickListener(VenueDetailsPage1Fragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        VenueDetailsPage1Fragment.showContactConcierge(fragment);
    }
}
