package app.details;

import app.model.data.Link;

import java.util.Comparator;

/**
 * Orders links by label using String.compareTo, which is case-sensitive; links without a label
 * come last.
 */
public class LanguageComparator implements Comparator<Link> {

    /**
     * The fetcher argument is accepted but not stored.
     */
    public LanguageComparator(SubtitleFetcher fetcher) {
    }

    @Override
    public int compare(Link arg0, Link arg1) {
        if (arg0.getLabel() == null || arg1.getLabel() == null)
            return (arg0.getLabel() == null ? 1 : 0) - (arg1.getLabel() == null ? 1 : 0);
        return arg0.getLabel().compareTo(arg1.getLabel());
    }

}
