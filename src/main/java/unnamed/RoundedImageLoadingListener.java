/*
 * Image-loading listener that runs once the loader delivers a bitmap. It converts the bitmap with
 * the fragment's getRoundedShape, stores the result on the fragment and shows it in the fragment's
 * venue image view.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.velrivio.bottlestonight.activities.VenueDetails.VenueDetailsPage1Fragment;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class RoundedImageLoadingListener extends SimpleImageLoadingListener
{
    final VenueDetailsPage1Fragment fragment;

    public RoundedImageLoadingListener(VenueDetailsPage1Fragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
    {
        VenueDetailsPage1Fragment.setRoundedBitmap(fragment, fragment.getRoundedShape(loadedImage));
        // The bitmap stored on the previous line is read back, so the view shows the same rounded
        // copy the fragment keeps.
        VenueDetailsPage1Fragment.getVenueImage(fragment).setImageBitmap(VenueDetailsPage1Fragment.getRoundedBitmap(fragment));
    }
}
