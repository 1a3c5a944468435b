/*
 * Hosts a horizontal ViewPager of inventory pages inside venue details. The host activity must
 * implement IParentActivity, which onAttach casts to and which supplies the page fragments and the
 * page-flag callback. onCreateView creates the adapter, hands this controller to
 * HorizontalPagerAdapterTask, swaps in a fixed-speed scroller and attaches the page listener. The
 * static getters let those helper classes read the pager, the adapter and the parent.
 */
package com.velrivio.bottlestonight.activities.VenueDetails;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velrivio.bottlestonight.R;
import com.velrivio.bottlestonight.helpers.FixedSpeedScroller;

import java.lang.reflect.Field;

import unnamed.HorizontalPagerAdapter;
import unnamed.HorizontalPagerAdapterTask;
import unnamed.HorizontalPagerPageListener;

public class VenueDetailsHorizontalViewPagerController extends Fragment {
    private ViewPager pager;
    private PagerAdapter pagerAdapter;
    private IParentActivity parentActivity;

    /**
     * A host activity that lacks this interface fails with ClassCastException in onAttach.
     */
    public interface IParentActivity {
        void setActivePageFlagCallback(int activePageFlag);
        VenueDetailsPage2Fragment getVenueDetailsP2F();
        VenueDetailsPage3Fragment getVenueDetailsP3F();
    }

    public static IParentActivity getParentActivity(VenueDetailsHorizontalViewPagerController controller) {
        return controller.parentActivity;
    }

    public static ViewPager getPager(VenueDetailsHorizontalViewPagerController controller) {
        return controller.pager;
    }

    public static PagerAdapter getPagerAdapter(VenueDetailsHorizontalViewPagerController controller) {
        return controller.pagerAdapter;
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
        // Releases the activity reference once the fragment is destroyed.
        parentActivity = null;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_venue_details_inventory_page_controller, container, false);
        pager = (ViewPager) rootView.findViewById(R.id.horizontalPager);
        // The adapter is only stored here; this method does not set it on the pager.
        pagerAdapter = new HorizontalPagerAdapter(this, getChildFragmentManager());
        new HorizontalPagerAdapterTask(this).execute();
        setUpCustomScroller();
        pager.setOnPageChangeListener(new HorizontalPagerPageListener(this));
        return rootView;
    }

    /**
     * Scrolls to the page with animation. The pager is only assigned in onCreateView, so calling
     * this any earlier throws NullPointerException.
     */
    public void goToPageOnHorizontalPager(int page) {
        pager.setCurrentItem(page, true);
    }

    /**
     * Reflection replaces ViewPager's private mScroller field. A missing field or denied access is
     * swallowed, and the default scroller stays in place.
     */
    public void setUpCustomScroller() {
        // Swap the pager's scroller field for a fixed-speed scroller via reflection
        try {
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(
                    pager.getContext());
            mScroller.set(pager, scroller);
        } catch (NoSuchFieldException | IllegalArgumentException | IllegalAccessException e) {
        }
    }

    public ViewPager getmPager() {
        return pager;
    }

}
