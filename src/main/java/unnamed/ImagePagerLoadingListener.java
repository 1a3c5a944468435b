/*
 * Finishes one pager page's image load: when the load completes, the bitmap goes into the page's
 * image view and the page's progress bar is hidden.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.velrivio.bottlestonight.adapters.ImagePagerAdapter;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class ImagePagerLoadingListener extends SimpleImageLoadingListener {
    final ImagePagerAdapter adapter;

    /**
     * These are the page's own views, set at construction, not the view passed to the callback.
     */
    final ImageView imageView;
    final ProgressBar progressBar;

    public ImagePagerLoadingListener(ImagePagerAdapter adapter, ImageView imageView, ProgressBar progressBar) {
        this.adapter = adapter;
        this.imageView = imageView;
        this.progressBar = progressBar;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        imageView.setImageBitmap(loadedImage);
        // INVISIBLE rather than GONE keeps the bar's space in the layout.
        progressBar.setVisibility(View.INVISIBLE);
    }
}
