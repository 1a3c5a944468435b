/*
 * Forwards any click to CreditsFragment's static onRedeemClick, passing the fragment held since
 * construction.
 */
package unnamed;

import android.view.View;

import com.velrivio.bottlestonight.fragments.Credits.CreditsFragment;

public class CreditsRedeemClickListener implements View.OnClickListener {
    final CreditsFragment fragment;

    public CreditsRedeemClickListener(CreditsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        CreditsFragment.onRedeemClick(fragment);
    }
}
