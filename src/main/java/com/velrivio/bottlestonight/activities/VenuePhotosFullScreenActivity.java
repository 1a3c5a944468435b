package com.velrivio.bottlestonight.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.view.WindowManager;

import com.appboy.Appboy;
import com.velrivio.bottlestonight.R;
import com.velrivio.bottlestonight.adapters.ImagePagerAdapter;

import unnamed.VenuePhotosTouchListener;

/**
 * Full-screen photo pager. On Back it returns the last viewed index as IMAGE_POSITION so the
 * caller can match it.
 */
public class VenuePhotosFullScreenActivity extends Activity
{
	private ViewPager photoPager;

	private String[] photoUrls;

    @Override
    public void onStart() {
        super.onStart();

        Appboy.getInstance(this).openSession(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        Appboy.getInstance(this).closeSession(this);
    }

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or the window feature request throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_venue_photos_full_screen);
		
		//Extract the data from the bundle
		Bundle bundle = getIntent().getExtras();

		//Grab the intent
		Intent intent = getIntent();
		int imagePosition = 0;
		
		// With no extras, photoUrls stays null and the pager opens at position 0.
		if (bundle != null) {
			photoUrls = intent.getStringArrayExtra("photoArray");
			imagePosition = intent.getIntExtra("IMAGE_POSITION", 0);
		}

		//Setup the viewpager
		photoPager = (ViewPager) findViewById(R.id.photoPager);
		//Setup the adapter
		photoPager.setAdapter(new ImagePagerAdapter(photoUrls, this));
		//Set the current page
		photoPager.setCurrentItem(imagePosition);
		
		photoPager.setOnTouchListener(new VenuePhotosTouchListener(this));
	}

	//The back button to return to the original activity
	@Override
	public void onBackPressed() {
		//Result intent carrying the current position
		Intent returnIntent = new Intent();
		
		//Grab the position of the current viewpager
		int imagePosition = photoPager.getCurrentItem();
		
		// The result must be set before super.onBackPressed finishes the activity, or the caller
		// will not receive it.
		returnIntent.putExtra("IMAGE_POSITION", imagePosition);
		setResult(RESULT_OK, returnIntent);
		
	    super.onBackPressed();
	}

}
