/*
 * Handles the email-related requests of a Content Navigator plugin service, choosing the branch
 * from the requestType parameter. Each branch creates a DBServiceIMPL, reads its own request
 * parameter (usually a JSON array), calls one DBServiceIMPL method and prints the returned JSON to
 * the response. The branches share only the response writer and a few local strings that the JSON
 * loops fill in. No state survives from one request to the next, apart from the logger and the
 * static properties loader.
 */
package com.ibm.icm.upladsevices;

import com.filenet.api.core.Connection;
import com.filenet.api.core.ObjectStore;
import com.ibm.ecm.extension.PluginService;
import com.ibm.ecm.extension.PluginServiceCallbacks;
import com.ibm.icm.db.bdoperation.impl.DBServiceIMPL;
import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;
import com.lorsatec.gbs.caseservice.resourceloader.ResourceLoader;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

public class EmailOperationsService extends PluginService {

	Logger logger = Logger.getLogger(EmailOperationsService.class);
	
	
	private static ResourceLoader filterProperteis= ResourceLoader.getFilterInstance("/IBM/conf_files/location.properties");
	

	@Override
	public void execute(PluginServiceCallbacks callbacks,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		logger.info("::start EmailOperationsService::::::");
		PrintWriter printWriter = response.getWriter();
		
		String loginUser=null;
		String objectStrore=null;
		
		
		String ponumber=null;
		String objectStore=null;
		
		String poemail = null;
		
		// Each if block below compares requestType case-insensitively with a different name, so at
		// most one block runs. A value that matches none of them writes nothing to the response.
		String requestType=request.getParameter("requestType");  
		request.getParameter("sentMailtoUser");
     
      // loginDetailsArrayParams must be a JSON array of objects with userId and objectStore keys.
      // Each element overwrites the values of the one before, so only the last pair is used. With
      // an empty array both values stay null when they are passed on.
      if(requestType.equalsIgnoreCase("getLoginUserEmail")){
		 logger.info("::::::inside get login user email request type::::::");
		 DBServiceIMPL dbServiceIMPL = new DBServiceIMPL();
		 
		 String loginDeailsArray = request.getParameter("loginDetailsArrayParams");
		
		
		 
		 JSONArray loginDeailsJSONArray = JSONArray.parse(loginDeailsArray);
		
		 logger.info("loginDeailsJSONArray::::"+loginDeailsJSONArray);
		 
		 for (int i = 0; i < loginDeailsJSONArray.size(); i++) {
			 
			 JSONObject loginDeailsJSONObject = (JSONObject) loginDeailsJSONArray.get(i);
			 loginUser=loginDeailsJSONObject.get("userId").toString();
			 logger.info("loginUser::::"+loginUser);
			 objectStrore=loginDeailsJSONObject.get("objectStore").toString();
			 logger.info("objectStrore::::"+objectStrore);
			 
		}
		
		 
		  // The Content Engine connection is opened for the object store named in the request, and
		  // getLoginUserEmail then uses it to look up the user's email.
		  Connection connection = callbacks.getP8Connection(objectStrore);
		 
		 JSONObject loginUserEmail  = dbServiceIMPL.getLoginUserEmail(connection,loginUser);
		 
		 logger.info("loginUserEmail::::"+loginUserEmail);
		 printWriter.print(loginUserEmail);
      }
      
      
      // This branch reads no request parameters and returns the array that getIntiateUser
      // produces.
      if(requestType.equalsIgnoreCase("gettingEmailIDS")){
			 logger.info("::::::inside gettingEmailIDS request type::::::");
			 DBServiceIMPL dbServiceIMPL = new DBServiceIMPL();
			 
			 JSONArray intiateUserArray  = dbServiceIMPL.getIntiateUser();
			 
			 printWriter.print(intiateUserArray);
	      }
      
      if(requestType.equalsIgnoreCase("insertEmailId")){
			 logger.info("::::::inside insertEmailId request type::::::");
			 DBServiceIMPL dbServiceIMPL = new DBServiceIMPL();
			 
			 // The raw parameter string goes to setInitiateUser without being parsed here, and the
			 // array that method returns is echoed to the caller.
			 String otherEmailStringArray=request.getParameter("otherEmailStringArray");

			 logger.info("otherEmailStringArray:::::"+otherEmailStringArray);
			 JSONArray intiateUserArray  = dbServiceIMPL.setInitiateUser(otherEmailStringArray);
			 
			 printWriter.print(intiateUserArray);
	      }
      
      if(requestType.equalsIgnoreCase("getPOEmail")){
			 logger.info("::::::inside getPOEmail request type::::::");
			 DBServiceIMPL dbServiceIMPL = new DBServiceIMPL();
			 
			 String poDetailsArrayParams = request.getParameter("poDetailsArrayParams");
				 
			 // Each element must carry poNumber and objectStore keys. As in the login branch, the
			 // last element's values are the ones used.
			 JSONArray poDetailsJSONArray = JSONArray.parse(poDetailsArrayParams);
				
			 logger.info("poDetailsJSONArray::::"+poDetailsJSONArray);
			 
			 for (int i = 0; i < poDetailsJSONArray.size(); i++) {
				 JSONObject poDetailsJSONObject = (JSONObject) poDetailsJSONArray.get(i);
				 ponumber=poDetailsJSONObject.get("poNumber").toString();
				 logger.info("ponumber::::"+ponumber);
				 
				objectStore=poDetailsJSONObject.get("objectStore").toString();
				 logger.info("objectStore::::"+objectStore);
				 
				
			}
			 // This branch resolves an ObjectStore rather than a Connection, and getPOEmail is
			 // given that store together with the PO number.
			 ObjectStore p8ObjectStore =callbacks.getP8ObjectStore(objectStore);
			 logger.info("p8ObjectStore::::"+p8ObjectStore);
			
			 JSONArray intiateUserArray  = dbServiceIMPL.getPOEmail(p8ObjectStore,ponumber);
			 logger.info("intiateUserArray:::"+intiateUserArray);
			 printWriter.print(intiateUserArray);
	      }
      
      
      // The sentMail branch and the sentMailtoUser branch below read the same
      // poEmailDetailsArrayParams shape (poEmail, loginUserEmail) and keep the last element's
      // pair. Both pass that pair to sendEmailtoUser and print the status object it returns.
      if(requestType.equalsIgnoreCase("sentMail")){
    	  logger.info("::::start sentMail request type:::::::");
    	  
    	  DBServiceIMPL dbServiceIMPL = new DBServiceIMPL();
    	  
    	  String poEmailDetailsArrayParams = request.getParameter("poEmailDetailsArrayParams");
			 
			 JSONArray poEmailDetailsJSONArray = JSONArray.parse(poEmailDetailsArrayParams);
				
			 logger.info("poEmailDetailsJSONArray::::"+poEmailDetailsJSONArray);
			 
			 for (int i = 0; i < poEmailDetailsJSONArray.size(); i++) {
				 JSONObject poEmailDetailsJSONObject = (JSONObject) poEmailDetailsJSONArray.get(i);
				
				 poemail=poEmailDetailsJSONObject.get("poEmail").toString();
				 logger.info("ponumber::::"+ponumber);
				 
				 loginUser=poEmailDetailsJSONObject.get("loginUserEmail").toString();
				 logger.info("loginUser::::"+loginUser);
				
			}
		
			 
			 JSONObject sendEmailStatus =dbServiceIMPL.sendEmailtoUser(poemail,loginUser);
			
			 printWriter.print(sendEmailStatus);
			 
			 logger.info("::::end sentMail request type:::::::");
			 
      }
      
      if(requestType.equalsIgnoreCase("sentMailtoUser")){
    	  logger.info("::::start sentMailtoUser request type::Start:::::");
		  DBServiceIMPL dbServiceIMPL = new DBServiceIMPL();
    	  
    	  String poEmailDetailsArrayParams = request.getParameter("poEmailDetailsArrayParams");
			 
			 JSONArray poEmailDetailsJSONArray = JSONArray.parse(poEmailDetailsArrayParams);
				
			 logger.info("poEmailDetailsJSONArray::::"+poEmailDetailsJSONArray);
			 
			 for (int i = 0; i < poEmailDetailsJSONArray.size(); i++) {
				 JSONObject poEmailDetailsJSONObject = (JSONObject) poEmailDetailsJSONArray.get(i);
				
				 poemail=poEmailDetailsJSONObject.get("poEmail").toString();
				 logger.info("ponumber::::"+ponumber);
				 
				 loginUser=poEmailDetailsJSONObject.get("loginUserEmail").toString();
				 logger.info("loginUser::::"+loginUser);
				
			}
			 JSONObject sendEmailStatus =dbServiceIMPL.sendEmailtoUser(poemail,loginUser);  
			 printWriter.print(sendEmailStatus);
			 logger.info("::::end sentMailtoUser request type::::End:::");
      }
        
	}
	
	
	/**
	 * Returns the id that the plugin framework uses to route service requests to this class.
	 */
	@Override
	public String getId() {
		return "EmailOperationsService";
	}
}
