/*
 * Renders each navigation drawer row from its DrawerItem, giving it an icon and a title. It reuses
 * recycled rows through a DrawerItemHolder kept in the view's tag. Only the row whose name reads
 * "your reviews", in any letter case, gets a BadgeView. That badge is shown with the
 * pending-review count from the CredentialStore singleton, or hidden when no review is needed.
 */
package com.velrivio.bottlestonight.adapters;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrivio.bottlestonight.R;
import com.velrivio.bottlestonight.models.CredentialStore;
import com.velrivio.bottlestonight.models.DrawerItem;
import com.readystatesoftware.viewbadger.BadgeView;

import java.util.List;

import unnamed.DrawerItemHolder;

/**
 * The adapter keeps its own reference to the list passed to the superclass, so getView reads items
 * from that same list.
 */
public class CustomDrawerAdapter extends ArrayAdapter<DrawerItem> {

    private Context context;
    private List<DrawerItem> drawerItems;
    private CredentialStore credentials;
    private int layoutResID;

    public CustomDrawerAdapter(Context context, int layoutResourceID,
                               List<DrawerItem> listItems) {
        super(context, layoutResourceID, listItems);
        this.context = context;
        this.drawerItems = listItems;
        this.layoutResID = layoutResourceID;
        // The singleton is fetched once here and reused on every getView call, so badge values
        // come from whatever state it holds when each row is drawn.
        this.credentials = CredentialStore.getInstance();
        }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        DrawerItemHolder holder = null;
        View view = convertView;

        if (view == null) {
            // The context must be an Activity; any other Context makes this cast throw
            // ClassCastException on the first inflate.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            holder = new DrawerItemHolder();

            view = inflater.inflate(layoutResID, parent, false);
            holder.titleView = (TextView) view.findViewById(R.id.drawer_itemName);
            holder.iconView = (ImageView) view.findViewById((R.id.drawerImage));
            holder.container = view.findViewById(R.id.navDrawerRow);
            // Storing the holder in the tag lets later calls with a recycled convertView skip the
            // findViewById lookups.
            view.setTag(holder);
        } else {
            holder = (DrawerItemHolder) view.getTag();
        }

        DrawerItem drawerItem = drawerItems.get(position);

        holder.iconView.setImageDrawable(view.getResources().getDrawable(
                drawerItem.getImgResID()));
        holder.titleView.setText(drawerItem.getItemName());

        // Lower-casing the name makes "Your Reviews" and "YOUR REVIEWS" match the same branch.
        if(drawerItem.getItemName().toLowerCase().equals("your reviews")) {
            // The badge is created once per holder, so a recycled row keeps and updates its
            // existing badge instead of stacking a new one.
            if(holder.badgeView == null)
                holder.badgeView = new BadgeView(context,holder.container);
            if(credentials.getNeedsToReview()) {
                int count = credentials.getNeedsReviewCount();
                holder.badgeView.setBadgePosition(BadgeView.POSITION_CENTER);
                // Concatenating with an empty string turns the int into text, for example 3
                // becomes "3".
                holder.badgeView.setText("" + count);
                holder.badgeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
                holder.badgeView.show();
            }
            else {
                holder.badgeView.hide();
            }

        }

        return view;
    }

}
