/*
 * Keeps a sorted map of integer keys to integer positions and converts it to and from text such as
 * "1=20:3=45:", where each entry is written as key=value and followed by a colon.
 * getValuesAsString writes entries in ascending key order. setValuesAsString parses the same form
 * into the existing map without clearing it first.
 */
package com.ibm.icm.jcr.query;

import com.ibm.icm.i18n.I18NMessages;
import com.ibm.icm.util.NumberUtil;

import java.util.Iterator;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.jcr.query.InvalidQueryException;

public final class QueryIndexPositionsImpl implements QueryPagePositions {

    public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp., (C) Copyright Example Corp. - All Rights reserved.";

    private final static Logger logger = I18NMessages
	    .getLogger(QueryPagePositionsImpl.class);

    private static final String POSITION_SEPARATOR = ":";

    private static final String KEY_VALUE_SEPARATOR = "=";

    private SortedMap indexPositions;

    public QueryIndexPositionsImpl() {
	indexPositions = new TreeMap();
    }

    /**
     * The given map is stored by reference. If it is null, getValuesAsString returns an empty
     * string.
     */
    public QueryIndexPositionsImpl(SortedMap pagePositionsInIndexes) {
	this.indexPositions = pagePositionsInIndexes;
    }

    protected SortedMap getPositions() {
	return indexPositions;
    }

    @Override
    public String toString() {
	return getValuesAsString();
    }

    @Override
    public String getValuesAsString() {
	if (logger.isLoggable(Level.FINER)) {
	    logger.log(Level.FINER, "getValuesAsString: indexPositions="
		    + indexPositions);
	}
	StringBuffer buffer = new StringBuffer();
	if (indexPositions != null && !indexPositions.isEmpty()) {
	    for (Iterator iter = indexPositions.entrySet().iterator(); iter
		    .hasNext();) {
		Map.Entry entry = (Map.Entry) iter.next();
		buffer.append(entry.getKey()).append(KEY_VALUE_SEPARATOR)
			.append(entry.getValue()).append(POSITION_SEPARATOR);
	    }
	}
	return buffer.toString();
    }

    @Override
    public void setValuesAsString(String values) throws InvalidQueryException {
	if (logger.isLoggable(Level.FINER)) {
	    logger.log(Level.FINER, "setValuesAsString: values=" + values);
	}
	if (values != null) {
	    int indexKeyStartOffset;
	    try {
		int positionSeparatorOffset = 0;
		// Each pass looks for the next colon, starting from the previous entry's start. For
		// "1=20:3=45:", the first pass takes key "1" and value "20" from offsets 0 to 4, and the
		// start then moves past the colon to 5. Text after the last colon is ignored.
		while ((positionSeparatorOffset = values.indexOf(
			POSITION_SEPARATOR, indexKeyStartOffset = positionSeparatorOffset)) != -1) {
		    // The equals sign is searched from the entry start. An entry with no '=' therefore
		    // picks up a later one or gets -1, and either case fails in substring or parseInt.
		    int equalsOffset = values.indexOf(KEY_VALUE_SEPARATOR,
			    indexKeyStartOffset);
		    String key = values.substring(indexKeyStartOffset,
			    equalsOffset);
		    String value = values.substring(equalsOffset + 1,
			    positionSeparatorOffset);
		    indexPositions.put(NumberUtil.toInteger(Integer
			    .parseInt(key)), NumberUtil.toInteger(Integer
			    .parseInt(value)));
		    positionSeparatorOffset++;
		}
	    } catch (Exception e) {
		throw new InvalidQueryException(I18NMessages.formatMessage(
			"QRY0570E", new Object[] { values }), e);
	    }
	}
    }
}
