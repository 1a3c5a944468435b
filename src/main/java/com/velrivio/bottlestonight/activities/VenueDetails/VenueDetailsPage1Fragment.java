/*
 * First page of venue details. It shows an insider's photo cut into a circle, a quote (or a closed
 * notice), the club type, crowd and music descriptions, and a list of featured packages. onCreate
 * caches the insider and builds the image options. onCreateView binds the views and hands this
 * fragment to the click and image-loading listeners, which reach its state through the static
 * accessors. showContactConcierge opens a confirm dialog built on the context captured in
 * onCreateView.
 */
package com.velrivio.bottlestonight.activities.VenueDetails;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.velrivio.bottlestonight.R;
import com.velrivio.bottlestonight.models.Venues.Venue;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import unnamed.ConciergeTextClickListener;
import unnamed.ContactConciergeClickListener;
import unnamed.GoToSecondPageClickListener;
import unnamed.RoundedImageLoadingListener;
import unnamed.ShowVenueInfoClickListener;
import unnamed.VenueItemClickListener;

public class VenueDetailsPage1Fragment extends Fragment {
    /**
     * Read from the venue in onCreate and used in onCreateView for the image URL and the username.
     */
    private Venue.BTInsider btInsider;
    private TextView clubType, crowdDescription, musicDescription;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    private ListView packageList;
    /**
     * Filled in through setRoundedBitmap and cleared in onDestroy.
     */
    private Bitmap roundedBitmap;
    private ImageView imageView;
    private IParentActivity parentActivity;
    private VenuesDetailFeaturedPackageListViewAdapter featuredPackagesAdapter;
    /**
     * Captured in onCreateView and used to build the concierge dialog, so that dialog needs the
     * view to have been created first.
     */
    private Context context;

    public interface IParentActivity {
        Venue getVenue();
        VenueDetailsFragment getVenueDetailsF();
        void goToPageOnVerticalPager(int page);
        boolean isClosed();
        boolean isSoldOut();
        void showClosedSweetAlert();
        void showSoldOutSweetAlert();
        void showVenueInfoFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        parentActivity = (IParentActivity) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        parentActivity = null;
        btInsider = null;
        roundedBitmap = null;
        packageList = null;
    }

    public static IParentActivity getParentActivity(VenueDetailsPage1Fragment fragment) {
        return fragment.parentActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        btInsider = parentActivity.getVenue().getBtInsider();
        // Caches on disk and in memory. RGB_565 uses 2 bytes per pixel, half of ARGB_8888, and
        // reset clears the target view before each load.
        displayOptions = new DisplayImageOptions.Builder()
                .cacheOnDisk(true).cacheInMemory(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .resetViewBeforeLoading(true)
                .build();
        imageLoader = ImageLoader.getInstance();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_venue_details_page_1, container, false);
        context = container.getContext();
        imageView = (ImageView) rootView.findViewById(R.id.details_bt_insider_image);
        ImageSize targetImageSize = new ImageSize(imageView.getWidth(), imageView.getHeight()); // result Bitmap will be fit to this size
        imageLoader.getInstance()
                .loadImage(btInsider.getImageURL(), targetImageSize, displayOptions, new RoundedImageLoadingListener(this));

        TextView venueDetails = (TextView) rootView.findViewById(R.id.num_miles_away_text_view);
        venueDetails.setOnClickListener(new ShowVenueInfoClickListener(this));
        TextView viewDefaultPageInDetails = (TextView) rootView.findViewById(R.id.btinsider_header);
        viewDefaultPageInDetails.setOnClickListener(new ContactConciergeClickListener(this));

        //VENUE DETAILS HEADER
        Venue venue = parentActivity.getVenue();
        TextView btinsiderQuote = (TextView) rootView.findViewById(R.id.details_bt_insider_quote);
        // When the venue is closed, a fixed notice naming the venue replaces the insider quote.
        // Both texts are wrapped in double quotes.
        if(parentActivity.isClosed()) {
            btinsiderQuote.setText("\"" + venue.getName() + " is closed today. Check out 'Details' for additional information and hours of operation!\"");
        } else {
            btinsiderQuote.setText("\"" + venue.getBtInsiderQuote() + "\"");
        }

        TextView btInsiderUsername = (TextView) rootView.findViewById(R.id.details_bt_insider_username);
        btInsiderUsername.setText(btInsider.getName());
        clubType = (TextView) rootView.findViewById(R.id.details_club_type_text_view);
        clubType.setText(venue.getClubType());
        crowdDescription = (TextView) rootView.findViewById(R.id.details_crowd_description_text_view);
        crowdDescription.setText(venue.getCrowdDescription());
        musicDescription = (TextView) rootView.findViewById(R.id.details_music_description_text_view);
        musicDescription.setText(venue.getMusicDescription());

        Button showAll = (Button) rootView.findViewById(R.id.venue_details_show_all_button);
        showAll.setOnClickListener(new GoToSecondPageClickListener(this));

        // BOTTLE LISTVIEW
        packageList = (ListView) rootView.findViewById(R.id.venue_details_package_list_view);
        // The list adapter receives the whole venue rather than a prepared list of packages.
        featuredPackagesAdapter = new VenuesDetailFeaturedPackageListViewAdapter(container.getContext(), venue);
        packageList.setAdapter(featuredPackagesAdapter);
        packageList.setOnItemClickListener(new VenueItemClickListener(this, venue));
        packageList.setScrollbarFadingEnabled(false);
        return rootView;
    }

    /**
     * Draws the source into a 200x200 ARGB_8888 bitmap clipped to a circle centered at (99.5,
     * 99.5) with radius 100. The alpha channel leaves the corners transparent. The whole source is
     * stretched to 200x200, so a 400x300 image loses its aspect ratio. A null source gives null.
     */
    public Bitmap getRoundedShape(Bitmap scaleBitmapImage) {
        Bitmap targetBitmap = null;
        int targetWidth = 200;
        int targetHeight = 200;
        if(scaleBitmapImage != null) {
            targetBitmap = Bitmap.createBitmap(targetWidth,
                    targetHeight,Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(targetBitmap);
            Path path = new Path();
            path.addCircle(((float) targetWidth - 1) / 2,
                    ((float) targetHeight - 1) / 2,
                    (Math.min(((float) targetWidth),
                            ((float) targetHeight)) / 2),
                    Path.Direction.CCW);
            // The clip must be set before drawing, so that only pixels inside the circle are
            // painted.
            canvas.clipPath(path);
            Bitmap sourceBitmap = scaleBitmapImage;
            canvas.drawBitmap(sourceBitmap,
                    new Rect(0, 0, sourceBitmap.getWidth(),
                            sourceBitmap.getHeight()),
                    new Rect(0, 0, targetWidth,
                            targetHeight), null);
        }
        return targetBitmap;
    }

    /**
     * Static entry point that lets a listener open this instance's private dialog.
     */
    public static void showContactConcierge(VenueDetailsPage1Fragment fragment) {
        fragment.showContactConciergeDialog();

    }

    private void showContactConciergeDialog() {
        final SweetAlertDialog contactDialog = new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE);
        contactDialog.setTitleText("Contact Concierge?").setContentText("Would you like to send a text to ExampleApp Customer Support?")
                .setConfirmText("Yes")
                .showCancelButton(true)
                .setCancelText("No")
                .setConfirmClickListener(new ConciergeTextClickListener(this, contactDialog))
                .show();
    }

    public VenuesDetailFeaturedPackageListViewAdapter getFeaturedPackagesListViewAdapter() {
        return featuredPackagesAdapter;
    }


    public static ImageView getVenueImage(VenueDetailsPage1Fragment fragment) {
        return fragment.imageView;
    }

    public static Bitmap getRoundedBitmap(VenueDetailsPage1Fragment fragment) {
        return fragment.roundedBitmap;
    }

    /**
     * Stores the bitmap on the fragment and returns it unchanged.
     */
    public static Bitmap setRoundedBitmap(VenueDetailsPage1Fragment fragment, Bitmap roundedBitmap) {
        fragment.roundedBitmap = roundedBitmap;
        return roundedBitmap;
    }
}
