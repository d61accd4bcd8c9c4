/*
 * Receives the series details result for the loading screen: success fills the Catalog with fields
 * from the list item and opens SerieVodActivity, and failure posts VodErrorLauncher to the UI
 * thread.
 */
package app.loading.callbacks;

import android.content.Intent;

import app.model.data.Catalog;

import com.valvafen.orcatv.presentation.videos.activity.LoadingActivity;
import com.valvafen.orcatv.presentation.videos.activity.SerieVodActivity;

public class SerieDetailsCallback implements app.details.SerieDetailsCallback {
    public final LoadingActivity.SerieTask activity;

    public SerieDetailsCallback(LoadingActivity.SerieTask activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String message) {
        if(!activity.activity.isFinishing())activity.activity.runOnUiThread(new VodErrorLauncher(this,message));
    }

    @Override
    public void onDetails(Catalog details) {
        // Skipped once the loading screen is finishing, so no screen opens from a late result.
        if (!activity.activity.isFinishing()) {
            details.setName(activity.item.getName());
            details.setDescription(activity.item.getDescription());
            // Fields map across names: count takes the item's position, score its rating and
            // summary its genre.
            details.setCount(activity.item.getPosition());
            details.setScore(activity.item.getRating());
            details.setSummary(activity.item.getGenre());
            Intent play_movies = new Intent(activity.activity, SerieVodActivity.class);
            play_movies.putExtra("details", details);
            play_movies.putExtra("serieID", activity.item.getTitle());
            activity.activity.startActivity(play_movies);
            activity.activity.finish();
        }
    }
}
