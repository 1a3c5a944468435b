/*
 * Touch listener that tells a tap from a drag. It remembers where a press began, and on release
 * within 50 pixels on both axes it opens the fragment's photos full screen.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.velrivio.bottlestonight.activities.VenueDetails.VenueDetailsFragment;

public class TapTouchListener implements View.OnTouchListener
{
    final VenueDetailsFragment fragment;

    private int tapSlop;
    private float downX;
    private float downY;

    public TapTouchListener(VenueDetailsFragment fragment)
    {
        this.fragment = fragment;
        // Slop is in pixels and the bounds are strict: with downX 100, only a release at x 51 to
        // 149 passes.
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
                    VenueDetailsFragment.showPhotosFullScreen(fragment);
                }

                break;
        }
        // Returning false leaves each event unconsumed for the view's own handling.
        return false;
    }
}
