package unnamed;

import android.view.View;

import com.velrivio.bottlestonight.fragments.Credits.CreditsFragment;

/**
 * Forwards a click on the credits screen's credit activity button (helpBtn) to the fragment's
 * onActivityClick.
 */
public class CreditsActivityClickListener implements View.OnClickListener {
    final CreditsFragment fragment;

    public CreditsActivityClickListener(CreditsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        CreditsFragment.onActivityClick(fragment);
    }
}
