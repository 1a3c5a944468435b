package com.velrivio.bottlestonight.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CredentialStoreTest {

    @Test
    public void storesTheUserWithItsTokenEncryptedAndForgetsItOnLogout() throws Exception {
        CredentialStore store = CredentialStore.getInstance();
        store.setCredentialsWithJsonObject(new JSONObject("{\"authentication_token\":\"tok-123\",\"id\":7,"
                + "\"email\":\"a@b.c\",\"first_name\":\"Ann\",\"needs_review_count\":2,\"receipts\":[],"
                + "\"credits\":[],\"payment_methods\":[]}"));

        assertTrue(store.isLoggedIn());
        assertEquals("tok-123", store.getAuthToken());
        assertEquals(7, store.getUserID());
        assertTrue(store.getNeedsToReview());
        String stored = BottlesTonight.getContext().getSharedPreferences("my-preferences", Context.MODE_PRIVATE).getAll().toString();
        assertFalse(stored, stored.contains("tok-123"));

        store.clearCredentials();
        assertFalse(store.isLoggedIn());
        assertNull(store.getAuthToken());
    }
}
