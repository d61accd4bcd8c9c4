package app.loading.callbacks;

import android.content.Intent;

import com.valvafen.orcatv.presentation.videos.activity.ErrorVodActivity;
import com.valvafen.orcatv.presentation.videos.activity.LoadingActivity;

/**
 * Opens the VOD error screen for a failed movie details load, passing route and item along with
 * the message.
 */
public class ErrorVodLauncher implements Runnable {
    public final SerieLoadCallback parent;
    public final String message;

    public ErrorVodLauncher(SerieLoadCallback parent, String message) {
        this.parent = parent;
        this.message = message;
    }

    @Override
    public void run() {
        Intent error = new Intent(parent.activity.activity, ErrorVodActivity.class);
        error.putExtra("error", message);
        error.putExtra("route", parent.activity.route);
        error.putExtra("item", LoadingActivity.getItem(parent.activity.activity));
        parent.activity.activity.startActivity(error);
        parent.activity.activity.finish();
    }
}
