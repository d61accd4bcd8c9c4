package app.model.base;

import app.model.api.Node;
import app.store.model.Show;

import java.io.Serializable;

/**
 * A show that is also a node in the data hierarchy.
 */
public abstract class BaseMedia extends Show implements Node, Serializable {
    /**
     * Subclasses supply the title; the type adds no state of its own beyond what it inherits.
     */
    public abstract String getTitle();
}
