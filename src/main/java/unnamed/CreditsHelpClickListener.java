package unnamed;

import android.view.View;

import com.velrivio.bottlestonight.fragments.Credits.CreditsFragment;

/**
 * Forwards a click on the credits help control to the fragment's onActivityClick.
 */
public class CreditsHelpClickListener implements View.OnClickListener {
    final CreditsFragment fragment;

    public CreditsHelpClickListener(CreditsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        CreditsFragment.onActivityClick(fragment);
    }
}
