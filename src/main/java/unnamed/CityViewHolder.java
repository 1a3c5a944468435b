/*
 * Holds one city row's title, subtitle and icon views for reuse.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

public class CityViewHolder {

	public TextView titleView;
	public TextView subtitleView;
	public ImageView iconView;

}
