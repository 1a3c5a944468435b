/*
 * Supplies the two pages of a vertical venue details pager: position 0 gets
 * VenueDetailsPage1Fragment and position 1 gets VenueDetailsPage2Fragment.
 * FragmentStatePagerAdapter may destroy off-screen pages and then calls getItem again to rebuild
 * them.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.velrivio.bottlestonight.VenueDetailsVerticalScreenSlidePagerActivity;
import com.velrivio.bottlestonight.activities.VenueDetails.VenueDetailsPage1Fragment;
import com.velrivio.bottlestonight.activities.VenueDetails.VenueDetailsPage2Fragment;

public class VenueDetailsPagerAdapter extends FragmentStatePagerAdapter {
	final VenueDetailsVerticalScreenSlidePagerActivity activity;

	public VenueDetailsPagerAdapter(
			VenueDetailsVerticalScreenSlidePagerActivity venueDetailsVerticalScreenSlidePagerActivity,
			FragmentManager fm) {
		super(fm);
		activity = venueDetailsVerticalScreenSlidePagerActivity;
	}

	/**
	 * Builds a new fragment on every call, for the two pages that getCount gives.
	 */
	@Override
	public Fragment getItem(int position) {
		Fragment fragment = null;
		switch (position) {
		case 0:
			fragment = new VenueDetailsPage1Fragment();
			break;
		case 1:
			fragment = new VenueDetailsPage2Fragment();
			break;
		// Any other position returns null. A getCount of 2 keeps the pager from requesting one.
		default:
			break;
		}
		return fragment;
	}

	@Override
	public int getCount() {
		return 2;
	}
}
