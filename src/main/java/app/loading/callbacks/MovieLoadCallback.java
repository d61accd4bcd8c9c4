/*
 * Finishes the loading step for a movie: either outcome opens MovieVodActivity with the stored
 * details and item, and a success first copies the received links into those details. Both paths
 * do nothing once the loading screen is finishing, so a late result opens no screen.
 */
package app.loading.callbacks;

import android.content.Intent;
import android.util.Log;

import app.details.SubtitleCallback;
import app.model.data.Favorites;

import com.valvafen.orcatv.presentation.videos.activity.LoadingActivity;
import com.valvafen.orcatv.presentation.videos.activity.MovieVodActivity;

public class MovieLoadCallback implements SubtitleCallback {
    public final LoadingActivity.LinksTask activity;

    public MovieLoadCallback(LoadingActivity.LinksTask activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String message) {
        // the movie screen still opens, without the extra links
        if(!activity.activity.isFinishing())activity.activity.runOnUiThread(new MovieLaunchTask(this));
    }

    @Override
    public void onSubtitles(Favorites details) {
        if (!activity.activity.isFinishing()) {
            // If no details were stored, the links are dropped and the details extra carries null.
            if (LoadingActivity.getDetails(activity.activity) != null)
                LoadingActivity.getDetails(activity.activity).setLinks(details.getLinks());
            // Built here on the callback's thread rather than posted with runOnUiThread as onError
            // does.
            Intent play_movies = new Intent(activity.activity, MovieVodActivity.class);
            play_movies.putExtra("details", LoadingActivity.getDetails(activity.activity));
            play_movies.putExtra("movieID", LoadingActivity.getItem(activity.activity).getTitle());
            play_movies.putExtra("item", LoadingActivity.getItem(activity.activity));
            Log.d("item", LoadingActivity.getItem(activity.activity).getName());
            activity.activity.startActivity(play_movies);
            activity.activity.finish();
        }
    }
}
