/*
 * HashMap store of Results by key whose lookups never return null: they give a fresh EmptyResult
 * when the key is absent or maps to null.
 */
package app.hub.result;

import java.util.HashMap;
import java.util.Map;

public class ResultMap {
    public Map<String, Result> results;

    public ResultMap(){
        results = new HashMap<>();
    }

    /**
     * The map key is the argument, not result.getKey(); a repeated key replaces the earlier
     * result.
     */
    public void putResult(String key, Result result){
        results.put(key, result);
    }

    public Result getResult(String key){
        if(!this.results.containsKey(key) || this.results.get(key) == null){
            return new EmptyResult();
        }

        return this.results.get(key);
    }
}
