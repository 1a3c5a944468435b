/*
 * Holds the signed-in user's profile in a lazily created singleton. Only the auth token is
 * persisted, encrypted through SecurePreferences under "token". Every other field lives in memory.
 * Being logged in depends only on that stored token. A user-info response goes through
 * setCredentialsWithJsonObject, which first wipes the token, profile fields, managers and Facebook
 * session, then refills them from the JSON. The Android context is captured on the first
 * getInstance call and is later used for the preferences and for Facebook logout.
 */
package com.velrivio.bottlestonight.models;

import android.content.Context;
import android.util.Log;

import com.android.volley.VolleyError;
import com.velrivio.bottlestonight.models.Bookings.BookingManager;
import com.velrivio.bottlestonight.models.Credits.CreditManager;
import com.velrivio.bottlestonight.models.PaymentMethods.PaymentMethodsManager;
import com.facebook.Session;

import org.json.JSONArray;
import org.json.JSONObject;

public class CredentialStore {

    private static final String TOKEN = "token";
    private static final String KEY = "PREFERENCES_ENCRYPTION_KEY_PLACEHOLDER";
    private static final String USER_INFO_URL = "v2/users/";
    private static final String CLIENT_TOKEN_URL = "v2/payment_methods/client_token";

    private int userID;
    private String facebookUserName;
    private String firstName;
    private String lastName;
    private String email;
    private String phoneNumber;
    private String inviteCode;
    private float averageRating;
    private int reviewCount;
    private int needsReviewCount;
    private boolean needsToReview;
    private boolean admin;
    private CreditManager creditManager;
    private PaymentMethodsManager paymentMethodsManager;
    private BookingManager bookingManager;
    /**
     * Package-private, unlike the other fields, and filled only by requestClientToken.
     */
    String braintreeClientToken;

    private static Context context;
    private static CredentialStore instance = null;
    protected CredentialStore() {}
    public static CredentialStore getInstance() {
        if (instance == null) {
            instance = new CredentialStore();
            // The context is read only when the singleton is first created, so later calls keep
            // that same context.
            context = BottlesTonight.getContext();
        }
        return instance;
    }

    public boolean isLoggedIn() {
        // This reads the persisted token each time and ignores in-memory fields such as userID.
        return getAuthToken() != null;
    }

    public boolean isLoggedIntoFacebook() {
        return Session.getActiveSession() != null;
    }

    public void clearCredentials() {
        // The persisted token is overwritten first, so the user stops counting as logged in even
        // before the in-memory fields are reset.
        setAuthTokenEncrypted(null);

        //Clear all user information
        email = null;
        facebookUserName = null;
        firstName = null;
        lastName = null;
        phoneNumber = null;
        inviteCode = null;
        averageRating = 0;
        reviewCount = 0;
        needsReviewCount = 0;
        admin = false;
        needsToReview = false;
        userID = 0;
        creditManager = null;
        bookingManager = null;
        braintreeClientToken = null;

        // Facebook logout
        Session session = Session.getActiveSession();
        // If no Facebook session is active, one is created with the stored context, made active
        // and then closed, so cached token information is still cleared.
        if (session != null) {
            if (!session.isClosed()) {
                session.closeAndClearTokenInformation();
            }
        } else {
            session = new Session(context);
            Session.setActiveSession(session);
            session.closeAndClearTokenInformation();
        }
    }

    public void requestUserInfoFromServer() {
        // With no stored token this does nothing. Request errors are ignored, so the current
        // fields keep their values.
        if (getAuthToken() != null) {
            VolleySingleton.getInstance().get(USER_INFO_URL, null,
                    new com.android.volley.Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // A successful response replaces the whole profile, including the
                            // stored auth token.
                            setCredentialsWithJsonObject(response);

                        }
                    },
                    new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {}
                    }
            );
        }
    }

    public void setCredentialsWithJsonObject(JSONObject json) {
        // Because everything is cleared first, keys missing from the JSON take org.json's opt
        // defaults: an empty string for strings, 0 for ints, false for booleans and NaN for
        // average_rating.
        clearCredentials();

        try {
            // A missing authentication_token stores an empty string rather than null.
            this.setAuthTokenEncrypted(json.optString("authentication_token"));
            this.email = json.optString("email");
            this.facebookUserName = json.optString("facebook_user_name");
            if (this.facebookUserName == "null")
                this.facebookUserName = null;
            this.firstName = json.optString("first_name");
            this.lastName = json.optString("last_name");
            this.phoneNumber = json.optString("phone_number");
            if (this.phoneNumber == "null")
                this.phoneNumber = null;
            this.inviteCode = json.optString("invite_code");
            this.userID = json.optInt("id");
            this.averageRating = (float) json.optDouble("average_rating");
            this.reviewCount = json.optInt("review_count");
            this.needsReviewCount = json.optInt("needs_review_count");
            // For example, needs_review_count 2 gives true, while 0 or a missing key gives false.
            this.needsToReview = this.needsReviewCount > 0;
            this.admin = json.optBoolean("admin");

            // Without "receipts" the booking list stays as clearCredentials left it.
            JSONArray receipts = json.optJSONArray("receipts");
            if (receipts != null) {
                getBookingManager().setBookingList(receipts.toString());
            }
            // The credits and payment_methods arrays are passed on as they are, and may be null
            // when the key is absent.
            getCreditManager().setCreditList(json.optJSONArray("credits"));
            getPaymentMethodsManager().setPaymentMethods(json.optJSONArray("payment_methods"));
        } catch (org.json.JSONException e)
        {
            Log.d("jsonexpection",e.toString());
        }
    }

    public void requestClientToken() {
        // Unlike requestUserInfoFromServer, this sends the request whether or not a token is
        // stored.
        VolleySingleton.getInstance().get(CLIENT_TOKEN_URL, null,
                new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try
                        {
                            // getString throws when client_token is missing, so the earlier token
                            // stays in place. Request errors are ignored as well.
                            braintreeClientToken = response.getString("client_token");
                        } catch (org.json.JSONException e)
                        {

                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {}
                }
        );
    }

    private void setAuthTokenEncrypted(String token) {
        // Encrypted User Defaults
        SecurePreferences securePreferences = new SecurePreferences(context, "my-preferences", KEY, true);
        securePreferences.put(TOKEN, token);
    }
    public String getAuthToken() {
        SecurePreferences securePreferences = new SecurePreferences(context, "my-preferences", KEY, true);
        return securePreferences.getString(TOKEN);
    }

    public void setNeedsToReview(boolean needsToReview) {
        this.needsToReview = needsToReview;
    }

    public String getFacebookUserName() {
        return facebookUserName;
    }

    public String getFirstName() {
        return firstName;
    }

    public boolean isAdmin() {
        return admin;
    }

    public int getReviewCount() {
        return reviewCount;
    }

    public int getUserID() {
        return userID;
    }

    public float getAverageRating() {
        return averageRating;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmail() {
        return email;
    }

    public CreditManager getCreditManager() {
        if (creditManager == null) {
            // clearCredentials nulls this field, so the first access after a logout creates a new,
            // empty manager.
            creditManager = new CreditManager();
        }
        return creditManager;
    }

    public PaymentMethodsManager getPaymentMethodsManager() {
        // clearCredentials does not null this field, so the same instance remains across logouts.
        if (paymentMethodsManager == null) {
            paymentMethodsManager = new PaymentMethodsManager();
        }
        return paymentMethodsManager;
    }

    public BookingManager getBookingManager() {
        if (bookingManager == null) {
            bookingManager = new BookingManager();
        }
        return bookingManager;
    }

    public String getBraintreeClientToken() {
        return braintreeClientToken;
    }

    /**
     * setNeedsToReview can change this flag without touching needsReviewCount.
     */
    public boolean getNeedsToReview() {
        return needsToReview;
    }

    public int getNeedsReviewCount() {
        return needsReviewCount;
    }

    public void decrementNeedsReviewCount() {
        // For example, 3 becomes 2, while 1, 0 or any negative count becomes 0, so the count never
        // goes below zero. needsToReview is left unchanged.
        if (needsReviewCount <= 1) {needsReviewCount = 0;}
        else {needsReviewCount--;}
    }
}
