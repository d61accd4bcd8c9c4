/*
 * Shows the subtitles-saved toast on the UI thread after SubtitlesSaveRunnable has written the
 * config, reading the activity and the string from the owner when it runs.
 */
package app.settings.panels;

import android.widget.Toast;

import com.esp.technology.orca.vpn.R;

public class SubtitlesSavedToast implements Runnable {
    public final SubtitlesSaveRunnable saver;

    public SubtitlesSavedToast(SubtitlesSaveRunnable saver) {
        this.saver = saver;
    }

    public void run() {
        Toast.makeText(saver.owner.getActivity(),
                saver.owner.getString(R.string.subtitles_configurations_saved), Toast.LENGTH_SHORT).show();
    }
}
