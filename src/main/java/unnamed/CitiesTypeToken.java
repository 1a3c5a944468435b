/*
 * Captures the generic type ArrayList<City> so Gson can deserialize JSON into a typed list of
 * cities. The activity is only stored.
 */
package unnamed;

import com.velrivio.bottlestonight.activities.Cities.CitiesListActivity;
import com.velrivio.bottlestonight.models.City;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class CitiesTypeToken extends TypeToken<ArrayList<City>> {
	final CitiesListActivity activity;

	public CitiesTypeToken(CitiesListActivity citiesListActivity) {
		super();
		activity = citiesListActivity;
	}
}
