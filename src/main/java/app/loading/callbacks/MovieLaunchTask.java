/*
 * Runnable posted by MovieLoadCallback.onError: on the UI thread it opens MovieVodActivity with
 * the loading screen's stored details and item, then finishes the loading screen.
 */
package app.loading.callbacks;

import android.content.Intent;

import com.valvafen.orcatv.presentation.videos.activity.LoadingActivity;
import com.valvafen.orcatv.presentation.videos.activity.MovieVodActivity;

public class MovieLaunchTask implements Runnable {
    public final MovieLoadCallback parent;

    public MovieLaunchTask(MovieLoadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        Intent play_movies = new Intent(parent.activity.activity, MovieVodActivity.class);
        play_movies.putExtra("details", LoadingActivity.getDetails(parent.activity.activity));
        // movieID is the item's title value, the same key the list uses to drop duplicates.
        play_movies.putExtra("movieID", LoadingActivity.getItem(parent.activity.activity).getTitle());
        play_movies.putExtra("item", LoadingActivity.getItem(parent.activity.activity));
        parent.activity.activity.startActivity(play_movies);
        parent.activity.activity.finish();
    }
}
