/*
 * Drives launch, the side drawer, the splash, the venue list, city picking and the tutorial
 * through MainActivity. Before each test the backend clock is pinned to an evening instant so
 * tonight's list is open, and tests that need another hour set it again. After each test, Joda
 * time goes back to the system clock and the credential singleton is cleared, so a fixed time or a
 * signed-in guest does not carry into the next test. Location, provider state and backend failures
 * are set per test before launch. The static helpers walk the city picker, and rows flattens each
 * drawn venue row into comparable text.
 */
package com.velrivio.bottlestonight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.readystatesoftware.viewbadger.BadgeView;
import com.velrivio.bottlestonight.activities.Cities.CitiesListActivity;
import com.velrivio.bottlestonight.activities.Login.LoginActivity;
import com.velrivio.bottlestonight.activities.MainActivity;
import com.velrivio.bottlestonight.activities.Tutorial.TutorialActivity;
import com.velrivio.bottlestonight.fragments.BookingsList.BookingsListFragment;
import com.velrivio.bottlestonight.fragments.DialogFragments.SplashDialogFragment;
import com.velrivio.bottlestonight.fragments.GiveGet.GiveGetFragment;
import com.velrivio.bottlestonight.fragments.Reviews.ReviewsFragment;
import com.velrivio.bottlestonight.fragments.Settings.SettingsListFragment;
import com.velrivio.bottlestonight.fragments.VenuesList.VenueListFragment;
import com.velrivio.bottlestonight.models.CredentialStore;

import java.time.Clock;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTimeUtils;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** J1 to J6: the launcher, the drawer, the splash, the venue list, the cities and the tutorial. */
@Config(qualifiers = "w360dp-h1600dp")
public class StartTest extends AppTestBase {

    /** 21:00 in New York: tonight's list is open. */
    static final Instant EVENING = Instant.parse("2025-06-14T01:00:00Z");

    @Before
    public void evening() {
        // The clock is set before launch, so the venues' open, sold-out and closed states are
        // decided from this instant on the first load.
        backend.setClock(Clock.fixed(EVENING, ZoneOffset.UTC));
    }

    @After
    public void realTime() {
        // Joda's fixed time and the credential singleton both outlive a single test, so both are
        // reset here.
        DateTimeUtils.setCurrentMillisSystem();
        CredentialStore.getInstance().clearCredentials();
    }

    @Test
    public void launchShowsTheVenuesNearbyNearestFirst() {
        MainActivity main = launch();
        ListView list = venueList(main);

        assertEquals("New York City", main.getActionBar().getTitle());
        // Each row joins name, distance and status with single spaces, so an empty status leaves a
        // trailing space. The rows run nearest first, and the sold-out venue keeps its place by
        // distance.
        assertEquals(List.of("GILDED CAGE 1.0mi ", "NEON HARBOR 1.3mi SOLD OUT", "VELVET ROOM 1.3mi ", "THE VAULT 2.2mi "), rows(list));
    }

    @Test
    public void theDrawerOpensWithTheReviewCountAndItsRowsReplaceTheScreen() throws Exception {
        guestBooksGildedCage();
        backend.setClock(Clock.fixed(EVENING.plusSeconds(16 * 3600), ZoneOffset.UTC)); // the next day, 13:00
        // The booking is made first and the clock then moves 16 hours on. That booking is now in
        // the past, so the drawer's review row counts it and the badge reads 1.
        signIn("guest@example.com", "password123");
        MainActivity main = launch();
        venueList(main);

        shadowOf(main).clickMenuItem(android.R.id.home);
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Drawing frames runs the drawer's opening animation; before that, isDrawerOpen is not yet
        // true.
        drawFrames(main);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        ListView rows = main.findViewById(R.id.left_drawer);
        assertEquals("YOUR REVIEWS", text(rows.getChildAt(3), R.id.drawer_itemName));
        BadgeView badge = (BadgeView) find(rows.getChildAt(3), v -> v instanceof BadgeView);
        assertTrue(badge.isShown());
        assertEquals("1", badge.getText().toString());

        // screens is indexed by drawer row: tapping row r must put screens[r] into content_frame.
        Class<?>[] screens = {VenueListFragment.class, BookingsListFragment.class, GiveGetFragment.class, ReviewsFragment.class, SettingsListFragment.class};
        // The order 1, 2, 3, 4, 0 starts away from the list already shown and ends back on it, so
        // every tap changes the screen. Each tap also closes the drawer, which is why it is
        // reopened when shut.
        for (int r : new int[] {1, 2, 3, 4, 0}) {
            if (!drawer.isDrawerOpen(GravityCompat.START)) {
                shadowOf(main).clickMenuItem(android.R.id.home);
                drawFrames(main);
            }
            rows.performItemClick(rows.getChildAt(r), r, r);
            drawFrames(main);
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
            assertEquals(screens[r], content(main));
        }
        // The taps stacked rows 1 to 4 and then row 0 over the first list. Each Back uncovers the
        // previous screen, so after five presses the first list shows again and a sixth finishes
        // the activity.
        for (int r = 4; r >= 0; r--) { // Back walks them back, then leaves
            main.onBackPressed();
            assertEquals(screens[r], content(main));
        }
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void pickingACityReloadsTheListForIt() {
        MainActivity main = launch();
        venueList(main);

        openCities(main);
        // Position 1 in the picker is Miami, and picking it returns the result to main.
        assertEquals("MIAMI", pick(main, 1));

        ListView venues = main.findViewById(R.id.venue_listview);
        assertEquals(0, venues.getCount()); // while Miami's list loads, no New York row is left to tap
        waitFor(() -> venues.getChildCount() == 2);
        assertEquals("Miami", main.getActionBar().getTitle());
        // far from the device: no distances
        assertEquals(List.of("MANGO CLUB  ", "CORAL LOUNGE  "), rows(venues));
    }

    @Test
    public void anUpdateChangesTheTablesLeft() throws Exception {
        MainActivity main = launch();
        ListView list = venueList(main);
        assertEquals("GILDED CAGE 1.0mi ", rows(list).get(0));

        // Another user books two bottles at Gilded Cage, so its three tables become two remaining
        // once the next periodic update reaches the list.
        guestBooksGildedCage();
        waitFor(() -> rows(list).get(0).equals("GILDED CAGE 1.0mi 2 TABLES REMAINING")); // the first update comes after 10 s
    }

    @Test
    public void anUpdateTheServerFailsLeavesTheRowsAsTheyWere() throws Exception {
        MainActivity main = launch();
        ListView list = venueList(main);
        // From now on the backend answers 502, so the next periodic update request fails.
        serverFails(502);
        waitFor(() -> failed.contains("/v1/subdivisions/venue_updates")); // after 10 s
        // The extra 500 ms lets the app handle the failed answer before the row is read. Reading
        // right after the request was seen would pass even if handling the failure later cleared
        // the rows.
        long answered = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > answered);
        assertEquals("GILDED CAGE 1.0mi ", rows(list).get(0));
    }

    @Test
    public void aMainScreenMadeAgainStillFollowsTheVenueDeepLink() {
        venueList(launch());
        MainActivity again = recreateMain();
        // With deep_link_to_venue set in the preferences file named by the bannerMessage string,
        // coming back to the recreated main screen must land on the venue list.
        again.getSharedPreferences(again.getString(R.string.bannerMessage), 0).edit().putBoolean("deep_link_to_venue", true).commit();
        backToMain();
        assertEquals(VenueListFragment.class, content(again));
    }

    @Test
    public void aClosedCityCountsDownToNoonThenLoads() {
        Instant beforeNoon = Instant.parse("2025-06-14T15:59:55Z"); // 11:59:55 in New York
        backend.setClock(Clock.fixed(beforeNoon, ZoneOffset.UTC));
        // Both the backend clock and Joda's clock are fixed to the same instant, so the device's
        // countdown and the server's closed answer agree.
        DateTimeUtils.setCurrentMillisFixed(beforeNoon.toEpochMilli());
        MainActivity main = launch();
        TextView countdown = main.findViewById(R.id.countdown_text);
        // The clocks start 5 s before noon, and the wait accepts only 00:00:01 to 00:00:04, so the
        // countdown must have ticked down at least once.
        waitFor(() -> countdown.isShown() && countdown.getText().toString().matches("00:00:0[1-4]"));
        assertEquals(main.getString(R.string.next_night_text), text(main.getWindow().getDecorView(), R.id.current_day_text));
        assertFalse(main.findViewById(R.id.venue_listview).isShown());

        // The backend clock moves 30 s past noon, so the next load returns the list and the
        // countdown hides.
        backend.setClock(Clock.fixed(beforeNoon.plusSeconds(30), ZoneOffset.UTC));
        venueList(main);
        assertFalse(countdown.isShown());
    }

    @Test
    public void theTutorialShowsOnceAndItsSignInOpensLogin() {
        MainActivity main = launch();
        venueList(main);
        TutorialActivity tutorial = next(main, TutorialActivity.class);
        ViewPager pager = tutorial.findViewById(R.id.activity_tutorial_viewpager);
        assertEquals("1/3", text(tutorial.getWindow().getDecorView(), R.id.tutorial_page_indicator));
        pager.setCurrentItem(2);
        // Back on the third page steps the pager back one page rather than closing the tutorial.
        tutorial.onBackPressed();
        assertEquals(1, pager.getCurrentItem());

        tutorial.findViewById(R.id.tutorial_sign_in_button).performClick();
        assertTrue(tutorial.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(tutorial).getNextStartedActivity().getComponent().getClassName());

        // A second launch starts no activity, because the tutorial having been shown persists
        // across launches within the test.
        MainActivity again = launch();
        venueList(again);
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    // ---- the rules these jobs rest on ----

    @Test
    public void farFromAnyCityOrOfflineThePickerOpensAndBackLeaves() {
        setLocation(39.7392, -104.9903); // Denver: no city within 60 miles, a 422 code 2
        MainActivity main = launch();
        CitiesListActivity cities = picker(main);
        // Back is sent as a down and up key pair through dispatchKeyEvent, so the picker's own key
        // handling runs rather than a direct onBackPressed.
        cities.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        cities.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(cities.isFinishing());
        // The picker's result is handed back to main by hand, and the result that Back sets makes
        // main finish as well.
        shadowOf(main).receiveResult(cities.getIntent(), shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        assertTrue(main.isFinishing());

        // With the backend stopped, launch must still fall back to the city picker.
        backend.stop(); // no connection
        picker(launch());
    }

    @Test
    public void distancesHideOnlyForACityPickedPast60Miles() {
        // One degree of latitude is taken as 69 miles, so adding 59/69 of a degree puts the device
        // 59 miles north of the city.
        setLocation(40.7128 + 59 / 69.0, -74.006); // 59 miles north of New York City
        MainActivity near = launch();
        venueList(near);
        openCities(near);
        // Within 60 miles the device's own position is kept for distances, so after picking, the
        // first row shows The Vault at 55.7 miles.
        pick(near, 0);
        assertEquals("THE VAULT 55.7mi ", rows(venueList(near)).get(0)); // searched from the device

        setLocation(40.7128 + 61 / 69.0, -74.006); // 61 miles: no city near, the picker opens
        MainActivity far = launch();
        // At 61 miles the picker opens on its own, so pick is called without openCities. The
        // picked city's rows then show no distance.
        pick(far, 0);
        assertEquals("GILDED CAGE  ", rows(venueList(far)).get(0));
    }

    @Test
    public void locationOffOffersTheSettingsOrThePicker() {
        // GPS is switched off before launch, which makes main open the "Location Services
        // Disabled" alert.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        MainActivity main = launch();
        SweetAlertDialog alert = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Location Services Disabled", text(alert.getWindow().getDecorView(), cn.pedant.SweetAlert.R.id.title_text));
        alert.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        // Confirm sends the user to the system location settings.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());

        // A fresh launch shows the alert again; cancel leads to the city picker instead.
        MainActivity again = launch();
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        picker(again);
    }

    @Test
    public void aCityNotOpenYetSaysYouAreOnTheList() {
        setLocation(41.8781, -87.6298); // Chicago: a 422 code 1
        MainActivity main = launch();
        TextView day = main.findViewById(R.id.current_day_text);
        waitFor(() -> day.isShown());
        // Code 1 shows the on-the-list text rather than the countdown.
        assertEquals(main.getString(R.string.on_the_list_text), day.getText().toString());
        assertFalse(main.findViewById(R.id.countdown_text).isShown());
        assertNull(main.getSupportFragmentManager().findFragmentByTag("splashScreen")); // the splash is gone
    }

    @Test
    public void backOnTheSplashLeavesTheApp() {
        synchronized (backend) { // holds the stand-in's answers: the venues are still loading
            MainActivity main = launch();
            // The splash is found by its fragment tag, and Back is sent to its dialog directly; a
            // down event alone finishes main.
            SplashDialogFragment splash = (SplashDialogFragment) main.getSupportFragmentManager().findFragmentByTag("splashScreen");
            splash.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertTrue(main.isFinishing());
        }
    }

    // ---- helpers ----

    /** Taps the action bar's CITIES. */
    static void openCities(MainActivity main) {
        // Searches the whole decor view, because CITIES lives in the action bar and not in main's
        // content.
        find(main.getWindow().getDecorView(), v -> v instanceof TextView && ((TextView) v).getText().toString().equals("CITIES")).performClick();
    }

    /** In the cities screen, taps the city at the position and returns with it; gives its name. */
    static String pick(MainActivity main, int position) {
        CitiesListActivity cities = picker(main);
        ListView list = cities.findViewById(R.id.bounceListView);
        // The picker must have drawn its three cities before a row can be read, so a position
        // above 2 has no row.
        waitFor(() -> list.getChildCount() == 3);
        String name = text(list.getChildAt(position), R.id.list_item_city_title);
        list.performItemClick(list.getChildAt(position), position, position);
        assertTrue(cities.isFinishing());
        // The picker's result intent is passed to main by hand; without this step, main would
        // never load the picked city.
        shadowOf(main).receiveResult(cities.getIntent(), shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        return name;
    }

    static Class<?> content(MainActivity main) {
        // Only the class of the fragment in content_frame is compared, not the instance.
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame).getClass();
    }

    /** The cities screen, once main has asked for it. */
    static CitiesListActivity picker(MainActivity main) {
        // Waits until main has started something, then next takes it as the city picker.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        return next(main, CitiesListActivity.class);
    }

    /** Each row's name, distance (when shown) and shown status. */
    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Distance and status views exist in every row. Only their visibility decides whether
            // their text counts, so a hidden view adds an empty string between the spaces, as in
            // "MANGO CLUB  ".
            TextView distance = row.findViewById(R.id.date_text);
            TextView status = row.findViewById(R.id.status_textview);
            rows.add(text(row, R.id.venue_city_text) + " " + (distance.isShown() ? distance.getText() : "")
                    + " " + (status.isShown() ? status.getText() : ""));
        }
        return rows;
    }

    /** As another phone would: the guest saves a card and books two bottles at Gilded Cage (3 tables). */
    void guestBooksGildedCage() throws Exception {
        String token = guestToken();
        String card = addCard(token, "4111111111111111");
        // Billing is set to succeed before the booking is made. The body charges 2 × 450 = 900
        // with no gratuity or fees.
        backend.setBillingPays(true);
        JSONObject booking = request("POST", "v2/bookings", token, "{\"venue_id\":103,\"payment_method_token\":\"" + card + "\","
                + "\"inventories\":[{\"inventory_id\":10301,\"quantity\":2,\"amount_charged\":450}],\"subtotal\":900,\"gratuity\":0,\"fees\":0,\"total\":900}");
        // The booking response is used as the failure message if it carries errors.
        assertFalse(booking.toString(), booking.has("errors"));
    }
}
