/*
 * Holds the current and the following programme for one channel. The constructor takes a channel
 * id and a name but stores only the two programmes.
 */
package app.epg.fetch;

public class ChannelGuide {

    public ProgramInfo getNext() {
        return next;
    }

    public ProgramInfo getNow() {
        return now;
    }

    public ProgramInfo getCurrent() {
        return now;
    }

    public ProgramInfo now;

    public ProgramInfo next;

    public ChannelGuide(int channel_id, String channel_name, ProgramInfo now, ProgramInfo next) {
        this.now = now;
        this.next = next;
    }
}
