/*
 * Forwards a tapped settings row's position to the fragment's SelectItem; the row id and view are
 * ignored, so selection rests on position alone.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.velrivio.bottlestonight.fragments.Settings.SettingsListFragment;

public class SettingsItemClickListener implements AdapterView.OnItemClickListener {
    final SettingsListFragment fragment;

    public SettingsItemClickListener(SettingsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.SelectItem(position);
    }
}
