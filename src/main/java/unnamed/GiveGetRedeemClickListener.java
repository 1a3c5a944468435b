package unnamed;

import android.view.View;

import com.velrivio.bottlestonight.fragments.GiveGet.GiveGetFragment;

/**
 * Redeem button on the give/get screen. It forwards to the fragment's static redeem handler.
 */
public class GiveGetRedeemClickListener implements View.OnClickListener {
    final GiveGetFragment fragment;

    public GiveGetRedeemClickListener(GiveGetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        GiveGetFragment.onRedeemClick(fragment);
    }
}
