/*
 * An AsyncTask with an empty background step that, back on the main thread, attaches the
 * controller's horizontal pager adapter to its pager. A missing pager or adapter is logged at info
 * level, and the adapter is set only when both exist.
 */
package unnamed;

import android.os.AsyncTask;
import android.util.Log;

import com.velrivio.bottlestonight.activities.VenueDetails.VenueDetailsHorizontalViewPagerController;

public class HorizontalPagerAdapterTask extends AsyncTask<Void, Void, Void>
{
    final VenueDetailsHorizontalViewPagerController controller;

    public HorizontalPagerAdapterTask(VenueDetailsHorizontalViewPagerController controller)
    {
        this.controller = controller;
    }

    @Override
    protected Void doInBackground(Void... params)
    {
        return loadInBackground(params);
    }

    /**
     * Returns null; the task exists only to reach onPostExecute.
     */
    protected Void loadInBackground(Void[] parameters)
    {
        return null;
    }

    @Override
    protected void onPostExecute(Void result)
    {
        updateAdapter(result);
    }

    protected void updateAdapter(Void result)
    {

        // These two null checks only log and do not return, so the combined test below guards the
        // actual call.
        if(VenueDetailsHorizontalViewPagerController.getPager(controller) == null)
        {
            Log.i("mPager", "null");
        }

        if(VenueDetailsHorizontalViewPagerController.getPagerAdapter(controller) == null)
        {
            Log.i("mPagerAdapter", "null");
        }
        if(VenueDetailsHorizontalViewPagerController.getPagerAdapter(controller) != null && VenueDetailsHorizontalViewPagerController.getPager(controller) != null)
        {
            VenueDetailsHorizontalViewPagerController.getPager(controller).setAdapter(VenueDetailsHorizontalViewPagerController.getPagerAdapter(controller));
        }

    }
}
