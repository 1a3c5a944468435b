package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.readystatesoftware.viewbadger.BadgeView;

/**
 * Groups the cart item's title, icon, container and badge views.
 */
public class CartBadgeViewHolder
{
    public TextView titleView;
    public ImageView iconView;
    public View container;
    public BadgeView badgeView;

    public CartBadgeViewHolder()
    {
    }
}
