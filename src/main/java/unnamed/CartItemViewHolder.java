/*
 * Holds references to one cart row's title, detail and price text views.
 */
package unnamed;

import android.widget.TextView;

public class CartItemViewHolder
{
	public TextView titleView;

	public TextView detailView;

	public TextView priceView;

}
