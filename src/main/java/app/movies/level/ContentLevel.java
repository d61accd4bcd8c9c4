/*
 * Navigation depths, from all sections down to single items, passed through fragment arguments.
 */
package app.movies.level;

import java.io.Serializable;

public enum ContentLevel implements Serializable {
    ALL, SECTION, GROUP, ITEM
}
