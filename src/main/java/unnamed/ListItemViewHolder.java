/*
 * Groups one list row's thumbnail and text views; the public fields are null until assigned.
 */
package unnamed;

import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

public class ListItemViewHolder {
    public NetworkImageView thumbnailView;
    public TextView titleView;
    public TextView subtitleView;
    public TextView detailView;
    public TextView priceView;
}
