/*
 * Item-click handler for the cart list that opens the quantity-change dialog for the tapped row.
 * The row position is passed in a bundle, and the dialog is shown through a fragment transaction
 * with custom slide animations.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

import com.velrivio.bottlestonight.R;
import com.velrivio.bottlestonight.activities.VenueDetails.ShoppingCartChangeQuantityDialogFragment;
import com.velrivio.bottlestonight.activities.VenueDetails.ShoppingCartFragment;

public class ShoppingCartItemClickListener implements AdapterView.OnItemClickListener
{
    final ShoppingCartFragment fragment;

    public ShoppingCartItemClickListener(ShoppingCartFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle sendBundle = new Bundle();
        // The key reads "venue_index", but the value stored is the tapped cart row position.
        sendBundle.putInt("venue_index", position);

        ShoppingCartChangeQuantityDialogFragment changeFragment = new ShoppingCartChangeQuantityDialogFragment();
        FragmentTransaction transaction = fragment.getActivity().getSupportFragmentManager().beginTransaction();
        // The arguments are enter and exit, then pop-enter and pop-exit, which are used when the
        // back stack is popped.
        transaction.setCustomAnimations(R.anim.abc_slide_in_top, R.anim.abc_slide_out_top, R.anim.abc_slide_in_bottom, R.anim.abc_slide_out_bottom);
        changeFragment.show(transaction, "DialogFragment");

        changeFragment.setArguments(sendBundle);
    }
}
