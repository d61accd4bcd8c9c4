/*
 * Runs the app from its launcher activity under Robolectric and prints each screen it reaches,
 * without asserting anything. Each tick advances the main looper by 100 ms of virtual time and
 * builds any activity the app has started. It then takes the last unfinished activity as the top
 * screen and prints that screen's class and visible texts whenever the description changes. The
 * run stops after 1200 ticks, after 150 ticks with no change, or once every started activity is
 * finishing.
 */
package start;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import testsupport.Login;

/**
 * The README's start command (mvn test -Pstart), no test: runs the app from its launcher on
 * Robolectric with the server stand-in on loopback, follows every activity the app starts and
 * prints each screen as it appears (class and visible texts), until the app stops moving on.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void run() throws Exception {
        // The server must be running before the first activity sends requests.
        Login.server();
        // The storage permission, as granted by the user on an earlier start.
        Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0);
        // The first launcher match names the class to start; found.get(0) throws if no launcher
        // activity resolves.
        launcher.setClassName(RuntimeEnvironment.getApplication(), found.get(0).activityInfo.name);

        List<Activity> screens = new ArrayList<>();
        screens.add(start(launcher));
        String shown = "";
        int still = 0;
        for (int tick = 0; tick < 1200 && still < 150; tick++) {
            // The real sleep lets work off the main thread progress, since idleFor only advances
            // virtual time.
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Each tick takes at most one started Intent; any others stay queued for later ticks.
            Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // An Intent without a component names no class to build, so it is only printed.
            if (next != null && next.getComponent() != null) {
                screens.add(start(next));
            } else if (next != null) {
                System.out.println("[app hands on] " + next);
            }
            // Activities are added in start order, so the last unfinished one is treated as the
            // screen in front.
            Activity top = null;
            for (Activity activity : screens) {
                if (!activity.isFinishing()) {
                    top = activity;
                }
            }
            String screen = top == null ? "[app closed]" : describe(top);
            // still counts consecutive unchanged ticks; 150 of them (15 s of virtual time) end the
            // loop.
            if (screen.equals(shown)) {
                still++;
            } else {
                System.out.println(screen);
                shown = screen;
                still = 0;
            }
            // When every activity is finishing, "[app closed]" has just been printed and the run
            // stops.
            if (top == null) {
                break;
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws Exception {
        // The class comes from the Intent's explicit component, and the unchecked cast assumes it
        // names an Activity.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }

    private static String describe(Activity activity) {
        StringBuilder texts = new StringBuilder("[screen] " + activity.getClass().getName());
        collect(activity.getWindow().getDecorView(), texts);
        return texts.toString();
    }

    private static void collect(View view, StringBuilder texts) {
        // isShown is false for hidden views and for anything under a hidden parent, so whole
        // hidden branches are skipped.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are left out; each text goes on its own indented line, in depth-first view
        // order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n    ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
