/*
 * Runnable for the UI thread that shows the trailer error as a short toast prefixed with "Error: "
 * and then closes the loading screen.
 */
package app.loading.callbacks;

import android.widget.Toast;

public class LoadingErrorToast implements Runnable {

    public final TrailerCallback parent;
    public final String message;

    public LoadingErrorToast(TrailerCallback parent, String message) {
        this.parent = parent;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(parent.activity.activity, "Error: " + message, Toast.LENGTH_SHORT).show();
        parent.activity.activity.finish();
    }
}
