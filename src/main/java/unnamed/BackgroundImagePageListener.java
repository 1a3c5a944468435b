/*
 * Page listener that asks the fragment's parent activity to refresh its background image each time
 * a page is selected. Scroll and scroll-state callbacks are left empty.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.velrivio.bottlestonight.activities.VenueDetails.VenueDetailsFragment;

public class BackgroundImagePageListener implements ViewPager.OnPageChangeListener
{
    final VenueDetailsFragment fragment;

    public BackgroundImagePageListener(VenueDetailsFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {

        // The selected position is not passed on; the same call runs for every page.
        VenueDetailsFragment.getParentActivity(fragment).setBackgroundImage();

    }

    @Override
    public void onPageScrollStateChanged(int state) {


    }
}
