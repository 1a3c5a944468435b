/*
 * Selects the drawer item at the tapped position through MainActivity.SelectItem. The public
 * constructor accepts a MainDrawerToggle but keeps only the activity.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.velrivio.bottlestonight.activities.MainActivity;

public class MainItemClickListener implements AdapterView.OnItemClickListener {
	final MainActivity activity;

	private MainItemClickListener(MainActivity mainActivity) {
		activity = mainActivity;
	}

	public MainItemClickListener(MainActivity mainActivity, MainDrawerToggle drawerToggle) {
		this(mainActivity);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.SelectItem(position);
	}
}
