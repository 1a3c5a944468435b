/*
 * Two-page fragment adapter that returns fragment instances already held by the controller's
 * parent activity instead of creating new ones. Position 0 gives the fragment from
 * getVenueDetailsP2F, and position 1 gives the one from getVenueDetailsP3F.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.velrivio.bottlestonight.activities.VenueDetails.VenueDetailsHorizontalViewPagerController;

public class HorizontalPagerAdapter extends FragmentPagerAdapter
{
    final VenueDetailsHorizontalViewPagerController controller;

    public HorizontalPagerAdapter(VenueDetailsHorizontalViewPagerController controller, FragmentManager fm){
        super(fm);
        this.controller = controller;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch(position) {
            case 0:
                fragment = VenueDetailsHorizontalViewPagerController.getParentActivity(controller).getVenueDetailsP2F();
                break;
            case 1:
                fragment = VenueDetailsHorizontalViewPagerController.getParentActivity(controller).getVenueDetailsP3F();
                break;

            // Any position other than 0 or 1 yields null; getCount limits the pager to those two.
            default:
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // This count must stay in line with the cases handled in getItem.
        return 2;
    }
}
