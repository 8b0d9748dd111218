/*
 * Describes one property item by its path, kept by the superclass, and the NodeInfo that owns it.
 * Both fields are final and the hash is computed once in the constructor. Two instances are equal
 * only when their paths and parents are both equal. isNode always answers false.
 */
package com.ibm.icm.jcr;

public final class PropertyInfoImpl
        extends AbstractItemInfo
        implements PropertyInfo {


    public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor, 5724-E76 and 5724-E77, (C) Copyright Example Vendor 2001, 2006 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";


    private static final long serialVersionUID = -2694774866947662999L;


    //
    // Instance Members:
    //

    private final NodeInfo parent;

    /**
     * Cached so that hashCode agrees with equals, which compares the same two values, path and
     * parent.
     */
    private final int hashCode;


    public PropertyInfoImpl(final String jcrPath, final NodeInfo parent) {
        super(jcrPath);
        this.parent = parent;
        // A null path or parent throws NullPointerException here. With a path hash of 1 and a
        // parent hash of 2, the result is 37 * (629 + 1) + 2 = 23312.
        hashCode = 37 * (37 * 17 + jcrPath.hashCode()) + parent.hashCode();
    }


    @Override
    public NodeInfo getParent() {
        return parent;
    }


    @Override
    public boolean isNode() {
        return false;
    }


    @Override
    public boolean equals(final Object other) {
        // The class is final, so instanceof only admits other PropertyInfoImpl objects, and the
        // cast below cannot fail.
        if (other == this) {
            return true;
        } else if (other instanceof PropertyInfoImpl)
            if (((PropertyInfoImpl) other).getPath().equals(getPath()))
                if (((PropertyInfoImpl) other).parent.equals(parent)) {
                    return true;
                }
        return false;
    }


    @Override
    public int hashCode() {
        return hashCode;
    }


    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer(250);
        // The identity hash tells apart instances that are equal but separate objects.
        sb.append("PROPERTYINFO: [Path: ").append(getPath()).append(", Parent: ").append(parent).append("]@").append(((System.identityHashCode(this))));
        return sb.toString();
    }

}
