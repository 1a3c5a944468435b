/*
 * Completes an asynchronous cities load. The result is cast to a Gson JsonObject and handed to the
 * activity to parse. The parsed cities are then wrapped in a new adapter using the cities row
 * layout, and that adapter is set on the activity's list view.
 */
package unnamed;

import com.velrivio.bottlestonight.R;
import com.velrivio.bottlestonight.activities.Cities.CitiesListActivity;
import com.velrivio.bottlestonight.activities.Cities.CitiesListViewAdapter;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;

public class CitiesLoadCallback implements FutureCallback {
	final CitiesListActivity activity;

	public CitiesLoadCallback(CitiesListActivity citiesListActivity) {
		activity = citiesListActivity;
	}

	@Override
	public void onCompleted(Exception e, Object result) {
		handleResult(e, (JsonObject) result);
	}

	public void handleResult(Exception e, JsonObject json) {
		// On a failed load, where the exception is non-null, nothing happens and the list keeps
		// its current adapter.
		if (e == null) {
			CitiesListActivity.handleCitiesResponse(activity, json);
			CitiesListActivity.setAdapter(activity, new CitiesListViewAdapter(activity, R.layout.listview_row_cities, CitiesListActivity.getCities(activity) ));
			CitiesListActivity.getListView(activity).setAdapter(CitiesListActivity.getAdapter(activity));
		}
	}
}
