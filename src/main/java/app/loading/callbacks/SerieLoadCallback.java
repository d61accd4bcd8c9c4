/*
 * Handles a details result for the loading screen's item: success stores the Section on
 * LoadingActivity, labelled with the item's name, and starts the links load for the item's title;
 * failure lets ErrorVodLauncher open the error screen.
 */
package app.loading.callbacks;

import app.details.MovieDetailsCallback;
import app.model.data.Section;

import com.valvafen.orcatv.presentation.videos.activity.LoadingActivity;

public class SerieLoadCallback implements MovieDetailsCallback {

    public final LoadingActivity.DetailsTask activity;

    public SerieLoadCallback(LoadingActivity.DetailsTask activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String message) {
        if(!activity.activity.isFinishing())activity.activity.runOnUiThread(new ErrorVodLauncher(this,message));
    }

    @Override
    public void onDetails(Section details) {
        if (!activity.activity.isFinishing()) {
            // The note is set before and after storing, so the stored details carry the name
            // whatever getDetails returns.
            details.setNote(LoadingActivity.getItem(activity.activity).getName());
            LoadingActivity.setDetails(activity.activity, details);
            LoadingActivity.getDetails(activity.activity).setNote(LoadingActivity.getItem(activity.activity).getName());
            LoadingActivity.loadLinks(activity.activity, activity.route, LoadingActivity.getItem(activity.activity).getTitle());
        }
    }
}
