package com.appboy;

import android.app.Activity;
import android.content.Context;

import java.math.BigDecimal;

/**
 * Stand-in for the Appboy SDK (analytics and in-app messages), which no registry serves: it takes
 * the sessions, users, events and purchases the app reports and sends them nowhere.
 */
public class Appboy {

    private static Appboy instance;
    private final AppboyUser currentUser = new AppboyUser();

    private Appboy() {}

    public static Appboy getInstance(Context context) {
        if (instance == null) {
            instance = new Appboy();
        }
        return instance;
    }

    public void openSession(Activity activity) {}

    public void closeSession(Activity activity) {}

    public void changeUser(String userId) {}

    public AppboyUser getCurrentUser() {
        return currentUser;
    }

    public void logCustomEvent(String eventName) {}

    public void logPurchase(String productId, String currencyCode, BigDecimal price, int quantity) {}
}
