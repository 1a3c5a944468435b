package com.velrivio.bottlestonight;

import static java.nio.charset.StandardCharsets.UTF_8;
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
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.readystatesoftware.viewbadger.BadgeView;
import com.velrivio.bottlestonight.activities.Cities.CitiesListActivity;
import com.velrivio.bottlestonight.activities.Login.LoginActivity;
import com.velrivio.bottlestonight.activities.MainActivity;
import com.velrivio.bottlestonight.activities.Tutorial.TutorialActivity;
import com.velrivio.bottlestonight.fragments.DialogFragments.SplashDialogFragment;
import com.velrivio.bottlestonight.fragments.VenuesList.VenueListFragment;
import com.velrivio.bottlestonight.models.CredentialStore;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Clock;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.function.Predicate;

import org.joda.time.DateTimeUtils;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendStub;
import cn.pedant.SweetAlert.SweetAlertDialog;

/** J1 to J6: the launcher, the drawer, the splash, the venue list, the cities and the tutorial. */
@Config(qualifiers = "w360dp-h1600dp")
public class StartTest extends AppTestBase {

    /** 21:00 in New York: tonight's list is open. */
    static final Instant EVENING = Instant.parse("2025-06-14T01:00:00Z");

    @Before
    public void evening() {
        backend.setClock(Clock.fixed(EVENING, ZoneOffset.UTC));
    }

    @After
    public void realTime() {
        DateTimeUtils.setCurrentMillisSystem();
        CredentialStore.getInstance().clearCredentials();
    }

    @Test
    public void launchShowsTheVenuesNearbyNearestFirst() {
        MainActivity main = launch();
        ListView list = venueList(main);

        assertEquals("New York City", main.getActionBar().getTitle());
        assertEquals(List.of("GILDED CAGE 1.0mi ", "NEON HARBOR 1.3mi SOLD OUT", "VELVET ROOM 1.3mi ", "THE VAULT 2.2mi "), rows(list));
    }

    @Test
    public void theDrawerOpensWithTheReviewCountAndItsRowsReplaceTheScreen() throws Exception {
        guestBooksGildedCage();
        backend.setClock(Clock.fixed(EVENING.plusSeconds(16 * 3600), ZoneOffset.UTC)); // the next day, 13:00
        CredentialStore.getInstance().setCredentialsWithJsonObject(new JSONObject(signIn().toString()));
        MainActivity main = launch();
        venueList(main);

        shadowOf(main).clickMenuItem(android.R.id.home);
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        drawFrames(main);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        ListView rows = main.findViewById(R.id.left_drawer);
        assertEquals("YOUR REVIEWS", text(rows.getChildAt(3), R.id.drawer_itemName));
        BadgeView badge = (BadgeView) find(rows.getChildAt(3), v -> v instanceof BadgeView);
        assertTrue(badge.isShown());
        assertEquals("1", badge.getText().toString());

        rows.performItemClick(rows.getChildAt(0), 0, 0);
        drawFrames(main);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof VenueListFragment);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void pickingACityReloadsTheListForIt() {
        MainActivity main = launch();
        venueList(main);

        openCities(main);
        assertEquals("MIAMI", pick(main, 1));

        ListView venues = main.findViewById(R.id.venue_listview);
        waitFor(() -> venues.getChildCount() == 2);
        assertEquals("Miami", main.getActionBar().getTitle());
        // Miami is far from the device in New York: no distances.
        assertEquals(List.of("MANGO CLUB  ", "CORAL LOUNGE  "), rows(venues));
    }

    @Test
    public void anUpdateChangesTheTablesLeft() throws Exception {
        MainActivity main = launch();
        ListView list = venueList(main);
        assertEquals("GILDED CAGE 1.0mi ", rows(list).get(0));

        guestBooksGildedCage();
        waitFor(() -> rows(list).get(0).equals("GILDED CAGE 1.0mi 2 TABLES REMAINING")); // the timer's first update is after 10 s
    }

    @Test
    public void aClosedCityCountsDownToNoonThenLoads() {
        Instant beforeNoon = Instant.parse("2025-06-14T15:59:55Z"); // 11:59:55 in New York
        backend.setClock(Clock.fixed(beforeNoon, ZoneOffset.UTC));
        DateTimeUtils.setCurrentMillisFixed(beforeNoon.toEpochMilli());
        MainActivity main = launch();
        TextView countdown = main.findViewById(R.id.countdown_text);
        waitFor(() -> countdown.isShown() && countdown.getText().toString().matches("00:00:0[1-4]"));
        assertEquals(main.getString(R.string.next_night_text), text(main.getWindow().getDecorView(), R.id.current_day_text));
        assertFalse(main.findViewById(R.id.venue_listview).isShown());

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
        tutorial.onBackPressed();
        assertEquals(1, pager.getCurrentItem());

        tutorial.findViewById(R.id.tutorial_sign_in_button).performClick();
        assertTrue(tutorial.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(tutorial).getNextStartedActivity().getComponent().getClassName());

        MainActivity again = launch();
        venueList(again);
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    // ---- the rules these jobs rest on ----

    @Test
    public void farFromAnyCityThePickerOpensAndBackLeaves() {
        setLocation(39.7392, -104.9903); // Denver: no city within 60 miles, a 422 code 2
        MainActivity main = launch();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        CitiesListActivity cities = next(main, CitiesListActivity.class);
        cities.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        cities.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(cities.isFinishing());
        shadowOf(main).receiveResult(cities.getIntent(), shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        assertTrue(main.isFinishing());
    }

    @Test
    public void distancesHideOnlyForACityPickedPast60Miles() {
        setLocation(40.7128 + 59 / 69.0, -74.006); // 59 miles north of New York City
        MainActivity near = launch();
        venueList(near);
        openCities(near);
        pick(near, 0);
        assertEquals("THE VAULT 55.7mi ", rows(venueList(near)).get(0)); // searched from the device

        setLocation(40.7128 + 61 / 69.0, -74.006); // 61 miles: no city near, the picker opens
        MainActivity far = launch();
        waitFor(() -> shadowOf(far).peekNextStartedActivity() != null);
        pick(far, 0);
        assertEquals("GILDED CAGE  ", rows(venueList(far)).get(0));
    }

    @Test
    public void locationOffOffersTheSettingsOrThePicker() {
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        MainActivity main = launch();
        SweetAlertDialog alert = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Location Services Disabled", text(alert.getWindow().getDecorView(), cn.pedant.SweetAlert.R.id.title_text));
        alert.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());

        MainActivity again = launch();
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        next(again, CitiesListActivity.class);
    }

    @Test
    public void aCityNotOpenYetSaysYouAreOnTheList() {
        setLocation(41.8781, -87.6298); // Chicago: a 422 code 1
        MainActivity main = launch();
        TextView day = main.findViewById(R.id.current_day_text);
        waitFor(() -> day.isShown());
        assertEquals(main.getString(R.string.on_the_list_text), day.getText().toString());
        assertFalse(main.findViewById(R.id.countdown_text).isShown());
        assertNull(main.getSupportFragmentManager().findFragmentByTag("splashScreen")); // the splash no longer hides the text
    }

    @Test
    public void backOnTheSplashLeavesTheApp() {
        synchronized (backend) { // holds the stand-in's answers: the venues are still loading
            MainActivity main = launch();
            SplashDialogFragment splash = (SplashDialogFragment) main.getSupportFragmentManager().findFragmentByTag("splashScreen");
            splash.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertTrue(main.isFinishing());
        }
    }

    // ---- helpers ----

    /** Taps the action bar's CITIES. */
    static void openCities(MainActivity main) {
        find(main.getWindow().getDecorView(), v -> v instanceof TextView && ((TextView) v).getText().toString().equals("CITIES")).performClick();
    }

    /** In the cities screen main opened last, taps the city at the position and returns with it; gives its name. */
    static String pick(MainActivity main, int position) {
        CitiesListActivity cities = next(main, CitiesListActivity.class);
        ListView list = cities.findViewById(R.id.bounceListView);
        waitFor(() -> list.getChildCount() == 3);
        String name = text(list.getChildAt(position), R.id.list_item_city_title);
        list.performItemClick(list.getChildAt(position), position, position);
        assertTrue(cities.isFinishing());
        shadowOf(main).receiveResult(cities.getIntent(), shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        return name;
    }

    static ListView venueList(MainActivity main) {
        ListView list = main.findViewById(R.id.venue_listview);
        waitFor(() -> list.isShown() && list.getChildCount() > 0
                && main.getSupportFragmentManager().findFragmentByTag("splashScreen") == null);
        return list;
    }

    /** Each row's name, distance (when shown) and shown status. */
    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView distance = row.findViewById(R.id.date_text);
            TextView status = row.findViewById(R.id.status_textview);
            rows.add(text(row, R.id.venue_city_text) + " " + (distance.isShown() ? distance.getText() : "")
                    + " " + (status.isShown() ? status.getText() : ""));
        }
        return rows;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static View find(View root, Predicate<View> test) {
        if (test.test(root)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The stand-in's guest, signed in. */
    static JsonObject signIn() throws IOException {
        return call("POST", "v2/users/sign_in", null, "{email:'guest@example.com',password:'password123'}");
    }

    /** As another phone would: the guest saves a card and books two bottles at Gilded Cage (3 tables). */
    void guestBooksGildedCage() throws IOException {
        String token = signIn().get("authentication_token").getAsString();
        String clientToken = call("GET", "v2/payment_methods/client_token", token, null).get("client_token").getAsString();
        String fingerprint = JsonParser.parseString(new String(Base64.getDecoder().decode(clientToken), UTF_8))
                .getAsJsonObject().get("authorizationFingerprint").getAsString();
        String nonce = call("POST", "merchants/stand_in/client_api/v1/payment_methods/credit_cards", null,
                "{authorizationFingerprint:'" + fingerprint + "',creditCard:{number:'4111111111111111',expirationDate:'12/40'}}")
                .getAsJsonArray("creditCards").get(0).getAsJsonObject().get("nonce").getAsString();
        String card = call("POST", "v2/payment_methods", token, "{payment_method_nonce:'" + nonce + "'}")
                .getAsJsonArray("payment_methods").get(0).getAsJsonObject().get("token").getAsString();
        backend.setBillingPays(true);
        JsonObject booking = call("POST", "v2/bookings", token, "{venue_id:103,payment_method_token:'" + card + "',"
                + "inventories:[{inventory_id:10301,quantity:2,amount_charged:450}],subtotal:900,gratuity:0,fees:0,total:900}");
        assertFalse(booking.toString(), booking.has("errors"));
    }

    static JsonObject call(String method, String path, String token, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(BackendStub.BASE_URL + "/" + path).openConnection();
        connection.setRequestMethod(method);
        if (token != null) {
            connection.setRequestProperty("Authorization", "Token token=\"" + token + "\"");
        }
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.getOutputStream().write(JsonParser.parseString(body).toString().getBytes(UTF_8));
        }
        try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), UTF_8)).getAsJsonObject();
        }
    }
}
