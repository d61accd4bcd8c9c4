/*
 * Carries the listener, url and token for one guide request. run() starts a new thread with an
 * EpgParseTask, which reads these values back through the static getters, so listener callbacks
 * arrive on that new thread and not on the caller's.
 */
package app.epg.fetch;

public class EpgFetcher implements Runnable {
    public EpgListener listener;
    public String url;
    public String token;


    public EpgFetcher(EpgListener listener, String url, String token) {
        this.listener = listener;
        this.url = url;
        this.token = token;
    }

    public static String getUrl(EpgFetcher fetcher) {
        return fetcher.url;
    }

    public static String getToken(EpgFetcher fetcher) {
        return fetcher.token;
    }

    public static EpgListener getListener(EpgFetcher fetcher) {
        return fetcher.listener;
    }

    @Override
    public void run() {

        new Thread(new EpgParseTask(EpgFetcher.this)).start();

    }
}
