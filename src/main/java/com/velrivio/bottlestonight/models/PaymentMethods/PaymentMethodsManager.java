/*
 * Keeps the user's saved cards in display order with the default card first. It rebuilds them from
 * a JSON array and turns them into rows for a list screen. Each existing card becomes a row and a
 * new-card row always comes last. parsePaymentMethods logs a parse failure and still hands the
 * rows to the callback.
 */
package com.velrivio.bottlestonight.models.PaymentMethods;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class PaymentMethodsManager {

    private List<PaymentMethod> paymentMethods;

    public PaymentMethodsManager() {
        paymentMethods = new ArrayList<>();
    }

    /**
     * Clears the old list first. A bad entry throws after earlier cards are already stored.
     */
    public void setPaymentMethods(JSONArray jsonArray) throws JSONException {
        paymentMethods.clear();
        if (jsonArray != null) {
            try {
                for (int i = 0; i < jsonArray.length(); i++) {
                    PaymentMethod paymentMethod = new PaymentMethod(jsonArray.getJSONObject(i));
                    // Each default card is put at the front, so if several are marked default, the
                    // last one parsed ends up first.
                    if (paymentMethod.getDefaultCard() == true) {
                        paymentMethods.add(0, paymentMethod);
                    } else {
                        paymentMethods.add(paymentMethod);
                    }
                }
            } catch (JSONException e) {
                throw e;
            }
        }
    }

    /**
     * A default card must already exist, otherwise getDefaultPaymentMethod returns null and this
     * throws. The argument must be the same instance held in the list, since remove matches by
     * equals and the class does not override it.
     */
    public void setAndMoveDefaultCard(PaymentMethod defaultCard) {
        // The old default is cleared before the new one is set, so passing the current default
        // keeps it marked as default.
        getDefaultPaymentMethod().setDefaultCard(false);
        defaultCard.setDefaultCard(true);
        paymentMethods.remove(defaultCard);
        paymentMethods.add(0, defaultCard);
    }


    /**
     * Returns the first card flagged as default, or null if none is.
     */
    public PaymentMethod getDefaultPaymentMethod() {
        for (int i = 0; i < paymentMethods.size(); i++) {

            if (paymentMethods.get(i).getDefaultCard() == true) {
                return paymentMethods.get(i);
            }
        }
        return null;
    }

    public interface PaymentMethodManagerCallback {
        void paymentMethodsFinishedParsing(List<PaymentMethodRow> paymentMethodRows);
    }

    /**
     * Two saved cards give three rows. An empty list still gives the new-card row.
     */
    public List<PaymentMethodRow> getPaymentMethodsInRows() {
        List<PaymentMethodRow> paymentMethodRows = new ArrayList<>();
        if (paymentMethods.size() > 0) {
            for (int i = 0; i < paymentMethods.size(); i++) {
                PaymentMethodRow newRow = new PaymentMethodRow(paymentMethods.get(i), PaymentMethodRow.RowType.EXISTING);
                paymentMethodRows.add(newRow);
            }
        }
        PaymentMethodRow newCardRow = new PaymentMethodRow(PaymentMethodRow.RowType.NEW_CARD);
        paymentMethodRows.add(newCardRow);
        return paymentMethodRows;
    }

    /**
     * The callback always runs, even after a parse failure, with whatever cards were stored before
     * the error.
     */
    public void parsePaymentMethods(JSONArray jsonArray, PaymentMethodManagerCallback callback) {
        try {
            setPaymentMethods(jsonArray);
        } catch (JSONException e) {
            Log.d("payment methods json except", e.toString());
        }
        callback.paymentMethodsFinishedParsing(getPaymentMethodsInRows());
    }
}
