/*
 * Serializable wrapper around a string-to-string map. The getter returns the same map instance the
 * constructor received.
 */
package app.epg.model;

import java.io.Serializable;
import java.util.Map;

public class Options implements Serializable {

    public Map<String, String> values;

    public Options(Map<String,String> values) {
        this.values = values;
    }


    public Map<String,String> getValues() {
        return values;
    }

}
