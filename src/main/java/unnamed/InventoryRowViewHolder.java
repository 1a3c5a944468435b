package unnamed;

import android.widget.TextView;

/**
 * Holds five text views for one row. The private constructor allows creation only inside this
 * class.
 */
public class InventoryRowViewHolder
{
    public TextView firstView;
    public TextView secondView;
    public TextView thirdView;
    public TextView fourthView;
    public TextView fifthView;

    private InventoryRowViewHolder()
    {
    }
}
