/*
 * These tests drive the account screens through the real UI. Each test starts from drawer row 4,
 * which opens the settings list. The base class launches MainActivity against BackendStub, and
 * each test then taps settings rows by title, starts whatever activity the tap asked for with
 * next, fills fields with type, and checks the dialog shown last and the CredentialStore
 * singleton. Server answers arrive on network threads, so any check that depends on one goes
 * through waitFor, which idles the main looper until the condition holds. serverFails makes every
 * request fail until serverBack starts a fresh backend. Because next reads the activity that was
 * requested last, each click that starts an activity must come right before its next call.
 */
package com.velrivio.bottlestonight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.widget.LoginButton;
import com.velrivio.bottlestonight.activities.EditAccountInfoActivity;
import com.velrivio.bottlestonight.activities.Login.LoginActivity;
import com.velrivio.bottlestonight.activities.MainActivity;
import com.velrivio.bottlestonight.activities.SignUp.SignUpActivity;
import com.velrivio.bottlestonight.activities.Support.SupportActivity;
import com.velrivio.bottlestonight.activities.Tutorial.TutorialActivity;
import com.velrivio.bottlestonight.activities.WebView.WebViewActivity;
import com.velrivio.bottlestonight.models.CredentialStore;
import com.velrivio.bottlestonight.models.SettingsRowItem;

import backend.FacebookGraphStub;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/** J12 to J18 from the launcher's drawer: sign in, Facebook, sign up, edit account, log out, settings, support. */
public class AccountTest extends AppTestBase {
    /**
     * The SweetAlert content text view id. The sign-up validation messages are read from it, while
     * titles are read through dialogTitle.
     */
    private static final int CONTENT = cn.pedant.SweetAlert.R.id.content_text;

    @Test
    public void j12SignInChecksFieldsAndPasswordThenStoresTheTokenEncrypted() throws Exception {
        MainActivity main = drawerRow(4);
        LoginActivity login = login(main);
        // With empty fields the dialog appears during the click itself, so its title is asserted
        // at once with no waitFor.
        login.findViewById(R.id.login_submit).performClick();
        assertEquals("Missing Fields!", dialogTitle());

        type(login, R.id.login_email, "guest@example.com");
        type(login, R.id.login_password, "wrong-password");
        login.findViewById(R.id.login_submit).performClick();
        // A wrong password is rejected by the server, so the test must wait for the answer's
        // dialog.
        waitFor(() -> "Email or password is incorrect!".equals(dialogTitle()));
        // The progress dialog has to be closed on the rejected-login path as well as on success.
        assertFalse(LoginActivity.getProgressDialog(login).isShowing());
        assertFalse(store().isLoggedIn());

        // From here every request gets 502 with a plain-text body, which exercises the login's
        // handling of a failed, non-JSON answer.
        serverFails(502);
        type(login, R.id.login_password, "password123");
        login.findViewById(R.id.login_submit).performClick();
        waitFor(() -> "Something went wrong!".equals(dialogTitle()));
        assertFalse(LoginActivity.getProgressDialog(login).isShowing());

        // A fresh backend answers again, and the correct password typed before the failure is
        // still in the field, so the same click now signs in and the activity finishes.
        serverBack();
        login.findViewById(R.id.login_submit).performClick();
        waitFor(login::isFinishing);
        String token = store().getAuthToken();
        assertTrue(token.length() > 10);
        // The token must not appear in readable form anywhere in the preferences file. The whole
        // map's string form is searched, and on failure the assertion message shows what was
        // saved.
        String saved = login.getSharedPreferences("my-preferences", Context.MODE_PRIVATE).getAll().toString();
        assertFalse(saved, saved.contains(token));
        // Pausing and resuming MainActivity refreshes the settings list, so row 1 now shows the
        // signed-in user's full name instead of Login.
        backToMain();
        assertEquals("Alex Guest", rowTitles(main).get(1));
    }

    @Test
    public void j13FacebookLoginButtonThenGraphMePostsTheUserAndStoresIt() throws Exception {
        // The Graph "me" request gets status 200 and this user JSON, and graph records the
        // requests it received.
        FacebookGraphStub graph = FacebookGraphStub.answerMe(200, "{\"id\":\"10200300400\",\"first_name\":\"Fay\",\"last_name\":\"Book\",\"email\":\"fay@example.com\"}");
        LoginActivity login = facebookSignedIn();
        // Once Facebook's result is back, a Signing In progress dialog shows until the Graph
        // answer arrives.
        assertEquals("Signing In", dialogTitle());
        waitFor(login::isFinishing);
        // The app's "me" request has to carry the access token taken from the redirect in
        // facebookSignedIn.
        assertTrue(graph.requested(), graph.requested().contains("access_token=fb-access"));
        assertEquals("fay@example.com", store().getEmail());
        // The Facebook user name that gets stored is the Graph id field.
        assertEquals("10200300400", store().getFacebookUserName());
        assertFalse(LoginActivity.getProgressDialog(login).isShowing());
    }

    @Test
    public void j13GraphMeFailingClosesTheProgressDialog() throws Exception {
        // A 500 with a Graph error body: the login screen must stay open, nothing is stored, and
        // the progress dialog must still close.
        FacebookGraphStub.answerMe(500, "{\"error\":{\"message\":\"down\",\"code\":2}}");
        LoginActivity login = facebookSignedIn();
        waitFor(() -> !LoginActivity.getProgressDialog(login).isShowing());
        assertFalse(login.isFinishing());
        assertFalse(store().isLoggedIn());
    }

    @Test
    public void j14SignUpChecksEmailPasswordAndTakenEmailThenLogsIn() {
        MainActivity main = drawerRow(4);
        LoginActivity login = login(main);
        login.findViewById(R.id.login_signup_button).performClick();
        SignUpActivity signUp = next(login, SignUpActivity.class);
        type(signUp, R.id.activity_signup_first_name_field, "Nia");
        type(signUp, R.id.activity_signup_last_name_field, "New");
        type(signUp, R.id.activity_signup_email_field, "nia@example");
        type(signUp, R.id.activity_signup_password_field, "longenough");
        signUp.findViewById(R.id.activity_signup_submit_button).performClick();
        // This address is rejected on the phone itself, so the message is read at once from the
        // content text.
        assertEquals("Not a valid email address!", dialogText(ShadowDialog.getLatestDialog(), CONTENT));

        type(signUp, R.id.activity_signup_email_field, "guest@example.com");
        type(signUp, R.id.activity_signup_password_field, "short");
        signUp.findViewById(R.id.activity_signup_submit_button).performClick();
        // A five-character password fails the eight-character minimum, again with no server call.
        assertEquals("Password must be at least 8 characters long!", dialogText(ShadowDialog.getLatestDialog(), CONTENT));

        type(signUp, R.id.activity_signup_password_field, "longenough");
        signUp.findViewById(R.id.activity_signup_submit_button).performClick();
        // The address belongs to the backend's existing guest, so only the server's answer can
        // reject it.
        waitFor(() -> "Email address already in use!".equals(dialogTitle()));
        assertFalse(store().isLoggedIn());

        type(signUp, R.id.activity_signup_email_field, "nia@example.com");
        signUp.findViewById(R.id.activity_signup_submit_button).performClick();
        waitFor(signUp::isFinishing);
        // Robolectric does not deliver activity results by itself, so SignUpActivity's result code
        // is handed to LoginActivity by hand, and LoginActivity then finishes too.
        shadowOf(login).receiveResult(signUp.getIntent(), shadowOf(signUp).getResultCode(), null);
        assertTrue(login.isFinishing());
        backToMain();
        assertEquals("Nia New", rowTitles(main).get(1));
    }

    @Test
    public void j15EditAccountChecksNameAndTakenEmailThenSavesAndShowsIt() throws Exception {
        // signIn stores credentials straight from a REST call, so the settings list opens already
        // signed in, with the user's name row.
        signIn("guest@example.com", "password123");
        MainActivity main = drawerRow(4);
        clickRow(main, "Alex Guest");
        EditAccountInfoActivity edit = next(main, EditAccountInfoActivity.class);
        // The edit screen is prefilled from the stored credentials.
        assertEquals("guest@example.com", text(edit, R.id.changeUserEmailField));

        type(edit, R.id.changeUserFirstNameField, "");
        edit.findViewById(R.id.submitChangesBtn).performClick();
        // A missing name is caught on the phone and reported in a platform AlertDialog, which is
        // why alertTitle is used here instead of dialogTitle.
        assertEquals("Name and email are required!", alertTitle());

        type(edit, R.id.changeUserFirstNameField, "Alexa");
        type(edit, R.id.changeUserEmailField, "admin@example.com");
        edit.findViewById(R.id.submitChangesBtn).performClick();
        waitFor(() -> "Email address is already in use!".equals(alertTitle()));
        // The Submitting changes progress alert must be closed after the failed save; shownDialog
        // finds it by title among every dialog shown so far.
        assertFalse(shownDialog("Submitting changes...").isShowing());

        type(edit, R.id.changeUserEmailField, "alexa@example.com");
        type(edit, R.id.changeUserPhoneField, "2125550123");
        edit.findViewById(R.id.submitChangesBtn).performClick();
        waitFor(() -> "Changes Saved!".equals(dialogTitle()));
        // Ten raw digits go in, and the formatted 14-character form is what gets stored.
        assertEquals("(212) 555-0123", store().getPhoneNumber());
        // The activity finishes only after a delay, so the looper clock is advanced 1.5 seconds
        // before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(edit.isFinishing());
        backToMain();
        assertEquals("Alexa Guest", rowTitles(main).get(1));

        clickRow(main, "Alexa Guest");
        EditAccountInfoActivity failing = next(main, EditAccountInfoActivity.class);
        // The second edit screen opens while the server still works, so only its save request
        // meets the 502.
        serverFails(502);
        failing.findViewById(R.id.submitChangesBtn).performClick();
        waitFor(() -> "Problem saving account changes. Please try again!".equals(alertTitle()));
    }

    @Test
    public void j16LogoutForgetsTheTokenAndBringsLoginBack() throws Exception {
        signIn("guest@example.com", "password123");
        MainActivity main = drawerRow(4);
        clickRow(main, "Logout");
        // Logout needs no server round trip: its alert and the cleared token are both checked with
        // no waiting.
        assertEquals("Logged out!", dialogTitle());
        assertNull(store().getAuthToken());
        List<String> rows = rowTitles(main);
        assertEquals("Login", rows.get(1));
        assertFalse(rows.contains("Logout"));
        // The Login row has to start LoginActivity again, and next inside login checks that it
        // does.
        login(main);
    }

    @Test
    public void j17SettingsRowsOpenAboutTermsFaqTwitterAndTutorial() {
        MainActivity main = drawerRow(4);
        List<String> rows = rowTitles(main);
        // The About row is titled with the app's name, so it is found as the row just above Price
        // Matching.
        clickRow(main, rows.get(rows.indexOf("Price Matching") - 1)); // the About row, named after the app
        shadowOf(Looper.getMainLooper()).idle();
        // About shows its text inside MainActivity rather than starting an activity, so the looper
        // is idled and the body is read from main.
        assertEquals(main.getString(R.string.aboutText), text(main, R.id.fragment_message_body));
        assertTrue(main.getActionBar().getTitle().toString().startsWith("About "));
        // Going back returns to the settings list, which the next clickRow needs.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        clickRow(main, "Terms of Service");
        WebViewActivity web = next(main, WebViewActivity.class);
        assertEquals("Terms of Service", web.getActionBar().getTitle());
        // Only the path is checked here; the FAQ check below shows that the host comes from the
        // web_host resource.
        assertTrue(shadowWebView(web).getLastLoadedUrl().endsWith("/tos.html"));

        clickRow(main, "FAQ");
        assertEquals(main.getString(R.string.web_host) + "faq.html", shadowWebView(next(main, WebViewActivity.class)).getLastLoadedUrl());

        clickRow(main, "Twitter"); // no Twitter app: its web page
        // The Twitter row starts a web page intent instead of an app.
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().startsWith("https://twitter.com/"));

        clickRow(main, "Tutorial");
        next(main, TutorialActivity.class);
    }

    @Test
    public void j18SupportTextsUsOpensFaqAndFeedbackComesBack() {
        MainActivity main = drawerRow(4);
        clickRow(main, "Support");
        SupportActivity support = next(main, SupportActivity.class);

        support.findViewById(R.id.activity_support_text_button).performClick();
        Intent sms = shadowOf(support).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The text button starts an ACTION_SENDTO intent with an smsto: URI.
        assertEquals("smsto:2125550199", sms.getDataString());

        support.findViewById(R.id.activity_support_FAQ_button).performClick();
        assertTrue(shadowWebView(next(support, WebViewActivity.class)).getLastLoadedUrl().endsWith("/faq.html"));

        support.findViewById(R.id.activity_support_send_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The feedback fragment is found by its tag, and its second child is its Send button.
        // After the tap the fragment is removed, but the support screen stays open.
        Fragment feedback = support.getSupportFragmentManager().findFragmentByTag("appboy_feedback_fragment");
        ((ViewGroup) feedback.getView()).getChildAt(1).performClick(); // its Send
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(support.getSupportFragmentManager().findFragmentByTag("appboy_feedback_fragment"));
        assertFalse(support.isFinishing());
    }

    // ---- helpers ----

    private static CredentialStore store() {
        // AppTestBase clears the singleton before each test, so the store is always read through
        // getInstance and never kept across tests.
        return CredentialStore.getInstance();
    }

    /** Taps the settings list's Login row. */
    private static LoginActivity login(MainActivity main) {
        clickRow(main, "Login");
        return next(main, LoginActivity.class);
    }

    private static List<String> rowTitles(Activity main) {
        // Items that are not SettingsRowItem are recorded as "#", so each title's index equals its
        // adapter position.
        List<String> titles = new ArrayList<>();
        ListView list = main.findViewById(R.id.fragment_settings_listview);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            titles.add(item instanceof SettingsRowItem ? ((SettingsRowItem) item).getTitle() : "#");
        }
        return titles;
    }

    /** Scrolls the settings list to the row and taps it. */
    private static void clickRow(Activity main, String title) {
        ListView list = main.findViewById(R.id.fragment_settings_listview);
        int position = rowTitles(main).indexOf(title);
        assertTrue(title, position >= 0);
        // setSelection scrolls the row into view, and drawFrames lays the list out so the row has
        // a child view.
        list.setSelection(position);
        drawFrames(main);
        // The child index is the adapter position minus the first visible position: row 12 with
        // row 5 first on screen is child 7.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        assertEquals(title, ((TextView) row).getText().toString());
        // The row view itself has to be a TextView that shows the title before it is tapped.
        list.performItemClick(row, position, position);
    }

    /**
     * setText notifies the field's TextWatchers just as typing does, so formatting watchers still
     * run.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static Dialog shownDialog(String title) {
        // get() throws when no shown dialog has the title, which fails the test.
        return ShadowDialog.getShownDialogs().stream()
                .filter(d -> title.equals(dialogText(d, cn.pedant.SweetAlert.R.id.title_text))).findFirst().get();
    }

    private static String alertTitle() {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // Gives null when no AlertDialog has been shown; a shown alert with a null title gives the
        // string "null", because String.valueOf takes it as an Object.
        return alert == null ? null : String.valueOf(shadowOf(alert).getTitle());
    }

    private static ShadowWebView shadowWebView(Activity web) {
        return shadowOf((WebView) web.findViewById(R.id.webView));
    }

    /**
     * Settings, Login, Facebook's button; Facebook's login page redirects with a token, which its
     * LoginActivity returns; the app's Graph "me" request goes to the Graph stand-in.
     */
    private LoginActivity facebookSignedIn() {
        // The Facebook login button starts Facebook's own LoginActivity, which is built here from
        // that intent.
        LoginActivity login = login(drawerRow(4));
        login.<LoginButton>findViewById(R.id.fb_login_button).performClick();
        Intent auth = shadowOf(login).getNextStartedActivity();
        ActivityController<com.facebook.LoginActivity> facebook = Robolectric.buildActivity(com.facebook.LoginActivity.class, auth);
        shadowOf(facebook.get()).setCallingPackage(login.getPackageName()); // as the system tells it
        facebook.setup();
        // The Facebook login page is a WebView inside the dialog shown last, and find walks the
        // dialog's view tree to reach it.
        WebView page = (WebView) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), v -> v instanceof WebView);
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("https://m.facebook.com/"));
        // Handing this redirect URL to the page's WebViewClient acts as a finished login with this
        // token and expiry.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "fbconnect://success#access_token=fb-access&expires_in=3600");
        // Facebook's result goes back to the app's LoginActivity, and idling the looper then lets
        // the app send its Graph request.
        shadowOf(login).receiveResult(auth, shadowOf(facebook.get()).getResultCode(), shadowOf(facebook.get()).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        return login;
    }
}
