/*
 * Runs a timed progress loop on a background thread and reports percentages into a ProgressBar on
 * the UI thread. When the loop ends, it calls the listener given at construction.
 */
package com.velrivio.bottlestonight.helpers;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.ProgressBar;

public class LoadingTask extends AsyncTask<String, Integer, Integer> {

    private final ProgressBar progressBar;
    private final LoadingTaskFinishedListener finishedListener;

    public LoadingTask(ProgressBar progressBar, LoadingTaskFinishedListener finishedListener) {
        this.progressBar = progressBar;
        this.finishedListener = finishedListener;
    }

    @Override
    protected Integer doInBackground(String... params) {
        // params[0] must be present, so execute needs at least one string.
        Log.i("Tutorial", "Starting task with url: " + params[0]);
        if (shouldRunTask()) runProgressLoop();
        // The result is a constant, and onPostExecute ignores it.
        return 1234;
    }

    private boolean shouldRunTask() {
        return true;
    }

    private void runProgressLoop() {
        for (int i = 0; i < 10; i++) {
            // With i running from 0 to 9 this publishes 0, 10, 20 up to 90, so the bar never
            // reaches 100 from this loop.
            publishProgress((int) (((i / (float) 10) * 100)));
            // Just to display the progress slowly
            try { Thread.sleep(100); } catch (InterruptedException e) { }
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        // Only the first published value is used, and the bar must still be attached when the
        // update arrives on the UI thread.
        progressBar.setProgress(values[0]);
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        finishedListener.onTaskFinished(); // Tell whoever was listening we have finished
    }

    public interface LoadingTaskFinishedListener {
        void onTaskFinished();
    }

}
