package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.readystatesoftware.viewbadger.BadgeView;

/**
 * Groups the cart item's title, icon, container and badge views. The private constructor allows
 * creation only inside this class.
 */
public class CartBadgeViewHolder
{
    public TextView titleView;
    public ImageView iconView;
    public View container;
    public BadgeView badgeView;

    private CartBadgeViewHolder()
    {
    }
}
