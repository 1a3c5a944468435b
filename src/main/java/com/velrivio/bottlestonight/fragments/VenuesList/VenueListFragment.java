/*
 * Shows the venue list for a location and, when a reply calls for it, a waiting screen or a
 * countdown to noon in a server-given time zone instead. onStart takes the device location once
 * and calls fetchVenues, whose Ion request passes the reply to VenueListCallback. parseVenues
 * fills the list from a reply, and handleStep switches to the waiting screen, the cities picker or
 * the countdown. While the fragment is resumed, two Timers run: a VenueListRefreshTask every
 * minute and a VenueCountdownTask every second. onPause stops both. The venues list, the timers,
 * the handlers and the views are shared with helper classes through the static accessors at the
 * end.
 */
package com.velrivio.bottlestonight.fragments.VenuesList;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.ProgressHelper;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.velrivio.bottlestonight.R;
import com.velrivio.bottlestonight.activities.Cities.CitiesListActivity;
import com.velrivio.bottlestonight.activities.Tutorial.TutorialActivity;
import com.velrivio.bottlestonight.activities.VenueDetails.VenueDetailsActivity;
import com.velrivio.bottlestonight.fragments.DialogFragments.SplashDialogFragment;
import com.velrivio.bottlestonight.models.CredentialStore;
import com.velrivio.bottlestonight.models.GPS.GPSTracker;
import com.velrivio.bottlestonight.models.ShoppingCart;
import com.velrivio.bottlestonight.models.Venues.BaseVenue;
import com.velrivio.bottlestonight.widgets.BounceListView;
import io.gsonfire.GsonFireBuilder;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.koushikdutta.ion.Ion;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Timer;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Seconds;

import unnamed.VenueAlertRetryListener;
import unnamed.CountdownHandler;
import unnamed.LocationSettingsAlertListener;
import unnamed.VenueCountdownTask;
import unnamed.VenueListItemClickListener;
import unnamed.VenueListCallback;
import unnamed.VenueListDrawerClickListener;
import unnamed.VenueListRefreshTask;
import unnamed.VenueListTypeToken;
import unnamed.VenuePostProcessor;
import unnamed.VenueUpdateHandler;

/**
 * Must be hosted by an Activity that implements IParentActivity, because onAttach casts the host
 * to it. The fragment is also the adapter's AdapterInterface, so each row asks it whether to show
 * distances.
 */
public class VenueListFragment extends Fragment implements VenuesListViewAdapter.AdapterInterface {

    /**
     * Implemented by the host activity. The fragment keeps it from onAttach until onDestroy and
     * hands it out through getParentActivity.
     */
    public interface IParentActivity {
        public void hideNavigationDrawer();
    }

    private Context context;
    private Location lastLocation;
    private GPSTracker gpsTracker;
    /**
     * searchLocation is the point the current list was fetched for. updateOutsideLocation derives
     * outsideLocation from it and lastLocation.
     */
    private Location searchLocation;
    private boolean outsideLocation;
    private TextView countdownText;
    private SweetAlertDialog progressDialog;
    private VenuesListViewAdapter venuesAdapter;
    /**
     * parseVenues replaces this with a new list, so after the first load it is not the list object
     * the adapter was built with. The venue objects inside are still shared with the adapter.
     */
    private ArrayList<BaseVenue> venues = new ArrayList();
    private View rootView;
    private LinearLayout loadingLayout;
    private BounceListView venueListView;
    private String timeZone;
    /**
     * Seconds from now until 12:00 in timeZone. configureTimeZone sets it and
     * decrementSecondsToNoon lowers it by one. It is negative once noon has passed.
     */
    private int secondsToNoon;
    private IParentActivity parentActivity;

    /**
     * fetchVenues appends "lat,lng" to these paths. Admins get the admin index path.
     */
    final String adminSearchPath = "v2/venues/venues_sorted/admin_index?search=";
    final String searchPath = "v2/venues/venues_sorted?search=";

    /**
     * Both handlers are created with the fragment, before any view or context exists, and live as
     * long as it does.
     */
    public VenueListFragment() {

        updateHandler = new VenueUpdateHandler(this);
        countdownHandler = new CountdownHandler(this);

    }

    private Timer updateTimer;
    private Handler updateHandler;

    /**
     * The null check keeps repeated onResume calls from stacking timers. The first
     * VenueListRefreshTask run comes 10 s after start, then one every 60 s.
     */
    public void startUpdateTimer(){

        if(updateTimer == null) {
            updateTimer = new Timer("venue_updates_timer");
            updateTimer.scheduleAtFixedRate(new VenueListRefreshTask(this), 10000, 60000);
        }

    }

    /**
     * A cancelled Timer cannot be scheduled again, so the field is cleared and startUpdateTimer
     * builds a new one.
     */
    public void stopUpdateTimer(){

        if(updateTimer != null){
            updateTimer.cancel();
            updateTimer = null;
        }

    }

    /**
     * Builds {"venues":[{venue_id, table_count, discount}, ...]} with one entry per venue in list
     * order. An empty list gives an empty array.
     */
    public JsonObject buildVenueStatusJson(){

        JsonArray venueArray = new JsonArray();
        JsonObject payload = new JsonObject();


        for(BaseVenue venue : venues) {
            JsonObject venueObj = new JsonObject();
            venueObj.addProperty("venue_id", venue.getVenueID());
            venueObj.addProperty("table_count", venue.getAvailableTableCount());
            // The discount goes out as a whole percent, truncated: 0.25 becomes 25, and 0.155
            // becomes 15.
            venueObj.addProperty("discount", (int) (venue.getPercentDiscount() * 100.0));
            venueArray.add(venueObj);
        }

        payload.add("venues",venueArray);

        return payload;

    }

    /**
     * Each entry must carry id, available_table_count and percent_discount. An entry whose id
     * matches no venue is skipped. If the list holds duplicate ids, only the first matching venue
     * is updated, because of the break. The venue objects are the same ones the adapter holds, so
     * the single notifyDataSetChanged at the end redraws the changed rows.
     */
    public void applyAvailability(JsonArray venueArray){

        for(int i=0; i<venueArray.size(); i++){

            JsonObject currentJson = venueArray.get(i).getAsJsonObject();

            for(BaseVenue venue : venues) {

                if(venue.getVenueID() == currentJson.get("id").getAsInt()){
                    venue.setAvailableTableCount(currentJson.get("available_table_count").getAsInt());
                    venue.setPercentDiscount(currentJson.get("percent_discount").getAsDouble());
                    break;
                }

            }

        }

        venuesAdapter.notifyDataSetChanged();

    }

    private Handler countdownHandler;

    /**
     * Switches the screen to the countdown state: loading layout and countdown visible, list
     * hidden. jsonO must contain a time_zone string. The zone is saved to the activity's
     * preferences so restoreTimeZone can restart the countdown after a pause.
     */
    public void applyTimeZoneResponse(JsonObject jsonO){

        TextView currentDayText = (TextView)rootView.findViewById(R.id.current_day_text);
        TextView currentTimeText = (TextView)rootView.findViewById(R.id.current_time_text);
        currentDayText.setText(getResources().getString(R.string.next_night_text));
        currentTimeText.setText(getResources().getString(R.string.night_left_text));
        this.loadingLayout.setVisibility(View.VISIBLE);
        this.countdownText.setVisibility(View.VISIBLE);
        this.venueListView.setVisibility(View.INVISIBLE);

        //Update countdown variables and status
        this.timeZone = jsonO.get("time_zone").getAsString();
        SharedPreferences settings = this.getActivity().getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = settings.edit();
        prefsEditor.putString("timeZone", this.timeZone);
        // apply writes to disk in the background, but the in-memory preferences hold the value at
        // once, so a later restoreTimeZone sees it.
        prefsEditor.apply();
        configureTimeZone(this.timeZone);

        // Besides closing the splash, this also starts the tutorial the first time.
        dismissSplashScreen();

    }

    /**
     * Noon is built from today's date in the given zone, so the value always targets today's noon:
     * at 09:30 it gives 9000, and at 13:00 it gives -3600. The id must be one Joda knows, or
     * DateTimeZone.forID throws IllegalArgumentException.
     */
    private void configureTimeZone(String timeZone){

        DateTimeZone dtz = DateTimeZone.forID(timeZone);
        DateTime now = new DateTime(dtz);
        DateTime noon = new DateTime(now.year().get(), now.monthOfYear().get(), now.dayOfMonth().get(), 12, 00, dtz);
        Seconds s = Seconds.secondsBetween(now,noon);
        this.secondsToNoon = s.getSeconds();

        startCountdown();

    }

    private Timer countdownTimer;

    /**
     * Ticks once a second, starting at once. If a timer is already running, a second call keeps
     * it, so only the new secondsToNoon takes effect.
     */
    private void startCountdown(){

        if(this.countdownTimer == null) {
            this.countdownTimer = new Timer("timer");
            this.countdownTimer.scheduleAtFixedRate(new VenueCountdownTask(this), 0, 1000L);
        }

    }

    private void stopCountdown() {

        if(this.countdownTimer != null){
            this.countdownTimer.cancel();
            this.countdownTimer = null;
        }

    }

    /**
     * Restarts the countdown on resume only when a zone was saved. onActivityResult clears the
     * key, so coming back from the cities screen does not resume the old city's countdown.
     */
    private void restoreTimeZone(){

        SharedPreferences settings = this.getActivity().getPreferences(Context.MODE_PRIVATE);
        String tz = settings.getString("timeZone", null);

        if(tz != null) {
            this.timeZone = tz;
            configureTimeZone(this.timeZone);
        }

    }

    /**
     * The cast throws ClassCastException if the host does not implement IParentActivity.
     */
    @Override
    public void onAttach(Activity context){

        super.onAttach(context);
        this.context = context;

        parentActivity = (IParentActivity)context;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        parentActivity = null;
    }

    @Override
    public void onDetach(){
        super.onDetach();
        this.context = null;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.main_menu, menu);

        MenuItem topRightDrawer = menu.findItem(R.id.menu_drawer_toggle);
        View menuIcon = topRightDrawer.getActionView();
        // A custom action view handles its own clicks, so the drawer toggle is wired here and not
        // through onOptionsItemSelected.
        menuIcon.setOnClickListener(new VenueListDrawerClickListener(this));

    }

    /**
     * The location is taken only while lastLocation is null. If acquireLocation returns null,
     * nothing is fetched and the next onStart tries again. After a location is found, each start
     * only refreshes the title.
     */
    @Override
    public void onStart(){

        super.onStart();

        if(this.lastLocation == null){

            this.lastLocation = this.acquireLocation();

            if(this.lastLocation != null){
                this.fetchVenues(lastLocation, true);
            }

        }else{
            this.refreshTitleFromVenues();
        }

    }

    /**
     * Stops both timers so no task runs while the fragment is in the background; onResume restarts
     * them. A progress dialog still showing is dismissed here.
     */
    @Override
    public void onPause(){

        super.onPause();

        this.stopCountdown();
        this.stopUpdateTimer();

        if(this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }

    }

    /**
     * onActivityResult runs before this, so a time zone it cleared is already gone when
     * restoreTimeZone reads. checkForDeepLink here handles links stored while the list was already
     * loaded.
     */
    @Override
    public void onResume(){

        super.onResume();
        this.restoreTimeZone();
        this.startUpdateTimer();

        checkForDeepLink();

    }

    /**
     * lastLocation is null when the fragment is first created, so the splash shows then. Its tag
     * must match the lookup in dismissSplashScreen.
     */
    @Override
    public void onCreate(Bundle savedInstanceState){

        super.onCreate(savedInstanceState);

        if(this.lastLocation == null) {

            SplashDialogFragment dialog = new SplashDialogFragment();
            dialog.show(this.getFragmentManager(), "splashScreen");

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        Activity activity = this.getActivity();

        if(activity != null && activity.getActionBar() != null) {

            ActionBar actionBar = activity.getActionBar();
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.show();

        }

        this.setHasOptionsMenu(true);

        // The shared cart is emptied every time the list view is built.
        ShoppingCart cart = ShoppingCart.getInstance();
        cart.reset();

        // Replaces the context set in onAttach with the container's context.
        this.context = container.getContext();
        this.rootView = inflater.inflate(R.layout.venue_list_layout, container,
                false);

        this.loadingLayout = (LinearLayout)rootView.findViewById(R.id.loading_layout);
        this.venueListView = (BounceListView)rootView.findViewById(R.id.venue_listview);
        // The adapter gets this.venues itself, not a copy, and the fragment as its
        // AdapterInterface.
        this.venuesAdapter = new VenuesListViewAdapter(this.context, R.layout.venue_listview_entry,
                this.venues, this);
        this.venueListView.setAdapter(this.venuesAdapter);
        this.venueListView.setOnItemClickListener(new VenueListItemClickListener(this));

        this.countdownText = (TextView)this.rootView.findViewById(R.id.countdown_text);

        return rootView;
    }

    /**
     * Creates the GPSTracker on first use. When location cannot be read, it shows the settings
     * dialog and returns null.
     */
    private Location acquireLocation(){

        Location location = null;

        if(this.gpsTracker == null) {
            this.gpsTracker = new GPSTracker(this.context);
        }

        //ALERT USER
        if(this.gpsTracker.canGetLocation()) {
            location = this.gpsTracker.getLocation();
        }else{
            this.showLocationDisabledDialog();
        }

        return location;

    }

    /**
     * Converts meters to miles by multiplying by 0.000621371192; more than 60 miles counts as
     * outside. For example, 100 km is about 62.1 miles, so it is outside. A missing location on
     * either side also counts as outside, which hides distances in the list.
     */
    private void updateOutsideLocation(){

        if(this.lastLocation != null && this.searchLocation != null){

            float miles = (float)(this.lastLocation.distanceTo(this.searchLocation)*0.000621371192);

            if(miles > 60) {
                this.outsideLocation = true;
            }else{
                this.outsideLocation = false;
            }

        }else{
            this.outsideLocation = true;
        }

    }

    @Override
    public boolean browsingOutsideOfLocation(){
        return  this.outsideLocation;
    }

    /**
     * The extra tells the cities screen whether the splash was still up when it opened.
     * onActivityResult matches the request code 100.
     */
    public void openCitiesScreen(){

        Intent citiesIntent = new Intent(this.context, CitiesListActivity.class);
        boolean dismiss = this.dismissSplashScreen();
        citiesIntent.putExtra("app_just_Launched", dismiss);
        this.startActivityForResult(citiesIntent, 100);

    }

    /**
     * Confirm goes to LocationSettingsAlertListener and cancel to VenueAlertRetryListener.
     */
    private void showLocationDisabledDialog(){

        this.dismissSplashScreen();
        new SweetAlertDialog(this.context, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("Location Services Disabled")
                .setContentText("Enable location services to see clubs near you!")
                .setConfirmText("Go to Settings")
                .showCancelButton(true)
                .setCancelText("No thanks")
                .setConfirmClickListener(new LocationSettingsAlertListener(this))
                .setCancelClickListener(new VenueAlertRetryListener(this))
                .show();

    }

    /**
     * location must not be null. searchLocation is set first, so the rows' distance check follows
     * the new search. The progress dialog cannot be cancelled by the user; onPause dismisses it if
     * it is still showing.
     */
    public void fetchVenues(Location location, boolean refreshTitle){

        this.searchLocation = location;
        this.updateOutsideLocation(); //Updates the distance from the searched city
        this.venues.clear();
        // After parseVenues the adapter holds its own list, so it is emptied as well.
        this.venuesAdapter.clear();
        this.progressDialog = new SweetAlertDialog(this.context, SweetAlertDialog.PROGRESS_TYPE);
        ProgressHelper helper = this.progressDialog.getProgressHelper();
        helper.setBarColor(Color.parseColor("#A5DC86"));
        progressDialog.setTitleText("Loading");
        progressDialog.setCancelable(false);
        progressDialog.show();

        //Add authentication params
        CredentialStore credentials = CredentialStore.getInstance();

        String locationString = location.getLatitude() + "," + location.getLongitude();

        String url = credentials.isAdmin() ?
                this.adminSearchPath + locationString :
                this.searchPath + locationString;

        // Ion ties the request to this fragment. Logged-in users send the header as Token
        // token="<auth token>"; others send an empty Authorization header.
        Ion.with(this)
                .load(getResources().getString(R.string.web_host) + url)
                .setHeader("Authorization", credentials.isLoggedIn() ? "Token token=\"" + credentials.getAuthToken() + "\"" : "")
                .asJsonObject().withResponse().setCallback(new VenueListCallback(this, refreshTitle));

    }

    /**
     * Flag 1 shows the on-the-list waiting state with the countdown hidden, 2 opens the cities
     * picker, and 3 starts the countdown from response. Any other flag does nothing, and response
     * is read only for flag 3.
     */
    public void handleStep(int stepFlag, JsonObject response){

        TextView currentDayText;
        TextView currentTimeText;

        switch(stepFlag){

            case 1:

                currentDayText = (TextView)rootView.findViewById(R.id.current_day_text);
                currentTimeText = (TextView)rootView.findViewById(R.id.current_time_text);
                currentDayText.setText(getResources().getString(R.string.on_the_list_text));
                currentTimeText.setText(getResources().getString(R.string.on_list_text));
                this.loadingLayout.setVisibility(View.VISIBLE);
                this.countdownText.setVisibility(View.INVISIBLE);
                this.venueListView.setVisibility(View.INVISIBLE);
                this.dismissSplashScreen();

                break;

            case 2:
                //Start intent for location screen
                this.openCitiesScreen();

                break;

            case 3:
                //Start countdown
                this.applyTimeZoneResponse(response);

                break;

        }

    }

    /**
     * jsonObj must hold a venues array. GsonFire runs VenuePostProcessor on each BaseVenue as it
     * is built. The old list is cleared before the field is replaced, then the adapter is refilled
     * from the new list. Afterwards the fragment and the adapter hold different lists with the
     * same venues in the same order.
     */
    public void parseVenues(JsonObject jsonObj){

        Gson gson = new GsonFireBuilder()
                .registerPostProcessor(BaseVenue.class, new VenuePostProcessor(this))
                .createGson();

        JsonArray venueArray = jsonObj.getAsJsonArray("venues");
        Type type = new VenueListTypeToken(this).getType();

        this.venues.clear();
        this.venues = gson.fromJson(venueArray, type);

        this.venuesAdapter.clear();
        this.venuesAdapter.addAll(this.venues);

        // A deep link saved before the data arrived is acted on as soon as venues exist.
        this.checkForDeepLink();

    }

    /**
     * With no venues, the stored link is left for a later call. Matching is a case-insensitive
     * substring test of each venue name against the stored string, and the first match in list
     * order wins. For example, a link containing "Blue Room" selects a venue named "blue room".
     * The link is removed whether or not a venue matched, so it is acted on at most once.
     */
    public void checkForDeepLink() {

        if (this.venues.isEmpty()) {
            return;
        }

        String deepLinkKey = getString(R.string.deep_link_to_venue);
        // These preferences are the app-named file, separate from the activity preferences that
        // hold timeZone.
        SharedPreferences preferences = getActivity().getSharedPreferences(getString(R.string.application_name), Context.MODE_PRIVATE);
        String deepLinkString = preferences.getString(deepLinkKey, null);

        if (deepLinkString != null) {
            int index = 0;
            for (BaseVenue venue : this.venues) {
                if (deepLinkString.toLowerCase().contains(venue.getName().toLowerCase())) {
                    SelectItem(index);
                    break;
                }
                index++;
            }
            SharedPreferences.Editor editor = preferences.edit();
            // Both the literal key and the key from the resource string are removed.
            editor.remove("deep_link_to_venue");
            editor.remove(deepLinkKey);
            editor.apply();
        }
    }

    private void setActionBarTitle(String title){

        Activity activity = this.getActivity();
        if(activity != null && activity.getActionBar() != null) {
            ActionBar actionBar = activity.getActionBar();
            actionBar.setTitle(title);
        }

    }

    /**
     * Uses the first venue's city. An empty list leaves the title unchanged.
     */
    public void refreshTitleFromVenues(){

        if(this.venues.size() > 0) {

            //Pick first venue and extract its city
            BaseVenue venue = this.venues.get(0);

            if(venue != null){
                this.setActionBarTitle(venue.getCity());
            }

        }

    }

    /**
     * Returns true only when the splash was still showing. The tutorial check runs in both cases.
     */
    public boolean dismissSplashScreen(){

        boolean rc = false;
        SplashDialogFragment dialog = (SplashDialogFragment) getFragmentManager().findFragmentByTag("splashScreen");

        if(dialog != null) {
            dialog.dismiss();
            this.showTutorialIfNeeded();
            rc = true;
        }else{
            this.showTutorialIfNeeded();
        }

        return rc;

    }

    /**
     * The flag is written right after the tutorial starts, so it starts only once while this
     * preference is kept.
     */
    private void showTutorialIfNeeded() {

        SharedPreferences sharedPreferences = this.getActivity().getSharedPreferences(this.getString(R.string.application_name), Context.MODE_PRIVATE);
        boolean hasTutorialBeenShown = sharedPreferences.getBoolean(this.getString(R.string.has_tutorial_been_shown), false);

        if (!hasTutorialBeenShown) {

            Intent intent = new Intent(this.getActivity(), TutorialActivity.class);
            this.startActivity(intent);

            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean(this.getString(R.string.has_tutorial_been_shown), true);
            editor.apply();
        }

    }

    /**
     * position indexes the fragment's venues list, which has the same order as the adapter's; it
     * must be in range. The details screen gets the venue's source JSON and the outside-location
     * flag.
     */
    public void SelectItem(int position) {

        BaseVenue venue = this.venues.get(position);
        Intent intent = new Intent(this.getActivity(), VenueDetailsActivity.class);
        intent.putExtra("venue", venue.getSrcJSON());
        intent.putExtra("is_user_out_of_location", this.outsideLocation);

        this.getActivity().overridePendingTransition(0, 0);
        this.startActivity(intent);

    }

    /**
     * The saved time zone is cleared for every result, before the request code is checked. Passing
     * null to putString removes the key.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        SharedPreferences settings = this.getActivity().getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = settings.edit();
        prefsEditor.putString("timeZone", null);
        prefsEditor.apply();

        if (requestCode == 100) {

            if (resultCode == Activity.RESULT_OK) {

                String cityName = data.getStringExtra("city_name");

                this.setActionBarTitle(cityName);

                //Have the venues list loaded here based on new location
                Double latitude = data.getDoubleExtra("latitude", 0.0);
                Double longitude = data.getDoubleExtra("longitude", 0.0);

                // A missing latitude or longitude defaults to 0.0.
                Location pickedLocation = new Location("");
                pickedLocation.setLatitude(latitude);
                pickedLocation.setLongitude(longitude);

                //Update outside location value so next launch of the details it knows if the user
                //searched for a location outside his/her current location

                this.searchLocation = pickedLocation;
                this.updateOutsideLocation();

                // If the picked city is within 60 miles of the device, the fetch uses the device
                // location. outsideLocation being false also guarantees lastLocation is non-null,
                // because a missing location counts as outside.
                if(this.outsideLocation) {
                    this.fetchVenues(this.searchLocation, false);
                }else{
                    this.fetchVenues(this.lastLocation, false);
                }

            } else if (resultCode == 105 && data.getBooleanExtra("EXIT", false)) {
                // Result code 105 with EXIT true closes the host activity.
                this.getActivity().finish();
            }

        }else{
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    // Accessors used by the listener classes
    public static int getSecondsToNoon(VenueListFragment fragment) {
        return fragment.secondsToNoon;
    }

    public static void decrementSecondsToNoon(VenueListFragment fragment) {
        fragment.secondsToNoon--;
    }

    public static TextView getCountdownText(VenueListFragment fragment) {
        return fragment.countdownText;
    }

    public static Timer getCountdownTimer(VenueListFragment fragment) {
        return fragment.countdownTimer;
    }

    public static void setCountdownTimer(VenueListFragment fragment, Timer timer) {
        fragment.countdownTimer = timer;
    }

    public static Handler getCountdownHandler(VenueListFragment fragment) {
        return fragment.countdownHandler;
    }

    public static Handler getUpdateHandler(VenueListFragment fragment) {
        return fragment.updateHandler;
    }

    public static Location getSearchLocation(VenueListFragment fragment) {
        return fragment.searchLocation;
    }

    public static SweetAlertDialog getProgressDialog(VenueListFragment fragment) {
        return fragment.progressDialog;
    }

    public static LinearLayout getLoadingLayout(VenueListFragment fragment) {
        return fragment.loadingLayout;
    }

    public static BounceListView getListView(VenueListFragment fragment) {
        return fragment.venueListView;
    }

    public static IParentActivity getParentActivity(VenueListFragment fragment) {
        return fragment.parentActivity;
    }

    /**
     * Returns the live list, not a copy. After parseVenues it is a different object from the
     * adapter's list.
     */
    public static ArrayList<BaseVenue> getVenues(VenueListFragment fragment) {
        return fragment.venues;
    }

}
