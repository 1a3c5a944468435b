/*
 * An AsyncTask whose background step does no work and returns null. Once it finishes, back on the
 * main thread, it installs the fragment's pager adapter on the fragment's vertical pager.
 */
package unnamed;

import android.os.AsyncTask;

import com.velrivio.bottlestonight.activities.VenueDetails.VenueDetailsFragment;

public class AdapterSetterTask extends AsyncTask<Void, Void, Void>
{
    final VenueDetailsFragment fragment;

    public AdapterSetterTask(VenueDetailsFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    protected Void doInBackground(Void... params)
    {
        return loadInBackground(params);
    }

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
        // The adapter is set only when it exists, so setAdapter is not handed null from here.
        if(VenueDetailsFragment.getPagerAdapter(fragment) != null)
        {
            VenueDetailsFragment.getVerticalPager(fragment).setAdapter(VenueDetailsFragment.getPagerAdapter(fragment));
        }
    }
}
