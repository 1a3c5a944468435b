package com.velrivio.bottlestonight;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.Session;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;
import com.velrivio.bottlestonight.activities.MainActivity;
import com.velrivio.bottlestonight.activities.VenueDetails.VenueDetailsActivity;
import com.velrivio.bottlestonight.models.CredentialStore;
import com.velrivio.bottlestonight.models.ShoppingCart;
import com.velrivio.bottlestonight.models.VolleySingleton;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.time.Duration;
import java.util.Base64;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendStub;

/**
 * Runs the app as a phone would, against the backend stand-in: a location fix near New York City,
 * then the launcher intent opens MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected BackendStub backend;
    private static ActivityController<MainActivity> launched;
    private HttpServer failing;
    /** The paths that serverFails has answered. */
    protected final Queue<String> failed = new ConcurrentLinkedQueue<>();

    @Before
    public void startBackendAndLocation() throws Exception {
        // The app's singletons outlive a test; a fresh start has none.
        forget(CredentialStore.class, "instance");
        forget(VolleySingleton.class, "mInstance");
        ShoppingCart.getInstance().reset();
        backend = BackendStub.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        setLocation(40.7306, -73.9866);
    }

    @After
    public void stopBackend() {
        backend.stop();
        if (failing != null) {
            failing.stop(0);
        }
        // Facebook's active session is static and would open the next test's login screen.
        if (Session.getActiveSession() != null) {
            Session.getActiveSession().closeAndClearTokenInformation();
            Session.setActiveSession(null);
        }
    }

    private static void forget(Class<?> type, String field) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** The stand-in stops; every request gets this status and a plain-text body, as from a failing gateway. */
    protected void serverFails(int status) throws Exception {
        backend.stop();
        failing = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), BackendStub.PORT), 0);
        failing.createContext("/", exchange -> {
            byte[] body = "Bad Gateway".getBytes(UTF_8);
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
            failed.add(exchange.getRequestURI().getPath());
        });
        failing.start();
    }

    /** After serverFails: a fresh stand-in answers again. */
    protected void serverBack() {
        failing.stop(0);
        failing = null;
        backend = BackendStub.start();
    }

    /** The stand-in's own data of a venue, to change before launch. */
    @SuppressWarnings("unchecked")
    protected JsonObject standIn(int id) throws Exception {
        Field venues = BackendStub.class.getDeclaredField("venues");
        venues.setAccessible(true);
        return ((Map<Integer, JsonObject>) venues.get(backend)).get(id);
    }

    protected static void setLocation(double latitude, double longitude) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).simulateLocation(location);
    }

    /** The launcher intent, as the home screen sends it. */
    protected static MainActivity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), MainActivity.class.getName());
        launched = Robolectric.buildActivity(MainActivity.class, intent).setup();
        return launched.get();
    }

    /** The user comes back to the screen launch() opened last: it pauses and resumes. */
    protected static void backToMain() {
        launched.pause().resume();
    }

    /** The screen launch() opened last is made again, as after a configuration change. */
    protected static MainActivity recreateMain() {
        return launched.recreate().get();
    }

    /** Starts the activity that {@code from} asked for last, as the system would. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Draws the screen frame by frame for a second, as the display would while the drawer slides. */
    protected static void drawFrames(Activity activity) {
        View screen = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            screen.draw(canvas);
        }
    }

    /** Lets the main looper run the answers of the network threads until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not met in time");
    }

    /** Signs the user in at the stand-in and stores the answer, as the login screen does; the token. */
    protected static String signIn(String email, String password) throws Exception {
        JSONObject user = request("POST", "v2/users/sign_in", null, "{\"email\":\"" + email + "\",\"password\":\"" + password + "\"}");
        CredentialStore.getInstance().setCredentialsWithJsonObject(user);
        return user.getString("authentication_token");
    }

    /** The stand-in's guest signed in on another phone: the token, nothing stored here. */
    protected static String guestToken() throws Exception {
        return request("POST", "v2/users/sign_in", null, "{\"email\":\"guest@example.com\",\"password\":\"password123\"}")
                .getString("authentication_token");
    }

    /** Vaults a card as the app does: the gateway stand-in's nonce, then v2/payment_methods; the new default card's token. */
    protected static String addCard(String token, String number) throws Exception {
        String clientToken = request("GET", "v2/payment_methods/client_token", token, null).getString("client_token");
        String fingerprint = new JSONObject(new String(Base64.getDecoder().decode(clientToken), UTF_8)).getString("authorizationFingerprint");
        String nonce = request("POST", "merchants/stand_in/client_api/v1/payment_methods/credit_cards", null, "{\"authorizationFingerprint\":\""
                + fingerprint + "\",\"creditCard\":{\"number\":\"" + number + "\",\"expirationDate\":\"12/40\"}}")
                .getJSONArray("creditCards").getJSONObject(0).getString("nonce");
        JSONArray cards = request("POST", "v2/payment_methods", token, "{\"payment_method_nonce\":\"" + nonce + "\"}").getJSONArray("payment_methods");
        for (int i = 0; ; i++) {
            if (cards.getJSONObject(i).getBoolean("default?")) {
                return cards.getJSONObject(i).getString("token");
            }
        }
    }

    /** Sends a request to the stand-in as another phone would (the token if given); gives its JSON answer. */
    protected static JSONObject request(String method, String path, String token, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(BackendStub.BASE_URL + "/" + path).openConnection();
        connection.setRequestMethod(method);
        if (token != null) {
            connection.setRequestProperty("Authorization", "Token token=\"" + token + "\"");
        }
        if (body != null) {
            connection.setDoOutput(true);
            connection.getOutputStream().write(body.getBytes(UTF_8));
        }
        try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            return new JSONObject(new String(in.readAllBytes(), UTF_8));
        }
    }

    /** launch(), the splash waited out and the first launch's tutorial left aside; the drawer opened and its row tapped. */
    protected static MainActivity drawerRow(int position) {
        MainActivity main = launch();
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("splashScreen") == null);
        shadowOf(main).clearNextStartedActivities();
        shadowOf(main).clickMenuItem(android.R.id.home);
        drawFrames(main);
        ListView rows = main.findViewById(R.id.left_drawer);
        rows.performItemClick(rows.getChildAt(position), position, position);
        drawFrames(main);
        return main;
    }

    /** The venue list once it shows rows and the splash is gone. */
    protected static ListView venueList(MainActivity main) {
        ListView list = main.findViewById(R.id.venue_listview);
        waitFor(() -> list.isShown() && list.getChildCount() > 0
                && main.getSupportFragmentManager().findFragmentByTag("splashScreen") == null);
        return list;
    }

    /** launch(), the first launch's tutorial left aside, then a tap on the venue's row in the list. */
    protected static VenueDetailsActivity tapVenue(String name) {
        MainActivity main = launch();
        ListView list = venueList(main);
        shadowOf(main).clearNextStartedActivities();
        for (int position = 0; ; position++) {
            View row = list.getAdapter().getView(position, null, list);
            if (text(row, R.id.venue_city_text).equals(name)) {
                list.performItemClick(row, position, position);
                return next(main, VenueDetailsActivity.class);
            }
        }
    }

    /** The SweetAlert with this title that is showing, or null. */
    protected static Dialog alert(String title) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && title.equals(dialogText(d, cn.pedant.SweetAlert.R.id.title_text))) {
                return d;
            }
        }
        return null;
    }

    /** The title of the dialog shown last, or null. */
    protected static String dialogTitle() {
        return dialogText(ShadowDialog.getLatestDialog(), cn.pedant.SweetAlert.R.id.title_text);
    }

    /** The text of the dialog's view with that id (a SweetAlert's title_text, content_text), or null. */
    protected static String dialogText(Dialog dialog, int id) {
        TextView view = dialog == null ? null : (TextView) dialog.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    protected static String text(View parent, int id) {
        return text(parent.findViewById(id));
    }

    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The first view of the tree, the root first, that passes the test; or null. */
    protected static View find(View root, Predicate<View> test) {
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
}
