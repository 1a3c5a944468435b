package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.velrivio.bottlestonight.activities.Cities.CitiesListActivity;

/**
 * Passes the tapped row's position in the cities list to the held activity's selectCityAtPosition.
 * The parent, view and row id are ignored.
 */
public class CitiesItemClickListener implements AdapterView.OnItemClickListener {
	final CitiesListActivity activity;

	public CitiesItemClickListener(CitiesListActivity citiesListActivity) {
		activity = citiesListActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.selectCityAtPosition(position);
	}
}
