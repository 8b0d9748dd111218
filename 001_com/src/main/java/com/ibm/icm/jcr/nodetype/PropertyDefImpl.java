package com.ibm.icm.jcr.nodetype;

import com.ibm.icm.jcr.RepositoryConstants;

/**
 * A property definition of the in-memory engine, made from a {@link PropertyDefInfo}: its name
 * ("*" for any name), its required type (0 for any type) and whether it holds several values.
 */
public final class PropertyDefImpl implements javax.jcr.nodetype.PropertyDef {

    /** The name that matches any property name. */
    public static final String ANY_NAME = "*";

    private final String name;

    private final int requiredType;

    private final boolean multiple;

    PropertyDefImpl(String name, int requiredType, boolean multiple) {
        this.name = name;
        this.requiredType = requiredType;
        this.multiple = multiple;
    }

    PropertyDefImpl(PropertyDefInfo info) {
        this(info.getName(), info.getRequiredType(), info.isMultiplesAllowed());
    }

    public String getName() {
        return name;
    }

    public int getRequiredType() {
        return requiredType;
    }

    public boolean isMultiple() {
        return multiple;
    }

    /**
     * @return true if a value of the given type fits this definition
     */
    boolean acceptsType(int type) {
        return requiredType == RepositoryConstants.PROPERTY_TYPE_UNDEFINED.intValue() || requiredType == type;
    }

    public String toString() {
        return name;
    }
}
