/*
 * Runs on the Timer thread each tick: lowers the fragment's seconds-to-noon count first, then
 * posts message 1 so the countdown handler shows the new value.
 */
package unnamed;

import com.velrivio.bottlestonight.fragments.VenuesList.VenueListFragment;

import java.util.TimerTask;

public class VenueCountdownTask extends TimerTask {
    final VenueListFragment fragment;

    public VenueCountdownTask(VenueListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Decrement the remaining time and notify the countdown handler
        VenueListFragment.decrementSecondsToNoon(fragment);
        VenueListFragment.getCountdownHandler(fragment).obtainMessage(1).sendToTarget();
    }
}
