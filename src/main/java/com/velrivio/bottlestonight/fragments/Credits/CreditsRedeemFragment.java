/*
 * Lets the user type a promo code and submit it either from the keyboard action or from the submit
 * button, both wired to listeners built with this fragment. submitPromoCode rejects an empty field
 * with a warning dialog. Otherwise it hands the text to the credit manager together with a
 * callback handler for the result. rootView, codeInput and context are set in onCreateView, so
 * submitPromoCode and hideKeyboard only work after the view exists.
 */
package com.velrivio.bottlestonight.fragments.Credits;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.velrivio.bottlestonight.R;
import com.velrivio.bottlestonight.models.CredentialStore;

import unnamed.PromoCodeEditorActionListener;
import unnamed.PromoCodeSubmitClickListener;
import unnamed.PromoCodeCallbackHandler;

public class CreditsRedeemFragment extends Fragment {

    private View rootView;
    private EditText codeInput;
    private Context context;

    public CreditsRedeemFragment() {}

    /**
     * Static entry point so code outside the class can hide the soft keyboard; it forwards to the
     * private method.
     */
    public static void onKeyboardDismiss(CreditsRedeemFragment fragment) {
        fragment.hideKeyboard();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null && getActivity().getActionBar() != null) {
            getActivity().getActionBar().setTitle("Redeem Code");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.credits_redeem_fragment, container, false);
        context = container.getContext();

        codeInput = (EditText) rootView.findViewById(R.id.creditRedeemCodeInput);
        codeInput.setOnEditorActionListener(new PromoCodeEditorActionListener(this));
        Button submitBtn = (Button) rootView.findViewById(R.id.creditRedeemSubmitBtn);
        submitBtn.setOnClickListener(new PromoCodeSubmitClickListener(this));
        return rootView;
    }

    public void submitPromoCode() {
        // Only a zero-length field is caught here; text made of spaces passes on to the credit
        // manager unchanged. The dialog is not cancelable, so Back does not dismiss it.
        if (codeInput.getText().length() == 0) {
            SweetAlertDialog dialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
            dialog.setTitleText("Enter Promo Code!");
            dialog.setCancelable(false);
            dialog.show();

        } else {
            CredentialStore store = CredentialStore.getInstance();
            store.getCreditManager().inputPromoCode(codeInput.getText().toString(), context, new PromoCodeCallbackHandler(this));
        }
    }

    /**
     * Closes the soft keyboard using the window token of the root layout; the flag value 0 adds no
     * extra hide conditions.
     */
    private void hideKeyboard() {
        RelativeLayout mainBody = (RelativeLayout) rootView.findViewById(R.id.creditRedeemFragRootLayout);
        InputMethodManager inputMgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMgr.hideSoftInputFromWindow(mainBody.getWindowToken(), 0);
    }
}
