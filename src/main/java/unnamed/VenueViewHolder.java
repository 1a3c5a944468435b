/*
 * Holds one venue row's views so they are found once; every field is public and null until
 * assigned, and VenueImageLoadingListener shows and hides loadingBar during image loads.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class VenueViewHolder {
    public ImageView photoView;

    public ProgressBar loadingBar;

    public TextView priceView;
    public TextView titleView;
    public TextView subtitleView;
    public TextView clubTypeView;
    public TextView tableMinimumView;

    public TextView originalPriceView;
    public TextView distanceView;

    public LinearLayout actionLayout;

    public TextView statusView;
    public TextView noteView;

    public LinearLayout detailsLayout;

    public LinearLayout footerLayout;
    public RelativeLayout headerLayout;
}
