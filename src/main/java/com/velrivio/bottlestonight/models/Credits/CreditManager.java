/*
 * Keeps the user's credits and answers two questions about them: the sum of all unused discounts,
 * and which unused credit has the biggest discount. The list is replaced whole from a JSON array,
 * either by a caller or from the server's answer to a promo code. inputPromoCode shows a blocking
 * progress dialog and posts the code through VolleySingleton. On success it reloads the list from
 * the response's credits array and notifies the callback. On a 422 error it shows the server's
 * error text.
 */
package com.velrivio.bottlestonight.models.Credits;

import android.content.Context;
import android.graphics.Color;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velrivio.bottlestonight.models.VolleySingleton;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreditManager {

    /**
     * Relative path passed to VolleySingleton.post for redeeming a promo code.
     */
    private final String PROMO_URL = "v1/claimed_promotions";

    /**
     * Creates the list the first time it is needed, so every method can call this instead of
     * touching the field. It never returns null.
     */
    public List<Credit> getCreditList() {
        if (creditList == null) {
            creditList = new ArrayList<>();
        }
        return creditList;
    }

    /**
     * Returns the first unused credit that has the highest discount, or null when the list is
     * empty or every credit is used. For discounts 5 (used), 10 and 20 (both unused), the pick
     * moves from 5 to 10 to 20 and 20 is returned.
     */
    public Credit getLargestCredit() {
        if (getCreditList().size() == 0) {
            return null;
        } else {
            Credit largestAvailableCredit = getCreditList().get(0);

            for (int i = 1; i < getCreditList().size(); i++) {
                Credit creditToCompare = getCreditList().get(i);
                // Once the current pick is unused it stays unused. It is only replaced by a
                // strictly larger unused credit, so on a tie the earlier credit is kept.
                if (largestAvailableCredit.getUsedOnDate() == null) {
                    if (largestAvailableCredit.getDiscount() < creditToCompare.getDiscount() && creditToCompare.getUsedOnDate() == null) {
                        largestAvailableCredit = creditToCompare;
                    }
                } else {
                    // A used pick is always replaced by the next credit, used or not. The pick is
                    // therefore used only if every credit so far was used.
                    largestAvailableCredit = creditToCompare;
                }
            }
            // This is reached only when all credits are used, and then there is nothing to return.
            if (largestAvailableCredit.getUsedOnDate() != null)
                return null;
            return largestAvailableCredit;
        }
    }

    /**
     * Shares storage with getCreditList, which creates it lazily.
     */
    private List<Credit> creditList;

    public CreditManager() {
        this.creditList = getCreditList();
    }

    /**
     * Clears the list first. A null array leaves it empty, and a bad entry throws after the
     * earlier entries are already added.
     */
    public void setCreditList(JSONArray jsonArray) throws JSONException {
        getCreditList().clear();
        if (jsonArray != null) {
            try {
                for (int i = 0; i < jsonArray.length(); i++) {
                    Credit credit = new Credit(jsonArray.getJSONObject(i));
                    getCreditList().add(credit);
                }
            } catch (JSONException e) {
                throw e;
            }
        }
    }

    /**
     * Adds up discounts of credits with no used date. For 5 (used), 10 and 20 it returns 30.
     */
    public int getAvailableCredits() {
        int availableCreditAmount = 0;
        for (int i = 0; i < getCreditList().size(); i++) {
            Credit credit = getCreditList().get(i);
            if (credit.getUsedOnDate() == null) {
                availableCreditAmount += credit.getDiscount();
            }
        }
        return availableCreditAmount;
    }

    public void inputPromoCode(String code, final Context context, final PromoCodeCallback promoCodeCallback) {
        final SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText("Adding code...");
        // The dialog can't be dismissed by the user, so it stays until one of the two listeners
        // below dismisses it.
        pDialog.setCancelable(false);
        pDialog.show();
        JSONObject data = new JSONObject();
        try {
            data.put("promo_code", code);
        } catch (JSONException e) {
        }
        VolleySingleton.getInstance().post(PROMO_URL, data, new Response.Listener<JSONObject>() {
            public void onResponse(JSONObject jsonObject) {
                // The success alert is shown before the response is parsed, and the callback runs
                // even if no credits array could be read.
                pDialog.dismiss();
                new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE).setTitleText("Credit Redeemed!").show();
                JSONArray creditsJSONArray = null;
                try {
                    creditsJSONArray = jsonObject.getJSONArray("credits");
                    setCreditList(creditsJSONArray);
                } catch (JSONException e) {
                }
                promoCodeCallback.promoCodeCallBackFinishedWithSuccess();

            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError volleyError) {
                pDialog.dismiss();
                // Only 422 responses show a message. Other errors just close the progress dialog,
                // and the callback is not called.
                if (volleyError.networkResponse != null && volleyError.networkResponse.statusCode == 422) {
                    try {
                        // The error body is decoded as UTF-8 and its errors field becomes the
                        // alert text.
                        String json = new String(volleyError.networkResponse.data, "utf-8");
                        JSONObject jsonObject = (new JSONObject(json));
                        String error = jsonObject.getString("errors");
                        new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE).setTitleText("Error Adding Credit!").setContentText(error).show();
                    } catch (JSONException e) {
                    } catch (UnsupportedEncodingException e) {
                    }
                }
            }
        });
    }

    /**
     * Called only after the server accepts the code.
     */
    public interface PromoCodeCallback {
        void promoCodeCallBackFinishedWithSuccess();
    }

}
