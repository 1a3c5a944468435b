package com.velrivio.bottlestonight.activities.Payments;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.appboy.Appboy;
import com.braintreepayments.api.Braintree;
import com.braintreepayments.api.models.CardBuilder;
import com.velrivio.bottlestonight.R;
import com.velrivio.bottlestonight.models.CredentialStore;

import unnamed.AddCardClickListener;
import unnamed.AddCardSubmitClickListener;
import unnamed.CardExpiryTextWatcher;
import unnamed.CardNumberFormatWatcher;
import unnamed.PaymentNonceListener;

/**
 * Card number, expiry (MM/YY) and CVV. Submitting tokenizes the card with Braintree; the nonce
 * goes to PaymentNonceListener, which posts it to v2/payment_methods. The host activity must
 * implement IParentActivity and is told through listener once the card is saved.
 */
public class AddCardFragment extends Fragment {

    // Container Activity must implement this interface
    public interface IParentActivity {
        /**
         * Called once a new card has been saved; the server makes it the default card.
         */
        public void setDefaultCardCallback();
    }

    public IParentActivity listener;

    private EditText cardNumberEditText;
    private EditText expiryEditText;
    private EditText cvvEditText;
    private SweetAlertDialog progressDialog;
    private Braintree braintree;
    private PaymentNonceListener nonceListener;
    private CredentialStore credentialStore;

    /** Accessors used by the listener classes **/
    public static void onAddCardClicked(AddCardFragment fragment) {
        fragment.cardNumberEditText.requestFocus();
    }

    public static void onSubmitClicked(AddCardFragment fragment) {
        fragment.submitCard();
    }

    public static void onCardAdded(AddCardFragment fragment) {
        Appboy.getInstance(fragment.getActivity()).logCustomEvent("added_card");
    }

    public static EditText getCardNumberEditText(AddCardFragment fragment) {
        return fragment.cardNumberEditText;
    }

    public static EditText getExpiryEditText(AddCardFragment fragment) {
        return fragment.expiryEditText;
    }

    /**
     * The field after the expiry: the CVV.
     */
    public static EditText getNextInputField(AddCardFragment fragment) {
        return fragment.cvvEditText;
    }

    public static SweetAlertDialog getProgressDialog(AddCardFragment fragment) {
        return fragment.progressDialog;
    }

    public static Context getDialogContext(AddCardFragment fragment) {
        return fragment.getActivity();
    }

    public static Braintree getBraintree(AddCardFragment fragment) {
        return fragment.braintree;
    }

    public static PaymentNonceListener getNonceListener(AddCardFragment fragment) {
        return fragment.nonceListener;
    }

    public static void setNonceListener(AddCardFragment fragment, PaymentNonceListener nonceListener) {
        fragment.nonceListener = nonceListener;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host does not implement the interface.
        listener = (IParentActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        credentialStore = CredentialStore.getInstance();
        // Fetched now so the Braintree client token is there by the time the card is submitted.
        credentialStore.requestClientToken();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_add_card, container, false);

        cardNumberEditText = (EditText) rootView.findViewById(R.id.editTextCardNumber);
        expiryEditText = (EditText) rootView.findViewById(R.id.editTextExp);
        cvvEditText = (EditText) rootView.findViewById(R.id.editTextCVV);

        cardNumberEditText.addTextChangedListener(new CardNumberFormatWatcher(this));
        expiryEditText.addTextChangedListener(new CardExpiryTextWatcher(this));

        // A tap on the card form around the fields starts with the card number.
        rootView.findViewById(R.id.cardDetailsLinearLayout).setOnClickListener(new AddCardClickListener(this));
        rootView.findViewById(R.id.button_add_card).setOnClickListener(new AddCardSubmitClickListener(this));
        return rootView;
    }

    /**
     * Needs all three fields and the client token. The number is sent without its group spaces,
     * e.g. "4111 1111 1111 1111" as "4111111111111111", and the expiry as typed, e.g. "12/25".
     */
    private void submitCard() {
        String cardNumber = cardNumberEditText.getText().toString().replace(" ", "");
        String expiry = expiryEditText.getText().toString();
        String cvv = cvvEditText.getText().toString();
        if (cardNumber.length() == 0 || expiry.length() == 0 || cvv.length() == 0) {
            new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("Missing Fields!")
                    .setContentText("Please enter the card number, expiration date and CVV.")
                    .show();
            return;
        }
        String clientToken = credentialStore.getBraintreeClientToken();
        if (clientToken == null) {
            // The token request from onCreate failed or has not answered yet, so it is sent again.
            credentialStore.requestClientToken();
            new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("Please Try Again!")
                    .show();
            return;
        }

        progressDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
        progressDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        progressDialog.setTitleText("Adding Card...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        // The listeners called after the post close the dialog and unregister nonceListener.
        braintree = Braintree.getInstance(getActivity(), clientToken);
        nonceListener = new PaymentNonceListener(this, credentialStore);
        braintree.addListener(nonceListener);
        braintree.tokenize(new CardBuilder().cardNumber(cardNumber).expirationDate(expiry).cvv(cvv));
    }
}
