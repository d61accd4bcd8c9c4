/*
 * Callback pair for a guide request: success with the parsed guide, or an error message.
 */
package app.epg.fetch;

public interface EpgListener {
    void onSuccess(ChannelGuide channelGuide);
    void onError(String error);
}
