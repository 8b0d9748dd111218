/*
 * Keeps an ordered list of integer page positions and converts it to and from colon-terminated
 * text such as "0:25:50:". getValuesAsString writes each element followed by a colon.
 * setValuesAsString parses the same form and appends to the current list rather than replacing it.
 */
package com.ibm.icm.jcr.query;

import com.ibm.icm.i18n.I18NMessages;
import com.ibm.icm.util.NumberUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.jcr.query.InvalidQueryException;

public final class QueryPagePositionsImpl implements QueryPagePositions {

    public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp., (C) Copyright Example Corp. - All Rights reserved.";

    private final static Logger logger = I18NMessages
            .getLogger(QueryPagePositionsImpl.class);

    private static final String POSITION_SEPARATOR = ":";

    private List pagePositions;

    public QueryPagePositionsImpl() {
        // The initial capacity of 4 only sizes the backing array, and the list grows as positions
        // are added.
        pagePositions = new ArrayList(4);
    }

    /**
     * The list is stored by reference, so positions added later by setValuesAsString also appear
     * in the caller's list.
     */
    public QueryPagePositionsImpl(List pagePositions) {
        this.pagePositions = pagePositions;
    }

    protected List getPositions() {
        return pagePositions;
    }

    @Override
    public String toString() {
        return getValuesAsString();
    }

    @Override
    public String getValuesAsString() {
        if (logger.isLoggable(Level.FINER))
            logger.log(Level.FINER, "getValuesAsString: pagePositions="
                    + pagePositions);
        StringBuffer buffer = new StringBuffer();
        if (pagePositions != null && !pagePositions.isEmpty())
            for (int i = 0; i < pagePositions.size(); i++)
                buffer.append(pagePositions.get(i)).append(POSITION_SEPARATOR);

        return buffer.toString();
    }

    @Override
    public void setValuesAsString(String values) throws InvalidQueryException {
        if (logger.isLoggable(Level.FINER))
            logger.log(Level.FINER, "setValuesAsString: values=" + values);
        if (values != null)
            try {
                int positionSeparatorOffset = 0;
                int indexKeyStartOffset;
                // Each pass parses the text between the current start and the next colon. For
                // "0:25:", the first pass reads offsets 0 to 1, and the start then moves to 2 to
                // read "25". Text after the final colon is never read, and an empty segment such
                // as the one in "::" fails in parseInt.
                for (; (positionSeparatorOffset = values.indexOf(
                        POSITION_SEPARATOR,
                        indexKeyStartOffset = positionSeparatorOffset)) != -1; positionSeparatorOffset++)
                    pagePositions.add(NumberUtil.toInteger(Integer
                            .parseInt(values.substring(indexKeyStartOffset,
                                    positionSeparatorOffset))));

            } catch (Exception e) {
                // Any parse error becomes an InvalidQueryException carrying the whole input.
                // Positions added before the failure remain in the list.
                throw new InvalidQueryException(I18NMessages.formatMessage(
                        "QRY0570E", new Object[] {values }), e);
            }
    }
}
