/*
 * Page listener for the horizontal pager that reports the active page to the controller's parent
 * activity as a flag number. The flags continue past 1, so position 0 reports flag 2 and position
 * 1 reports flag 3.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.velrivio.bottlestonight.activities.VenueDetails.VenueDetailsHorizontalViewPagerController;

public class HorizontalPagerPageListener implements ViewPager.OnPageChangeListener
{
    final VenueDetailsHorizontalViewPagerController controller;

    public HorizontalPagerPageListener(VenueDetailsHorizontalViewPagerController controller)
    {
        this.controller = controller;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    @Override
    public void onPageSelected(int position)
    {
        switch(position)
        {
            // first item of horizontal pager while on vertical pager second item
            case 0:
                VenueDetailsHorizontalViewPagerController.getParentActivity(controller).setActivePageFlagCallback(2);
                break;

            // second item of horizontal pager while on vertical pager second item
            case 1:
                VenueDetailsHorizontalViewPagerController.getParentActivity(controller).setActivePageFlagCallback(3);
                break;

            // Any other position falls back to flag 2, the same as position 0.
            default:
                VenueDetailsHorizontalViewPagerController.getParentActivity(controller).setActivePageFlagCallback(2);
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
