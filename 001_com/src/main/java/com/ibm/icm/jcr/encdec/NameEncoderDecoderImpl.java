package com.ibm.icm.jcr.encdec;

import com.ibm.icm.i18n.I18NMessages;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Description:  Default implementation of the NameEncoderDecoder interface
 **/
final class NameEncoderDecoderImpl implements NameEncoderDecoder
{    
    /** copyright statement */
    public static final String COPYRIGHT = 
    "Licensed Materials - Property of IBM, 5724-E76 and 5724-E77, (C) Copyright " +
    "IBM Corp. 2001, 2006 - All Rights reserved. US Government Users Restricted "+
    "Rights - Use, duplication or disclosure restricted by GSA ADP Schedule " +
    "Contract with IBM Corp.";
    
    /** logger */
    private static final Logger logger = I18NMessages.getLogger(NameEncoderDecoderImpl.class); 
    
    /** open bracket character */
    private static final char OPEN_SQUARE_BRACKET = '[';
    
    /** close bracket character */
    private static final char CLOSE_SQUARE_BRACKET = ']';
    
    /** prefix for hex encodings appearing in XML node names */
    private static final String XMLNAME_ESCAPE_PREFIX = "_x";
    
    /** suffix for hex encodings appearing in XML node names*/
    private static final String XMLNAME_ESCAPE_SUFFIX = "_";
    
    /**
	 * Encodes name so that it's suitable for passing into a JCR API.  
	 * The '[' and ']' characters in the input String are converted into a
	 * four digit hexadecimal string prefixed by an x, surrounded by underscores
	 * 
	 * @param name name to be encoded
	 * @return new String with characters from the name encoded into the repository's 
	 * native encoding using the underscores around hex format
	 * @throws EncoderDecoderException 
	 */
    public String encodeName(String name) throws EncoderDecoderException
    {
        if (logger.isLoggable(Level.FINER))
            logger.log(Level.FINER, "encodeName: name = " + name);
        
        // Check if the input name is null
        if(name==null)
        {
            // if the input is null return null
            return null;
        }
        
        // Only '[' and ']' are rewritten, each as _x, four uppercase hex digits and _, so "a[2]"
        // becomes "a_x005B_2_x005D_". Every other character, including an existing "_x", is copied
        // as is.
        StringBuffer sb = new StringBuffer(20);
                                
        try
        {
            // Convert '[' and ']' characters to hex format, prefix by _x and surround by '_'
            for (int i=0; i<name.length(); i++)
    		{   
                if (name.charAt(i) == NameEncoderDecoderImpl.OPEN_SQUARE_BRACKET)
    			{
    				// escape this invalid xml character
    				sb.append(NameEncoderDecoderImpl.XMLNAME_ESCAPE_PREFIX).append(toHexString(NameEncoderDecoderImpl.OPEN_SQUARE_BRACKET))
    					.append(NameEncoderDecoderImpl.XMLNAME_ESCAPE_SUFFIX);
    			}
    			else if (name.charAt(i) == NameEncoderDecoderImpl.CLOSE_SQUARE_BRACKET)
    			{
    				// escape this invalid xml character
    				sb.append(NameEncoderDecoderImpl.XMLNAME_ESCAPE_PREFIX).append(toHexString(NameEncoderDecoderImpl.CLOSE_SQUARE_BRACKET))
						.append(NameEncoderDecoderImpl.XMLNAME_ESCAPE_SUFFIX);
    			}
    			else
    			{
    				sb.append(name.charAt(i));
    			}
    		}
        }
    	catch (EncoderDecoderException e)
    	{
    		// The only source of this exception is toHexString, which throws only when the padding
    		// count falls outside 1 to 3. The cause is logged at SEVERE but not attached to the
    		// rethrown exception.
    		String msg = I18NMessages.formatMessage("ENC7505E", new Object[]{name});
    		if (logger.isLoggable(Level.SEVERE))
	        	logger.log(Level.SEVERE, msg, e);
    		throw new EncoderDecoderException(msg);
    	}
    	    	
        return sb.toString();
    }

    /**
	 * Decode name that was provided by a JCR API.  
	 * Characters in the input String that were converted from an UTF character into a 
	 * hexadecimal string surrounded by underscores (_x<hexcharvalue>_) are decoded.
	 * 
	 * @param name name to be decoded
	 * @return new String with characters from the name decoded from the repository's 
	 * underscores around hex format to an UTF-8 representation
	 */
    public String decodeName(String name)
    {
        if (logger.isLoggable(Level.FINER))
            logger.log(Level.FINER, "decodeName: Encoded name = " + name);
        
        // Check if the input name is null
        if(name==null)
        {
            // if the input is null return null
            return null;
        }
        
        // nonEncodedNameSB collects one piece (the text before an escape plus its decoded or kept
        // form) and is moved into decodedNameSB at the end of each pass.
        StringBuffer nonEncodedNameSB = new StringBuffer(10);
        StringBuffer decodedNameSB = new StringBuffer(10);
        
        // Convert any hex substrings to their characters
        while(name.indexOf(NameEncoderDecoderImpl.XMLNAME_ESCAPE_PREFIX)!=-1)
        {
            // Each pass removes at least the two characters of "_x" from name, so the loop always
            // ends.
            nonEncodedNameSB.append(name.substring(0,name.indexOf(NameEncoderDecoderImpl.XMLNAME_ESCAPE_PREFIX)));
            
            // Set the name string to point to after the esc. seq. we treat "_x" as escape prefix
            name = name.substring(name.indexOf(NameEncoderDecoderImpl.XMLNAME_ESCAPE_PREFIX) + 
                    NameEncoderDecoderImpl.XMLNAME_ESCAPE_PREFIX.length());
            
            // if can't find the escape suffix then treat as a non-encoded prefix
            if(name.indexOf(NameEncoderDecoderImpl.XMLNAME_ESCAPE_SUFFIX)==-1)
            {
                // our escape prefix was found but not the full escape sequence,
                // so keep the prefix as plain text
                decodedNameSB.append(nonEncodedNameSB).append(NameEncoderDecoderImpl.XMLNAME_ESCAPE_PREFIX);
                
                // Leaving the loop here lets the final append add the rest of name, so "a_xb"
                // comes back unchanged.
                break;
            }
            
            // assume there is a well-formed escape sequence
                                   
            // NOTE: at this point the name String should be normalized such that it
            // begins with the its hex value              
            
            // check for invalid values, if so assume the names intent was to use the esc.
            // seq.
            String hexValue = name.substring(0,name.indexOf(NameEncoderDecoderImpl.XMLNAME_ESCAPE_SUFFIX));     
            
            // Zero, negative values and text that is not a hex int are kept literally as "_x"
            // followed by that text.
            try
            {
                // if the hex value parses to a positive integer then it's a valid
                // hex encoded value.  convert it to the "regular" character
                if( Integer.parseInt(hexValue,16)>0 )
                {
                   // The cast keeps only the low 16 bits of a value above FFFF, so "1005B" decodes
                   // to '['.
                   nonEncodedNameSB.append((char)Integer.parseInt(hexValue,16)); 
                   name = 
                       name.substring(name.indexOf(NameEncoderDecoderImpl.XMLNAME_ESCAPE_SUFFIX) +
                                       NameEncoderDecoderImpl.XMLNAME_ESCAPE_SUFFIX.length());
                }
                else
                {
                    // assume the names intent was to use the esc. seq
                    nonEncodedNameSB.append(NameEncoderDecoderImpl.XMLNAME_ESCAPE_PREFIX)
                        .append(hexValue);                    
                    
                    // As in the catch below, the underscore stays at the start of name instead of
                    // being consumed.
                    name = name.substring(name.indexOf(NameEncoderDecoderImpl.XMLNAME_ESCAPE_SUFFIX));
                }
            }
            // generic Exception since a value too large for an int
            // throws a NumberFormatException
            catch(Exception e)
            {
                // assume the names intent was to use the esc. seq
                nonEncodedNameSB.append(NameEncoderDecoderImpl.XMLNAME_ESCAPE_PREFIX)
                    .append(hexValue);
                
                // NumberFormatException covers empty text ("_x_"), non-hex digits and values
                // beyond int range. The kept underscore can open the next escape: "_xG_x41_"
                // decodes to "_xGA".
                name = name.substring(name.indexOf(NameEncoderDecoderImpl.XMLNAME_ESCAPE_SUFFIX));
            }
            
            decodedNameSB.append(nonEncodedNameSB);
            
            // Clear StringBuffer nonEncodedNameSB contents; reuse
            nonEncodedNameSB.delete(0, nonEncodedNameSB.length());
            
        } // end while
                
        // Escape sequence no longer exists..simply append the remaining original name 
        // onto the name string StringBuffer
        decodedNameSB.append(name);
                
        // return the new non-escaped name
        return decodedNameSB.toString();
    }
        
	/**
	 * Converts the specified number into a hex string.
	 * @param number the number to convert
	 * @return hex string representing the passed in integer
	 * @throws EncoderDecoderException 
	 */
	private static String toHexString(char number) throws EncoderDecoderException
	{
		// Pads to four uppercase digits: '[' gives "5b", then "5B", then "005B". A char is at most
		// FFFF, so the hex has one to four digits and the padding count is one to three.
		String hex = Integer.toHexString(number).toUpperCase();
		int len = hex.length();
		if (len < 4)
		{
			StringBuffer buff = new StringBuffer(4);
			int zeroCount = 4 - len;
			switch (zeroCount)
			{
			case 1 : 
				buff.append("0");
				break;
			case 2 : 
				buff.append("00");
				break;
			case 3 : 
				buff.append("000");
				break;
			default :
				throw new EncoderDecoderException("Internal error.  Invalid number of leading zeros during hex conversion" + 
						zeroCount);
			}
			buff.append(hex);
			hex = buff.toString();
		}
		return hex;
	}
}
