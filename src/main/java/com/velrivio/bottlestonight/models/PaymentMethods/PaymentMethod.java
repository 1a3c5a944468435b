/*
 * Builds one saved card from server JSON, keeping its last four digits, type, token, expiry and
 * whether it is the default card. Its text form is used to show the card.
 */
package com.velrivio.bottlestonight.models.PaymentMethods;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentMethod {
    private String lastFour;
    private String cardType;
    private String token;
    private String expiration;
    private boolean defaultCard;
    private String imageUrl;

    /**
     * Every key is required. A missing one throws JSONException to the caller, and no partial
     * object is returned.
     */
    public PaymentMethod(JSONObject jsonObject) throws JSONException {
        try {
            lastFour = jsonObject.getString("last_4");
            cardType = jsonObject.getString("card_type");
            token = jsonObject.getString("token");
            defaultCard = jsonObject.getBoolean("default?");
            // The month and year are joined with a slash exactly as sent, with no padding or
            // reformatting.
            expiration = jsonObject.getString("expiration_month") + "/" + jsonObject.getString("expiration_year");
        } catch (JSONException e) {
            throw e;
        }
    }

    public String getLastFour() {
        return lastFour;
    }

    public String getCardType() {
        return cardType;
    }

    public String getToken() {
        return token;
    }

    public String getExpiration() {
        return expiration;
    }

    public boolean getDefaultCard() {
        return defaultCard;
    }

    public void setDefaultCard(boolean defaultCard) {
        this.defaultCard = defaultCard;
    }

    @Override
    public String toString() {
        // For a card type of abc and last four 1234 this gives ABC XXXX-1234. A null card type
        // would throw here.
        return getCardType().toUpperCase() + " XXXX-" + getLastFour();
    }
}
