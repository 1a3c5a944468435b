/*
 * Plain holder caching four text views of one item row.
 */
package unnamed;

import android.widget.TextView;

public class ItemDetailViewHolder
{
    public TextView nameView;
    public TextView priceView;
    public TextView originalPriceView;
    public TextView quantityView;
}
