package com.ibm.icm.jcr.encdec;

import com.ibm.icm.i18n.I18NMessages;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Description:  Default implementation of the QuerySyntaxTranslator interface
 **/
final class QuerySyntaxTranslatorImpl implements QuerySyntaxTranslator
{
    /** copyright statement */
    public static final String COPYRIGHT = 
    "Licensed Materials - Property of IBM, 5724-E76 and 5724-E77, (C) Copyright " +
    "IBM Corp. 2001, 2006 - All Rights reserved. US Government Users Restricted "+
    "Rights - Use, duplication or disclosure restricted by GSA ADP Schedule " +
    "Contract with IBM Corp.";
    
    /** logger */
    private static final Logger logger = 
        I18NMessages.getLogger(QuerySyntaxTranslatorImpl.class);
    
    /** TS No Sibling represented by No Sibling suffix */
    private static final String TS_NO_SIBLING_SUFFIX ="\\[1\\]";
    
    /** TS Sibling Index Prefix */
    private static final char TS_SIBLING_INDEX_PREFIX = '[';
    
    /** TS Sibling Index Suffix */
    private static final char TS_SIBLING_INDEX_SUFFIX = ']';
            
    /** TS Sibling Index Encoded Prefix */
    private static final String  TS_SIBLING_INDEX_ENCODED_PREFIX = "\\[";
    
    /** TS Sibling Index Encoded Suffix */
    private static final String TS_SIBLING_INDEX_ENCODED_SUFFIX = "\\]";
    
    /**
     * Translates a jcr query path into an IBM CM Query Path - using the IDX_APPENDNONE
     * mode
     * @param jcrQueryPath the path to translate
     * @return the translated path
     * @throws EncoderDecoderException
     */
    public String translatePath(String jcrQueryPath) throws EncoderDecoderException
    {
        return translatePath(jcrQueryPath,IDX_APPENDNONE);
    }
    
    /**
     * Translates a jcr query path into an IBM CM Query Path
     * @param jcrQueryPath the path to translate
     * @param mode
     * @return the translated path
     * @throws EncoderDecoderException
     */
    public String translatePath(String jcrQueryPath, int mode)
    throws EncoderDecoderException
    {
        if( logger.isLoggable(Level.FINER) )
        {    // check if we have a null path passed
            if(jcrQueryPath==null)
            {        
                logger.log(
                    Level.FINER,
                    "translatePath: path = null, mode = " + mode);
            }
            else            
            {        
                logger.log(
                    Level.FINER,
                    "translatePath: path = " + jcrQueryPath + ", mode = " + mode);        
            }
        }
        
		// if text search run simple translation mechanizm
		if( mode == IDX_APPENDTS )
		{
			// Text-search paths get bracket escaping and index suffixes only, with no name
			// encoding. A null path returns null here.
			return translateTSPath(jcrQueryPath);
		}
		else
		{
			// Every mode other than IDX_APPENDTS lands here, and only IDX_APPENDALL adds indexes,
			// so unknown mode values act like IDX_APPENDNONE. Unlike the text-search branch, a
			// null path here throws IllegalArgumentException.
			return translateQueryPath(jcrQueryPath,mode);
		}
    }
        
    public String translateLiteral(String literalValue, char type)
    throws EncoderDecoderException
    {
        if( logger.isLoggable(Level.FINER) )
        {
            logger.log(
                Level.FINER,
                "translateLiteral: ");
        }
        
        try
        {
            // return CM encoded literal
            return com.ibm.icm.encdec.EncoderDecoderFactory.
                getQueryEncoderDecoder().encodeLiteral(literalValue, type);
        }
        catch(com.ibm.icm.encdec.EncoderDecoderException e)
        {
            // The type goes into the message as a one-character string. The cause is logged but
            // not chained to the new exception.
            String errorMessage = 
                I18NMessages.formatMessage("ENC7508E", 
                        new Object[]{literalValue,Character.toString(type)});
            
            if( logger.isLoggable(Level.SEVERE))
            {            
                logger.log(Level.SEVERE,errorMessage,e);
            }
            throw new EncoderDecoderException(errorMessage);
        }        
    }
    
    /**
     * Encodes each node name of the path, optionally appends '[1]' indexes,
     * and translates the result into a CM query path.
     */
    private String translateQueryPath(String jcrQueryPath, int mode)
    throws EncoderDecoderException
    {
        if( logger.isLoggable(Level.FINER) )
        {    // check if we have a null path passed
            if(jcrQueryPath==null)
            {        
                logger.log(
                    Level.FINER,
                    "translateQueryPath: path = null, mode = " + mode);
            }
            else            
            {        
                logger.log(
                    Level.FINER,
                    "translateQueryPath: path = " + jcrQueryPath + ", mode = " + mode);        
            }
        }
        
        
        if(jcrQueryPath==null)
        {
            // path is null - can't translate it
            throw new IllegalArgumentException("path may not be null");
        }
        
        // The capacity is only a starting size; the buffer grows if encoding lengthens the names.
        StringBuffer queryPathStringBuffer = new StringBuffer(
                (jcrQueryPath.length()*2));

        String nodeName = null;      
        
        // flag set to false once the last name of the path has been handled
        boolean areMoreNames = true;
        
        // Each pass consumes one leading '/' or one name plus its '/'. So "/a//b" keeps both
        // slashes, and "a/" ends with an empty last name that is still passed to encodeName.
        try
        {
            // Translate jcr node names into IBM CM QL node names
            while(areMoreNames)
            {    
                // Extract each of the Node names before / is encountered
                int segmentIndex = jcrQueryPath.indexOf('/');
                
                // can't find '/'
                if(segmentIndex==-1)
                {
                    nodeName = jcrQueryPath;
                    
                    // place the encoded last node name on the stringbuffer 
                    queryPathStringBuffer.append(
                        com.ibm.icm.encdec.EncoderDecoderFactory.
                        getQueryEncoderDecoder().encodeName(nodeName));
                    
                    // The index test looks at the raw name, not the encoded one. With
                    // IDX_APPENDALL, "/a/b[2]/c" gets "[1]" after the encoded a and c but not
                    // after b[2], and an empty name gets none.
                    if( (nodeName.length()>0)    // ensure not ''
                        &(!nodeName.endsWith(String.valueOf(TS_SIBLING_INDEX_SUFFIX))) // ensure not ends with ']'
                        & (mode==IDX_APPENDALL) )
                    {
                        queryPathStringBuffer.append(TS_SIBLING_INDEX_PREFIX).append("1").append(
                            TS_SIBLING_INDEX_SUFFIX);
                    }
                    areMoreNames = false;
                }
                
                // we are dealing with a abs path token
                else if( segmentIndex==0)
                {
                    // keep the '/'
                    queryPathStringBuffer.append("/");
                    jcrQueryPath = jcrQueryPath.substring(segmentIndex + "/".length());         
                }           
                // found another '/'
                else if(segmentIndex>0)
                {
                    // extract and translate the node name
                    nodeName = jcrQueryPath.substring(0,segmentIndex);
                
                    // place translated names on the sb
                    queryPathStringBuffer.append(
                        com.ibm.icm.encdec.EncoderDecoderFactory.
                        getQueryEncoderDecoder().encodeName(nodeName)); 
                    
                    // Same index rule as for the last name of the path.
                    if( (nodeName.length()>0)    // ensure not ''
                        &(!nodeName.endsWith(String.valueOf(TS_SIBLING_INDEX_SUFFIX))) // ensure not ends with ']'
                        & (mode==IDX_APPENDALL) )
                    {
                        queryPathStringBuffer.append(TS_SIBLING_INDEX_PREFIX).append("1").append(
                            TS_SIBLING_INDEX_SUFFIX);
                    }
                
                    // add separator /
                    queryPathStringBuffer.append("/");
                    
                    // remove previous portion and token
                    jcrQueryPath = 
                        jcrQueryPath.substring(segmentIndex + "/".length());
                }
            } // end while    

            // retrieve the new query path String
            jcrQueryPath = queryPathStringBuffer.toString();
        } // end try
        catch(com.ibm.icm.encdec.EncoderDecoderException e)
        {
            // jcrQueryPath here still holds the unconsumed remainder, not the whole input. Unlike
            // the failure below, this one is not logged.
            throw new EncoderDecoderException(
            I18NMessages.formatMessage("ENC7507E", new Object[]{jcrQueryPath}));
        }
                        
        // jcrQueryPath now holds the encoded path, which is what translatePathName receives and
        // what ENC7506E reports.
        try
        {
            // translate the encoded path into CM query syntax
            return com.ibm.icm.encdec.EncoderDecoderFactory.
                getPathToQueryTranslator().translatePathName(jcrQueryPath);
        }
        catch(com.ibm.icm.encdec.EncoderDecoderException e)
        {
            String errorMessage =com.ibm.icm.i18n.I18NMessages.formatMessage("ENC7506E", 
                new Object[]{jcrQueryPath});
            
            if( logger.isLoggable(Level.SEVERE))
            {            
                logger.log(
                    Level.SEVERE,errorMessage,e);                                        
            }
                   
            throw new EncoderDecoderException(errorMessage);
        }
    }

	/**
	 * Translates a jcr query path into a text search path
	 * @param jcrQueryPath the path to translate
	 * @return the translated path
	 * @throws EncoderDecoderException
	 */
	private String translateTSPath(String jcrQueryPath)
	throws EncoderDecoderException
	{
		if( logger.isLoggable(Level.FINER) )
		{
			
			// check if we have a null path passed
			if(jcrQueryPath==null)
			{		
				logger.log(
					Level.FINER,
					"translateTSPath: path = null");
					// Returning here skips the second null check; both routes give null for a null
					// path.
					return null;
			}
			logger.log(
				Level.FINER,
				"translateTSPath: path = " + jcrQueryPath);		
		}
		
		if(jcrQueryPath==null)
		{
			return null;
		}
						
		StringBuffer queryPathStringBuffer = new StringBuffer(
				(jcrQueryPath.length()*2));
		// flag set to false once the last name of the path has been handled
		boolean areMoreNames = true;
		
		String nodeName = null;

		// translate jcr node names into IBM CM Query node names
		while(areMoreNames)
		{
			// Extract each of the Node names before '/' is encountered
			int segmentIndex = jcrQueryPath.indexOf('/');

			switch( segmentIndex )
			{
			// can't find '/', that means that this is last name on the path.
			case -1:
				// An empty remainder from a trailing '/' adds nothing, so "/a/" gives "/a\[1\]/".
				if( jcrQueryPath.length()>0 )
				{
					queryPathStringBuffer.append(translateTSPathSegment(jcrQueryPath));
				}
				areMoreNames = false;
				break;
			// we are dealing with a abs path token
			case 0:
				// "//" keeps both slashes, and empty names are never passed to
				// translateTSPathSegment.
				queryPathStringBuffer.append("/");
				jcrQueryPath = jcrQueryPath.substring(segmentIndex + "/".length());
				break;
			default:
				nodeName = jcrQueryPath.substring(0,segmentIndex);
				queryPathStringBuffer.append(translateTSPathSegment(nodeName));
				queryPathStringBuffer.append("/");
				jcrQueryPath = jcrQueryPath.substring(segmentIndex + "/".length());
				break;
			}
		}
		
		// retrieve the new query path String
		jcrQueryPath = queryPathStringBuffer.toString();

		return jcrQueryPath;
	}

	/**
	 * Escapes the brackets of a path segment and appends an escaped '[1]'
	 * unless the segment already ends with ']'.
	 */
	private String translateTSPathSegment(String segment)
	{
		StringBuffer theNewStringBuffer = new StringBuffer(20);

		// A null segment yields "" rather than null; the callers here pass only non-empty
		// segments.
		if( segment != null )
		{		
			for(int i=0; i<segment.length(); i++)
			{		
				char aCharAt = segment.charAt(i);
				
				switch( aCharAt )
				{
					// found char is Sibling Index Prefix
					case TS_SIBLING_INDEX_PREFIX:
						// replace with '\['
						theNewStringBuffer.append(TS_SIBLING_INDEX_ENCODED_PREFIX);
						break;
					// found char is Sibling Index Suffix
					case TS_SIBLING_INDEX_SUFFIX:
						// replace with '\]'
						theNewStringBuffer.append(TS_SIBLING_INDEX_ENCODED_SUFFIX);
						break;
					default:
						// found non-index char...add to new string buffer
						theNewStringBuffer.append(aCharAt);
						break;
				}
			}
			
			// The test is on the raw segment, so "b[2]" becomes "b\[2\]" with no added index while
			// "a" becomes "a\[1\]". Each backslash is a single character in the result.
			if( !segment.endsWith(String.valueOf(TS_SIBLING_INDEX_SUFFIX)) )
			{
				theNewStringBuffer.append(
					TS_SIBLING_INDEX_ENCODED_PREFIX + "1" + TS_SIBLING_INDEX_ENCODED_SUFFIX);
			}
		}
				
		return theNewStringBuffer.toString();	
	}
	
}
