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
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.Request;
import com.facebook.Session;
import com.facebook.widget.LoginButton;
import com.velrivio.bottlestonight.activities.EditAccountInfoActivity;
import com.velrivio.bottlestonight.activities.Login.LoginActivity;
import com.velrivio.bottlestonight.activities.SignUp.SignUpActivity;
import com.velrivio.bottlestonight.activities.Support.SupportActivity;
import com.velrivio.bottlestonight.activities.Tutorial.TutorialActivity;
import com.velrivio.bottlestonight.activities.WebView.WebViewActivity;
import com.velrivio.bottlestonight.fragments.Settings.SettingsListFragment;
import com.velrivio.bottlestonight.models.CredentialStore;
import com.velrivio.bottlestonight.models.SettingsRowItem;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import unnamed.LoginFacebookUserCallback;

/** J12 to J18: sign in, Facebook, sign up, edit account, log out, settings, support. */
public class AccountTest extends AppTestBase {
    private final CredentialStore store = CredentialStore.getInstance();
    private final Executor facebookExecutor = com.facebook.Settings.getExecutor();
    private ActivityController<FragmentActivity> settingsHost;

    @Before
    public void loggedOut() {
        store.clearCredentials();
    }

    @After
    public void facebookExecutorBack() {
        com.facebook.Settings.setExecutor(facebookExecutor);
    }

    @Test
    public void j12SignInChecksFieldsAndPasswordThenStoresTheTokenEncrypted() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_submit).performClick();
        assertEquals("Missing Fields!", latestDialogTitle());

        type(login, R.id.login_email, "guest@example.com");
        type(login, R.id.login_password, "wrong-password");
        login.findViewById(R.id.login_submit).performClick();
        waitFor(() -> "Email or password is incorrect!".equals(latestDialogTitle()));
        assertFalse(LoginActivity.getProgressDialog(login).isShowing());
        assertFalse(store.isLoggedIn());

        type(login, R.id.login_password, "password123");
        login.findViewById(R.id.login_submit).performClick();
        waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("Alex", store.getFirstName());
        String token = store.getAuthToken();
        assertTrue(token.length() > 10);
        String saved = login.getSharedPreferences("my-preferences", Context.MODE_PRIVATE).getAll().toString();
        assertFalse(saved, saved.contains(token));
    }

    @Test
    public void j13FacebookSessionOpenedThenGraphMePostsTheUserAndStoresIt() throws Exception {
        LoginActivity login = facebookSessionOpened();
        assertTrue(login.findViewById(R.id.fb_login_button) instanceof LoginButton);
        assertEquals("Signing In", latestDialogTitle());
        String me = "{\"id\":\"10200300400\",\"first_name\":\"Fay\",\"last_name\":\"Book\",\"email\":\"fay@example.com\"}";
        answerGraphMe(login, 200, me);
        waitFor(login::isFinishing);
        assertEquals("fay@example.com", store.getEmail());
        assertEquals("10200300400", store.getFacebookUserName());
        assertTrue(store.isLoggedIn());
        assertFalse(LoginActivity.getProgressDialog(login).isShowing());
    }

    @Test
    public void j13GraphMeFailingClosesTheProgressDialog() throws Exception {
        LoginActivity login = facebookSessionOpened();
        answerGraphMe(login, 500, "{\"error\":{\"message\":\"Service unavailable\",\"type\":\"FacebookApiException\",\"code\":2}}");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(LoginActivity.getProgressDialog(login).isShowing());
        assertFalse(login.isFinishing());
        assertFalse(store.isLoggedIn());
    }

    @Test
    public void j14SignUpChecksEmailPasswordAndTakenEmailThenLogsIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_signup_button).performClick();
        Intent signUpIntent = shadowOf(login).peekNextStartedActivityForResult().intent;
        SignUpActivity signUp = next(login, SignUpActivity.class);
        type(signUp, R.id.activity_signup_first_name_field, "Nia");
        type(signUp, R.id.activity_signup_last_name_field, "New");
        type(signUp, R.id.activity_signup_email_field, "nia@example");
        type(signUp, R.id.activity_signup_password_field, "longenough");
        signUp.findViewById(R.id.activity_signup_submit_button).performClick();
        assertEquals("Not a valid email address!", latestDialogContent());

        type(signUp, R.id.activity_signup_email_field, "guest@example.com");
        type(signUp, R.id.activity_signup_password_field, "short");
        signUp.findViewById(R.id.activity_signup_submit_button).performClick();
        assertEquals("Password must be at least 8 characters long!", latestDialogContent());

        type(signUp, R.id.activity_signup_password_field, "longenough");
        signUp.findViewById(R.id.activity_signup_submit_button).performClick();
        waitFor(() -> "Email address already in use!".equals(latestDialogTitle()));
        assertFalse(store.isLoggedIn());

        type(signUp, R.id.activity_signup_email_field, "nia@example.com");
        signUp.findViewById(R.id.activity_signup_submit_button).performClick();
        waitFor(signUp::isFinishing);
        assertEquals("nia@example.com", store.getEmail());
        assertTrue(store.isLoggedIn());
        shadowOf(login).receiveResult(signUpIntent, shadowOf(signUp).getResultCode(), null);
        assertTrue(login.isFinishing());
    }

    @Test
    public void j15EditAccountChecksNameAndTakenEmailThenSavesAndShowsIt() {
        signIn();
        FragmentActivity host = settings();
        clickRow(host, "Alex Guest");
        EditAccountInfoActivity edit = next(host, EditAccountInfoActivity.class);
        assertEquals("guest@example.com", text(edit, R.id.changeUserEmailField));

        type(edit, R.id.changeUserFirstNameField, "");
        edit.findViewById(R.id.submitChangesBtn).performClick();
        assertEquals("Name and email are required!", alertTitle());

        type(edit, R.id.changeUserFirstNameField, "Alexa");
        type(edit, R.id.changeUserEmailField, "admin@example.com");
        edit.findViewById(R.id.submitChangesBtn).performClick();
        waitFor(() -> "Email address is already in use!".equals(alertTitle()));
        assertFalse(shownDialog("Submitting changes...").isShowing());

        type(edit, R.id.changeUserEmailField, "alexa@example.com");
        type(edit, R.id.changeUserPhoneField, "2125550123");
        edit.findViewById(R.id.submitChangesBtn).performClick();
        waitFor(() -> "Changes Saved!".equals(latestDialogTitle()));
        assertEquals("(212) 555-0123", store.getPhoneNumber());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(edit.isFinishing());
        settingsHost.pause().resume();
        assertEquals("Alexa Guest", rowTitles(host).get(1));
    }

    @Test
    public void j16LogoutForgetsTheTokenAndBringsLoginBack() {
        signIn();
        FragmentActivity host = settings();
        assertEquals("Alex Guest", rowTitles(host).get(1));
        clickRow(host, "Logout");
        assertEquals("Logged out!", latestDialogTitle());
        assertNull(store.getAuthToken());
        assertTrue(host.getSharedPreferences("my-preferences", Context.MODE_PRIVATE).getAll().isEmpty());
        List<String> rows = rowTitles(host);
        assertEquals("Login", rows.get(1));
        assertFalse(rows.contains("Logout"));
        clickRow(host, "Login");
        assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void j17SettingsRowsOpenAboutTermsAndTutorial() {
        FragmentActivity host = settings();
        clickRow(host, "Velvetlane");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(host.getString(R.string.aboutText), text(host, R.id.fragment_message_body));
        assertEquals("About Velvetlane", host.getActionBar().getTitle());
        host.getSupportFragmentManager().popBackStackImmediate();

        clickRow(host, "Terms of Service");
        WebViewActivity web = next(host, WebViewActivity.class);
        assertEquals("Terms of Service", web.getActionBar().getTitle());
        assertTrue(shadowWebView(web).getLastLoadedUrl().endsWith("/tos.html"));

        clickRow(host, "FAQ");
        assertEquals(host.getString(R.string.web_host) + "faq.html", shadowWebView(next(host, WebViewActivity.class)).getLastLoadedUrl());

        clickRow(host, "Tutorial");
        assertEquals(TutorialActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void j18SupportTextsUsOpensFaqAndFeedbackComesBack() {
        FragmentActivity host = settings();
        clickRow(host, "Support");
        SupportActivity support = next(host, SupportActivity.class);

        support.findViewById(R.id.activity_support_text_button).performClick();
        Intent sms = shadowOf(support).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:2125550199", sms.getDataString());

        support.findViewById(R.id.activity_support_FAQ_button).performClick();
        WebViewActivity faq = next(support, WebViewActivity.class);
        assertEquals("FAQ", faq.getActionBar().getTitle());
        assertTrue(shadowWebView(faq).getLastLoadedUrl().endsWith("/faq.html"));

        support.findViewById(R.id.activity_support_send_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment feedback = support.getSupportFragmentManager().findFragmentByTag("appboy_feedback_fragment");
        ((ViewGroup) feedback.getView()).getChildAt(1).performClick(); // its Send
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(support.getSupportFragmentManager().findFragmentByTag("appboy_feedback_fragment"));
        assertFalse(support.isFinishing());
    }

    // ---- helpers ----

    private void signIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_email, "guest@example.com");
        type(login, R.id.login_password, "password123");
        login.findViewById(R.id.login_submit).performClick();
        waitFor(login::isFinishing);
    }

    /** The settings list inside a host holding main_container, as MainActivity's drawer shows it. */
    private FragmentActivity settings() {
        settingsHost = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity host = settingsHost.get();
        FrameLayout container = new FrameLayout(host);
        container.setId(R.id.main_container);
        host.setContentView(container);
        host.getSupportFragmentManager().beginTransaction().add(R.id.main_container, new SettingsListFragment()).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    private static ListView list(Activity host) {
        return (ListView) host.findViewById(R.id.fragment_settings_listview);
    }

    private static List<String> rowTitles(Activity host) {
        List<String> titles = new ArrayList<>();
        ListView list = list(host);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            titles.add(item instanceof SettingsRowItem ? ((SettingsRowItem) item).getTitle() : "#");
        }
        return titles;
    }

    private static void clickRow(Activity host, String title) {
        ListView list = list(host);
        int position = rowTitles(host).indexOf(title);
        assertTrue(title, position >= 0);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String latestDialogTitle() {
        return dialogText(cn.pedant.SweetAlert.R.id.title_text);
    }

    private static String latestDialogContent() {
        return dialogText(cn.pedant.SweetAlert.R.id.content_text);
    }

    private static String dialogText(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView view = dialog == null ? null : (TextView) dialog.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    private static Dialog shownDialog(String title) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView view = (TextView) dialog.findViewById(cn.pedant.SweetAlert.R.id.title_text);
            if (view != null && title.equals(view.getText().toString())) {
                return dialog;
            }
        }
        throw new AssertionError("no dialog " + title);
    }

    private static String alertTitle() {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        return alert == null ? null : String.valueOf(shadowOf(alert).getTitle());
    }

    private static ShadowWebView shadowWebView(Activity web) {
        return shadowOf((android.webkit.WebView) web.findViewById(R.id.webView));
    }

    /**
     * Login whose Facebook session opens as the SDK reports it to the session callback. Facebook's
     * servers can't be had: the app's own Graph calls stay unsent.
     */
    private LoginActivity facebookSessionOpened() {
        Session.setActiveSession(null);
        com.facebook.Settings.setExecutor(task -> { });
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Session.getActiveSession().open(AccessToken.createFromExistingAccessToken("fb-access", null, null,
                AccessTokenSource.TEST_USER, Arrays.asList("email")), null);
        shadowOf(Looper.getMainLooper()).idle();
        return login;
    }

    /** Graph answers "me" with this JSON; the SDK reads it into a GraphUser for the app's callback. */
    private static void answerGraphMe(LoginActivity login, int status, String json) throws Exception {
        HttpURLConnection graph = new HttpURLConnection(new URL("https://graph.facebook.com/me")) {
            @Override public int getResponseCode() { return status; }
            @Override public InputStream getInputStream() { return new ByteArrayInputStream(json.getBytes()); }
            @Override public InputStream getErrorStream() { return getInputStream(); }
            @Override public void connect() { }
            @Override public void disconnect() { }
            @Override public boolean usingProxy() { return false; }
        };
        Request.executeConnectionAndWait(graph,
                Arrays.asList(Request.newMeRequest(Session.getActiveSession(), new LoginFacebookUserCallback(login))));
    }
}
