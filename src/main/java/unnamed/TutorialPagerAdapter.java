/*
 * Supplies the three tutorial pages to a view pager. Each page fragment is built by the tutorial
 * activity, using a bundle that carries the page number.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.velrivio.bottlestonight.activities.Tutorial.TutorialActivity;

public class TutorialPagerAdapter extends FragmentStatePagerAdapter {
    final TutorialActivity activity;

    public TutorialPagerAdapter(TutorialActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int i) {
        Bundle bundle = new Bundle();
        // Each page gets page_num equal to its position, from 0 to 2.
        bundle.putInt("page_num", i);

        switch (i) {
            case 0:
                return TutorialActivity.accessFirstFragment(activity, bundle);
            case 1:
                return TutorialActivity.accessSecondFragment(activity, bundle);
            case 2:
                return TutorialActivity.accessThirdFragment(activity, bundle);
            default:
                // Positions past 2 fall outside the 3 pages that getCount reports.
                return null;
        }
    }

    @Override
    public int getCount() {
        return 3;
    }
}
