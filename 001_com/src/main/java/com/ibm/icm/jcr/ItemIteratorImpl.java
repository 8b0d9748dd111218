package com.ibm.icm.jcr;

import java.util.List;
import java.util.NoSuchElementException;

/**
 * Iterates over a list of the in-memory engine's nodes or properties, taken when the iterator
 * was made, so the items can be removed while iterating.
 */
final class ItemIteratorImpl implements ItemIterator, javax.jcr.NodeIterator, javax.jcr.PropertyIterator {

    private final List items;

    private int position;

    ItemIteratorImpl(List items) {
        this.items = items;
    }

    public boolean hasNext() {
        return position < items.size();
    }

    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return items.get(position++);
    }

    public javax.jcr.Node nextNode() {
        return (javax.jcr.Node) next();
    }

    public javax.jcr.Property nextProperty() {
        return (javax.jcr.Property) next();
    }

    public long getSize(boolean recordCount) {
        throw RepositoryImpl.unsupportedOperation("getSize");
    }
}
