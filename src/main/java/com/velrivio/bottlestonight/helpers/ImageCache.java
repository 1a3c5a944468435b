/*
 * Keeps decoded bitmaps in a single in-memory LRU cache that is held statically, so the static
 * helpers and the instance methods Volley's ImageLoader calls all read and write the same entries.
 * Capacity is one eighth of the VM's maximum heap counted in kilobytes.
 */
package com.velrivio.bottlestonight.helpers;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

import unnamed.ImageCacheLruCache;

public class ImageCache implements ImageLoader.ImageCache {

    private static LruCache<String, Bitmap> memoryCache;

    public ImageCache() {
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        // For example, a 256 MB heap gives 262144 KB, so cacheSize is 32768.
        final int cacheSize = maxMemory / 8;
        // Each new ImageCache replaces the shared static cache, so entries added earlier are no
        // longer reachable.
        memoryCache = new ImageCacheLruCache(this, cacheSize);
    }

    public static void addBitmapToMemoryCache(String key, Bitmap bitmap) {
        // Stores only when the key is absent, so an existing bitmap for the key is kept rather
        // than overwritten.
        if (getBitmapFromMemCache(key) == null) {
            memoryCache.put(key, bitmap);
        }
    }

    public static boolean contains(String key) {
        return memoryCache.get(key) != null;
    }

    public static Bitmap getBitmapFromMemCache(String key) {
        return contains(key) ? memoryCache.get(key) : null;
    }

    @Override
    public Bitmap getBitmap(String key) {
        return memoryCache.get(key);
    }

    @Override
    public void putBitmap(String key, Bitmap bitmap) {
        memoryCache.put(key, bitmap);
    }
}
