/*
 * Shows the list of bottles for the category that page two currently has selected, with a back
 * button. The host activity must implement IParentActivity: it is cast on attach and cleared on
 * destroy, so parentActivity is only usable in between. The items adapter is built once, on the
 * first onCreateView, from page two's current category, and the same instance is rebound on each
 * later view creation. The static accessors let code that only holds the fragment reach the
 * adapter and the host.
 */
package com.velrivio.bottlestonight.activities.VenueDetails;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.velrivio.bottlestonight.R;
import com.velrivio.bottlestonight.models.Venues.Venue;

import unnamed.BackToPageTwoClickListener;
import unnamed.PageThreeItemClickListener;

public class VenueDetailsPage3Fragment extends Fragment {

    //Parent Activity Interface
    public interface IParentActivity {
        VenueDetailsHorizontalViewPagerController getVenueDetailsHorizontalViewPagerC();
        /**
         * Page two's fragment supplies getCurrentCategory(), which seeds this page's adapter.
         */
        VenueDetailsPage2Fragment getVenueDetailsP2F();
        Venue getVenue();
        boolean isClosed();
        void showClosedSweetAlert();
        boolean isSoldOut();
        void showSoldOutSweetAlert();
    }

    /**
     * Non-null only from onAttach until onDestroy, so onCreateView depends on onAttach having run
     * first.
     */
    private IParentActivity parentActivity;
    private ListView inventoryItemsListView;
    /**
     * Survives view destruction along with the fragment instance, so a recreated view shows the
     * same adapter unless setInventoryItemsListViewAdapter replaced it.
     */
    private VenuesDetailInventoryItemsListViewAdapter inventoryItemsListViewAdapter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The hosting activity must implement IParentActivity, or this cast throws
        // ClassCastException on attach.
        parentActivity = (IParentActivity) activity;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the reference keeps the destroyed fragment from holding the activity, and
        // getParentActivity returns null from here on.
        parentActivity = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup)inflater.inflate(
                R.layout.fragment_venuedetails_page3, container, false);
        inventoryItemsListView = (ListView) rootView.findViewById(R.id.venue_details_inventory_item_lv);
        // Only the first view creation reads the category, so a later category change on page two
        // shows here only if a new adapter is set through the setter.
        if(inventoryItemsListViewAdapter == null)
            inventoryItemsListViewAdapter = new VenuesDetailInventoryItemsListViewAdapter(container.getContext(),parentActivity.getVenueDetailsP2F().getCurrentCategory());
        inventoryItemsListView.setAdapter(inventoryItemsListViewAdapter);
        // Both listeners receive this fragment rather than the adapter or the activity.
        inventoryItemsListView.setOnItemClickListener(new PageThreeItemClickListener(this));
        Button backButton = (Button)rootView.findViewById(R.id.venuedetails_back_btn);
        backButton.setOnClickListener(new BackToPageTwoClickListener(this));
        return rootView;
    }

    public static VenuesDetailInventoryItemsListViewAdapter getInventoryItemsAdapter(VenueDetailsPage3Fragment fragment){
        return fragment.inventoryItemsListViewAdapter;
    }
    public static IParentActivity getParentActivity(VenueDetailsPage3Fragment fragment){
        return fragment.parentActivity;
    }


    public VenuesDetailInventoryItemsListViewAdapter getInventoryItemsListViewAdapter() { return inventoryItemsListViewAdapter; }
    public void setInventoryItemsListViewAdapter(VenuesDetailInventoryItemsListViewAdapter val) { this.inventoryItemsListViewAdapter = val; }

    public ListView getInventoryItemsListView() { return inventoryItemsListView; }

}
