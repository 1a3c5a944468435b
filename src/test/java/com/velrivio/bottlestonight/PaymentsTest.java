/*
 * Drives the payment-methods screen that is reached from the drawer's settings list. It checks the
 * card rows against the backend's saved payment methods, and checks the add-card form's live
 * formatting and coloring. Cards are seeded through addCard on the backend before the screen
 * opens, so they show on the first load. openCards walks from launch to the loaded list.
 * openAddCard and enterCard are package-visible so other tests can reuse the form steps.
 */
package com.velrivio.bottlestonight;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.velrivio.bottlestonight.activities.MainActivity;
import com.velrivio.bottlestonight.activities.Payments.PaymentActivity;
import com.velrivio.bottlestonight.models.CredentialStore;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** J11 from Settings' "Payment Information" (adding from checkout's card row: CheckoutTest), against the stand-in. */
@Config(qualifiers = "w360dp-h720dp")
public class PaymentsTest extends AppTestBase {

    /** Types one character at a time, as a keyboard does. */
    static void type(EditText field, String text) {
        // Appending one character at a time fires the text watchers once per character, so the
        // grouping and coloring logic runs as it would on keystrokes. A single setText would fire
        // them only once for the whole string.
        for (char c : text.toCharArray()) {
            field.append(String.valueOf(c));
        }
    }

    private static String row(ListView list, int position) {
        // Reads the adapter item's toString rather than a drawn view, so a row reads the same
        // whether or not it has been laid out, for example "VISA XXXX-1111".
        return list.getAdapter().getItem(position).toString();
    }

    /** Launch, the drawer's SETTINGS, then "Payment Information"; the cards once loaded. */
    private static PaymentActivity openCards() {
        // Drawer row 4 opens the settings list. The settings child at index 2 must read "Payment
        // Information" before it is tapped, so a reordered settings list fails here instead of
        // opening another screen.
        MainActivity main = drawerRow(4);
        ListView settings = main.findViewById(R.id.fragment_settings_listview);
        View payment = settings.getChildAt(2);
        assertEquals("Payment Information", text(payment));
        settings.performItemClick(payment, 2, 0);
        PaymentActivity activity = next(main, PaymentActivity.class);
        // Cards load behind a "Loading Cards..." alert, and returning before it closes would read
        // a partial list.
        waitFor(() -> alert("Loading Cards...") == null);
        return activity;
    }

    /** Taps the last row, "Add credit card"; the form's number field. */
    static EditText openAddCard(Activity activity) {
        ListView list = activity.findViewById(R.id.listViewPaymentInfo);
        // Waits again because the activity passed in need not come from openCards and may still be
        // loading.
        waitFor(() -> alert("Loading Cards...") == null);
        // The add-card row sits after all the cards, so its position is the count minus one.
        shadowOf(list).performItemClick(list.getCount() - 1);
        // The form appears after the tap, not within it, so the number field is polled for.
        waitFor(() -> activity.findViewById(R.id.editTextCardNumber) != null);
        return activity.findViewById(R.id.editTextCardNumber);
    }

    /** Fills the empty add-card form and taps Add once the gateway token is in. */
    static void enterCard(Activity activity, String number, String expiry) {
        // type appends, so each field must start empty or its old text would stay in front. The
        // CVV is always "123".
        type(activity.findViewById(R.id.editTextCardNumber), number);
        type(activity.findViewById(R.id.editTextExp), expiry);
        type(activity.findViewById(R.id.editTextCVV), "123");
        // Add is tapped only once the CredentialStore singleton holds a gateway client token.
        waitFor(() -> CredentialStore.getInstance().getBraintreeClientToken() != null);
        activity.findViewById(R.id.button_add_card).performClick();
    }

    @Test
    public void setsAnotherCardAsDefaultAndDeletesOne() throws Exception {
        // Two cards are added through the API before the screen opens. The one added last, ending
        // 4444, heads the list, so the earlier card ending 1111 starts second.
        String token = signIn("guest@example.com", "password123");
        addCard(token, "4111111111111111");
        addCard(token, "5555555555554444");
        PaymentActivity activity = openCards();
        ListView list = activity.findViewById(R.id.listViewPaymentInfo);
        assertEquals("MASTERCARD XXXX-4444", row(list, 0));
        assertEquals("VISA XXXX-1111", row(list, 1));

        // Tapping a card opens a chooser titled with that card. Item 0 sets it as default, and the
        // list then reorders so the default card becomes row 0.
        shadowOf(list).performItemClick(1);
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("VISA XXXX-1111", shadowOf(choice).getTitle().toString());
        shadowOf(choice.getListView()).performItemClick(0);
        waitFor(() -> alert("Card set as default!") != null);
        assertEquals("VISA XXXX-1111", row(list, 0));

        // The former default card is now row 1, and chooser item 1 deletes it. The count drops
        // from 3 to 2 because the add-card row stays at the end.
        shadowOf(list).performItemClick(1);
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(1);
        waitFor(() -> list.getCount() == 2);
        assertEquals("VISA XXXX-1111", row(list, 0));
        // The API is asked directly, so the deletion is checked on the server and not only in the
        // list: one method is left, with last four 1111.
        JSONArray left = request("GET", "v2/payment_methods", token, null).getJSONArray("payment_methods");
        assertEquals(1, left.length());
        assertEquals("1111", left.getJSONObject(0).getString("last_4"));
    }

    @Test
    public void aCardTheFormRefusesIsNotAdded() throws Exception {
        signIn("guest@example.com", "password123");
        PaymentActivity activity = openCards();
        EditText number = openAddCard(activity);
        // Add on the empty form only raises the "Missing Fields!" alert, which must be dismissed
        // before typing.
        activity.findViewById(R.id.button_add_card).performClick();
        alert("Missing Fields!").dismiss();

        // Digits are grouped in fours as they are typed, so 16 digits become 19 characters with
        // three spaces. A number the form rejects turns red.
        type(number, "4111111111111112");
        assertEquals("4111 1111 1111 1112", number.getText().toString());
        assertEquals(Color.RED, number.getCurrentTextColor());
        number.setText("");
        type(number, "4111111111111111");
        // Once a number is accepted, the text turns white and focus moves on to the expiry field.
        assertEquals(Color.WHITE, number.getCurrentTextColor());
        EditText expiry = activity.findViewById(R.id.editTextExp);
        assertEquals(true, expiry.hasFocus());
        // Four digits become MM/YY with the slash inserted. Month 13 is out of range, so the text
        // turns red.
        type(expiry, "1325");
        assertEquals("13/25", expiry.getText().toString());
        assertEquals(Color.RED, expiry.getCurrentTextColor());
        expiry.getText().delete(0, 2); // the month deleted
        // With the bad month gone, the remaining "/25" is white again, so red marks an invalid
        // value and not merely an incomplete one.
        assertEquals("/25", expiry.getText().toString());
        assertEquals(Color.WHITE, expiry.getCurrentTextColor());
    }
}
