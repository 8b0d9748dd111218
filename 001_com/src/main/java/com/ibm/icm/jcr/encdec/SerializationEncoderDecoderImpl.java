package com.ibm.icm.jcr.encdec;

import com.ibm.icm.i18n.I18NMessages;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Description: Default implementation of SerializationEncoderDecoder interface
 * 
 */
final class SerializationEncoderDecoderImpl implements SerializationEncoderDecoder
{
    /** copyright statement */
    public static final String COPYRIGHT = 
    "Licensed Materials - Property of IBM, 5724-E76 and 5724-E77, (C) Copyright " +
    "IBM Corp. 2001, 2006 - All Rights reserved. US Government Users Restricted "+
    "Rights - Use, duplication or disclosure restricted by GSA ADP Schedule " +
    "Contract with IBM Corp.";
    
    /** logger */
    private static final Logger logger = 
        I18NMessages.getLogger(SerializationEncoderDecoderImpl.class);
    
    /** constructor */
    SerializationEncoderDecoderImpl()
    {
        
    }
        
    /**
	 * Encodes name so that it's suitable for passing into a JCR API.  
	 * Characters in the input String that are not allowed in an XML tag or attribute
	 * name are converted into a hexadecimal string prefixed by an
	 * x, surrounded by underscores
	 * 
	 * @param name name to be encoded
	 * @return new String with characters from the name encoded into the repository's 
	 * native encoding using the underscores around hex format
	 * @throws EncoderDecoderException 
	 */
    public String encodeName(String name) throws EncoderDecoderException
    {
        // Null is answered here with null, so the delegate is never called with null. All other
        // input goes to the com.ibm.icm.encdec factory's encoder, which is a different class from
        // this package's EncoderDecoderFactory despite the same name.
        if (logger.isLoggable(Level.FINER))
            logger.log(Level.FINER, "encodeName: name = " + name);
        
        // Check if the input name is null
        if(name==null)
        {
            // if the input is null return null
            return null;
        }
        
        // Encode the escape sequences, return the encoded name
        try
        {
            // Convert any CM encoded jcr encoded xml escape sequences into 
            // hex encodings for XML-naming compliance
            return 
                com.ibm.icm.encdec.EncoderDecoderFactory.
                getSerializationEncoderDecoder().encodeName(name);
            
        }
        catch(com.ibm.icm.encdec.EncoderDecoderException e)
        {
            // The underlying exception is neither logged nor kept as the cause; only ENC7501E with
            // the name reaches the caller.
            throw new EncoderDecoderException(I18NMessages.formatMessage("ENC7501E", new Object[]{name}));
        }
        
    }
    
    /**
	 * Encodes a literal value so that it is valid for passing into a JCR API.  
	 * Characters in the input String that are not allowed in an XML attribute value
	 * are escaped.
	 * 
     * @param literal the literal to be encoded
     * @return new String with characters from the original literal escaped
     * @throws EncoderDecoderException 
     */
    public String encodeLiteral(String literal) throws EncoderDecoderException
    {
        // Same pattern as encodeName: null returns null without reaching the delegate.
        if (logger.isLoggable(Level.FINER))
            logger.log(Level.FINER, "encodeLiteral: string to be encoded = " + literal);
        
        // Check if the name being passed in is null
        if(literal==null)
        {
            // if the input is null return null
            return null;
        }
        
        
        
        // now encode the escape sequences
        try
        {
            return 
                com.ibm.icm.encdec.EncoderDecoderFactory.
                getSerializationEncoderDecoder().
               encodeLiteral(literal);
        }
        catch (com.ibm.icm.encdec.EncoderDecoderException e)
        {
            // Failures surface as ENC7502E carrying the literal, and the original cause is
            // dropped.
            throw new EncoderDecoderException(
                    I18NMessages.formatMessage("ENC7502E", new Object[]{literal}));
        }
        
    }
    
    /**
	 * Decode name that was provided by a JCR API.  
	 * Characters in the input String that were converted from an UTF character into a 
	 * hexadecimal string surrounded by underscores (_x<hexcharvalue>_) are decoded.
	 * 
	 * @param name name to be decoded
	 * @return new String with characters from the name decoded from the repository's 
	 * underscores around hex format to an UTF-8 representation
	 * @throws EncoderDecoderException 
	 */
    public String decodeName(String name) throws EncoderDecoderException
    {
        if (logger.isLoggable(Level.FINER))
            logger.log(Level.FINER, "decodeName: name = " + name);
        
        // Check if the input name is null
        if(name==null)
        {
            // if the input is null return null
            return null;
        } 
        
        // Convert encoded escape sequences to native XML escape seq.
        try
        {
            return 
                com.ibm.icm.encdec.EncoderDecoderFactory.
                getSerializationEncoderDecoder().
                decodeName(name);
        }
        catch(com.ibm.icm.encdec.EncoderDecoderException e)
        {
            // Failures surface as ENC7503E carrying the encoded name, without the original cause.
            throw new EncoderDecoderException(
                    I18NMessages.formatMessage("ENC7503E", new Object[]{name}));
        }
    }

    /**
	 * Decodes a literal value that was escaped for passing into a JCR API.  
	 * 
     * @param literal the literal to be decoded
     * @return new String with the escape sequences of the original literal decoded
     * @throws EncoderDecoderException 
     */
    public String decodeLiteral(String literal) throws EncoderDecoderException
    {
        if (logger.isLoggable(Level.FINER))
            logger.log(Level.FINER, "decodeLiteral: encoded literal = " + literal);
        
        
        // Check if the literal being passed is null
        if(literal==null)
        {
            // if the input is null return null
            return null;
        } 
        
        // decode the literal
        // The decoded value is returned as the delegate gives it. Failures surface as ENC7504E
        // carrying the encoded literal, and the original cause is dropped.
        try
        {
            // Clean up escape sequences
        	return 
        		com.ibm.icm.encdec.EncoderDecoderFactory.getSerializationEncoderDecoder().
        		decodeLiteral(literal);
        }
        catch(com.ibm.icm.encdec.EncoderDecoderException e)
        {
            throw new EncoderDecoderException(
                    I18NMessages.formatMessage("ENC7504E", new Object[]{literal}));
        }
    }
}
