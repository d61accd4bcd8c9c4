/*
 * Runnable posted by SerieDetailsCallback on failure: on the UI thread it opens ErrorVodActivity
 * with the message, the task's route and its list item, then finishes the loading screen.
 */
package app.loading.callbacks;

import android.content.Intent;

import com.valvafen.orcatv.presentation.videos.activity.ErrorVodActivity;

public class VodErrorLauncher implements Runnable {
    public final SerieDetailsCallback parent;
    public final String message;

    public VodErrorLauncher(SerieDetailsCallback parent, String message) {
        this.parent = parent;
        this.message = message;
    }

    @Override
    public void run() {
        Intent error = new Intent(parent.activity.activity, ErrorVodActivity.class);
        error.putExtra("error", message);
        error.putExtra("route", parent.activity.route);
        error.putExtra("item", parent.activity.item);
        parent.activity.activity.startActivity(error);
        parent.activity.activity.finish();
    }
}
