/*
 * Lets a view report which position currently holds its focus.
 */
package app.channels.ui;

public interface FocusAware {
    int getFocusedPosition();
}
