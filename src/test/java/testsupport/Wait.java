/*
 * Polls a condition up to 1000 times, sleeping 10 ms and then draining the Robolectric main looper
 * each round, so callbacks that other threads posted there get to run. After about ten seconds it
 * fails with an AssertionError, and a final check counts a condition that the last round made
 * true.
 */
package testsupport;

import android.os.Looper;

import org.robolectric.Shadows;

import java.util.function.BooleanSupplier;

/** Lets the app's worker threads answer: runs the main looper until the condition holds. */
public final class Wait {
    private Wait() {
    }

    public static void until(BooleanSupplier condition) {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }
}
