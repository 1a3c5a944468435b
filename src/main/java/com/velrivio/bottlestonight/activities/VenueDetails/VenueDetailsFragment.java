/*
 * Builds the venue details screen: a horizontal photo pager at the top, a header with the venue's
 * name, neighborhood and distance, and a vertical pager below it that holds the child pages. The
 * host activity must implement IParentActivity, since onAttach casts it and every later step reads
 * the venue and its state through it. onCreate applies discounts to the venue's items before
 * onCreateView wires the pagers and their listeners. Those listeners reach back into private state
 * through the static accessors. showPhotosFullScreen starts a full-screen photo activity for a
 * result, and onActivityResult moves the photo pager to the position that comes back.
 */
package com.velrivio.bottlestonight.activities.VenueDetails;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrivio.bottlestonight.R;
import com.velrivio.bottlestonight.activities.VenuePhotosFullScreenActivity;
import com.velrivio.bottlestonight.adapters.ImagePagerAdapter;
import com.velrivio.bottlestonight.helpers.FixedSpeedScroller;
import com.velrivio.bottlestonight.models.InventoryModels.Bottle;
import com.velrivio.bottlestonight.models.Venues.Venue;
import com.velrivio.bottlestonight.widgets.VerticalViewPager;

import java.lang.reflect.Field;
import java.util.ArrayList;

import unnamed.AdapterSetterTask;
import unnamed.BackgroundImagePageListener;
import unnamed.PageFlagPageListener;
import unnamed.TapTouchListener;
import unnamed.VerticalPagerAdapter;

public class VenueDetailsFragment extends Fragment {
    /**
     * Request code for the full-screen photo launch. onActivityResult only acts on results that
     * carry this same code.
     */
    private final int requestCode = 100;
    private final int pageCount = 2;
    /**
     * Starts at 1 and is only read or changed through getActivePageFlag and setActivePageFlag.
     */
    private int activePageFlag = 1;
    private ViewPager photoPager;
    private VerticalViewPager verticalPager;
    private PagerAdapter pagerAdapter;
    private String[] photoUrls;
    /**
     * Read once in onCreate, so a later change in the activity is not seen until the fragment is
     * created again.
     */
    private boolean browsingOutOfLocation;
    private IParentActivity parentActivity;

    /**
     * Contract the host activity must meet. onAttach casts the activity to it, so a host that does
     * not implement it fails with ClassCastException on attach.
     */
    public interface IParentActivity {
        Venue getVenue();
        void setBackgroundImage();
        void hideBackgroundImageView();
        VenueDetailsPage1Fragment getVenueDetailsP1F();
        boolean isUserBrowsingOutOfLocation();
        VenueDetailsHorizontalViewPagerController getVenueDetailsHorizontalViewPagerC();
        boolean isClosed();
        boolean isSoldOut();
    }

    /**
     * Static forwarders like this one let helper listeners and tasks reach private members of a
     * given fragment instance.
     */
    public static void showPhotosFullScreen(VenueDetailsFragment fragment) {
        fragment.launchPhotoFullScreen();
    }

    public static IParentActivity getParentActivity(VenueDetailsFragment fragment) {
        return fragment.parentActivity;
    }

    public static PagerAdapter getPagerAdapter(VenueDetailsFragment fragment) {
        return fragment.pagerAdapter;
    }

    public static VerticalViewPager getVerticalPager(VenueDetailsFragment fragment) {
        return fragment.verticalPager;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        parentActivity = (IParentActivity) activity;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the references to the activity, the photo pager and the URL array so the destroyed
        // fragment stops holding them.
        parentActivity = null;
        photoPager = null;
        photoUrls = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onAttach has already run by this point, so parentActivity is set.
        browsingOutOfLocation = parentActivity.isUserBrowsingOutOfLocation();
        setHasOptionsMenu(true);
        // Runs the discount pass on each create. The venue's own flag stops the prices from being
        // recalculated a second time.
        setDiscountOnItems();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        getActivity().getActionBar().show();
        View rootView = inflater.inflate(R.layout.fragment_venue_details, container, false);
        if(getActivity().getActionBar() != null) {

            // Closed takes priority over sold out. Otherwise the title is set to a single space
            // rather than the activity's default.
            if(parentActivity.isClosed()) {
                getActivity().getActionBar().setTitle("Closed");
            } else if(parentActivity.isSoldOut()) {
                getActivity().getActionBar().setTitle("Sold Out");
            } else {
                getActivity().getActionBar().setTitle(" ");
            }

        }

        parentActivity.hideBackgroundImageView();

        Venue venue = parentActivity.getVenue();
        photoUrls = venue.getPhotoUrls();

        photoPager = (ViewPager) rootView.findViewById(R.id.photoPager);
        // The adapter gets the venue's URL array, and the pager is then moved to the first photo.
        photoPager.setAdapter(new ImagePagerAdapter(photoUrls, container.getContext()));
        photoPager.setCurrentItem(0);
        photoPager.setOnTouchListener(new TapTouchListener(this));
        photoPager.setOnPageChangeListener(new BackgroundImagePageListener(this));

        parentActivity.setBackgroundImage();

        TextView venueName = ((TextView) rootView.findViewById(R.id.venue_detail_header_venue_name));
        venueName.setText(venue.getName().toUpperCase());
        TextView venueLocation = ((TextView) rootView.findViewById(R.id.venue_detail_header_venue_category));
        // The neighborhood is upper-cased and a trailing space is appended.
        venueLocation.setText(venue.getNeighborhoodName().toUpperCase() + " ");

        TextView miles = (TextView) rootView.findViewById(R.id.detail_mile_text_view);
        LinearLayout mileLayout = (LinearLayout) rootView.findViewById(R.id.detail_mile_icon);

        // The distance row is hidden when the user browses outside their location. Otherwise a
        // distance of 2.345 is formatted with one decimal as "2.3mi"; String.format uses the
        // default locale, so the decimal separator follows it.
        if (browsingOutOfLocation) {
            mileLayout.setVisibility(View.GONE);
        } else {
            mileLayout.setVisibility(View.VISIBLE);
            double distance = venue.getDistance();
            String milesFormat = String.format("%.1f", distance) + "mi";
            miles.setText(milesFormat);
        }

        verticalPager = (VerticalViewPager) rootView.findViewById(R.id.mPager);
        // The adapter is only created and stored here. It is not attached to verticalPager in this
        // method; AdapterSetterTask receives the fragment right after.
        pagerAdapter = new VerticalPagerAdapter(this, getChildFragmentManager());
        new AdapterSetterTask(this).execute();
        setUpCustomScroller();
        verticalPager.setOnPageChangeListener(new PageFlagPageListener(this));
        return rootView;
    }

    /**
     * Uses reflection to replace ViewPager's private mScroller field, so it only works while that
     * field exists. Any reflection failure is swallowed, and the pager keeps its default scroller.
     */
    public void setUpCustomScroller() {
        // Swap the pager's scroller field for a fixed-speed scroller via reflection
        try {
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(
                    verticalPager.getContext());
            mScroller.set(verticalPager, scroller);
        } catch (NoSuchFieldException | IllegalArgumentException | IllegalAccessException e) {
        }
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        // The pager is moved only for this request code, RESULT_OK and non-null data. A missing
        // IMAGE_POSITION extra falls back to 0, and the jump happens without animation.
        if (reqCode == requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    photoPager.setCurrentItem(data.getIntExtra("IMAGE_POSITION", 0), false);
                }
            }
        }
    }

    /**
     * Passes the full URL array and the current page. The activity's result is read back under the
     * same IMAGE_POSITION key.
     */
    private void launchPhotoFullScreen() {
        Intent intent = new Intent(getActivity(), VenuePhotosFullScreenActivity.class);
        intent.putExtra("photoArray", photoUrls);
        intent.putExtra("IMAGE_POSITION", photoPager.getCurrentItem());
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Applies the venue's percent discount and merchant cut to each of the top three items, then
     * to every bottle in every group. It then sets the venue's flag, so later calls on the same
     * Venue skip all of this. The percent discount is narrowed to float before each call.
     */
    public void setDiscountOnItems() {
        Venue venue = parentActivity.getVenue();
        if(!venue.getDiscountFeesGratuityCalculated()) {
            for(int i = 0; i < venue.getTopThreeItemsList().size(); i++) {
                venue.getTopThreeItemAtIndex(i).calculateFeesGratuitySavings((float) venue.getPercentDiscount(), venue.getMerchantCut());
            }

            ArrayList<ArrayList<Bottle>> allItemsList = venue.getBottleList();
            for(int i = 0; i < allItemsList.size(); i++) {
                ArrayList<Bottle> tempArray = allItemsList.get(i);
                for(int j = 0; j < tempArray.size(); j++) {
                    tempArray.get(j).calculateFeesGratuitySavings((float) venue.getPercentDiscount(), venue.getMerchantCut());
                }
            }
            venue.setDiscountFeesGratuityCalculated(true);

        }
    }

    public ViewPager getPhotoPager() {
        return photoPager;
    }

    public VerticalViewPager getmVerticalPager() {
        return verticalPager;
    }

    public String[] getPhotoUrlArray() {
        return photoUrls;
    }

    public int getActivePageFlag() {
        return activePageFlag;
    }

    public void setActivePageFlag(int activePageFlag) {
        this.activePageFlag = activePageFlag;
    }


}
