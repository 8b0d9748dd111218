package com.ibm.icm.jcr.nodetype;

/**
 * An index definition of the in-memory engine, made from an {@link IndexDefInfo}: its name.
 */
final class IndexDefImpl implements IndexDef {

    private final String name;

    IndexDefImpl(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
