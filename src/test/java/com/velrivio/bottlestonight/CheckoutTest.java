/*
 * Runs checkout at one venue under Robolectric, with the backend clock pinned to 22:00 New York
 * time so bookings are open. Accounts, cards and promo codes are seeded through HTTP requests, and
 * then checkoutAtVelvetRoom opens the venue, adds its first featured package to the shared
 * ShoppingCart and presses checkout. Interactions go through tap, which sends real touch events,
 * and the results of started activities are handed back with receiveResult. Expected totals are
 * computed from the ShoppingCart singleton and compared with the screen, the server's receipt and
 * the booking passed on.
 */
package com.velrivio.bottlestonight;

import static com.velrivio.bottlestonight.PaymentsTest.enterCard;
import static com.velrivio.bottlestonight.PaymentsTest.openAddCard;
import static com.velrivio.bottlestonight.PaymentsTest.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velrivio.bottlestonight.activities.Login.LoginActivity;
import com.velrivio.bottlestonight.activities.Payments.PaymentActivity;
import com.velrivio.bottlestonight.activities.VenueDetails.VenueDetailsActivity;
import com.velrivio.bottlestonight.models.Bookings.Booking;
import com.velrivio.bottlestonight.models.CredentialStore;
import com.velrivio.bottlestonight.models.ShoppingCart;

import java.time.Clock;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** J10: checkout as a user reaches it from a venue row (New York at 22:00, bookings open). */
@Config(qualifiers = "w360dp-h1600dp")
public class CheckoutTest extends AppTestBase {

    /** A finger's tap: the touch listeners run before the click. */
    private static void tap(View view) {
        // Builds a DOWN event and then an UP event 50 ms later at point (1,1); dispatching both
        // runs the touch listeners and lets the view turn the release into a click.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        // The click is posted, so the looper is drained for it to run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Launch, tap Velvet Room ($750 minimum, 20% off), add its Birthday Package ($960), press CHECKOUT. */
    private VenueDetailsActivity checkoutAtVelvetRoom() {
        // Takes today's date at 22:00 in New York and turns it into an instant for a fixed UTC
        // clock.
        backend.setClock(Clock.fixed(ZonedDateTime.now(ZoneId.of("America/New_York")).withHour(22).toInstant(), ZoneOffset.UTC));
        VenueDetailsActivity venue = tapVenue("VELVET ROOM");
        ListView featured = venue.findViewById(R.id.venue_details_package_list_view);
        // Waits for all three featured package rows before clicking the first one.
        waitFor(() -> featured.getChildCount() == 3);
        featured.performItemClick(featured.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Clicking a package opens a dialog, and its add button puts the package in the cart.
        ShadowDialog.getLatestDialog().findViewById(R.id.add_item_add_dialog_btn).performClick();
        venue.getWindow().getDecorView().findViewById(R.id.actionbar_checkout_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return venue;
    }

    @Test
    public void checkoutAfterLoginShowsTheCartAndBooksOnceBillingPays() throws Exception {
        // Seeds a card and two claimed credits, then clears the stored credentials so checkout
        // starts signed out and routes to LoginActivity.
        String token = signIn("guest@example.com", "password123");
        addCard(token, "4111111111111111");
        request("POST", "v1/claimed_promotions", token, "{\"promo_code\":\"BOTTLES10\"}");
        request("POST", "v1/claimed_promotions", token, "{\"promo_code\":\"WELCOME20\"}");
        CredentialStore.getInstance().clearCredentials();
        VenueDetailsActivity activity = checkoutAtVelvetRoom();
        LoginActivity login = next(activity, LoginActivity.class);
        type(login.findViewById(R.id.login_email), "guest@example.com");
        type(login.findViewById(R.id.login_password), "password123");
        login.findViewById(R.id.login_submit).performClick();
        // LoginActivity finishes after a successful sign-in, and its result is then passed to the
        // venue activity with receiveResult.
        waitFor(login::isFinishing);
        shadowOf(activity).receiveResult(login.getIntent(), shadowOf(login).getResultCode(), null);
        shadowOf(Looper.getMainLooper()).idle();

        ListView items = activity.findViewById(R.id.checkout_listview);
        // The cart holds only the Birthday Package.
        assertEquals(1, items.getCount());
        View line = items.getAdapter().getView(0, null, items);
        assertEquals("Birthday Package", ((TextView) line.findViewById(R.id.checkout_listview_row_title)).getText().toString());
        assertEquals("$960.00", ((TextView) line.findViewById(R.id.checkout_listview_row_pricing)).getText().toString());
        // With both BOTTLES10 and WELCOME20 claimed, the promo field names the Welcome credit and
        // $20 comes off.
        assertEquals("Welcome", text(activity, R.id.checkout_add_promo_code_edittext));
        assertEquals("-$20.00", text(activity, R.id.checkout_discount_amount));
        // The expected total is the cart total less the $20 credit, kept as a two-decimal string
        // for the server and booking checks below.
        String total = String.format("%.2f", ShoppingCart.getInstance().getTotal() - 20);
        assertEquals("$" + total, text(activity, R.id.checkout_total));
        assertEquals("VISA XXXX-1111", text(activity, R.id.checkout_payment_method_textview));

        View pay = activity.findViewById(R.id.checkout_purchase_table_button);
        tap(pay);
        // The first tap has a card but no phone, so only the phone is reported missing.
        alert("Missing Phone Number!").dismiss();
        type(activity.findViewById(R.id.checkout_phonenumber), "5551234567");
        tap(pay);
        // With a phone entered, the request reaches the server, but its billing does not pay yet,
        // so payment fails.
        waitFor(() -> alert("Problem Processing Payment Method") != null);
        alert("Problem Processing Payment Method").dismiss();

        backend.setBillingPays(true);
        tap(pay);
        // Once billing pays, the booking starts the next activity and passes the booking as a JSON
        // string extra.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Booking shown = Booking.getBookingFromJSONString(shadowOf(activity).getNextStartedActivity().getStringExtra("booking"));
        JSONObject receipt = request("GET", "v2/users", token, null).getJSONArray("receipts").getJSONObject(0);
        // The server's first receipt and the booking passed on both carry the discounted total.
        assertEquals(total, String.format("%.2f", receipt.getDouble("total")));
        assertEquals(total, String.format("%.2f", shown.getTotal()));
        // The package line is charged its listed $960.
        assertEquals(960.0, shown.getPurchaseList().get(0).getAmountCharged(), 0.01);
    }

    @Test
    public void aTypedPromoCodeAppliesItsCreditAndAnUnknownOneShowsTheServersMessage() throws Exception {
        addCard(signIn("guest@example.com", "password123"), "4111111111111111");
        VenueDetailsActivity activity = checkoutAtVelvetRoom();
        EditText promo = activity.findViewById(R.id.checkout_add_promo_code_edittext);
        View apply = activity.findViewById(R.id.checkout_apply_promo_code_button);
        // The discount row stays hidden until a credit is applied.
        assertEquals(View.GONE, activity.findViewById(R.id.checkout_discount_amount).getVisibility());

        tap(promo);
        // An unknown code brings up an error dialog that carries the server's message.
        type(promo, "NOPE");
        tap(apply);
        waitFor(() -> alert("Error Adding Credit!") != null);
        assertEquals("Promo code not found", dialogText(alert("Error Adding Credit!"), cn.pedant.SweetAlert.R.id.content_text));
        alert("Error Adding Credit!").dismiss();

        // Clears the field so the next code is not typed after NOPE.
        promo.setText("");
        type(promo, "BOTTLES10");
        tap(apply);
        waitFor(() -> alert("Credit Redeemed!") != null);
        assertEquals("-$10.00", text(activity, R.id.checkout_discount_amount));
        ShoppingCart cart = ShoppingCart.getInstance();
        // The total and the savings each move by the $10 credit, and the savings text ends with a
        // space.
        assertEquals(String.format("$%.2f", cart.getTotal() - 10), text(activity, R.id.checkout_total));
        assertEquals(String.format("$%.2f ", cart.getSavings() + 10), text(activity, R.id.checkout_savings_textview));
        // After applying, the field shows the credit's name instead of the code.
        assertEquals("Bottles Tonight", promo.getText().toString());
    }

    /**
     * J11 from checkout: the card row opens the cards; the card added there is the default. A credit
     * redeemed meanwhile comes off the total.
     */
    @Test
    public void payAsksForWhatIsMissingAndTheCardRowAddsTheCardToPayWithAndANewCredit() throws Exception {
        signIn("guest@example.com", "password123");
        VenueDetailsActivity activity = checkoutAtVelvetRoom();
        View pay = activity.findViewById(R.id.checkout_purchase_table_button);
        // Signed in with neither card nor phone, both are reported; once a phone is typed, only
        // the card is.
        tap(pay);
        alert("Missing Phone & Card!").dismiss();
        type(activity.findViewById(R.id.checkout_phonenumber), "5551234567");
        tap(pay);
        alert("Missing Card!").dismiss();

        assertEquals("Add credit card", text(activity, R.id.checkout_payment_method_textview));
        // The card row opens PaymentActivity, and the card added there becomes the default.
        tap(activity.findViewById(R.id.payment_method_layout));
        PaymentActivity cards = next(activity, PaymentActivity.class);
        openAddCard(cards);
        enterCard(cards, "4111111111111111", "1240");
        // Waits until the default-card alert is shown and the loading alert is gone, so the list
        // holds the new card.
        waitFor(() -> alert("Card set as default!") != null && alert("Loading Cards...") == null);
        ListView list = cards.findViewById(R.id.listViewPaymentInfo);
        // The list has two entries, and the new card is the first.
        assertEquals(2, list.getCount());
        assertEquals("VISA XXXX-1111", list.getAdapter().getItem(0).toString());
        // A code redeemed meanwhile, as Your Credits redeems one, is taken on the way back.
        CredentialStore.getInstance().getCreditManager().inputPromoCode("WELCOME20", cards, () -> { });
        // Redemption is asynchronous; the wait ends when the credit manager reports $20 available.
        waitFor(() -> CredentialStore.getInstance().getCreditManager().getAvailableCredits() == 20);
        cards.onBackPressed();
        // PaymentActivity's result is passed back with receiveResult, after which checkout shows
        // the card and the $20 discount.
        shadowOf(activity).receiveResult(cards.getIntent(), shadowOf(cards).getResultCode(), null);
        assertEquals("VISA XXXX-1111", text(activity, R.id.checkout_payment_method_textview));
        assertEquals("-$20.00", text(activity, R.id.checkout_discount_amount));
        assertEquals(String.format("$%.2f", ShoppingCart.getInstance().getTotal() - 20), text(activity, R.id.checkout_total));
    }
}
