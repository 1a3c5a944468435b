/*
 * Opens venues from the launch list and drives VenueDetailsActivity's details, photo pagers, info
 * page, concierge SMS, bottle browsing and shopping cart. The backend clock is fixed at 22:00 New
 * York time for every test. Rows are built through each adapter's getView rather than read from
 * drawn children, so a list can be checked beyond the screen. Passing another position's view as
 * convertView tests row reuse. Cart figures are read from the action bar view through bar and from
 * the cart screen through cart. idle advances the main looper after each action so posted fragment
 * and dialog work has run.
 */
package com.velrivio.bottlestonight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.velrivio.bottlestonight.activities.Login.LoginActivity;
import com.velrivio.bottlestonight.activities.VenueDetails.VenueDetailsActivity;
import com.velrivio.bottlestonight.activities.VenuePhotosFullScreenActivity;
import com.velrivio.bottlestonight.helpers.FixedSpeedScroller;
import com.velrivio.bottlestonight.models.ShoppingCart;

import java.lang.reflect.Field;
import java.time.Clock;
import java.time.Duration;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** J7 venue details, J8 bottles, J9 cart: from the launcher, a tap on a venue in the list. */
@Config(qualifiers = "w360dp-h720dp")
public class VenueDetailsTest extends AppTestBase {
    /**
     * The featured-packages list on the details page.
     */
    private static final int FEATURED = R.id.venue_details_package_list_view;
    /**
     * The bottle list for one category, shown after a category is tapped.
     */
    private static final int BOTTLES = R.id.venue_details_inventory_item_lv;

    @Before
    public void eveningInNewYork() {
        // The open, sold-out and closed states asserted below are all taken at this hour.
        backend.setClock(Clock.fixed(ZonedDateTime.of(2024, 6, 1, 22, 0, 0, 0, ZoneId.of("America/New_York")).toInstant(), ZoneOffset.UTC));
    }

    @Test
    public void venueShowsItsDetailsPhotosInfoPageAndTextsTheConcierge() throws Exception {
        VenueDetailsActivity a = open("VELVET ROOM");
        assertEquals("VELVET ROOM", text(a, R.id.venue_detail_header_venue_name));
        assertEquals("CHELSEA ", text(a, R.id.venue_detail_header_venue_category));
        // The distance depends on the device location, so only its format is fixed, such as
        // "1.3mi".
        assertTrue(text(a, R.id.detail_mile_text_view).matches("\\d+\\.\\dmi"));
        assertEquals("\"Get there before midnight and ask for the corner booth.\"", text(a, R.id.details_bt_insider_quote));
        assertEquals("Hip hop, house and top 40", text(a, R.id.details_music_description_text_view));
        ListView featured = a.findViewById(FEATURED);
        assertEquals(3, featured.getCount());
        assertEquals("Birthday Package", text(row(featured, 0), R.id.product_name_tv));
        assertEquals("Grey Goose Original 1L", text(row(featured, 2), R.id.product_name_tv));
        // A row that showed VIP Night (no discount) shows the Birthday Package's price before.
        View reused = featured.getAdapter().getView(0, row(featured, 1), featured);
        assertEquals(View.VISIBLE, reused.findViewById(R.id.product_price_discount_tv).getVisibility());

        // A tap on the photos opens them full screen; Back there returns to the photo last seen.
        ViewPager photos = a.findViewById(R.id.photoPager);
        // A down and an up 2 px apart and 10 ms apart count as a tap, not a swipe, so the pager
        // starts the full-screen photos for a result.
        photos.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 50, 0));
        photos.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 102, 52, 0));
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        // The full-screen screen is built from the started intent, so it receives the same photos,
        // two of them.
        VenuePhotosFullScreenActivity full = Robolectric.buildActivity(VenuePhotosFullScreenActivity.class, started.intent).setup().get();
        ViewPager fullPager = full.findViewById(R.id.photoPager);
        assertEquals(2, fullPager.getAdapter().getCount());
        fullPager.setCurrentItem(1);
        full.onBackPressed();
        // Its result carries page 1 back, and the venue's pager moves to that photo.
        shadowOf(a).receiveResult(started.intent, shadowOf(full).getResultCode(), shadowOf(full).getResultIntent());
        assertEquals(1, photos.getCurrentItem());

        // "DETAILS" shows the HTML description; Back returns to the venue.
        a.findViewById(R.id.num_miles_away_text_view).performClick();
        // The info page comes in a fragment transaction that runs only when the looper is idled.
        idle();
        WebView info = a.findViewById(R.id.description_web_view);
        assertTrue(shadowOf(info).getLastLoadData().data.contains("Velvet Room is a nightclub in Chelsea"));
        assertEquals("Velvet Room", a.getTitle().toString());
        a.onBackPressed();
        idle();
        assertTrue(a.getVenueDetailsF().isVisible());

        // The insider header asks to text the concierge; "Yes" opens the SMS app.
        a.findViewById(R.id.btinsider_header).performClick();
        assertEquals("Contact Concierge?", dialogTitle());
        // The alert's confirm button is the one in the dialog library's layout.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        Intent sms = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:" + a.getString(R.string.concierge_phone), sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body").contains("Velvet Room"));

        // Made again after a configuration change, the screen holds one venue entry: Back leaves.
        VenueDetailsActivity again = Robolectric.buildActivity(VenueDetailsActivity.class, a.getIntent()).setup().recreate().get();
        // Idling lets the recreated activity restore its fragments before visibility is checked.
        idle();
        assertTrue(again.getVenueDetailsF().isVisible());
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }

    @Test
    public void soldOutAndClosedVenuesSaySoAndHideCartAndCheckout() throws Exception {
        VenueDetailsActivity soldOut = open("NEON HARBOR");
        assertEquals("Sold Out", soldOut.getActionBar().getTitle().toString());
        // Items the action bar does not show are absent from the decor view, so the lookup gives
        // null.
        assertNull(action(soldOut, R.id.actionbar_checkout_button));
        assertNull(action(soldOut, R.id.action_cart_layout));
        // On a sold-out venue, tapping a package raises an alert instead of the quantity dialog.
        tapRow(soldOut, FEATURED, 0);
        assertEquals("Sold Out!", dialogTitle());

        VenueDetailsActivity closed = open("THE VAULT");
        assertEquals("Closed", closed.getActionBar().getTitle().toString());
        assertNull(action(closed, R.id.actionbar_checkout_button));
        assertTrue(text(closed, R.id.details_bt_insider_quote).startsWith("\"The Vault is closed today."));
        tapRow(closed, FEATURED, 0);
        assertEquals("Closed", dialogTitle());
    }

    @Test
    public void showAllListsCategoriesThenBottlesAndBackStepsBackAlsoWithoutPopularOrAnyBottles() throws Exception {
        VenueDetailsActivity a = open("VELVET ROOM");
        // Both pagers page at the fixed speed.
        Field scroller = ViewPager.class.getDeclaredField("mScroller");
        scroller.setAccessible(true);
        assertTrue(scroller.get(a.findViewById(R.id.mPager)) instanceof FixedSpeedScroller);
        assertTrue(scroller.get(a.findViewById(R.id.horizontalPager)) instanceof FixedSpeedScroller);
        a.findViewById(R.id.venue_details_show_all_button).performClick();
        idle();
        ListView categories = a.findViewById(R.id.inventory_list_view);
        // Six categories, with Most Popular first while any bottle is flagged popular.
        assertEquals(6, categories.getCount());
        assertEquals("Most Popular *", text(row(categories, 0), R.id.inventory_picker_header_tv));

        // Discounted where the bottle applies it, with the price before struck through.
        tapRow(a, R.id.inventory_list_view, 2);
        ListView bottles = a.findViewById(BOTTLES);
        assertEquals(2, bottles.getCount());
        View patron = row(bottles, 0);
        assertEquals("Patron Silver 750ml", text(patron, R.id.bottleNameTextView));
        assertEquals("$380", text(patron, R.id.costTextView));
        TextView struck = patron.findViewById(R.id.originalCostTextView);
        assertEquals("$475", struck.getText().toString());
        assertTrue((struck.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals(View.GONE, row(bottles, 1).findViewById(R.id.originalCostTextView).getVisibility()); // Don Julio: none
        // Passing Don Julio's row, whose original-price view is GONE, as convertView must show
        // that view again for Patron.
        View reusedRow = bottles.getAdapter().getView(0, row(bottles, 1), bottles);
        assertEquals(View.VISIBLE, reusedRow.findViewById(R.id.originalCostTextView).getVisibility());

        ViewPager horizontal = a.findViewById(R.id.horizontalPager);
        ViewPager vertical = a.findViewById(R.id.mPager);
        // Back first returns the horizontal pager to 0, then the vertical pager; only the third
        // Back finishes the activity.
        a.onBackPressed();
        assertEquals(0, horizontal.getCurrentItem());
        assertEquals(1, vertical.getCurrentItem());
        a.onBackPressed();
        assertEquals(0, vertical.getCurrentItem());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());

        // Without popular bottles the groups start at the first alcohol type.
        for (JsonElement bottle : standIn(101).getAsJsonArray("bottles")) {
            bottle.getAsJsonObject().addProperty("popular_item", false);
        }
        VenueDetailsActivity b = open("VELVET ROOM");
        b.findViewById(R.id.venue_details_show_all_button).performClick();
        idle();
        assertEquals("Vodka", text(row(b.findViewById(R.id.inventory_list_view), 0), R.id.inventory_picker_header_tv));
        tapRow(b, R.id.inventory_list_view, 0);
        assertEquals("Grey Goose Original 1L", text(row(b.findViewById(BOTTLES), 0), R.id.bottleNameTextView));

        // With no bottle in stock the venue opens with no group to show.
        for (JsonElement bottle : standIn(101).getAsJsonArray("bottles")) {
            bottle.getAsJsonObject().addProperty("in_stock", false);
        }
        VenueDetailsActivity c = open("VELVET ROOM");
        c.findViewById(R.id.venue_details_show_all_button).performClick();
        idle();
        // With no bottle in stock, the category list is empty.
        assertEquals(0, ((ListView) c.findViewById(R.id.inventory_list_view)).getCount());
    }

    @Test
    public void cartAddsChangesAndRemovesItemsAndClosesWhenEmpty() throws Exception {
        signIn("guest@example.com", "password123");
        VenueDetailsActivity a = open("VELVET ROOM");
        add(a, FEATURED, 2, 1, "ADD TO CART");
        // One Grey Goose gives a total of $433 against the $750 table minimum, which stays shown
        // while it is not met.
        assertEquals("1 $433 / $750", bar(a));
        add(a, FEATURED, 0, 1, "ADD TO CART");
        // Adding the package brings the total to $1589, so the minimum is met and its text is
        // hidden.
        assertEquals("2 $1589", bar(a));
        assertEquals("1", text(row(a.findViewById(FEATURED), 2), R.id.product_quantity_cm_tv));

        action(a, R.id.action_cart_layout).performClick();
        idle();
        assertEquals("Shopping Cart", a.getActionBar().getTitle().toString());
        ListView lines = a.findViewById(R.id.shopping_cart_fragment_listview);
        assertEquals(2, lines.getCount());
        View goose = row(lines, 0);
        assertEquals("Grey Goose Original 1L", text(goose, R.id.cartRowTitle));
        assertEquals("$360", text(goose, R.id.cartRowPrice));
        // $360 is the price after $90 is taken off $450, which is 20%.
        assertEquals("$90 (20.0%)", text(goose, R.id.cartRowSavingsAmt) + text(goose, R.id.cartRowSavingsDiscount));
        // Savings add up across both lines in the cart.
        assertEquals("2 $1589 saved $330", cart(a));

        // Removing the package takes the total below the table minimum again.
        row(lines, 1).findViewById(R.id.cartRowRemove).performClick();
        idle();
        assertEquals(1, lines.getCount());
        assertEquals("1 $434 / $750 saved $90", cart(a));
        assertEquals("1 $433 / $750", bar(a));

        // Three Grey Goose instead of one meet it.
        tapRow(a, R.id.shopping_cart_fragment_listview, 0);
        Dialog change = ShadowDialog.getLatestDialog();
        ((NumberPicker) change.findViewById(R.id.shopping_cart_item_change_quantity)).setValue(3);
        change.findViewById(R.id.shopping_cart_change_quantity_confirm_button).performClick();
        idle();
        assertEquals("3", text(row(lines, 0), R.id.cartRowQuantity));
        // Three Grey Goose save 3 × $90 = $270.
        assertEquals("3 $1301 saved $270", cart(a));
        // The total reaches the minimum again, so the bar shows no minimum.
        assertEquals("3 $1300", bar(a));

        // Removing the last line closes the cart.
        row(lines, 0).findViewById(R.id.cartRowRemove).performClick();
        idle();
        // Removing the last line leaves the cart and returns to the details page, with the bar
        // back at zero against $750.
        assertTrue(a.getVenueDetailsF().isVisible());
        assertEquals("0 $0 / $750", bar(a));
    }

    @Test
    public void cartAndCheckoutNeedLoginAndItemsAndCheckoutOpensFromExactlyTheTableMinimum() throws Exception {
        // The backend's JSON for venue 103 gets a $4810 table minimum before it opens.
        standIn(103).addProperty("table_minimum", 4810);
        VenueDetailsActivity a = open("GILDED CAGE");
        action(a, R.id.action_cart_layout).performClick();
        // Signed out, both the cart and checkout start LoginActivity instead of opening.
        assertEquals(LoginActivity.class, shadowOf(shadowOf(a).getNextStartedActivity()).getIntentClass());
        action(a, R.id.actionbar_checkout_button).performClick();
        assertEquals(LoginActivity.class, shadowOf(shadowOf(a).getNextStartedActivity()).getIntentClass());
        signIn("guest@example.com", "password123");
        action(a, R.id.action_cart_layout).performClick();
        // Signed in with an empty cart, the cart raises "No Items!".
        assertEquals("No Items!", dialogTitle());

        View goose = row(a.findViewById(FEATURED), 2);
        assertEquals("$450", text(goose, R.id.product_price_tv));
        assertEquals(View.GONE, goose.findViewById(R.id.product_price_discount_tv).getVisibility());
        // 450 each with gratuity (20% of the venue's 85% share) and fees (2.9%), plus 0.30 a cart.
        add(a, FEATURED, 2, 2, "ADD TO CART");
        assertEquals("2 $1083 / $4810", bar(a));
        // The Grey Goose row is already in the cart, so the dialog offers UPDATE QUANTITY and sets
        // 8.
        add(a, FEATURED, 2, 8, "UPDATE QUANTITY");
        assertEquals("8 $4334 / $4810", bar(a));
        action(a, R.id.actionbar_checkout_button).performClick();
        // $4334 is still below $4810, so checkout refuses.
        assertEquals("Table Min Not Met!", dialogTitle());

        // One Moet more makes $4810.00 exactly: checkout opens and stays.
        a.findViewById(R.id.venue_details_show_all_button).performClick();
        idle();
        tapRow(a, R.id.inventory_list_view, 0);
        assertEquals("Moet & Chandon Imperial Brut 750ml", text(row(a.findViewById(BOTTLES), 2), R.id.bottleNameTextView));
        // Moet is row 2 of the first category; one more bottle makes nine units.
        add(a, BOTTLES, 2, 1, "ADD TO CART");
        // A delta of 0 requires the float total to equal 4810 exactly, so checkout must accept a
        // total that equals the minimum.
        assertEquals(4810f, ShoppingCart.getInstance().getTotal(), 0f);
        assertEquals("9 $4810", bar(a));
        action(a, R.id.actionbar_checkout_button).performClick();
        idle();
        assertTrue(a.getCheckoutF().isVisible());
    }

    // ---- helpers ----

    /** Launches the app, taps the venue's row in the list and waits for its pagers. */
    private static VenueDetailsActivity open(String name) {
        VenueDetailsActivity a = tapVenue(name);
        // The horizontal pager receives its adapter only after the venue has loaded, so polling
        // for it waits out the load.
        waitFor(() -> a.findViewById(R.id.horizontalPager) != null && ((ViewPager) a.findViewById(R.id.horizontalPager)).getAdapter() != null);
        idle();
        return a;
    }

    /** Taps a row of a list of bottles or packages, picks the quantity and confirms. */
    private static void add(VenueDetailsActivity a, int listId, int row, int quantity, String button) {
        tapRow(a, listId, row);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView confirm = dialog.findViewById(R.id.add_item_add_dialog_btn);
        // The button text shows whether the row is new to the cart ("ADD TO CART") or already in
        // it ("UPDATE QUANTITY").
        assertEquals(button, confirm.getText().toString());
        ((NumberPicker) dialog.findViewById(R.id.add_item_choose_quantity)).setValue(quantity);
        confirm.performClick();
        idle();
    }

    private static void tapRow(Activity a, int listId, int position) {
        ListView list = a.findViewById(listId);
        // The click uses a view made by the adapter, so rows off screen can be tapped too.
        list.performItemClick(row(list, position), position, 0);
        idle();
    }

    /** The row the list's adapter makes for a position, as the list shows it. */
    private static View row(ListView list, int position) {
        // With a null convertView, the adapter inflates a fresh row each time.
        return list.getAdapter().getView(position, null, list);
    }

    /** The cart action view: units, total and, while shown, the table minimum. */
    private static String bar(Activity a) {
        // The table-minimum text is appended only while visible, so a bar such as "2 $1589" means
        // the minimum is met.
        return text(action(a, R.id.actionbar_notifcation_textview)) + " " + text(action(a, R.id.actionbar_cart_total_textview))
                + shown(action(a, R.id.actionbar_cart_table_min_textview));
    }

    /** The cart screen's units, total, table minimum while shown, and savings. */
    private static String cart(Activity a) {
        return text(a, R.id.shopping_cart_fragment_quantity) + " " + text(a, R.id.shopping_cart_fragment_total)
                + shown(a.findViewById(R.id.shopping_cart_fragment_table_min)) + " saved " + text(a, R.id.shopping_cart_fragment_savings);
    }

    private static String shown(View view) {
        // Gives an empty string for both GONE and INVISIBLE views.
        return view.getVisibility() == View.VISIBLE ? text(view) : "";
    }

    /** A view of the action bar's items. */
    private static View action(Activity a, int id) {
        // Custom action bar views sit in the decor view, outside the activity's content.
        return a.getWindow().getDecorView().findViewById(id);
    }

    private static void idle() {
        // One second of looper time runs the posted work and short delays that an action
        // schedules.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
