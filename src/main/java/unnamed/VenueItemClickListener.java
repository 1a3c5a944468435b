/*
 * Item-click handler for the venue's top-three list. It checks the closed state first and then
 * sold out, showing the matching alert. Otherwise it serializes the inventory item at the tapped
 * index with Gson, stores it under a key picked by the item's type, and shows a quantity dialog
 * with that bundle.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.velrivio.bottlestonight.activities.VenueDetails.ChooseQuantityDialogFragment;
import com.velrivio.bottlestonight.activities.VenueDetails.VenueDetailsPage1Fragment;
import com.velrivio.bottlestonight.models.InventoryModels.Inventory;
import com.velrivio.bottlestonight.models.Venues.Venue;
import com.google.gson.Gson;

public class VenueItemClickListener implements AdapterView.OnItemClickListener
{
    final VenueDetailsPage1Fragment fragment;
    final Venue venue;

    public VenueItemClickListener(VenueDetailsPage1Fragment fragment, Venue venue)
    {
        this.fragment = fragment;
        this.venue = venue;
    }


    @Override	
    public void onItemClick(AdapterView<?> parent, View view, int position,
    		long id) {
    	// A venue that is both closed and sold out shows only the closed alert.
    	if(VenueDetailsPage1Fragment.getParentActivity(fragment).isClosed()) {
    		VenueDetailsPage1Fragment.getParentActivity(fragment).showClosedSweetAlert();
        } else if(VenueDetailsPage1Fragment.getParentActivity(fragment).isSoldOut()) {
            VenueDetailsPage1Fragment.getParentActivity(fragment).showSoldOutSweetAlert();
        } else {
        	// The tapped position indexes the venue's top three items directly rather than the
        	// list adapter.
        	Inventory inventoryItem = venue.getTopThreeItemAtIndex(position);
        	
            Bundle bundle = new Bundle();
            Gson g = new Gson();
            String inventoryItemAsJson = g.toJson(inventoryItem);
            // Bottles go under "bottle" and featured packages under "package"; any other type
            // leaves the bundle without an item.
            if(inventoryItem.getInventoryType() == Inventory.INVENTORY_TYPE.BOTTLE) {
            	bundle.putString("bottle", inventoryItemAsJson);
            } else if(inventoryItem.getInventoryType() == Inventory.INVENTORY_TYPE.FEATURED_PACKAGE) {
            	bundle.putString("package", inventoryItemAsJson);
            }
        
            ChooseQuantityDialogFragment chooseQuantityDialogFragment = new ChooseQuantityDialogFragment();
            chooseQuantityDialogFragment.show(fragment.getActivity().getSupportFragmentManager(), "DialogFragment");
            chooseQuantityDialogFragment.setArguments(bundle);
        }
    }
}
