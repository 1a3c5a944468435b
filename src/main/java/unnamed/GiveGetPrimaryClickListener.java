package unnamed;

import android.view.View;

import com.velrivio.bottlestonight.fragments.GiveGet.GiveGetFragment;

/**
 * Primary button on the give/get screen. It forwards to the fragment's static redeem handler.
 */
public class GiveGetPrimaryClickListener implements View.OnClickListener {
    final GiveGetFragment fragment;

    public GiveGetPrimaryClickListener(GiveGetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        GiveGetFragment.onRedeemClick(fragment);
    }
}
