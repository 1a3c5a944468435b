/*
 * Runs on a Timer thread and only posts message 1 to the fragment's update handler, which does the
 * status polling on its own looper thread.
 */
package unnamed;

import com.velrivio.bottlestonight.fragments.VenuesList.VenueListFragment;

import java.util.TimerTask;

public class VenueListRefreshTask extends TimerTask {
    final VenueListFragment fragment;

    public VenueListRefreshTask(VenueListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Tell the handler to check status
        VenueListFragment.getUpdateHandler(fragment).obtainMessage(1).sendToTarget();
    }
}
