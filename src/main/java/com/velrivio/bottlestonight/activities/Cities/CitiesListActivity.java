/*
 * Shows a list of cities loaded from the API and returns the chosen city's latitude, longitude and
 * name to the calling activity as its result. onCreate reads the launch flag, binds the list view
 * and starts an asynchronous request whose response goes to a CitiesLoadCallback built with this
 * activity. parseCities fills the cities list that selectCityAtPosition later indexes, so a
 * selection needs a parsed response first. The click listener is detached in onStop and attached
 * again by initListView in onResume. The static methods at the end give helper classes built with
 * this activity access to its private fields and to parseCities.
 */
package com.velrivio.bottlestonight.activities.Cities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import com.appboy.Appboy;
import com.velrivio.bottlestonight.R;
import com.velrivio.bottlestonight.models.City;
import com.velrivio.bottlestonight.models.CredentialStore;
import com.velrivio.bottlestonight.widgets.BounceListView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.koushikdutta.ion.Ion;

import java.lang.reflect.Type;
import java.util.ArrayList;

import unnamed.CitiesItemClickListener;
import unnamed.CitiesLoadCallback;
import unnamed.CitiesTypeToken;

public class CitiesListActivity extends Activity {

    private CredentialStore credentialStore;
    private ArrayList<City> cities;

    private CitiesListViewAdapter adapter;
    private BounceListView listView;
    /**
     * Comes from the "app_just_Launched" extra. When true, pressing Back sets result code 105 with
     * an EXIT extra instead of leaving the default result.
     */
    private boolean appJustLaunched;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        credentialStore = null;
        adapter = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestFeature must come before setContentView, or Android throws. The action bar is
        // requested and then hidden at once.
        this.getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        if (getActionBar() != null) getActionBar().hide();
        setContentView(R.layout.activity_cities_list);

        Bundle extras = getIntent().getExtras();
        appJustLaunched = false;
        // getExtras returns null when the activity was started without extras, and in that case
        // the flag stays false.
        if( extras != null ) {
            appJustLaunched = extras.getBoolean("app_just_Launched");
        }

        credentialStore = CredentialStore.getInstance();
        // The list view is bound before the request starts, so it exists by the time a response
        // can arrive.
        initListView();
        fetchCities();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Opens an Appboy session that onStop closes, so each start is paired with one stop.
        Appboy.getInstance(this).openSession(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Appboy.getInstance(this).closeSession(this);

        // clear the item click listener
        listView.setOnItemClickListener(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reattaches the click listener that onStop cleared. On first launch this also runs after
        // onCreate, which replaces that listener with a fresh one.
        initListView();
    }

    /**
     * Initialize the ListView stuff
     */
    private void initListView() {
        // The view is looked up again on every call, so the field always points at the current
        // layout's list.
        listView = (BounceListView)findViewById(R.id.bounceListView);

        listView.setOnItemClickListener(new CitiesItemClickListener(this));
    }


    // Fetch cities from the API
    final String adminIndexPath = "v1/subdivisions/admin_index";
    final String indexPath = "v1/subdivisions";
    /**
     * Admins get the admin index path, and everyone else gets the plain index, e.g. the root URL
     * string plus "v1/subdivisions". When logged out, the Authorization header is an empty string.
     * Otherwise it reads Token token="<auth token>". The JSON result is delivered later to
     * CitiesLoadCallback.
     */
    private void fetchCities() {
        String urlPath;
        if (credentialStore.isAdmin()) {
            urlPath = adminIndexPath;
        } else {
            urlPath = indexPath;
        }

        String url = getResources().getString(R.string.production_api_url_root) + urlPath;

        Ion.with(this)
                .load(url)
                .setHeader("Authorization",  credentialStore.isLoggedIn() ? "Token token=\"" + credentialStore.getAuthToken() + "\"" : "")
                .asJsonObject()
                .setCallback(new CitiesLoadCallback(this));
    }

    /**
     * Reads the "subdivisions" array and lets Gson deserialize it into City objects, using the
     * list type from CitiesTypeToken. Each call replaces the cities list entirely.
     */
    private void parseCities(JsonObject data) {
        Type listType = new CitiesTypeToken(this).getType();
        JsonArray subdivisionsArray = data.getAsJsonArray("subdivisions");

        Gson gson = new Gson();
        cities = gson.fromJson(subdivisionsArray, listType);
    }

    // When a city is selected, send the info back to the calling app
    public void selectCityAtPosition(int position) {
        // position must be a valid index into cities, which stays null until parseCities has run.
        City city = cities.get(position);

        Intent returnIntent = new Intent();
        returnIntent.putExtra("latitude", city.getLatitude());
        returnIntent.putExtra("longitude", city.getLongitude());
        // city_name is taken from locale2, the same field the adapter shows as each row's title.
        returnIntent.putExtra("city_name", city.getLocale2());
        // RESULT_OK plus finish hands the intent back to the caller's onActivityResult.
        setResult(RESULT_OK, returnIntent);
        finish();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.cities_list, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            // The settings item is consumed and returns true without any action.
            case R.id.action_settings:
                break;
            case android.R.id.home:
                finish();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The result is set before the default Back handling closes the activity, so the caller
        // receives code 105 only when the activity was opened at app launch.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (appJustLaunched) {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("EXIT", true);
                setResult(105, returnIntent);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns the adapter it stored, so the caller can use the result in the same expression.
     */
    public static CitiesListViewAdapter setAdapter(CitiesListActivity activity, CitiesListViewAdapter adapter) {
        activity.adapter = adapter;
        return adapter;
    }

    public static ArrayList<City> getCities(CitiesListActivity activity) {
        return activity.cities;
    }

    public static void handleCitiesResponse(CitiesListActivity activity, JsonObject data) {
        activity.parseCities(data);
    }

    public static CitiesListViewAdapter getAdapter(CitiesListActivity activity) {
        return activity.adapter;
    }

    public static BounceListView getListView(CitiesListActivity activity) {
        return activity.listView;
    }
}
