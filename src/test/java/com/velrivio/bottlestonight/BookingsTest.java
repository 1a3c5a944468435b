package com.velrivio.bottlestonight;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.velrivio.bottlestonight.activities.Bookings.BookingDetailsActvitiy;
import com.velrivio.bottlestonight.activities.Bookings.ReceiptActivity;
import com.velrivio.bottlestonight.activities.Login.LoginActivity;
import com.velrivio.bottlestonight.activities.Support.SupportActivity;
import com.velrivio.bottlestonight.fragments.BookingsList.BookingsListFragment;
import com.velrivio.bottlestonight.fragments.Credits.CreditsFragment;
import com.velrivio.bottlestonight.fragments.Credits.CreditsRedeemFragment;
import com.velrivio.bottlestonight.fragments.GiveGet.GiveGetFragment;
import com.velrivio.bottlestonight.fragments.GiveGet.GiveGetFragment$IParentActivity;
import com.velrivio.bottlestonight.fragments.Reviews.ReviewsFragment;
import com.velrivio.bottlestonight.fragments.Reviews.ReviewsFragment$IParentActivity;
import com.velrivio.bottlestonight.models.CredentialStore;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Clock;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.Base64;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendStub;

/** J19 to J22: bookings and receipts, reviews, give/get and credits, against the stand-in. */
public class BookingsTest extends AppTestBase {
    private static final String GUEST = "{\"email\":\"guest@example.com\",\"password\":\"password123\"}";

    /** Hosts a drawer fragment as MainActivity does, in the container its sub-screens replace. */
    public static class Host extends FragmentActivity implements BookingsListFragment.IParentActivity,
            GiveGetFragment$IParentActivity, ReviewsFragment$IParentActivity {
        @Override
        protected void onCreate(Bundle state) {
            super.onCreate(state);
            FrameLayout frame = new FrameLayout(this);
            frame.setId(R.id.mainFragmentContainer);
            setContentView(frame);
        }

        @Override
        public void showLoginActivity() {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    @Before
    public void signedOut() {
        CredentialStore.getInstance().clearCredentials();
    }

    @Test
    public void bookingsListDetailsAndReceipt() throws Exception {
        Host host = host(new BookingsListFragment());
        click(host, R.id.EmptyListLogin);
        assertStarted(host, LoginActivity.class.getName());

        book(LocalDate.now(), true);
        signIn();
        host = host(new BookingsListFragment());
        ListView rows = host.findViewById(R.id.BookingsListView);
        View row = rows.getChildAt(0);
        assertEquals("GILDED CAGE", text(row, R.id.BookingRowTitle));
        assertEquals("New York City", text(row, R.id.BookingRowSubTitle));
        assertEquals("$2530.00", text(row, R.id.BookingRowDetail));
        assertEquals("TONIGHT", text(row, R.id.BookingRowPrice));
        rows.performItemClick(row, 0, 0);

        BookingDetailsActvitiy details = next(host, BookingDetailsActvitiy.class);
        View screen = details.getWindow().getDecorView();
        assertEquals("12 Bedford St\nNew York City, NY", text(screen, R.id.manage_receipt_address));
        assertEquals("$2530.00", text(screen, R.id.selected_venue_total));
        click(details, R.id.manage_cancel_reservation_button);
        assertEquals("google.navigation:q=12 Bedford St+New York City", shadowOf(details).getNextStartedActivity().getDataString());
        click(details, R.id.manage_modify_reservation_button);
        assertEquals("market://details?id=com.ubercab", shadowOf(details).getNextStartedActivity().getDataString());
        click(details, R.id.manage_share_with_friends_button);
        Intent chooser = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        click(details, R.id.manage_contact_support_button);
        assertStarted(details, SupportActivity.class.getName());

        ReceiptActivity receipt = openReceipt(details);
        LinearLayout names = receipt.findViewById(R.id.receipt_list_items);
        LinearLayout quantities = receipt.findViewById(R.id.receipt_list_total);
        assertEquals("Grey Goose Original 1L", ((TextView) names.getChildAt(1)).getText().toString());
        assertEquals("2", ((TextView) quantities.getChildAt(1)).getText().toString());
        assertEquals("Birthday Package", ((TextView) names.getChildAt(2)).getText().toString());
        assertEquals("1", ((TextView) quantities.getChildAt(2)).getText().toString());
        View sheet = receipt.getWindow().getDecorView();
        assertEquals("Alex Guest", text(sheet, R.id.receipt_user_name));
        assertEquals("$2100.00 $420.00 $20.00 $2530.00", text(sheet, R.id.receipt_subtotal) + " " + text(sheet, R.id.receipt_gratuity)
                + " " + text(sheet, R.id.receipt_fees) + " " + text(sheet, R.id.receipt_total_amount));
        assertEquals("Credits (Bottles Tonight) -$10.00", text(sheet, R.id.receipt_credits) + " " + text(sheet, R.id.receipt_credits_discount));
    }

    @Test
    public void aPastBookingShowsItsDateAndNoRideOrCreditLines() throws Exception {
        LocalDate day = LocalDate.now().minusDays(3);
        book(day, false);
        signIn();
        Host host = host(new BookingsListFragment());
        ListView rows = host.findViewById(R.id.BookingsListView);
        assertEquals(shown(day), text(rows.getChildAt(0), R.id.BookingRowPrice));
        rows.performItemClick(rows.getChildAt(0), 0, 0);

        BookingDetailsActvitiy details = next(host, BookingDetailsActvitiy.class);
        assertEquals(View.GONE, details.findViewById(R.id.manage_modify_reservation_button).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.manage_cancel_reservation_button).getVisibility());
        assertEquals("We hope you had a memorable evening! ", text(details.getWindow().getDecorView(), R.id.selected_venue_status_message));
        ReceiptActivity receipt = openReceipt(details);
        assertEquals(View.GONE, receipt.findViewById(R.id.receipt_credits).getVisibility());
        assertEquals("$2540.00", text(receipt.getWindow().getDecorView(), R.id.receipt_total_amount));
    }

    @Test
    public void leaveAReviewForABookingWhoseNightIsOver() throws Exception {
        LocalDate day = LocalDate.now().minusDays(3);
        book(day, false);
        signIn();
        CredentialStore store = CredentialStore.getInstance();
        assertEquals(1, store.getNeedsReviewCount());
        Host host = host(new ReviewsFragment());
        ListView list = host.findViewById(R.id.reviewsList);
        waitFor(() -> { idle(); return list.getChildCount() == 1; });
        assertEquals("Gilded Cage on " + shown(day), ((TextView) list.getChildAt(0)).getText().toString());
        list.performItemClick(list.getChildAt(0), 0, 0);
        idle();

        assertEquals("Gilded Cage on " + shown(day), text(host.getWindow().getDecorView(), R.id.fraglvReviewJustifyLabel));
        click(host, R.id.fraglvReviewSubmitBtn);
        assertEquals("Please Select A Rating", dialogTitle());
        ((RatingBar) host.findViewById(R.id.fraglvReviewRatingBar)).setRating(4);
        click(host, R.id.fraglvReviewSubmitBtn);
        waitFor(() -> "Review Submitted!".equals(dialogTitle()));
        assertEquals(0, store.getNeedsReviewCount());
        waitFor(() -> host.findViewById(R.id.reviewPromptLabel) != null
                && host.findViewById(R.id.reviewPromptLabel).getVisibility() == View.INVISIBLE);
        assertEquals(0, ((ListView) host.findViewById(R.id.reviewsList)).getChildCount());
    }

    @Test
    public void giveGetShowsSharesAndRedeemsTheInviteCode() throws Exception {
        Host host = host(new GiveGetFragment());
        assertEquals(View.GONE, host.findViewById(R.id.giveGetFrag_CodeTextLayout).getVisibility());
        click(host, R.id.loginBtn);
        assertStarted(host, LoginActivity.class.getName());

        signIn();
        host = host(new GiveGetFragment());
        assertEquals(View.GONE, host.findViewById(R.id.loginBtn).getVisibility());
        assertEquals("ALEX1", text(host.getWindow().getDecorView(), R.id.giveGetFrag_InvitationTextView));
        click(host, R.id.giveGetFrag_ShareBtn);
        Intent send = shadowOf(host).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Use promo code ALEX1 for $50 off"));
        click(host, R.id.giveGetFrag_RedeemBtn);
        assertTrue(host.getSupportFragmentManager().findFragmentById(R.id.mainFragmentContainer) instanceof CreditsRedeemFragment);
    }

    @Test
    public void creditsSumListAndRedeemAPromoCode() throws Exception {
        signIn();
        Host host = host(new CreditsFragment());
        assertEquals("$0", text(host.getWindow().getDecorView(), R.id.availableCreditsView));
        click(host, R.id.redeemBtn);
        click(host, R.id.creditRedeemSubmitBtn);
        assertEquals("Enter Promo Code!", dialogTitle());

        EditText code = host.findViewById(R.id.creditRedeemCodeInput);
        code.setText("NOPE");
        click(host, R.id.creditRedeemSubmitBtn);
        waitFor(() -> "Error Adding Credit!".equals(dialogTitle()));
        assertEquals("Promo code not found", ((TextView) ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString());

        code.setText("WELCOME20");
        click(host, R.id.creditRedeemSubmitBtn);
        waitFor(() -> host.findViewById(R.id.availableCreditsView) != null);
        assertEquals("$20", text(host.getWindow().getDecorView(), R.id.availableCreditsView));
        click(host, R.id.helpBtn);
        ListView list = host.findViewById(R.id.creditsListView);
        assertEquals("TOTAL CREDITS $20", text(list.getChildAt(0), R.id.rowLabel) + " " + text(list.getChildAt(0), R.id.priceLabel));
        assertEquals("Welcome $20 $20 off your first table", text(list.getChildAt(1), R.id.rowLabel) + " "
                + text(list.getChildAt(1), R.id.priceLabel) + " " + text(list.getChildAt(1), R.id.numberText));
    }

    // ---- helpers ----

    private static Host host(Fragment fragment) {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().replace(R.id.mainFragmentContainer, fragment).commit();
        idle();
        return host;
    }

    private static ReceiptActivity openReceipt(BookingDetailsActvitiy details) {
        idle();
        details.receiptItem.getActionView().findViewById(R.id.booking_details_receipt_button).performClick();
        return next(details, ReceiptActivity.class);
    }

    /** Runs the main looper a few frames on, so lists lay out their rows and menus get made. */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void click(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void assertStarted(android.app.Activity from, String className) {
        assertEquals(className, shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    /** A past booking's date as the app shows it: month/day/year without padding. */
    private static String shown(LocalDate day) {
        return day.getMonthValue() + "/" + day.getDayOfMonth() + "/" + day.getYear();
    }

    private static String dialogTitle() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText().toString();
    }

    private static void signIn() throws Exception {
        CredentialStore.getInstance().setCredentialsWithJsonObject(call("POST", "/v2/users/sign_in", null, GUEST));
    }

    /**
     * Books, as checkout does, two bottles and a package at Gilded Cage (no discount) for the guest,
     * paid with a vaulted card, made at 23:00 UTC on the given day (evening in New York), with the
     * guest's $10 credit or none.
     */
    private void book(LocalDate day, boolean withCredit) throws Exception {
        String token = call("POST", "/v2/users/sign_in", null, GUEST).getString("authentication_token");
        String clientToken = call("GET", "/v2/payment_methods/client_token", token, null).getString("client_token");
        String fingerprint = new JSONObject(new String(Base64.getDecoder().decode(clientToken), UTF_8)).getString("authorizationFingerprint");
        String nonce = call("POST", "/merchants/stand_in/client_api/v1/payment_methods/credit_cards", null, "{\"authorizationFingerprint\":\""
                + fingerprint + "\",\"creditCard\":{\"number\":\"4111111111111111\",\"expirationDate\":\"12/40\"}}")
                .getJSONArray("creditCards").getJSONObject(0).getString("nonce");
        String card = call("POST", "/v2/payment_methods", token, "{\"payment_method_nonce\":\"" + nonce + "\"}")
                .getJSONArray("payment_methods").getJSONObject(0).getString("token");
        String promotion = withCredit ? ",\"promotion_id\":" + call("POST", "/v1/claimed_promotions", token,
                "{\"promo_code\":\"BOTTLES10\"}").getJSONArray("credits").getJSONObject(0).getInt("id") : "";
        backend.setBillingPays(true);
        backend.setClock(Clock.fixed(day.atTime(23, 0).toInstant(ZoneOffset.UTC), ZoneOffset.UTC));
        call("POST", "/v2/bookings/", token, "{\"venue_id\":103,\"subtotal\":2100,\"gratuity\":420,\"fees\":20,\"total\":"
                + (withCredit ? 2530 : 2540) + ",\"payment_method_token\":\"" + card + "\",\"phone_number\":\"(555) 123-4567\"" + promotion
                + ",\"inventories\":[{\"quantity\":2,\"amount_charged\":450,\"inventory_id\":10301}],"
                + "\"featured_purchases\":[{\"quantity\":1,\"amount_charged\":1200,\"featured_package_id\":1031}]}")
                .getJSONObject("booking");
        backend.setClock(null);
    }

    private static JSONObject call(String method, String path, String token, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(BackendStub.BASE_URL + path).openConnection();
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
}
