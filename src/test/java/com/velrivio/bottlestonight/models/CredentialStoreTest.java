/*
 * Signs users into CredentialStore with user JSON and checks its getters, its shared preferences
 * and its booking, credit and payment-method managers. Each test starts from a cleared singleton,
 * so getInstance builds a new store. The first test then logs out; the second signs three users
 * in, one after another, on the same store. The payment-methods manager is fetched once and read
 * again after later sign-ins, so its rows follow the newest user.
 */
package com.velrivio.bottlestonight.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.velrivio.bottlestonight.models.Bookings.Booking;
import com.velrivio.bottlestonight.models.PaymentMethods.PaymentMethodRow;
import com.velrivio.bottlestonight.models.PaymentMethods.PaymentMethodsManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The signed-in user as the server's user JSON (../shared/api.md) fills it, and its managers. */
@RunWith(RobolectricTestRunner.class)
public class CredentialStoreTest {

    /** A fresh process: the singleton keeps the context of the test that made it otherwise. */
    @Before
    public void newStore() throws Exception {
        // Setting the static field to null by reflection drops the singleton; without this,
        // getInstance would hand back the store an earlier test made, with that test's context and
        // user.
        Field instance = CredentialStore.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private static CredentialStore signIn(String userJson) throws Exception {
        CredentialStore store = CredentialStore.getInstance();
        // Single quotes become double quotes so the JSON reads easily inside Java strings; no test
        // value can itself contain an apostrophe.
        store.setCredentialsWithJsonObject(new JSONObject(userJson.replace('\'', '"')));
        return store;
    }

    /**
     * Each row becomes its row type, a space and its toString, e.g. EXISTING AMEX XXXX-4242, so
     * the order and kind of rows compare as one list.
     */
    private static List<String> rows(PaymentMethodsManager manager) {
        List<String> rows = new ArrayList<>();
        for (PaymentMethodRow row : manager.getPaymentMethodsInRows()) {
            rows.add(row.getRowType() + " " + row);
        }
        return rows;
    }

    @Test
    public void storesTheUserWithItsTokenEncryptedAndForgetsItOnLogout() throws Exception {
        CredentialStore store = signIn("{'authentication_token':'tok-123','id':7,'email':'a@b.c',"
                + "'first_name':'Ann','phone_number':null,'needs_review_count':2,'receipts':[],"
                + "'credits':[{'id':1,'name':'n','description':'d','discount':5}],'payment_methods':[]}");

        assertTrue(store.isLoggedIn());
        assertEquals("tok-123", store.getAuthToken());
        assertEquals(7, store.getUserID());
        // A needs_review_count of 2 makes getNeedsToReview true; a null phone_number stays null.
        assertTrue(store.getNeedsToReview());
        assertNull(store.getPhoneNumber());
        // The whole preferences map is flattened to text so the token can be sought in any key or
        // value; a length over 2 rules out an empty map printed as {}.
        String stored = BottlesTonight.getContext().getSharedPreferences("my-preferences", Context.MODE_PRIVATE).getAll().toString();
        assertFalse(stored, stored.contains("tok-123"));
        assertTrue(stored, stored.length() > 2);

        store.clearCredentials();
        assertFalse(store.isLoggedIn());
        assertNull(store.getAuthToken());
        // After logout the map prints as {}, so every stored key is gone, and the credit of 5 no
        // longer counts.
        assertEquals("{}", BottlesTonight.getContext().getSharedPreferences("my-preferences", Context.MODE_PRIVATE).getAll().toString());
        assertEquals(0, store.getCreditManager().getAvailableCredits());
    }

    @Test
    public void userJsonFillsReceiptsCreditsAndCardRowsAndTheNextUserReplacesThem() throws Exception {
        CredentialStore store = signIn("{'authentication_token':'t','id':1,'receipts':["
                + "{'venue':{'id':101,'name':'Velvet Room'},'created_at':'2024-03-05T22:30:00Z','total':520.5,"
                + "'credit':{'name':'Welcome','description':'d','discount':20,'creditID':9},"
                + "'bottle_purchases':[{'name':'Original 1L','brand':'Grey Goose','amount_charged':450,'quantity':1}],"
                + "'featured_purchases':[{'package_name':'Birthday','amount_charged':100,'quantity':1}]},"
                + "{'venue':{'id':102,'name':'Roof'},'created_at':'2024-01-02T21:00:00Z','total':300,'credit':null}],"
                + "'credits':[{'id':1,'name':'a','description':'a','discount':5},"
                + "{'id':2,'name':'b','description':'b','discount':10,'date_used':'2024-01-02T03:04:05Z'},"
                + "{'id':3,'name':'c','description':'c','discount':7}],"
                + "'payment_methods':[{'last_4':'1111','card_type':'visa','token':'t1','default?':false,'expiration_month':'01','expiration_year':'2030'},"
                + "{'last_4':'4242','card_type':'amex','token':'t2','default?':true,'expiration_month':'02','expiration_year':'2031'}]}");

        List<Booking> bookings = store.getBookingManager().getBookingList();
        assertEquals(2, bookings.size());
        Booking newest = bookings.get(0);
        assertEquals("Velvet Room", newest.getVenue().getName());
        assertEquals(520.5f, newest.getTotal(), 0.001f);
        assertEquals(20, newest.getCredit().getDiscount());
        // A bottle purchase is named brand then name; a featured purchase is named by package_name
        // alone.
        assertEquals("Grey Goose Original 1L", newest.getPurchaseList().get(0).getItemName());
        assertEquals("Birthday", newest.getPurchaseList().get(1).getItemName());
        // Dates show as month/day/year without leading zeros: 2024-03-05 gives 3/5/2024.
        assertEquals("3/5/2024", newest.getBookingDateString());
        assertNull(bookings.get(1).getCredit());
        assertEquals("1/2/2024", bookings.get(1).getBookingDateString());

        // The unused credits 5 and 7 sum to 12; credit 2 has a date_used, so its 10 counts neither
        // in the sum nor as the largest, which is 7.
        assertEquals(12, store.getCreditManager().getAvailableCredits()); // the used 10 is left out
        assertEquals(7, store.getCreditManager().getLargestCredit().getDiscount());

        PaymentMethodsManager cards = store.getPaymentMethodsManager();
        // The default amex card comes first, the other card follows and the add-card row closes
        // the list.
        assertEquals(List.of("EXISTING AMEX XXXX-4242", "EXISTING VISA XXXX-1111", "NEW_CARD Add credit card"), rows(cards));
        // Making the visa card default moves it to the top, and its token t1 becomes the
        // default's.
        cards.setAndMoveDefaultCard(cards.getPaymentMethodsInRows().get(1).getPaymentMethod());
        assertEquals(List.of("EXISTING VISA XXXX-1111", "EXISTING AMEX XXXX-4242", "NEW_CARD Add credit card"), rows(cards));
        assertEquals("t1", cards.getDefaultPaymentMethod().getToken());

        // A new sign-in on the same store empties bookings, credits and cards, and the manager
        // fetched earlier now shows only the add-card row.
        signIn("{'authentication_token':'u','id':2,'receipts':[],'credits':[],'payment_methods':[]}");
        assertEquals(0, store.getBookingManager().getBookingList().size());
        assertEquals(0, store.getCreditManager().getAvailableCredits());
        assertEquals(List.of("NEW_CARD Add credit card"), rows(cards));

        // A user without receipts still gets its credits and cards.
        signIn("{'authentication_token':'v','id':3,'credits':[{'id':4,'name':'d','description':'d','discount':4}],"
                + "'payment_methods':[{'last_4':'1111','card_type':'visa','token':'t1','default?':true,'expiration_month':'01','expiration_year':'2030'}]}");
        // Without a receipts key, the credit of 4 and the single default card are still read.
        assertEquals(4, store.getCreditManager().getAvailableCredits());
        assertEquals("t1", cards.getDefaultPaymentMethod().getToken());
    }
}
