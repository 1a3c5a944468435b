package unnamed;

import android.widget.TextView;

/**
 * Holds five text views for one row.
 */
public class InventoryRowViewHolder
{
    public TextView nameView;
    public TextView descriptionView;
    public TextView priceView;
    public TextView originalPriceView;
    public TextView quantityView;

    public InventoryRowViewHolder()
    {
    }
}
