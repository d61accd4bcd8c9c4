/*
 * Key-value pair held in ResultMap; getValue is null for an EmptyResult.
 */
package app.hub.result;

public class Result<T> {
    public String key;
    public T value;

    public Result(String key, T result){
        this.key = key;
        this.value = result;
    }

    public T getValue() {return value;}

    public String getKey(){
        return this.key;
    }
}
