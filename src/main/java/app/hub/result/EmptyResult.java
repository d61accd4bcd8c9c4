/*
 * Result with key EMPTY and a null value, returned by ResultMap for missing keys.
 */
package app.hub.result;

public class EmptyResult extends Result {
    public EmptyResult(){
        super("EMPTY", null);
    }
}
