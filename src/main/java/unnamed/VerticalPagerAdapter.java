/*
 * State-saving fragment adapter with two pages that returns fragments held by the parent activity.
 * Position 0 gives the one from getVenueDetailsP1F, and position 1 gives the horizontal pager
 * controller, which nests the horizontal pager as the second vertical page.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.velrivio.bottlestonight.activities.VenueDetails.VenueDetailsFragment;

public class VerticalPagerAdapter extends FragmentStatePagerAdapter
{
    final VenueDetailsFragment fragment;

    public VerticalPagerAdapter(VenueDetailsFragment fragment, FragmentManager fm)
    {
        super(fm);
        this.fragment = fragment;
    }

    @Override
    public Fragment getItem(int position)
    {
        // This local variable shadows the field, which is why the parent lookups below qualify it
        // as VerticalPagerAdapter.this.fragment.
        Fragment fragment = null;
        switch(position)
        {
            case 0:
                fragment = VenueDetailsFragment.getParentActivity(VerticalPagerAdapter.this.fragment).getVenueDetailsP1F();
                break;
            case 1:
                fragment = VenueDetailsFragment.getParentActivity(VerticalPagerAdapter.this.fragment).getVenueDetailsHorizontalViewPagerC();
                break;
            default:
                break;
        }


        return fragment;
    }

    @Override
    public int getCount()
    {
        return 2;
    }

}
