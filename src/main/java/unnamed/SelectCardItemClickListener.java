/*
 * Passes the position of a tapped row in the card list to the fragment's onCardClicked; the row
 * view and id are ignored.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.velrivio.bottlestonight.activities.Payments.SelectCardFragment;

public class SelectCardItemClickListener implements AdapterView.OnItemClickListener {
    final SelectCardFragment fragment;

    public SelectCardItemClickListener(SelectCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SelectCardFragment.onCardClicked(fragment, position);
    }
}
