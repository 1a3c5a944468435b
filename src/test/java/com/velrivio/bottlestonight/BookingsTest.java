/*
 * Drives the app's bookings, review, give/get and credits screens under Robolectric, seeding data
 * through HTTP requests to the test backend and then asserting on the views. Each test reaches its
 * screen with drawerRow, signs in with signIn, and follows screen changes by reading the next
 * started intent through next or assertStarted. The book helper pins the backend clock to a chosen
 * day while it posts a booking, so the app later shows that booking as tonight or as past, and it
 * clears the clock afterwards. The idle and click helpers advance the main looper after each
 * action, so posted work, list rows and menus exist before the next assertion.
 */
package com.velrivio.bottlestonight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.velrivio.bottlestonight.activities.Bookings.BookingDetailsActvitiy;
import com.velrivio.bottlestonight.activities.Bookings.ReceiptActivity;
import com.velrivio.bottlestonight.activities.Login.LoginActivity;
import com.velrivio.bottlestonight.activities.MainActivity;
import com.velrivio.bottlestonight.activities.Support.SupportActivity;
import com.velrivio.bottlestonight.fragments.Credits.CreditsRedeemFragment;
import com.velrivio.bottlestonight.models.CredentialStore;

import java.time.Clock;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneOffset;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** J19 to J22 from the launcher's drawer: bookings and receipts, reviews, give/get and credits, against the stand-in. */
public class BookingsTest extends AppTestBase {

    @Test
    public void bookingsListDetailsAndReceipt() throws Exception {
        // While signed out, the bookings row shows an empty list, and its login button is checked
        // first.
        MainActivity main = drawerRow(1);
        click(main, R.id.EmptyListLogin);
        assertStarted(main, LoginActivity.class.getName());

        // Gives the object standIn(103) returns an address1 property before booking venue 103, so
        // the details screen and navigation have a street line to show.
        standIn(103).addProperty("address1", "12 Bedford St #2");
        // Books for today with the $10 credit: 2100 subtotal + 420 gratuity + 20 fees - 10 credit
        // = 2530.
        book(LocalDate.now(), true);
        signIn("guest@example.com", "password123");
        // The drawer row is reopened after signing in, so the list is built for the signed-in
        // guest.
        main = drawerRow(1);
        ListView rows = main.findViewById(R.id.BookingsListView);
        View row = rows.getChildAt(0);
        assertEquals("GILDED CAGE", text(row, R.id.BookingRowTitle));
        assertEquals("New York City", text(row, R.id.BookingRowSubTitle));
        assertEquals("$2530.00", text(row, R.id.BookingRowDetail));
        // A booking dated today shows TONIGHT in this slot, where a past booking shows its date.
        assertEquals("TONIGHT", text(row, R.id.BookingRowPrice));
        rows.performItemClick(row, 0, 0);

        BookingDetailsActvitiy details = next(main, BookingDetailsActvitiy.class);
        View screen = details.getWindow().getDecorView();
        // The address puts address1 on the first line and the city and state on the second.
        assertEquals("12 Bedford St #2\nNew York City, NY", text(screen, R.id.manage_receipt_address));
        assertEquals("$2530.00", text(screen, R.id.selected_venue_total));
        click(details, R.id.manage_cancel_reservation_button);
        // Only the scheme and the scheme-specific part are compared; the query joins address1 and
        // the city with a plus sign.
        Uri destination = shadowOf(details).getNextStartedActivity().getData();
        assertEquals("google.navigation:q=12 Bedford St #2+New York City", destination.getScheme() + ":" + destination.getSchemeSpecificPart());
        click(details, R.id.manage_modify_reservation_button);
        assertEquals("market://details?id=com.ubercab", shadowOf(details).getNextStartedActivity().getDataString());
        click(details, R.id.manage_share_with_friends_button);
        // Sharing goes through a chooser that wraps an ACTION_SEND intent in EXTRA_INTENT.
        Intent chooser = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        click(details, R.id.manage_contact_support_button);
        assertStarted(details, SupportActivity.class.getName());

        // The receipt opens from an action bar menu item, so the menu must be built first (see
        // openReceipt).
        ReceiptActivity receipt = openReceipt(details);
        LinearLayout names = receipt.findViewById(R.id.receipt_list_items);
        LinearLayout quantities = receipt.findViewById(R.id.receipt_list_total);
        // Child 0 of each column is not checked; from index 1 each row pairs an item name with its
        // quantity, bottles first, then the package.
        assertEquals("Grey Goose Original 1L", ((TextView) names.getChildAt(1)).getText().toString());
        assertEquals("2", ((TextView) quantities.getChildAt(1)).getText().toString());
        assertEquals("Birthday Package", ((TextView) names.getChildAt(2)).getText().toString());
        assertEquals("1", ((TextView) quantities.getChildAt(2)).getText().toString());
        View sheet = receipt.getWindow().getDecorView();
        assertEquals("Alex Guest", text(sheet, R.id.receipt_user_name));
        // The four amounts come from the booking body: subtotal 2100, gratuity 420 and fees 20,
        // giving a total of 2530 after the credit.
        assertEquals("$2100.00 $420.00 $20.00 $2530.00", text(sheet, R.id.receipt_subtotal) + " " + text(sheet, R.id.receipt_gratuity)
                + " " + text(sheet, R.id.receipt_fees) + " " + text(sheet, R.id.receipt_total_amount));
        // The credit line names the promotion and shows the $10 it takes off.
        assertEquals("Credits (Bottles Tonight) -$10.00", text(sheet, R.id.receipt_credits) + " " + text(sheet, R.id.receipt_credits_discount));
    }

    @Test
    public void aPastBookingShowsItsDateAndNoRideOrCreditLines() throws Exception {
        // Three days back is past by the real clock, because book resets the backend clock once
        // the booking is made.
        LocalDate day = LocalDate.now().minusDays(3);
        book(day, false);
        signIn("guest@example.com", "password123");
        MainActivity main = drawerRow(1);
        ListView rows = main.findViewById(R.id.BookingsListView);
        // A past booking shows its date in the slot that holds TONIGHT for today's booking.
        assertEquals(shown(day), text(rows.getChildAt(0), R.id.BookingRowPrice));
        rows.performItemClick(rows.getChildAt(0), 0, 0);

        BookingDetailsActvitiy details = next(main, BookingDetailsActvitiy.class);
        // Both reservation buttons are hidden for a night that has passed.
        assertEquals(View.GONE, details.findViewById(R.id.manage_modify_reservation_button).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.manage_cancel_reservation_button).getVisibility());
        assertEquals("We hope you had a memorable evening! ", text(details.getWindow().getDecorView(), R.id.selected_venue_status_message));
        ReceiptActivity receipt = openReceipt(details);
        // Without a credit the credits line is hidden and the total is 2100 + 420 + 20 = 2540.
        assertEquals(View.GONE, receipt.findViewById(R.id.receipt_credits).getVisibility());
        assertEquals("$2540.00", text(receipt.getWindow().getDecorView(), R.id.receipt_total_amount));
    }

    @Test
    public void leaveAReviewForABookingWhoseNightIsOver() throws Exception {
        LocalDate day = LocalDate.now().minusDays(3);
        book(day, false);
        signIn("guest@example.com", "password123");
        CredentialStore store = CredentialStore.getInstance();
        // A past booking without a review counts as one needing review as soon as the guest signs
        // in.
        assertEquals(1, store.getNeedsReviewCount());
        MainActivity main = drawerRow(3);
        ListView list = main.findViewById(R.id.reviewsList);
        // Rows arrive asynchronously, so the looper is advanced inside the wait until exactly one
        // row exists.
        waitFor(() -> { idle(); return list.getChildCount() == 1; });
        assertEquals("Gilded Cage on " + shown(day), ((TextView) list.getChildAt(0)).getText().toString());
        list.performItemClick(list.getChildAt(0), 0, 0);
        idle();

        // Selecting the row opens the review form, labelled with the same venue and date.
        assertEquals("Gilded Cage on " + shown(day), text(main.getWindow().getDecorView(), R.id.fraglvReviewJustifyLabel));
        click(main, R.id.fraglvReviewSubmitBtn);
        // Submitting with no stars chosen shows a dialog asking for a rating.
        assertEquals("Please Select A Rating", dialogTitle());
        ((RatingBar) main.findViewById(R.id.fraglvReviewRatingBar)).setRating(4);
        click(main, R.id.fraglvReviewSubmitBtn);
        // After a four-star rating the submit finishes asynchronously; the wait ends when the
        // success dialog is the latest one.
        waitFor(() -> "Review Submitted!".equals(dialogTitle()));
        // The submitted review brings the shared store's pending count down to zero.
        assertEquals(0, store.getNeedsReviewCount());
        // The prompt label may not exist until the screen is rebuilt, so the wait checks for null
        // before it reads the visibility.
        waitFor(() -> main.findViewById(R.id.reviewPromptLabel) != null
                && main.findViewById(R.id.reviewPromptLabel).getVisibility() == View.INVISIBLE);
        assertEquals(0, ((ListView) main.findViewById(R.id.reviewsList)).getChildCount());
    }

    @Test
    public void giveGetShowsSharesAndRedeemsTheInviteCode() throws Exception {
        MainActivity main = drawerRow(2);
        // While signed out, the invite code area is hidden and the login button leads to
        // LoginActivity.
        assertEquals(View.GONE, main.findViewById(R.id.giveGetFrag_CodeTextLayout).getVisibility());
        click(main, R.id.loginBtn);
        assertStarted(main, LoginActivity.class.getName());

        signIn("guest@example.com", "password123");
        MainActivity again = drawerRow(2);
        assertEquals(View.GONE, again.findViewById(R.id.loginBtn).getVisibility());
        // Shows the guest's invitation code as the backend returns it.
        assertEquals("ALEX1", text(again.getWindow().getDecorView(), R.id.giveGetFrag_InvitationTextView));
        click(again, R.id.giveGetFrag_ShareBtn);
        // The share button starts a chooser; the send intent it wraps carries the message text.
        Intent send = shadowOf(again).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Use promo code ALEX1 for $50 off"));
        click(again, R.id.giveGetFrag_RedeemBtn);
        // Redeem replaces the content frame with the credits redeem fragment in the same activity.
        assertTrue(again.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof CreditsRedeemFragment);
    }

    @Test
    public void creditsSumListAndRedeemAPromoCode() throws Exception {
        signIn("guest@example.com", "password123");
        MainActivity main = drawerRow(4);
        ListView settings = main.findViewById(R.id.fragment_settings_listview);
        // Row 3 of the settings list is Your Credits; the click passes 3 as both position and id.
        assertEquals("Your Credits", text(settings.getChildAt(3), R.id.list_item_settings_row_title));
        settings.performItemClick(settings.getChildAt(3), 3, 3);
        idle();
        // The guest has $0 available before any code is redeemed.
        assertEquals("$0", text(main.getWindow().getDecorView(), R.id.availableCreditsView));
        click(main, R.id.redeemBtn);
        // Submitting with an empty field shows a prompt dialog.
        click(main, R.id.creditRedeemSubmitBtn);
        assertEquals("Enter Promo Code!", dialogTitle());

        EditText code = main.findViewById(R.id.creditRedeemCodeInput);
        code.setText("NOPE");
        click(main, R.id.creditRedeemSubmitBtn);
        // An unknown code fails on the server, and the dialog shows the server's message text.
        waitFor(() -> "Error Adding Credit!".equals(dialogTitle()));
        assertEquals("Promo code not found", dialogText(ShadowDialog.getLatestDialog(), cn.pedant.SweetAlert.R.id.content_text));

        code.setText("WELCOME20");
        click(main, R.id.creditRedeemSubmitBtn);
        // A redeemed code leads back to the credits view; the wait ends once that view is present
        // again.
        waitFor(() -> main.findViewById(R.id.availableCreditsView) != null);
        assertEquals("$20", text(main.getWindow().getDecorView(), R.id.availableCreditsView));
        click(main, R.id.helpBtn);
        ListView list = main.findViewById(R.id.creditsListView);
        // Row 0 sums all credits; row 1 lists the single credit with its name, amount and
        // description.
        assertEquals("TOTAL CREDITS $20", text(list.getChildAt(0), R.id.rowLabel) + " " + text(list.getChildAt(0), R.id.priceLabel));
        assertEquals("Welcome $20 $20 off your first table", text(list.getChildAt(1), R.id.rowLabel) + " "
                + text(list.getChildAt(1), R.id.priceLabel) + " " + text(list.getChildAt(1), R.id.numberText));
    }

    // ---- helpers ----

    private static ReceiptActivity openReceipt(BookingDetailsActvitiy details) {
        // Advances the looper first so the options menu, and with it receiptItem and its action
        // view, exist before the button is clicked.
        idle();
        details.receiptItem.getActionView().findViewById(R.id.booking_details_receipt_button).performClick();
        return next(details, ReceiptActivity.class);
    }

    /** Runs the main looper a few frames on, so lists lay out their rows and menus get made. */
    private static void idle() {
        // idleFor runs tasks that fall due within the next 100 ms of simulated time, not only
        // those already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void click(android.app.Activity activity, int id) {
        // performClick calls the click listener directly, without touch events; idle then lets any
        // posted work finish.
        activity.findViewById(id).performClick();
        idle();
    }

    private static void assertStarted(android.app.Activity from, String className) {
        // Consumes the next started intent, so each call checks the start that follows the last
        // one checked.
        assertEquals(className, shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    /** A past booking's date as the app shows it: month/day/year without padding. */
    private static String shown(LocalDate day) {
        // Month 3 and day 7, for example, give "3/7/" followed by the four-digit year.
        return day.getMonthValue() + "/" + day.getDayOfMonth() + "/" + day.getYear();
    }

    /**
     * Books, as checkout does, two bottles and a package at Gilded Cage (no discount) for the guest,
     * paid with a vaulted card, made at 23:00 UTC on the given day (evening in New York), with the
     * guest's $10 credit or none.
     */
    private void book(LocalDate day, boolean withCredit) throws Exception {
        // The guest token and the vaulted card are set up first because the booking refers to
        // them.
        String token = guestToken();
        String card = addCard(token, "4111111111111111");
        // With credit, claims BOTTLES10 and splices that credit's id into the body as a
        // promotion_id member, leading comma included; without credit the body gets no promotion
        // member.
        String promotion = withCredit ? ",\"promotion_id\":" + request("POST", "v1/claimed_promotions", token,
                "{\"promo_code\":\"BOTTLES10\"}").getJSONArray("credits").getJSONObject(0).getInt("id") : "";
        // Billing is set to pay so the booking request succeeds rather than failing on payment.
        backend.setBillingPays(true);
        // Pins the backend clock at 23:00 UTC on the given day so the booking is dated that day.
        backend.setClock(Clock.fixed(day.atTime(23, 0).toInstant(ZoneOffset.UTC), ZoneOffset.UTC));
        // Subtotal 2100 is 2 bottles at 450 plus one package at 1200, and the total is 10 lower
        // only when a promotion is attached; getJSONObject throws if the reply has no booking,
        // which fails the test.
        request("POST", "v2/bookings/", token, "{\"venue_id\":103,\"subtotal\":2100,\"gratuity\":420,\"fees\":20,\"total\":"
                + (withCredit ? 2530 : 2540) + ",\"payment_method_token\":\"" + card + "\",\"phone_number\":\"(555) 123-4567\"" + promotion
                + ",\"inventories\":[{\"quantity\":2,\"amount_charged\":450,\"inventory_id\":10301}],"
                + "\"featured_purchases\":[{\"quantity\":1,\"amount_charged\":1200,\"featured_package_id\":1031}]}")
                .getJSONObject("booking");
        // Clears the pinned clock so later requests and screens use the real time.
        backend.setClock(null);
    }
}
