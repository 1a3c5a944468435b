/*
 * Forwards a click on whatever view holds it to VenueDetailsPage1Fragment's static
 * showContactConcierge with the fragment given at construction, and ignores the clicked view.
 */
package unnamed;

import android.view.View;

import com.velrivio.bottlestonight.activities.VenueDetails.VenueDetailsPage1Fragment;

/**
 * Any tap on this view opens the concierge contact prompt.
 */
public class ContactConciergeClickListener implements View.OnClickListener
{
    final VenueDetailsPage1Fragment fragment;

    public ContactConciergeClickListener(VenueDetailsPage1Fragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        VenueDetailsPage1Fragment.showContactConcierge(fragment);
    }
}
