package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.readystatesoftware.viewbadger.BadgeView;

/**
 * Groups a drawer row's title, icon, container and badge views.
 */
public class DrawerItemHolder
{
    public TextView titleView;
    public ImageView iconView;
    public View container;
    public BadgeView badgeView;

    public DrawerItemHolder()
    {
    }
}
