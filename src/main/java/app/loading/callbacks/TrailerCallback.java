/*
 * Routes the trailer lookup result: a link opens one of two player activities with that link and
 * the title TRAILER, then closes the loading screen, and an error posts LoadingErrorToast to the
 * UI thread. Nothing happens once the loading screen is finishing.
 */
package app.loading.callbacks;

import android.content.Intent;
import android.os.Build;

import com.valvafen.orcatv.presentation.movies.players.ExoMoviePlayer;
import com.valvafen.orcatv.presentation.movies.players.nativeplayer.NativePlayer;
import com.valvafen.orcatv.presentation.videos.activity.LoadingActivity;

public class TrailerCallback implements app.details.TrailerCallback {
    public final LoadingActivity.TrailerTask activity;

    public TrailerCallback(LoadingActivity.TrailerTask activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String message) {
        if(!activity.activity.isFinishing())activity.activity.runOnUiThread(new LoadingErrorToast(this,message));
    }

    @Override
    public void onTrailer(String link) {
        if (!activity.activity.isFinishing()) {
            // NativePlayer is chosen for one manufacturer string, matched exactly and
            // case-sensitively, or for API 17 and below; e.g. API 17 picks NativePlayer, while API
            // 18 with any other manufacturer picks ExoMoviePlayer.
            if (Build.MANUFACTURER.equals("amlogic")||Build.VERSION.SDK_INT<=Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Intent play_movies = new Intent(activity.activity, NativePlayer.class);
                play_movies.putExtra("link", link);
                play_movies.putExtra("title", "TRAILER");
                activity.activity.startActivity(play_movies);
                activity.activity.finish();
            } else {
                Intent play_movies = new Intent(activity.activity, ExoMoviePlayer.class);
                play_movies.putExtra("link", link);
                play_movies.putExtra("title","TRAILER");
                activity.activity.startActivity(play_movies);
                activity.activity.finish();
            }
        }
    }
}
