/*
 * Fluent builder for Request2: each setter stores one string and returns this for chaining.
 * build() hands the builder to Request2, which reads it through the static getters.
 */
package app.store;

public final class RequestBuilder {
    public String url;
    public String title;
    public String quality;
    public String language;

    public RequestBuilder() {
    }

    public RequestBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public RequestBuilder setQuality(String quality) {
        this.quality = quality;
        return this;
    }

    public RequestBuilder setLanguage(String language) {
        this.language = language;
        return this;
    }
    public RequestBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Can be called more than once; each call gives a separate Request2 holding the builder's
     * values at that moment, with null for any value never set.
     */
    public Request2 build() {
        return new Request2(this, null);
    }

    public static String getUrl(RequestBuilder requestBuilder) {
        return requestBuilder.url;
    }

    public static String getTitle(RequestBuilder requestBuilder) {
        return requestBuilder.title;
    }

    public static String getQuality(RequestBuilder requestBuilder) {
        return requestBuilder.quality;
    }

    public static String getLanguage(RequestBuilder requestBuilder) {
        return requestBuilder.language;
    }
}
