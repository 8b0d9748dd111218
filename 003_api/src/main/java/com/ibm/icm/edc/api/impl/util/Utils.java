package com.ibm.icm.edc.api.impl.util;

import com.ibm.icm.edc.api.Constants;
import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.wink.client.ClientResponse;

public class Utils implements Constants {

	/**
	 * Utility method to build a string of leading spaces
	 * @param indent Number of spaces to produce
	 * @return String containing spaces
	 */
	private static String applySpaces(int indent) {
		StringBuffer sb = new StringBuffer();
		
		// A zero or negative indent gives an empty string.
		for(int i = 0 ; i < indent ; i++) {
			sb.append(" ");
		}
		
		return sb.toString();
	}

	/**
	 * Utility method to verify required parameters for a given service.
	 * @param parameters Parameters sent in for a given path
	 * @param parameterNames Parameter names that are required
	 */
	public static void checkRequiredParameter(JSONObject parameters, String[] parameterNames) {
		for(String parameterName : parameterNames) {
			// A null parameters object only fails when at least one name is required; an empty
			// name list always passes.
			if(parameters == null) {
				throw new RuntimeException("Missing parameters");
			} else if(parameters.get(parameterName) == null) {
				throw new RuntimeException("Missing the required parameter: " + parameterName);
			}
		}
	}

	/**
	 * Utility method to construct a URL based on a base path and optional
	 * query parameters.
	 * @param baseURL Base service URL
	 * @param queryParams Map of query parameters
	 * @param paths Remainder of path
	 * @return The full URL including query parameters
	 */
	public static String constructURL(String baseURL, Map<String, String> queryParams, String ... paths) {
		StringBuilder sb = new StringBuilder();
		
		for (int i=0; i < paths.length; i++ ) {
			sb.append(paths[i]);
		}
		if(queryParams != null && queryParams.size() > 0) {
			sb.append("?");
			
			boolean isFirstTime = true;
			for(Map.Entry<String, String> entry : queryParams.entrySet()) {
				if(!isFirstTime) {
					sb.append("&");
				}
				isFirstTime = false;
				// Keys are appended as given; only values are URL-encoded. Parameter order follows
				// the map's iteration order.
				sb.append(entry.getKey());
				sb.append("=");
				sb.append(UrlEncodeString(entry.getValue()));
			}
			
		}
		return baseURL + sb.toString();
	}

    /**
     * A variant of constructURL allowing a list of query parameter values for a single key
     * to be specified (e.g. :app/projects?queryterm=1&queryterm=2)
     * 
     * @param baseURL Base service URL
     * @param queryParams Map of query parameters
     * @param paths Remainder of path
     * @return The full URL including query parameters
     */
     public static String constructURL2(String baseURL, Map<String, List<String>> queryParams, String ... paths) {
        StringBuilder sb = new StringBuilder();
      
        for (int i=0; i < paths.length; i++ ) {
            sb.append(paths[i]);
        }
        if(queryParams != null && queryParams.size() > 0) {
            sb.append("?");
           
            boolean isFirstTime = true;
            for(Map.Entry<String, List<String>> entry : queryParams.entrySet()) {
				// Each value repeats the key, so {t=[1,2]} gives "t=1&t=2". A key with an empty
				// list adds nothing.
				for (String v : entry.getValue() ){
					if(!isFirstTime) {
						sb.append("&");
					}
					isFirstTime = false;
					sb.append(entry.getKey());
					sb.append("=");
					sb.append(UrlEncodeString(v));
				}
			}
        }
        return baseURL + sb.toString();
    }

    /** Utility method to dump a JSONArray out as a string to System.out
     * 
     * @param msg				- Message to pass
     * @param array				- object to dump
     */
	public static void dumpArray(String msg, JSONArray array) throws IOException{
		System.out.println(msg + ">>>>>");
		for (int i=0; i < array.size(); i++) {
			JSONObject obj = (JSONObject)array.get(i);
			System.out.println("\t"+obj.serialize());
		}
		System.out.println("<<<<<"+ msg);
	}
	
	/** Utility method to dump a JSONObject out as a string to System.out
	 * 
	 * @param cresponse			- response object from server
	 * @return					- exception carrying the serialized server error message
	 */
	public static RuntimeException dumpErrorJsonObject(ClientResponse cresponse){
		// The error body must be JSON.
		JSONObject errorJsonObj = cresponse.getEntity(JSONObject.class);
		// If serialization fails, the exception message stays empty.
		String val="";
		try {
			val = errorJsonObj.serialize();
			System.out.println(errorJsonObj.serialize());
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The exception is returned, not thrown, so the caller has to throw it.
		return new RuntimeException(val);
	}	
	/** Determine whether a server error or not
	 * 
	 * @param cresponse			- response object from server
	 * @return					- true if not error; false otherwise
	 */
	public static boolean isSuccess(final ClientResponse cresponse){
		// Only 200, 201 and 204 count as success; any other 2xx status is treated as an error.
		return ((cresponse.getStatusCode() == 200) || (cresponse.getStatusCode() == 201) || (cresponse.getStatusCode() == 204));
	}
	
	/** Utility method to nicely crawl thru and format a JSON object's members in a clean tree-like fashion.  Returns a string.
	 * 
	 * @param jsonObject		- Object to dump
	 * @param prefix			- Message prefix to apply to object (typically the object name)
	 * @param indent			- Indentation to apply
	 * @return					- string rep of object
	 */
	public static String prettyPrintJONObject(final Object jsonObject, final String prefix, int indent){
		// Each nesting level adds 4 spaces, so {"a":1} at indent 0 gives "{\n    \"a\" : 1\n}".
		StringBuffer sb = new StringBuffer();

		if (jsonObject instanceof String) {
			return (applySpaces(indent) + prefix + "\"" + jsonObject + "\"");
		} else if (jsonObject instanceof Number) {
			return (applySpaces(indent) + prefix + jsonObject);
		} else if (jsonObject instanceof Boolean) {
			return (applySpaces(indent) + prefix + jsonObject);
		} else if (jsonObject == null) {
			return (applySpaces(indent) + prefix + "null");
		}
		
		if ( jsonObject instanceof JSONObject ) {
				JSONObject jobj = (JSONObject)jsonObject;
				Set<String> keys = jobj.keySet();

				sb.append(applySpaces(indent) + prefix + "{\n");

				Iterator<String> it = keys.iterator();

				int size = keys.size();
				int index = 0;
	
				while (it.hasNext()){
					String attr = it.next();
	
					// Counting entries lets the last member be written without a trailing comma.
					if (index != (size-1))
						sb.append(prettyPrintJONObject(jobj.get(attr), "\"" + attr + "\" : " , indent+4) + ",\n");
					else
						sb.append(prettyPrintJONObject(jobj.get(attr), "\"" + attr + "\" : " , indent+4) + "\n");
	
					index++;
				}

				sb.append(applySpaces(indent) + "}");

		} else if ( jsonObject instanceof JSONArray ) {
			
				JSONArray jobj = (JSONArray)jsonObject;
				if (jobj.size() == 0){
					sb.append(applySpaces(indent) + prefix + "[]\n");
				} else {
					sb.append(applySpaces(indent) + prefix + "[\n");
	
					int count = jobj.size();
					for (int i=0; i < count; i++){
						if (i != count-1)
							sb.append(prettyPrintJONObject(jobj.get(i), "", indent+4) + ",\n");
						else 
							sb.append(prettyPrintJONObject(jobj.get(i), "", indent+4) + "\n");
					}
					sb.append(applySpaces(indent) + "]");
				}
		} else {
			System.out.println("hummm what is that?" + jsonObject);
		}
	
		return sb.toString();

	}

	/** Utility method to encode a string, with exceptions thrown
	 * 
	 * @param value				- value to encode
	 * @return					- encoded string
	 */
	public static String UrlEncodeString(String value) {
		try {
			value = URLEncoder.encode(value, "UTF-8");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return value;
	}
	
	/** Utility method to read and close an input stream, constructing a byte array out of the read result
	 * 
	 * @param aInput			- stream to read
	 * @return					- result buffer
	 */	
	public static byte[] readAndClose(InputStream aInput) {
		// Reads in 32 KB chunks until read returns -1; a read of 0 bytes adds nothing and the loop
		// keeps going.
		byte bucket[] = new byte[32*1024]; 
						
		ByteArrayOutputStream result = null; 
		try  {
			try {
				result = new ByteArrayOutputStream(bucket.length);
				int bytesRead = 0;
				while(bytesRead != -1){
				    bytesRead = aInput.read(bucket);
				    if(bytesRead > 0){
				        result.write(bucket, 0, bytesRead);
				    }
				}
			}
			finally {
				aInput.close();
			}
		}
		catch (IOException ex) {
			throw new RuntimeException(ex);
		}		
		return result.toByteArray();
	}

	/** Utility method to read a file, constructing a byte array out of its content
	 * 
	 * @param file				- File object for file to read
	 * @return					- result byte array
	 */		
	public static byte[] readFile(File file) {
		  System.out.println("File size: " + file.length());
		  byte[] result = null;
		  try {
			  InputStream input = new BufferedInputStream(new FileInputStream(file));
			  // readAndClose closes the stream, so the file handle is released here.
			  result = readAndClose(input);
		  } catch (FileNotFoundException ex) {
			  	throw new RuntimeException(ex);
		  }
		  return result;
	}
}
