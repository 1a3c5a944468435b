package com.velrivio.bottlestonight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velrivio.bottlestonight.activities.MainActivity;
import com.velrivio.bottlestonight.activities.Payments.PaymentActivity;
import com.velrivio.bottlestonight.models.CredentialStore;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendStub;

/** J11 from Settings' "Payment Information" (adding from checkout's card row: CheckoutTest), against the stand-in. */
@Config(qualifiers = "w360dp-h720dp")
public class PaymentsTest extends AppTestBase {

    /** The test's own call to the stand-in; the answer. */
    static JSONObject call(String method, String path, String body, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(BackendStub.BASE_URL + "/" + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Content-Type", "application/json");
        if (token != null) {
            c.setRequestProperty("Authorization", "Token token=\"" + token + "\"");
        }
        if (body != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** Signs the guest in and stores the user as LoginActivity does; the token. */
    static String signInGuest() throws Exception {
        JSONObject user = call("POST", "v2/users/sign_in", "{\"email\":\"guest@example.com\",\"password\":\"password123\"}", null);
        CredentialStore.getInstance().setCredentialsWithJsonObject(user);
        return user.getString("authentication_token");
    }

    /** Saves a card as the app does: gateway nonce, then v2/payment_methods. */
    static void addCard(String token, String number) throws Exception {
        String clientToken = call("GET", "v2/payment_methods/client_token", null, token).getString("client_token");
        String fingerprint = new JSONObject(new String(Base64.getDecoder().decode(clientToken), StandardCharsets.UTF_8))
                .getString("authorizationFingerprint");
        String nonce = call("POST", "merchants/stand_in/client_api/v1/payment_methods/credit_cards",
                "{\"authorizationFingerprint\":\"" + fingerprint + "\",\"creditCard\":{\"number\":\"" + number
                        + "\",\"expirationDate\":\"12/40\"}}", null)
                .getJSONArray("creditCards").getJSONObject(0).getString("nonce");
        call("POST", "v2/payment_methods", "{\"payment_method_nonce\":\"" + nonce + "\"}", token);
    }

    /** The SweetAlert with this title that is showing, or null. */
    static Dialog alert(String title) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView t = d.findViewById(cn.pedant.SweetAlert.R.id.title_text);
            if (d.isShowing() && t != null && t.getText().toString().equals(title)) {
                return d;
            }
        }
        return null;
    }

    /** Types one character at a time, as a keyboard does. */
    static void type(EditText field, String text) {
        for (char c : text.toCharArray()) {
            field.append(String.valueOf(c));
        }
    }

    private static String row(ListView list, int position) {
        return list.getAdapter().getItem(position).toString();
    }

    /** Launch, the drawer's SETTINGS, then "Payment Information"; the cards once loaded. */
    private static PaymentActivity openCards() {
        MainActivity main = launch();
        ListView drawer = main.findViewById(R.id.left_drawer);
        waitFor(() -> drawer.getChildCount() == 5);
        shadowOf(main).clickMenuItem(android.R.id.home);
        drawer.performItemClick(drawer.getChildAt(4), 4, 0);
        shadowOf(Looper.getMainLooper()).idle();
        ListView settings = main.findViewById(R.id.fragment_settings_listview);
        View payment = settings.getChildAt(2);
        assertEquals("Payment Information", ((TextView) payment).getText().toString());
        settings.performItemClick(payment, 2, 0);
        PaymentActivity activity = next(main, PaymentActivity.class);
        waitFor(() -> alert("Loading Cards...") == null);
        return activity;
    }

    /** Taps the last row, "Add credit card"; the form's number field. */
    static EditText openAddCard(Activity activity) {
        ListView list = activity.findViewById(R.id.listViewPaymentInfo);
        waitFor(() -> alert("Loading Cards...") == null);
        shadowOf(list).performItemClick(list.getCount() - 1);
        waitFor(() -> activity.findViewById(R.id.editTextCardNumber) != null);
        return activity.findViewById(R.id.editTextCardNumber);
    }

    /** Fills the empty add-card form and taps Add once the gateway token is in. */
    static void enterCard(Activity activity, String number, String expiry) {
        type(activity.findViewById(R.id.editTextCardNumber), number);
        type(activity.findViewById(R.id.editTextExp), expiry);
        type(activity.findViewById(R.id.editTextCVV), "123");
        waitFor(() -> CredentialStore.getInstance().getBraintreeClientToken() != null);
        activity.findViewById(R.id.button_add_card).performClick();
    }

    @Test
    public void setsAnotherCardAsDefaultAndDeletesOne() throws Exception {
        String token = signInGuest();
        addCard(token, "4111111111111111");
        addCard(token, "5555555555554444");
        PaymentActivity activity = openCards();
        ListView list = activity.findViewById(R.id.listViewPaymentInfo);
        assertEquals("MASTERCARD XXXX-4444", row(list, 0));
        assertEquals("VISA XXXX-1111", row(list, 1));

        shadowOf(list).performItemClick(1);
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("VISA XXXX-1111", shadowOf(choice).getTitle().toString());
        shadowOf(choice.getListView()).performItemClick(0);
        waitFor(() -> alert("Card set as default!") != null);
        assertEquals("VISA XXXX-1111", row(list, 0));

        shadowOf(list).performItemClick(1);
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(1);
        waitFor(() -> list.getCount() == 2);
        assertEquals("VISA XXXX-1111", row(list, 0));
        JSONArray left = call("GET", "v2/payment_methods", null, token).getJSONArray("payment_methods");
        assertEquals(1, left.length());
        assertEquals("1111", left.getJSONObject(0).getString("last_4"));
    }

    @Test
    public void aCardTheFormOrTheGatewayRefusesIsNotAdded() throws Exception {
        String token = signInGuest();
        PaymentActivity activity = openCards();
        EditText number = openAddCard(activity);
        activity.findViewById(R.id.button_add_card).performClick();
        alert("Missing Fields!").dismiss();

        type(number, "4111111111111112");
        assertEquals("4111 1111 1111 1112", number.getText().toString());
        assertEquals(Color.RED, number.getCurrentTextColor());
        number.setText("");
        type(number, "4111111111111111");
        assertEquals(Color.WHITE, number.getCurrentTextColor());
        EditText expiry = activity.findViewById(R.id.editTextExp);
        assertEquals(true, expiry.hasFocus());
        type(expiry, "1325");
        assertEquals("13/25", expiry.getText().toString());
        assertEquals(Color.RED, expiry.getCurrentTextColor());
        // Well formed but expired: only the gateway refuses it.
        number.setText("");
        expiry.setText("");
        enterCard(activity, "4111111111111111", "0120");
        waitFor(() -> alert("Problem adding payment card") != null);
        assertNull(alert("Adding Card..."));
        assertEquals(0, call("GET", "v2/payment_methods", null, token).getJSONArray("payment_methods").length());
    }
}
