/*
 * Hides the parent activity's navigation drawer and then opens the cities screen, so the drawer is
 * closed before the screen changes.
 */
package unnamed;

import android.view.View;

import com.velrivio.bottlestonight.fragments.VenuesList.VenueListFragment;

public class VenueListDrawerClickListener implements View.OnClickListener {
    final VenueListFragment fragment;

    public VenueListDrawerClickListener(VenueListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Hide the navigation drawer
        VenueListFragment.getParentActivity(fragment).hideNavigationDrawer();

        // Then open the cities list
        fragment.openCitiesScreen();
    }
}
