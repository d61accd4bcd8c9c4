/*
 * Playback request holding url, title, quality and language, copied from a RequestBuilder when it
 * is constructed; later changes to the builder do not reach it.
 */
package app.store;

public class Request2 {
    public String url;
    public String title;
    public String quality;
    public String language;

    /**
     * The BaseEntity argument is ignored; RequestBuilder.build passes null.
     */
    public Request2(RequestBuilder requestBuilder, BaseEntity base) {
        this(requestBuilder);
    }

    /**
     * Any field left unset on the builder stays null here.
     */
    public Request2(RequestBuilder requestBuilder) {
        this.setUrl(RequestBuilder.getUrl(requestBuilder));
        this.setTitle(RequestBuilder.getTitle(requestBuilder));
        this.setQuality(RequestBuilder.getQuality(requestBuilder));
        this.setLanguage(RequestBuilder.getLanguage(requestBuilder));
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getTitle(){
        return this.title;
    }

    public void setTitle(String title){ this.title = title ;}
}
