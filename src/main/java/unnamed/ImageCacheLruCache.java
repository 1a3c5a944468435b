package unnamed;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.velrivio.bottlestonight.helpers.ImageCache;

public class ImageCacheLruCache extends LruCache<String, Bitmap> {
    final ImageCache cache;

    public ImageCacheLruCache(ImageCache cache, int maxSize) {
        super(maxSize);
        this.cache = cache;
    }

    @Override
    protected int sizeOf(String key, Bitmap bitmap) {
        // The cache size will be measured in kilobytes rather than
        // number of items.
        return bitmapSize(key, bitmap);
    }

    protected int bitmapSize(String key, Bitmap bitmap) {
        // Sizes are in kilobytes, so maxSize must be in KB too. For example, a 400×300 ARGB_8888
        // bitmap is 480000 bytes and counts as 468.
        return bitmap.getByteCount() / 1024;
    }
}
