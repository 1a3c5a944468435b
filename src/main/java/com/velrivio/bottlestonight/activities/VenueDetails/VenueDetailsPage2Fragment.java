/*
 * Second page of venue details: a list of the venue's inventory plus a button back to the first
 * page. selectedCategory and hasMostPopular together decide which group of bottles becomes
 * currentCategory when the view is built. Other classes reach that state through the static
 * getters and setters.
 */
package com.velrivio.bottlestonight.activities.VenueDetails;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.velrivio.bottlestonight.R;
import com.velrivio.bottlestonight.models.InventoryModels.Bottle;
import com.velrivio.bottlestonight.models.Venues.Venue;

import java.util.ArrayList;

import unnamed.PageTwoItemClickListener;
import unnamed.ReturnToFirstPageClickListener;

public class VenueDetailsPage2Fragment extends Fragment {
    private ListView listView;
    private VenuesDetailInventoryListViewAdapter inventoryAdapter;
    /**
     * A copy of one venue list, so changes to it do not affect the venue. setCurrentCategory can
     * replace it with an uncopied list.
     */
    private ArrayList<Bottle> currentCategory;
    /**
     * 0 selects the most popular list when the venue has one. Any n above 0 then selects
     * getBottleList().get(n - 1), so 2 gives the second bottle list; without one, n selects
     * getBottleList().get(n).
     */
    private int selectedCategory = 0;
    private boolean hasMostPopular;
    private IParentActivity parentActivity;

    public interface IParentActivity {
        VenueDetailsFragment getVenueDetailsF();
        VenueDetailsHorizontalViewPagerController getVenueDetailsHorizontalViewPagerC();
        VenueDetailsPage3Fragment getVenueDetailsP3F();
        Venue getVenue();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        parentActivity = (IParentActivity) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        parentActivity = null;
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_venue_details_page_2, container, false);
        Context ctx = container.getContext();
        final Venue venue = parentActivity.getVenue();

        // Recomputed on each onCreateView, so it follows the venue's current most-popular list.
        hasMostPopular = venue.getMostPopularList().size() > 0;


        Button btn_button_to_page1 = (Button) rootView.findViewById(R.id.page_two_button_to_page_one);
        btn_button_to_page1.setOnClickListener(new ReturnToFirstPageClickListener(this));


        listView = (ListView) rootView.findViewById(R.id.inventory_list_view);

        // The adapter is built from the whole venue, not from currentCategory.
        inventoryAdapter = new VenuesDetailInventoryListViewAdapter(ctx, venue);

        listView.setAdapter(inventoryAdapter);

        // Without a most-popular list, selectedCategory 0 picks getBottleList().get(0). An index
        // past the end of the bottle list throws IndexOutOfBoundsException.
        if(selectedCategory == 0 && hasMostPopular) {
            currentCategory = new ArrayList<Bottle>(venue.getMostPopularList());
        } else if (venue.getBottleList().isEmpty()) {
            // No bottle is in stock, so there is no group to start from.
            currentCategory = new ArrayList<Bottle>();
        } else {
            currentCategory = new ArrayList<Bottle>(venue.getBottleList().get(hasMostPopular ? selectedCategory - 1 : selectedCategory));
        }

        listView.setOnItemClickListener(new PageTwoItemClickListener(this, venue, ctx));

        return rootView;

    }

    public static IParentActivity getParentActivity(VenueDetailsPage2Fragment fragment) {
        return fragment.parentActivity;
    }

    public static int getSelectedCategory(VenueDetailsPage2Fragment fragment) {
        return fragment.selectedCategory;
    }

    /**
     * Returns the raw list type, so callers get no element type checking.
     */
    public static ArrayList getCurrentCategoryStatic(VenueDetailsPage2Fragment frag) {
        return frag.getCurrentCategory();
    }

    public ArrayList<Bottle> getCurrentCategory() {
        return currentCategory;
    }

    /**
     * Stores the given list as is, without copying, and returns it.
     */
    public static ArrayList setCurrentCategory(VenueDetailsPage2Fragment fragment, ArrayList category) {
        fragment.currentCategory = category;
        return fragment.currentCategory;
    }

    public static boolean hasMostPopular(VenueDetailsPage2Fragment frag) {
        return frag.hasMostPopular;
    }

    /**
     * Only records the index. currentCategory is rebuilt from it in the next onCreateView or set
     * separately through setCurrentCategory.
     */
    public static int setSelectedCategory(VenueDetailsPage2Fragment fragment, int index) {
        fragment.selectedCategory = index;
        return fragment.selectedCategory;
    }
}
