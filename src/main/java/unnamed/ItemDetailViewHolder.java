package unnamed;

import android.widget.TextView;

/**
 * Plain holder for four text views. It has no behaviour of its own.
 */
public class ItemDetailViewHolder
{
    public TextView firstView;
    public TextView secondView;
    public TextView thirdView;
    public TextView fourthView;
}
