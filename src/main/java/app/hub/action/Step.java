/*
 * Unit of work passed to hub.dispatch; Action implements it.
 */
package app.hub.action;

public interface Step {
    public void run();
}
