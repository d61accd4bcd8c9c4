/*
 * Plain holder for one programme's start, stop, name and description strings, which EpgParseTask
 * fills with empty strings for missing keys. getTitle and getName both return the name.
 */
package app.epg.fetch;

public class ProgramInfo {
    public String start;
    public String stop;
    public String name;
    public String description;

    public ProgramInfo(String start, String stop, String name, String description) {
        this.start = start;
        this.stop = stop;
        this.name = name;
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return name;
    }

    public String getStart() {

        return start;
    }

    public String getStop() {
        return stop;
    }
}
