package com.velrivio.bottlestonight;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;

import com.velrivio.bottlestonight.widgets.VerticalViewPager;

import unnamed.VenueDetailsPagerAdapter;

/**
 * Shows venue details as vertically swiped pages. Back moves up one page and leaves the activity
 * only from the first page.
 */
public class VenueDetailsVerticalScreenSlidePagerActivity extends FragmentActivity {
	private VerticalViewPager pager;
	private PagerAdapter pagerAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.schedule_vertical_screen_slide_pager);
	    
	    // The layout must hold a VerticalViewPager under this id; any other view type fails this
	    // cast.
	    pager = (VerticalViewPager) findViewById(R.id.schedule_pager);
	    pagerAdapter = new VenueDetailsPagerAdapter(this, getSupportFragmentManager());
	    pager.setAdapter(pagerAdapter);
	}
	
	@Override
	public void onBackPressed() {
	    if (pager.getCurrentItem() == 0) {
	        // If the user is currently looking at the first item of the pager, allow the system to handle the
	        // Back button. This calls finish() on this activity and pops the back stack.
	        super.onBackPressed();
	    } else {
	        // Otherwise, select the previous item of the pager.
	        pager.setCurrentItem(pager.getCurrentItem() - 1);
	    }
	}
	
}
