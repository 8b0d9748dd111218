/*
 * Holds one named property of a node: the definition it was last set under and an ordered list of
 * values that set replaces as a whole. set hands each value to the three-argument addValue, which
 * drops nulls and swaps a binary value for an in-memory copy of its bytes before appending it. The
 * path is not stored; it is built from the parent's path on every call. Most other members of the
 * property interface throw unsupported exceptions.
 */
package com.ibm.icm.jcr;

import com.ibm.icm.util.PathUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import javax.jcr.ItemNotFoundException;
import javax.jcr.NodeIterator;
import javax.jcr.RepositoryException;
import javax.jcr.StaleValueException;
import javax.jcr.Value;
import javax.jcr.ValueFormatException;
import javax.jcr.nodetype.PropertyDef;

/**
 * A property of the in-memory engine: its values and the definition it was set under. A binary
 * value is read into memory when it is set, so its data can be read any number of times.
 */
final class PropertyImpl implements Property {

    /**
     * The node that holds this property; getParent returns it and getPath starts from its path.
     */
    private final NodeImpl parent;

    private final String name;

    /**
     * Null until set is first called; each call to set replaces it.
     */
    private PropertyDef definition;

    /**
     * The values in the order they were added; a binary value here has already been read into
     * memory.
     */
    private final List values = new ArrayList();

    PropertyImpl(NodeImpl parent, String name) {
        this.parent = parent;
        this.name = name;
    }

    /**
     * Clears the old values before adding, so an empty array leaves the property with no values.
     * If reading a binary value fails partway, the definition is already replaced and the values
     * added before it stay in the list.
     */
    void set(PropertyDef definition, Value[] newValues) throws RepositoryException {
        this.definition = definition;
        values.clear();
        for (int i = 0; i < newValues.length; i++) {
            // Both flags are passed as false; addValue does not read them.
            addValue(newValues[i], false, false);
        }
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return PathUtil.getPath(parent.getPath(), name);
    }

    public javax.jcr.Node getParent() throws ItemNotFoundException, RepositoryException {
        return parent;
    }

    public boolean isIdentical(javax.jcr.Item otherItem) throws RepositoryException {
        throw RepositoryImpl.unsupported("isIdentical");
    }

    public void save() throws RepositoryException {
        throw RepositoryImpl.unsupported("save");
    }

    public javax.jcr.Workspace getWorkspace() {
        throw RepositoryImpl.unsupportedOperation("getWorkspace");
    }

    public Repository getRepository() throws RepositoryException {
        throw RepositoryImpl.unsupported("getRepository");
    }

    public PropertyDef getDefinition() throws RepositoryException {
        return definition;
    }

    public Value[] getValues() throws ValueFormatException, RepositoryException {
        // Fills a freshly sized array, so changing the returned array does not change this
        // property; the Value objects themselves are shared.
        return (Value[]) values.toArray(new Value[values.size()]);
    }

    /**
     * @return the text of the only value
     * @throws ValueFormatException if the property has no value or several
     */
    public String getString() throws ValueFormatException, RepositoryException {
        // Zero values and two or more values both fail here, so a multi-valued property that holds
        // exactly one value still succeeds.
        if (values.size() != 1) {
            throw new ValueFormatException(getPath() + " has " + values.size() + " values, not one");
        }
        return ((Value) values.get(0)).getString();
    }

    /** Appends the value; null is left out. */
    public void addValue(Value value, boolean update, boolean checkin) throws RepositoryException {
        if (value == null) {
            return;
        }
        // The test is on the type code, not the class, so every binary value is copied; the try
        // block closes the source stream once it has been read.
        if (value.getType() == RepositoryConstants.PROPERTY_TYPE_BINARY.intValue()) {
            try (InputStream in = value.getStream()) {
                // A null stream becomes an empty byte array rather than an error.
                byte[] data = in == null ? new byte[0] : in.readAllBytes();
                // The MIME type is kept only when the source is already a BinaryValue; any other
                // binary value is stored with a null MIME type.
                value = new BinaryValue(data, value instanceof BinaryValue ? ((BinaryValue) value).getMimeType() : null);
            } catch (IOException e) {
                // The read failure is kept as the cause, and nothing is appended.
                throw new RepositoryException("cannot read the binary value of " + getPath(), e);
            }
        }
        values.add(value);
    }

    public Calendar getDate(TimeZone timeZone) {
        throw RepositoryImpl.unsupportedOperation("getDate");
    }

    public long[] getLengths() {
        throw RepositoryImpl.unsupportedOperation("getLengths");
    }

    public javax.jcr.Item getNode() throws ValueFormatException, RepositoryException {
        throw RepositoryImpl.unsupported("getNode");
    }

    public NodeIterator getNodes() throws RepositoryException {
        throw RepositoryImpl.unsupported("getNodes");
    }

    /**
     * This one-argument overload throws, while the three-argument overload above does the work for
     * set.
     */
    public void addValue(Value value) throws RepositoryException {
        throw RepositoryImpl.unsupported("addValue");
    }

    public void addValues(Value[] values) throws RepositoryException {
        throw RepositoryImpl.unsupported("addValues");
    }

    public void addValues(Value[] values, boolean update, boolean checkin) throws RepositoryException {
        throw RepositoryImpl.unsupported("addValues");
    }

    public String[] getStrings() {
        throw RepositoryImpl.unsupportedOperation("getStrings");
    }

    public long[] getLongs() {
        throw RepositoryImpl.unsupportedOperation("getLongs");
    }

    public double[] getDoubles() {
        throw RepositoryImpl.unsupportedOperation("getDoubles");
    }

    public boolean[] getBooleans() {
        throw RepositoryImpl.unsupportedOperation("getBooleans");
    }

    public Calendar[] getDates() {
        throw RepositoryImpl.unsupportedOperation("getDates");
    }

    public InputStream[] getStreams() {
        throw RepositoryImpl.unsupportedOperation("getStreams");
    }

    public PropertyInfo getPropertyInfo() {
        throw RepositoryImpl.unsupportedOperation("getPropertyInfo");
    }

    public void setValue(Value value, boolean update) throws ValueFormatException, StaleValueException, RepositoryException {
        throw RepositoryImpl.unsupported("setValue");
    }

    public void setValue(Value[] values, boolean update) throws ValueFormatException, StaleValueException, RepositoryException {
        throw RepositoryImpl.unsupported("setValue");
    }

    /**
     * Same as getPath, so the property prints as its full path.
     */
    public String toString() {
        return getPath();
    }
}
