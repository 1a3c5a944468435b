/*
 * Drives a venue row's loading bar from image load events: shown when a load starts, hidden when
 * it fails or completes. The holder is fixed at construction, so the bar is the one of the row the
 * load began for.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.velrivio.bottlestonight.fragments.VenuesList.VenuesListViewAdapter;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class VenueImageLoadingListener extends SimpleImageLoadingListener {
    final VenuesListViewAdapter adapter;

    final VenueViewHolder holder;

    public VenueImageLoadingListener(VenuesListViewAdapter adapter, VenueViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        holder.loadingBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // INVISIBLE rather than GONE keeps the bar's space, so the row layout does not shift.
        holder.loadingBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        holder.loadingBar.setVisibility(View.INVISIBLE);
    }
}
