/*
 * Page listener that stores a one-based active page flag on the fragment. Position 0 sets flag 1,
 * position 1 sets flag 2, and any other position falls back to flag 1.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.velrivio.bottlestonight.activities.VenueDetails.VenueDetailsFragment;

public class PageFlagPageListener implements ViewPager.OnPageChangeListener
{
    final VenueDetailsFragment fragment;

    public PageFlagPageListener(VenueDetailsFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // For the two known pages the flag is the position plus one, for example position 1 gives
        // flag 2.
        switch(position) {
            // first page
            case 0:
                fragment.setActivePageFlag(1);
                break;

            // second page
            case 1:
                fragment.setActivePageFlag(2);
                break;

            // default to first page
            default:
                fragment.setActivePageFlag(1);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
