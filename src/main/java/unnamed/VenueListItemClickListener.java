/*
 * Forwards a tapped venue row's position to the fragment's SelectItem; the row id and view are
 * ignored, so only the position is passed.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.velrivio.bottlestonight.fragments.VenuesList.VenueListFragment;

public class VenueListItemClickListener implements AdapterView.OnItemClickListener {
    final VenueListFragment fragment;

    public VenueListItemClickListener(VenueListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.SelectItem(position);
    }
}
