/*
 * Stand-in for the pre-standard javax.jcr API (the one with Ticket), which cannot be had here.
 * Only the members that 001_com and 004_litewf call or implement.
 */
package javax.jcr;

import javax.jcr.nodetype.PropertyDef;

/**
 * A property of a node, holding one value or several.
 */
public interface Property extends Item
{
    public PropertyDef getDefinition() throws RepositoryException;

    public Value[] getValues() throws ValueFormatException, RepositoryException;

    public String getString() throws ValueFormatException, RepositoryException;
}
