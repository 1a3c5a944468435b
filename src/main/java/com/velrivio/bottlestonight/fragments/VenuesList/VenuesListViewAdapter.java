/*
 * Binds each venue to a list row and reuses row views through a VenueViewHolder kept in the view's
 * tag. For every row it asks the AdapterInterface whether the user is browsing outside their
 * location and hides the distance if so. It then shows either the listing or a header, based on
 * isListedBeforeNoon, computes the discounted bottle price and picks a stock label from the table
 * count. Thumbnails load through the shared Universal Image Loader instance, with options built
 * once in the constructor.
 */
package com.velrivio.bottlestonight.fragments.VenuesList;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrivio.bottlestonight.R;
import com.velrivio.bottlestonight.models.Venues.BaseVenue;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

import unnamed.VenueImageLoadingListener;
import unnamed.VenueViewHolder;

public class VenuesListViewAdapter extends ArrayAdapter<BaseVenue> {

    public interface AdapterInterface {
        public boolean browsingOutsideOfLocation();
    }

    private Context context;
    /**
     * This is the same list object passed to ArrayAdapter's constructor, so clear and addAll on
     * the adapter change what getCount and getItem see.
     */
    private ArrayList<BaseVenue> venues;
    private AdapterInterface listener;
    /**
     * The venue bound by the current getView call. loadThumbnail reads it, so it must be set
     * before that call.
     */
    private BaseVenue currentVenue;
    private boolean outsideLocation;
    private DisplayImageOptions imageOptions;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;

    public VenuesListViewAdapter(Context context, int textViewResourceId, ArrayList<BaseVenue> objects,
                                 AdapterInterface listener) {

        super(context, textViewResourceId, objects);

        this.context = context;
        this.outsideLocation = false;
        this.inflater = LayoutInflater.from(context);
        this.venues = objects;
        this.listener = listener;

        // RGB_565 uses 2 bytes per pixel instead of 4. resetViewBeforeLoading blanks the view
        // while a new image loads, so a recycled row does not show the previous photo.
        this.imageOptions = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .resetViewBeforeLoading(true)
                .build();

        this.imageLoader = ImageLoader.getInstance();

    }

    @Override
    public int getCount() {
        return this.venues.size();
    }

    @Override
    public BaseVenue getItem(int position) {
        return this.venues.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final VenueViewHolder holder;

        if (convertView == null) {

            convertView = this.inflater.inflate(R.layout.venue_listview_entry, parent, false);
            holder = new VenueViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.venue_city_text);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.venue_type_text);
            holder.clubTypeView = (TextView) convertView.findViewById(R.id.venue_price_text);
            holder.distanceView = (TextView) convertView.findViewById(R.id.date_text);
            holder.detailsLayout = (LinearLayout) convertView.findViewById(R.id.vertical_layout);
            holder.originalPriceView = (TextView) convertView.findViewById(R.id.orig_price_text);
            holder.priceView = (TextView) convertView.findViewById(R.id.price_text);
            holder.photoView = (ImageView) convertView.findViewById(R.id.venue_photo_view);
            holder.statusView = (TextView) convertView.findViewById(R.id.status_textview);
            holder.loadingBar = (ProgressBar) convertView.findViewById(R.id.venue_media_loading_bar);
            holder.tableMinimumView = (TextView) convertView.findViewById(R.id.count_textview);
            holder.headerLayout = (RelativeLayout)convertView.findViewById(R.id.header_layout);
            holder.footerLayout = (LinearLayout)convertView.findViewById(R.id.orig_price_layout);
            holder.actionLayout = (LinearLayout)convertView.findViewById(R.id.action_layout);
            holder.noteView = (TextView)convertView.findViewById(R.id.note_text);

            convertView.setTag(holder);

        } else {

            // A recycled row may still carry another venue's visibilities and photo, so these are
            // reset before binding.
            holder = (VenueViewHolder) convertView.getTag();
            holder.statusView.setVisibility(View.VISIBLE);
            holder.footerLayout.setVisibility(View.VISIBLE);
            holder.headerLayout.setVisibility(View.GONE);
            holder.noteView.setVisibility(View.GONE);
            //Reset image at beginning so if entire media download fails avoid image flickering

            this.imageLoader.displayImage(null, holder.photoView);

        }

        this.currentVenue = this.getItem(position);
        // Asked on every row, so a change in the fragment's flag shows on the next redraw.
        this.outsideLocation = this.listener.browsingOutsideOfLocation();

        holder.actionLayout.setVisibility(View.GONE);

        if(this.currentVenue.hasEventTonight()){
            holder.noteView.setVisibility(View.VISIBLE);
        }else{
            holder.noteView.setVisibility(View.GONE);
        }

        // Rows not listed before noon show only the header. Their note is hidden even when an
        // event exists, overriding the check above.
        if(this.currentVenue.isListedBeforeNoon()){
            holder.headerLayout.setVisibility(View.GONE);
            holder.footerLayout.setVisibility(View.VISIBLE);
            holder.statusView.setVisibility(View.VISIBLE);
        }else{
            holder.headerLayout.setVisibility(View.VISIBLE);
            holder.footerLayout.setVisibility(View.GONE);
            holder.statusView.setVisibility(View.GONE);
            holder.noteView.setVisibility(View.GONE);
        }

        holder.titleView.setText(this.currentVenue.getName().toUpperCase());
        holder.subtitleView.setText(this.currentVenue.getNeighborhoodName().toUpperCase());
        holder.clubTypeView.setText(this.currentVenue.getClubType().toUpperCase());

        //Hide distance if user is browsing outside his location
        if (this.outsideLocation) {
            holder.detailsLayout.setVisibility(View.GONE);
        } else {
            holder.detailsLayout.setVisibility(View.VISIBLE);
            // Formatted to one decimal in the default locale; for example, 2.36 becomes 2.4.
            String milesText = String.format("%.1f", this.currentVenue.getDistance());
            holder.distanceView.setText(milesText + "mi");
        }


        // The strike-through flag is only ever added. On rows without a discount the view is
        // hidden instead.
        if(this.currentVenue.getPercentDiscount() > 0.0) {
            holder.originalPriceView.setText("$" + Integer.toString(this.currentVenue.getAverageBottleCost()));
            holder.originalPriceView.setPaintFlags(holder.originalPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.originalPriceView.setVisibility(View.VISIBLE);
        }else{
            holder.originalPriceView.setVisibility(View.GONE);
        }

        // The discounted price is truncated to whole dollars: a cost of 250 with a 0.15 discount
        // gives 250 - 37.5 = 212.5, shown as $212.
        int price = (int)(currentVenue.getAverageBottleCost() -
                (currentVenue.getPercentDiscount() * currentVenue.getAverageBottleCost()));

        holder.priceView.setText("$" + Integer.toString(price));

        this.loadThumbnail(holder);

        // Three or more tables hides the status, while 0, 1 and 2 each set their own text and
        // background. A row not listed before noon already has the status hidden, so text set here
        // does not show.
        int count = currentVenue.getAvailableTableCount();

        if(count >= 3){
            holder.statusView.setVisibility(View.GONE);
        }else if(count == 0) {
            holder.statusView.setText("SOLD OUT");
            holder.statusView.setBackgroundResource(R.drawable.sold_out_status_background);
        }else if(count == 1){
            holder.statusView.setText("1 TABLE REMAINING");
            holder.statusView.setBackgroundResource(R.drawable.red_status_background);
        }else if(count == 2){
            holder.statusView.setText("2 TABLES REMAINING");
            holder.statusView.setBackgroundResource(R.drawable.yellow_status_background);
        }

        holder.tableMinimumView.setText("$" + Integer.toString(currentVenue.getTableMinimum()));

        return convertView;
    }

    /**
     * Without a thumbnail URL nothing is loaded, and the photo stays as it was cleared or freshly
     * inflated.
     */
    private void loadThumbnail(VenueViewHolder holder) {

        if(this.currentVenue.getThumbnailURL() != null) {
            this.imageLoader.displayImage(this.currentVenue.getThumbnailURL(),
                    holder.photoView,
                    this.imageOptions,
                    new VenueImageLoadingListener(this, holder));
        }

    }

}
