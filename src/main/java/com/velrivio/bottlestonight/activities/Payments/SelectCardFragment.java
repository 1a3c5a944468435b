package com.velrivio.bottlestonight.activities.Payments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.velrivio.bottlestonight.R;
import com.velrivio.bottlestonight.models.CredentialStore;
import com.velrivio.bottlestonight.models.PaymentMethods.PaymentMethod;
import com.velrivio.bottlestonight.models.PaymentMethods.PaymentMethodRow;
import com.velrivio.bottlestonight.models.PaymentMethods.PaymentMethodsManager;
import com.velrivio.bottlestonight.models.VolleySingleton;

import java.util.ArrayList;
import java.util.List;

import unnamed.DeleteCardErrorListener;
import unnamed.PaymentMethodsErrorListener;
import unnamed.PaymentMethodsResponseListener;
import unnamed.SelectCardDialogClickListener;
import unnamed.SelectCardItemClickListener;
import unnamed.SetDefaultCardListener;

/**
 * The user's cards, default first, then the row that adds a card. A card row offers to make it
 * the default or to delete it. The list is loaded from v2/payment_methods on every resume. The
 * host activity must implement IParentActivity.
 */
public class SelectCardFragment extends Fragment {

    // Container Activity must implement this interface
    public interface IParentActivity {
        /**
         * Opens the add-card screen when the "add card" row is tapped.
         */
        public void showAddCardFragment();
        /**
         * Called once a card has been set as the default.
         */
        public void setDefaultCardCallback();
    }

    private final String paymentMethodsPath = "v2/payment_methods";

    private IParentActivity cardSelectionListener;
    private PaymentMethodsManager paymentMethodsManager;
    private List<PaymentMethodRow> paymentMethodRows;
    private ArrayAdapter<PaymentMethodRow> cardAdapter;
    private SweetAlertDialog progressDialog;

    /** Accessors used by the listener classes **/
    public static void onCardClicked(SelectCardFragment fragment, int position) {
        fragment.onCardClicked(position);
    }

    public static void setDefaultCard(SelectCardFragment fragment, PaymentMethod paymentMethod) {
        fragment.setDefaultCard(paymentMethod);
    }

    public static void deleteCard(SelectCardFragment fragment, PaymentMethod paymentMethod) {
        fragment.deleteCard(paymentMethod);
    }

    public static SweetAlertDialog getProgressDialog(SelectCardFragment fragment) {
        return fragment.progressDialog;
    }

    public static List<PaymentMethodRow> getPaymentMethodRows(SelectCardFragment fragment) {
        return fragment.paymentMethodRows;
    }

    public static void setPaymentMethodRows(SelectCardFragment fragment, List<PaymentMethodRow> paymentMethodRows) {
        fragment.paymentMethodRows = paymentMethodRows;
    }

    public static ArrayAdapter<PaymentMethodRow> getCardAdapter(SelectCardFragment fragment) {
        return fragment.cardAdapter;
    }

    public static IParentActivity getCardSelectionListener(SelectCardFragment fragment) {
        return fragment.cardSelectionListener;
    }

    public static Context getHostContext(SelectCardFragment fragment) {
        return fragment.getActivity();
    }

    public static PaymentMethodsManager getCardManager(SelectCardFragment fragment) {
        return fragment.getPaymentMethodsManager();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host does not implement the interface.
        cardSelectionListener = (IParentActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_select_card, container, false);

        // The rows known from the user's profile show until the request in onResume answers.
        paymentMethodRows = getPaymentMethodsManager().getPaymentMethodsInRows();
        // Each row shows its toString in the card type view.
        cardAdapter = new ArrayAdapter<PaymentMethodRow>(getActivity(), R.layout.listview_row_payment_methods,
                R.id.textViewCardType, new ArrayList<PaymentMethodRow>(paymentMethodRows));

        ListView listView = (ListView) rootView.findViewById(R.id.listViewPaymentInfo);
        listView.setAdapter(cardAdapter);
        listView.setOnItemClickListener(new SelectCardItemClickListener(this));
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // PaymentMethodsResponseListener refills the list and closes the dialog.
        showProgressDialog("Loading Cards...");
        VolleySingleton.getInstance().get(paymentMethodsPath, null,
                new PaymentMethodsResponseListener(this), new PaymentMethodsErrorListener(this));
    }

    /**
     * The "add card" row opens the add-card screen. A card row asks whether to make the card the
     * default (item 0) or to delete it (item 1).
     */
    private void onCardClicked(int position) {
        PaymentMethodRow row = paymentMethodRows.get(position);
        if (row.getRowType() == PaymentMethodRow.RowType.NEW_CARD) {
            cardSelectionListener.showAddCardFragment();
        } else {
            new AlertDialog.Builder(getActivity())
                    .setTitle(row.getPaymentMethod().toString())
                    .setItems(new String[]{"Set As Default", "Delete Card"},
                            new SelectCardDialogClickListener(this, row.getPaymentMethod()))
                    .show();
        }
    }

    private void setDefaultCard(PaymentMethod paymentMethod) {
        showProgressDialog("Setting Default Card...");
        VolleySingleton.getInstance().put(paymentMethodsPath + "/" + paymentMethod.getToken(), null,
                new SetDefaultCardListener(this, paymentMethod), new PaymentMethodsErrorListener(this));
    }

    /**
     * The answer is the remaining list, which PaymentMethodsResponseListener shows.
     */
    private void deleteCard(PaymentMethod paymentMethod) {
        showProgressDialog("Deleting Card...");
        VolleySingleton.getInstance().delete(paymentMethodsPath + "/" + paymentMethod.getToken(), null,
                new PaymentMethodsResponseListener(this), new DeleteCardErrorListener(this));
    }

    private void showProgressDialog(String title) {
        progressDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
        progressDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        progressDialog.setTitleText(title);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public PaymentMethodsManager getPaymentMethodsManager() {
        if (paymentMethodsManager == null) {
            paymentMethodsManager = CredentialStore.getInstance().getPaymentMethodsManager();
        }
        return paymentMethodsManager;
    }
}
