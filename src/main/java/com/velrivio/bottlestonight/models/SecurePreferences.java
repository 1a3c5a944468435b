package com.velrivio.bottlestonight.models;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Shared preferences whose values, and keys when encryptKeys is set, are stored AES-encrypted
 * with a key that is the SHA-256 of secureKey. Each value gets a random IV stored before it; keys
 * use a zero IV so that the same key always encrypts to the same name and can be looked up.
 */
public class SecurePreferences {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;

    private final SharedPreferences preferences;
    private final boolean encryptKeys;
    private final SecretKeySpec keySpec;

    public SecurePreferences(Context context, String preferenceName, String secureKey, boolean encryptKeys) {
        this.preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        this.encryptKeys = encryptKeys;
        try {
            byte[] keyBytes = MessageDigest.getInstance("SHA-256").digest(secureKey.getBytes(UTF8));
            this.keySpec = new SecretKeySpec(keyBytes, "AES");
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A null value removes the key.
     */
    public void put(String key, String value) {
        if (value == null) {
            preferences.edit().remove(toKey(key)).commit();
        } else {
            byte[] iv = new byte[IV_LENGTH];
            new SecureRandom().nextBytes(iv);
            preferences.edit().putString(toKey(key), encrypt(value, iv)).commit();
        }
    }

    /**
     * Null when the key is absent, or when its value cannot be decrypted with this key.
     */
    public String getString(String key) {
        String stored = preferences.getString(toKey(key), null);
        if (stored == null) {
            return null;
        }
        try {
            byte[] data = Base64.decode(stored, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(data, 0, IV_LENGTH));
            return new String(cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH), UTF8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    private String toKey(String key) {
        return encryptKeys ? encrypt(key, new byte[IV_LENGTH]) : key;
    }

    /**
     * Base64 of the IV followed by the ciphertext.
     */
    private String encrypt(String text, byte[] iv) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(text.getBytes(UTF8));
            byte[] data = Arrays.copyOf(iv, IV_LENGTH + encrypted.length);
            System.arraycopy(encrypted, 0, data, IV_LENGTH, encrypted.length);
            return Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
