package com.ibm.icm.jcr.encdec;

/**
 * Description: Translates jcr query paths and literals into IBM CM query syntax.
 * The IDX_ constants select how sibling indexes are appended to the
 * elements of a path.
 **/
public interface QuerySyntaxTranslator
{
    /** copyright statement */
    String COPYRIGHT = 
    "Licensed Materials - Property of IBM, 5724-E76 and 5724-E77, (C) Copyright "+
    "IBM Corp. 2001, 2006 - All Rights reserved. US Government Users Restricted "+
    "Rights - Use, duplication or disclosure restricted by GSA ADP Schedule "+
    "Contract with IBM Corp.";
    
    /** Apostrophe delimiter, used as alternative for query delimiter */
    char APOSTROPHE = '\'';
    
    /** Double quote delimiter, used for query delimiter */
    char DOUBLE_QUOTE = '\"';
        
    /** don't append any index to the path */
    int IDX_APPENDNONE = 0;
            
	/** 
	 * append indexes to all elements of the path. The difference 
	 * between this and IDX_APPENDNONE is during the case where 
	 * path already contains index on any of the elements.
	 * This gives a way to differentiate between /foo/bar vs 
	 * /foo[1]/bar[1] cases. 
	 */
	 public int IDX_APPENDALL = 1;
	                
    /** 
     * used when running a query against the text search update table.
     * Brackets are escaped and an escaped index is appended to all elements,
     * except those that already end with an index.
     */
     public int IDX_APPENDTS = 2; 
     
    /**
     * Translates a path using the IDX_APPENDNONE mode.
  	 * 
     * @param path the path to transform
     * @return the transformed path
     * @throws EncoderDecoderException
     */
     String translatePath(String path)
     throws EncoderDecoderException;
     
    /**
     * Translates a jcr query path into an IBM CM Query Path
     * @param path the path to translate
     * @param mode IDX_APPENDNONE (use default),IDX_APPENDALL,or IDX_APPENDTS
     * @return the translated path
     * @throws EncoderDecoderException
     */
    String translatePath(String path, int mode)
    throws EncoderDecoderException;
    
    /**
     * Translates a literal to an IBM CM Datatype
     * @param literalValue the literal to translate
     * @param type the type of datatype being translated
     * @return the translated literal
     * @throws EncoderDecoderException
     */
    String translateLiteral(String literalValue, char type)
    throws EncoderDecoderException;    
}
