package unnamed;

import android.widget.TextView;

/**
 * Holds five text views for one row.
 */
public class InventoryRowViewHolder
{
    public TextView firstView;
    public TextView secondView;
    public TextView thirdView;
    public TextView fourthView;
    public TextView fifthView;

    public InventoryRowViewHolder()
    {
    }
}
