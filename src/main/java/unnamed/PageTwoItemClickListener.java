/*
 * Handles a tap on a category row. It records the selected position and builds a copy of that
 * category's inventory list from the venue. It then installs a new inventory adapter on the list
 * of the fragment returned by getVenueDetailsP3F, and moves the horizontal pager to index 1 to
 * show it.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.velrivio.bottlestonight.activities.VenueDetails.VenueDetailsPage2Fragment;
import com.velrivio.bottlestonight.activities.VenueDetails.VenuesDetailInventoryItemsListViewAdapter;
import com.velrivio.bottlestonight.models.InventoryModels.Inventory;
import com.velrivio.bottlestonight.models.Venues.Venue;

import java.util.ArrayList;

public class PageTwoItemClickListener implements AdapterView.OnItemClickListener
{
    final VenueDetailsPage2Fragment fragment;
    final Venue venue;
    final Context context;

    public PageTwoItemClickListener(VenueDetailsPage2Fragment fragment, Venue venue, Context context)
    {
        this.fragment = fragment;
        this.venue = venue;
        this.context = context;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        VenueDetailsPage2Fragment.setSelectedCategory(fragment, position);

        // When the fragment has a most-popular list, row 0 stands for it and every bottle category
        // sits one row lower.
        if(VenueDetailsPage2Fragment.getSelectedCategory(fragment) == 0 && VenueDetailsPage2Fragment.hasMostPopular(fragment)) {
            VenueDetailsPage2Fragment.setCurrentCategory(fragment, new ArrayList<Inventory>(venue.getMostPopularList()));

        } else {
            // Worked shift: with a most-popular row, tapping row 3 reads bottle category 2;
            // without one, row 3 reads category 3. Either list is copied into a new ArrayList, so
            // the venue's own list is not handed on.
            VenueDetailsPage2Fragment.setCurrentCategory(fragment, new ArrayList<Inventory>( venue.getBottleList().get( VenueDetailsPage2Fragment.hasMostPopular(fragment) ? (position - 1) : position ) ));
        }

        VenueDetailsPage2Fragment.getParentActivity(fragment).getVenueDetailsP3F().setInventoryItemsListViewAdapter(new VenuesDetailInventoryItemsListViewAdapter(context, VenueDetailsPage2Fragment.getCurrentCategoryStatic(fragment)));
        VenueDetailsPage2Fragment.getParentActivity(fragment).getVenueDetailsP3F().getInventoryItemsListView().setAdapter(VenueDetailsPage2Fragment.getParentActivity(fragment).getVenueDetailsP3F().getInventoryItemsListViewAdapter());
        VenueDetailsPage2Fragment.getParentActivity(fragment).getVenueDetailsHorizontalViewPagerC().getmPager().setCurrentItem(1);

    }
}
