/*
 * Touch listener for the full-screen photos activity. A press and release within 50 pixels of each
 * other on both axes counts as a tap, and the listener answers it by calling the activity's
 * onBackPressed, as if the Back key were pressed.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.velrivio.bottlestonight.activities.VenuePhotosFullScreenActivity;

public class VenuePhotosTouchListener implements View.OnTouchListener
{
    final VenuePhotosFullScreenActivity activity;

    private int tapSlop;
    private float downX;
    private float downY;

    public VenuePhotosTouchListener(VenuePhotosFullScreenActivity activity)
    {
        this.activity = activity;
        // The bounds are strict: with downY 200, a release at y 150 or 250 fails, while 151
        // through 249 pass.
        this.tapSlop = 50;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Check if the UP event is within tapSlop distance of the DOWN event
                boolean withinX = downX + tapSlop > event.getX() && downX - tapSlop < event.getX();
                boolean withinY = downY + tapSlop > event.getY() && downY - tapSlop < event.getY();
                if(withinX && withinY)
                {
                    activity.onBackPressed();
                }

                break;
        }

        return false;
    }
}
