/*
 * Item-click handler for a list of inventory items. If the parent activity reports the venue
 * closed or sold out, it shows the matching alert. Otherwise it serializes the tapped item with
 * Gson and opens a quantity dialog carrying it under the "bottle" key.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.velrivio.bottlestonight.activities.VenueDetails.ChooseQuantityDialogFragment;
import com.velrivio.bottlestonight.activities.VenueDetails.VenueDetailsPage3Fragment;
import com.google.gson.Gson;

public class PageThreeItemClickListener implements AdapterView.OnItemClickListener
{
    final VenueDetailsPage3Fragment fragment;

    public PageThreeItemClickListener(VenueDetailsPage3Fragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Closed is tested before sold out, so a venue that is both shows only the closed alert.
        if(VenueDetailsPage3Fragment.getParentActivity(fragment).isClosed()) {
            VenueDetailsPage3Fragment.getParentActivity(fragment).showClosedSweetAlert();
        } else if(VenueDetailsPage3Fragment.getParentActivity(fragment).isSoldOut()) {
            VenueDetailsPage3Fragment.getParentActivity(fragment).showSoldOutSweetAlert();
        } else {
            Bundle bundle = new Bundle();

            Gson g = new Gson();

            // The item is looked up in the fragment's inventory adapter by the clicked position
            // and passed as a JSON string in the bundle.
            String bottleAsJson = g.toJson(VenueDetailsPage3Fragment.getInventoryItemsAdapter(fragment).getItemAtPosition(position));
            bundle.putString("bottle", bottleAsJson);


            ChooseQuantityDialogFragment chooseQuantityDialogFragment = new ChooseQuantityDialogFragment();
            chooseQuantityDialogFragment.show(fragment.getActivity().getSupportFragmentManager(), "DialogFragment");
            chooseQuantityDialogFragment.setArguments(bundle);
        }
    }
}
