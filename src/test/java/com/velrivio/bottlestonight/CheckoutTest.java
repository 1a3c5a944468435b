package com.velrivio.bottlestonight;

import static com.velrivio.bottlestonight.PaymentsTest.addCard;
import static com.velrivio.bottlestonight.PaymentsTest.alert;
import static com.velrivio.bottlestonight.PaymentsTest.call;
import static com.velrivio.bottlestonight.PaymentsTest.signIn;
import static com.velrivio.bottlestonight.PaymentsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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
import com.velrivio.bottlestonight.models.Venues.Venue;

import java.time.Clock;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J10: checkout over the venue screen, against the stand-in (New York at 22:00, bookings open). */
public class CheckoutTest extends AppTestBase {

    /** A finger's tap: the touch listeners run before the click, as on a phone. */
    private static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Velvet Room (table minimum $750, 20% off) as the venue list opens it. */
    private VenueDetailsActivity openVelvetRoom() throws Exception {
        backend.setClock(Clock.fixed(ZonedDateTime.now(ZoneId.of("America/New_York")).withHour(22).toInstant(), ZoneOffset.UTC));
        JSONArray venues = call("GET", "v2/venues/venues_sorted?search=40.7306,-73.9866", null, null).getJSONArray("venues");
        JSONObject venue = venues.getJSONObject(0);
        for (int i = 0; venue.getInt("id") != 101; i++) {
            venue = venues.getJSONObject(i);
        }
        ShoppingCart.getInstance().reset();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VenueDetailsActivity.class)
                .putExtra("venue", venue.toString()).putExtra("is_user_out_of_location", false);
        return Robolectric.buildActivity(VenueDetailsActivity.class, intent).setup().get();
    }

    /** Its "Birthday Package" ($1200, $960 after the discount) into the cart, as the quantity dialog does. */
    private static void addPackage(VenueDetailsActivity activity) {
        Venue venue = activity.getVenue();
        ShoppingCart.getInstance().addCartItem(venue.getTopThreeItemsList().get(0), 1);
        ShoppingCart.getInstance().recalculateQuantity();
        activity.updateCartItemTextViews();
    }

    private static void checkout(Activity activity) {
        activity.findViewById(R.id.actionbar_checkout_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void checkoutAfterLoginShowsTheCartAndBooksOnceBillingPays() throws Exception {
        String token = signIn();
        addCard(token, "4111111111111111");
        call("POST", "v1/claimed_promotions", "{\"promo_code\":\"BOTTLES10\"}", token);
        call("POST", "v1/claimed_promotions", "{\"promo_code\":\"WELCOME20\"}", token);
        CredentialStore.getInstance().clearCredentials();
        VenueDetailsActivity activity = openVelvetRoom();
        addPackage(activity);
        checkout(activity);
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        signIn();
        shadowOf(activity).receiveResult(login, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();

        ListView items = activity.findViewById(R.id.checkout_listview);
        assertEquals(1, items.getCount());
        View line = items.getAdapter().getView(0, null, items);
        assertEquals("Birthday Package", ((TextView) line.findViewById(R.id.checkout_listview_row_title)).getText().toString());
        assertEquals("$960.00", ((TextView) line.findViewById(R.id.checkout_listview_row_pricing)).getText().toString());
        assertEquals("$960.00", text(activity, R.id.checkout_subtotal_amount));
        assertEquals("Welcome", text(activity, R.id.checkout_add_promo_code_edittext));
        assertEquals("-$20.00", text(activity, R.id.checkout_discount_amount));
        String total = String.format("%.2f", ShoppingCart.getInstance().getTotal() - 20);
        assertEquals("$" + total, text(activity, R.id.checkout_total));
        assertEquals("VISA XXXX-1111", text(activity, R.id.checkout_payment_method_textview));

        View pay = activity.findViewById(R.id.checkout_purchase_table_button);
        tap(pay);
        alert("Missing Phone Number!").dismiss();
        EditText phone = activity.findViewById(R.id.checkout_phonenumber);
        type(phone, "5551234567");
        assertEquals("(555) 123-4567", phone.getText().toString());
        tap(pay);
        waitFor(() -> alert("Problem Processing Payment Method") != null);
        alert("Problem Processing Payment Method").dismiss();

        backend.setBillingPays(true);
        tap(pay);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Booking shown = Booking.getBookingFromJSONString(shadowOf(activity).getNextStartedActivity().getStringExtra("booking"));
        JSONObject receipt = call("GET", "v2/users", null, token).getJSONArray("receipts").getJSONObject(0);
        assertEquals(total, String.format("%.2f", receipt.getDouble("total")));
        assertEquals(total, String.format("%.2f", shown.getTotal()));
        assertEquals(960.0, shown.getPurchaseList().get(0).getAmountCharged(), 0.01);
    }

    @Test
    public void aTypedPromoCodeAppliesItsCreditAndAnUnknownOneShowsTheServersMessage() throws Exception {
        addCard(signIn(), "4111111111111111");
        signIn();
        VenueDetailsActivity activity = openVelvetRoom();
        addPackage(activity);
        checkout(activity);
        EditText promo = activity.findViewById(R.id.checkout_add_promo_code_edittext);
        View apply = activity.findViewById(R.id.checkout_apply_promo_code_button);
        assertEquals(View.GONE, activity.findViewById(R.id.checkout_discount_amount).getVisibility());

        tap(promo);
        type(promo, "NOPE");
        tap(apply);
        waitFor(() -> alert("Error Adding Credit!") != null);
        TextView message = alert("Error Adding Credit!").findViewById(cn.pedant.SweetAlert.R.id.content_text);
        assertEquals("Promo code not found", message.getText().toString());
        alert("Error Adding Credit!").dismiss();

        promo.setText("");
        type(promo, "BOTTLES10");
        tap(apply);
        waitFor(() -> alert("Credit Redeemed!") != null);
        assertEquals("-$10.00", text(activity, R.id.checkout_discount_amount));
        ShoppingCart cart = ShoppingCart.getInstance();
        assertEquals(String.format("$%.2f", cart.getTotal() - 10), text(activity, R.id.checkout_total));
        assertEquals(String.format("$%.2f ", cart.getSavings() + 10), text(activity, R.id.checkout_savings_textview));
        assertEquals("Bottles Tonight", promo.getText().toString());
    }

    @Test
    public void payAsksForWhatIsMissingAndTheCardRowReadsTheNewDefaultBack() throws Exception {
        String token = signIn();
        VenueDetailsActivity activity = openVelvetRoom();
        checkout(activity);
        assertNotNull(alert("Table Min Not Met!"));
        alert("Table Min Not Met!").dismiss();
        addPackage(activity);
        checkout(activity);

        View pay = activity.findViewById(R.id.checkout_purchase_table_button);
        tap(pay);
        alert("Missing Phone & Card!").dismiss();
        type(activity.findViewById(R.id.checkout_phonenumber), "5551234567");
        tap(pay);
        alert("Missing Card!").dismiss();

        assertEquals("Add credit card", text(activity, R.id.checkout_payment_method_textview));
        addCard(token, "4111111111111111");
        tap(activity.findViewById(R.id.payment_method_layout));
        Intent cardsIntent = shadowOf(activity).peekNextStartedActivity();
        PaymentActivity cards = next(activity, PaymentActivity.class);
        ListView list = cards.findViewById(R.id.listViewPaymentInfo);
        waitFor(() -> list.getCount() == 2);
        shadowOf(list).performItemClick(0);
        shadowOf(((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(0);
        waitFor(() -> alert("Card set as default!") != null);
        shadowOf(activity).receiveResult(cardsIntent, shadowOf(cards).getResultCode(), null);
        assertEquals("VISA XXXX-1111", text(activity, R.id.checkout_payment_method_textview));
    }
}
