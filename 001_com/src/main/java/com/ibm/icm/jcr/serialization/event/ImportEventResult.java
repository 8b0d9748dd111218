/*
 * Fixed set of import outcome constants, each an ImportEventResultImpl that pairs a code from 0 to
 * 6 with its own name, so callers can compare a result against a constant and read it as either a
 * number or a string.
 */
package com.ibm.icm.jcr.serialization.event;

public interface ImportEventResult {

    String COPYRIGHT =
      "Licensed Materials - Property of Example Corp., "
      + "5724-E76 and 5724-E77, (C) Copyright Example Corp. 2001, 2006 - "
      + "All Rights reserved. US Government Users Restricted Rights - "
      + "Use, duplication or disclosure restricted by GSA ADP Schedule "
      + "Contract with Example Corp.";

    /**
     * Codes run from 0 in declaration order; toInteger returns the code boxed and toString returns
     * the name given here.
     */
    public static final ImportEventResult SUCCESS =
      new ImportEventResultImpl(0, "SUCCESS");
    public static final ImportEventResult ACCESS_DENIED =
      new ImportEventResultImpl(1, "ACCESS_DENIED");
    public static final ImportEventResult ITEM_EXISTS_BY_PATH =
      new ImportEventResultImpl(2, "ITEM_EXISTS_BY_PATH");
    public static final ImportEventResult ITEM_EXISTS_BY_UUID =
      new ImportEventResultImpl(3, "ITEM_EXISTS_BY_UUID");
    public static final ImportEventResult NO_SUCH_NODE_TYPE =
      new ImportEventResultImpl(4, "NO_SUCH_NODE_TYPE");
    public static final ImportEventResult NODE_TYPE_CONFLICT =
      new ImportEventResultImpl(5, "NODE_TYPE_CONFLICT");
    /**
     * ImportSkipReservedEventListener compares against this constant with equals, which
     * ImportEventResultImpl does not override, so only this same instance matches.
     */
    public static final ImportEventResult UUID_CONFLICT =
      new ImportEventResultImpl(6, "UUID_CONFLICT");

    /**
     * Returns this result's integer representation.
     *
     * @return this result's integer representation
     */
    public Integer toInteger();

    /**
     * Returns this result's string representation.
     *
     * @return this result's string representation
     */
    public String toString();

}
