package unnamed;

import android.os.Handler;
import android.os.Message;

import com.velrivio.bottlestonight.fragments.VenuesList.VenueListFragment;

public class CountdownHandler extends Handler {
    final VenueListFragment fragment;

    public CountdownHandler(VenueListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // At zero or below, the timer is stopped and the venue list is reloaded instead of shown.
        if (VenueListFragment.getSecondsToNoon(fragment) > 0) {
            // Split the remaining seconds into hours, minutes and seconds
            int hours = VenueListFragment.getSecondsToNoon(fragment) / 3600;
            // Example: 3725 seconds gives hours 1, minutes (3725 / 60) % 60 = 2 and seconds 5,
            // shown as 01:02:05.
            int minutes = (VenueListFragment.getSecondsToNoon(fragment) / 60) % 60;
            int seconds = VenueListFragment.getSecondsToNoon(fragment) % 60;

            // Pad and join the time pieces
            String timeDisplay = hours >= 10 ? hours + "" : "0" + hours;
            // Hours are padded only below ten, so 100 or more hours shows three digits.
            timeDisplay += ":";
            timeDisplay += minutes >= 10 ? minutes + "" : "0" + minutes;
            timeDisplay += ":";
            timeDisplay += seconds >= 10 ? seconds + "" : "0" + seconds;

            // Push the updated time to the UI
            VenueListFragment.getCountdownText(fragment).setText(timeDisplay);
        } else {
            // Cancel the countdown timer and drop the instance
            VenueListFragment.getCountdownTimer(fragment).cancel();
            // A cancelled java.util.Timer cannot be scheduled again, so the field is cleared
            // rather than reused.
            VenueListFragment.setCountdownTimer(fragment, null);

            // Reload the venue list
            fragment.fetchVenues(VenueListFragment.getSearchLocation(fragment), true);
        }
    }
}
