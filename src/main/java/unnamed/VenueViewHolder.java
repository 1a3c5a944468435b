package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds one venue row's views. The image listener reads loadingBar, so it must be set before any
 * image load starts.
 */
public class VenueViewHolder {
    public ImageView photoView;

    public ProgressBar loadingBar;

    public TextView venueNameView;
    public TextView titleView;
    public TextView subtitleView;
    public TextView priceView;
    public TextView countView;

    public TextView timeView;
    public TextView dateView;

    public LinearLayout actionLayout;

    public TextView statusView;
    public TextView noteView;

    public LinearLayout detailsLayout;

    public LinearLayout footerLayout;
    public RelativeLayout headerLayout;
}
