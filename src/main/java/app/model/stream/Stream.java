package app.model.stream;

import app.model.api.Bookmark;
import app.model.api.Group;
import app.model.api.Node;
import app.store.AppState;
import app.store.model.EpisodeIndex;
import app.store.model.Season;

import java.io.Serializable;

/**
 * Represents a media stream item in the data hierarchy.
 */
public class Stream implements Node, Serializable {

    public String path;
    public int index;
    public String title;
    public Group parent;

    public int streamId;
    public int duration;
    public String userName;
    public String password;
    public String url;
    public boolean locked;
    public boolean enabled;
    public boolean hidden;

    /**
     * Creates a stream from the builder; the second argument is unused.
     */
    public Stream(StreamBuilder builder, StreamBase base) {
        this(builder);
    }

    /**
     * The builder's index becomes the duration, so the stream's own index stays 0 until setIndex
     * is called.
     */
    public Stream(StreamBuilder builder) {
        // userName, password, locked, enabled and hidden are not taken from the builder and start
        // at their defaults.
        this.streamId = StreamBuilder.getStreamId(builder);
        setDuration(StreamBuilder.getIndex(builder));
        setTitle(StreamBuilder.getTitle(builder));
        setUrl(StreamBuilder.getUrl(builder));
        this.path = StreamBuilder.getPath(builder);
        setParent(StreamBuilder.getParent(builder));
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public void setParent(Group group) {
        this.parent = group;
    }

    public boolean isHidden() {
        return hidden;
    }

    @Override
    public int getId() {
        return streamId;
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public String getName() {
        return this.title;
    }

    @Override
    public Group getParent() {
        return this.parent;
    }

    @Override
    public String getPassword() {
        return this.password;
    }

    @Override
    public String getUserName() {
        return userName;
    }

    @Override
    public void setEnabled(boolean enable) {
        this.enabled = enable;
    }

    @Override
    public int getDuration() {
        return this.duration;
    }

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    public void setHidden(boolean hide) {
        this.hidden = hide;
    }

    @Override
    public boolean isLocked() {
        return locked;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public Bookmark createBookmark() {
        // Needs a non-null parent; a stream built without one throws here.
        return new EpisodeIndex(this.parent.getId(), this.streamId);
    }

    @Override
    public String getPlaybackUrl() {
        try {
            // Any parent that is not a Season, or a null parent, throws; the exception is
            // swallowed so playback falls through to the path.
            if (((Season) getParent()).isWatched()) return "";
        } catch (Exception e) {
            // do nothing!
        }
        // The encoding must not be null, since equals is called on it.
        String encoding = AppState.INSTANCE.getEncoding();
        // The playback URL comes from path, not from the url field.
        String url = this.path;
        if (!encoding.equals("default")) {
            // A dot at position 0 or no dot at all leaves the path unchanged.
            int index = url.lastIndexOf('.');
            if (index > 0) {
                // swap only the extension after the last dot
                url = this.path.substring(0, index + 1) + (encoding.equals("hls") ? "m3u8" : "ts");
            }
        }
        return url;
    }

    /**
     * Sets the URL of the stream.
     *
     * @param url The URL of the stream.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Sets the index of the stream.
     *
     * @param index The index to set for the stream.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Sets the password required to access the stream.
     *
     * @param password The password to set for the stream.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Sets the duration of the stream.
     *
     * @param duration The duration of the stream.
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Sets whether the stream is locked.
     *
     * @param locked True to lock the stream, false to unlock it.
     */
    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /**
     * Sets the username associated with the stream.
     *
     * @param userName The username to set for the stream.
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }
}
