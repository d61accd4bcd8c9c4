package app.details;

import app.model.data.Link;

import java.util.Comparator;

/**
 * Orders links by label using String.compareTo, which is case-sensitive; a null label throws.
 */
public class LanguageComparator implements Comparator<Link> {

    /**
     * The fetcher argument is accepted but not stored.
     */
    public LanguageComparator(SubtitleFetcher fetcher) {
    }

    @Override
    public int compare(Link arg0, Link arg1) {
        return arg0.getLabel().compareTo(arg1.getLabel());
    }

}
