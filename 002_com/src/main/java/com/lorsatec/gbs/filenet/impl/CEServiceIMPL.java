/*
 * Carries out the FileNet work behind CEService: it approves and dispatches the process work item
 * tied to a PR number, looks up a user's email, gathers the documents filed in case folders
 * returned by a query, and inspects the first document's content. Queue and email settings come
 * from property loaders created once when the class is loaded. Apart from generateZIP, each method
 * catches the exceptions it expects, logs them and returns a default or partial result.
 */
package com.lorsatec.gbs.filenet.impl;

import com.filenet.api.collection.DocumentSet;
import com.filenet.api.collection.IndependentObjectSet;
import com.filenet.api.core.Connection;
import com.filenet.api.core.ContentTransfer;
import com.filenet.api.core.Document;
import com.filenet.api.core.Factory;
import com.filenet.api.core.Folder;
import com.filenet.api.core.ObjectStore;
import com.filenet.api.exception.EngineRuntimeException;
import com.filenet.api.query.SearchSQL;
import com.filenet.api.query.SearchScope;
import com.filenet.api.security.User;
import com.ibm.json.java.JSONArray;
import com.lorsatec.gbs.caseservice.exception.JSWException;
import com.lorsatec.gbs.caseservice.resourceloader.ResourceLoader;
import com.lorsatec.gbs.dto.APUserBucketDto;
import com.lorsatec.gbs.email.constent.MailConstents;
import com.lorsatec.gbs.filenet.CEService;

import filenet.vw.api.VWException;
import filenet.vw.api.VWQueue;
import filenet.vw.api.VWQueueQuery;
import filenet.vw.api.VWSession;
import filenet.vw.api.VWWorkObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.log4j.Logger;

/***
 * 
 * Implementation class for CEService.
 */
public class CEServiceIMPL implements CEService {

	
	private static final Logger LOGGER =  Logger.getLogger(CEServiceIMPL.class);
	/**
	 * location.properties supplies the JSW_USER_QUEUE name that depatchWorkItemFromUserRole opens.
	 */
	private static final ResourceLoader mainProperties = ResourceLoader.getFilterInstance("/IBM/conf_files/location.properties");
	private static final ResourceLoader emailProperties = ResourceLoader.getEmailInstance(MailConstents.JSW_EMAIL_PROPERTIESFILE);
	

	@Override
	public boolean depatchWorkItemFromUserRole(String prNumber, VWSession vwSession)  {
		
		LOGGER.info("depatchWorkItemFromUserRole::Start::");
		LOGGER.info("prNumber::"+prNumber+"\n"+"vwSession::"+vwSession);
		
		VWWorkObject vwWorkObject=null;
		boolean isDispatched=false;
		
		try{
			VWQueue vwQueue = vwSession.getQueue(mainProperties.getProperty("JSW_USER_QUEUE"));
			
			// single quotes are doubled so the value stays inside the filter literal
			String safePrNumber = prNumber == null ? null : prNumber.replace("'", "''");
			// With prNumber AB'12 the filter becomes Gbl_PRNumber = 'AB''12'; a null prNumber ends
			// up as the text null inside the quotes.
			String queryFilter = "Gbl_PRNumber = '"+safePrNumber+"'";
			VWQueueQuery vwQueueQuery = vwQueue.createQuery(null, null, null, 1024, queryFilter, null, 1);
						
			System.out.println("case count::"+vwQueueQuery.fetchCount());
			
			
			if (vwQueueQuery.hasNext()) {
			
				vwWorkObject = (VWWorkObject) vwQueueQuery.next();
				// The item is locked before its response is set and it is dispatched; the
				// "Approve" response selects the route the item takes out of this step.
				vwWorkObject.doLock(true);
				vwWorkObject.setSelectedResponse("Approve");
				vwWorkObject.doDispatch();
								
				isDispatched=true;
			}
			
		}
		catch(EngineRuntimeException e){
			// Each handler only logs the message at info level, so the caller learns of a failure
			// only through the false result.
			LOGGER.info(e.getMessage());
			new JSWException(e.getMessage());
		}
		catch(VWException vwException){
			LOGGER.info(vwException.getMessage());
			new JSWException(vwException.getMessage());
		}
		catch(Exception exception){
			LOGGER.info(exception.getMessage());
			new JSWException(exception.getMessage());
		}
		LOGGER.info("depatchWorkItemFromUserRole::End::");
		return isDispatched;
	
	}
	
	
	@Override
	public String getLoginUserEmail(Connection con,String LoginUser) {
			
		LOGGER.info(":::::inside getLoginUserEmail method:::::");
		
		String email=null;
				
			
		try{
			User user = Factory.User.fetchInstance(con, LoginUser, null);
			 email = user.get_Email();
			 LOGGER.info("DisplayName::"+user.get_DisplayName());
			 LOGGER.info("Name::"+user.get_Name());
			 LOGGER.info("MemberOfGroups::"+user.get_MemberOfGroups());
			 LOGGER.info("email:::::::"+email);


		  } catch (EngineRuntimeException ere) {
			  LOGGER.error("Exception is:::::::"+ere);

		  }
		return email;
		
	}
	
	
	
	 
	    
		/**
		 * Counts the objects in the set by walking its iterator; each element is cast to Folder,
		 * so a set holding anything else throws ClassCastException, and an empty set gives 0.
		 */
		public static int getCaseCount(IndependentObjectSet ideIndependentObjectSet){
			
			int caseCount=0;
			
			Iterator iterator = ideIndependentObjectSet.iterator();
			com.filenet.api.core.Folder flder=null;
	        while( iterator.hasNext() )
	        {
	        	 flder = ( com.filenet.api.core.Folder)iterator.next();
	        	caseCount++;
	        }
	        
	        LOGGER.info("caseCount::::"+caseCount);
	        
	        return caseCount;
			
	   }
	
	
	/****
	 * This method used to get the Attachments/Documents from Case file
	 */
	@Override
	public ArrayList getDocuments(APUserBucketDto apEmailDto, ObjectStore objectStore) {
		
		// Runs the DTO's case query, treats every result as a case folder and appends each
		// folder's documents in turn to one list. Any exception is logged and the documents
		// gathered so far are returned, so an empty list can mean no match or an early failure.
		LOGGER.info("getCaseContentElements::Start::");
		IndependentObjectSet objectSet =null;
		JSONArray jArr =new JSONArray();
		ArrayList<com.filenet.api.core.Document> ald=new ArrayList<Document>();
		

		try {

			LOGGER.info("BarCode::"+apEmailDto.getBarCodeorCaseID());
			LOGGER.info("CaseQuery::"+apEmailDto.getCaseQuery());
			
			SearchSQL sqlObject = new SearchSQL(apEmailDto.getCaseQuery());
			SearchScope searchScope = new SearchScope(objectStore);
			objectSet = searchScope.fetchObjects(sqlObject, null, null, null);
			
			
			Iterator objectSetitr = objectSet.iterator();
			while (objectSetitr.hasNext()) {
				Folder caseFolder = (Folder) objectSetitr.next();
				DocumentSet get_ContainedDocuments = caseFolder.get_ContainedDocuments();
				
				Iterator docIter=get_ContainedDocuments.iterator();
				
				while (docIter.hasNext()) {
					Document doc = (Document) docIter.next();
				
					ald.add(doc);
				}
												
			}
			
		} catch (Exception ex) {			
			LOGGER.info("getCaseContentElements::Exce::"+ex);
		} 
		
		LOGGER.info("getCaseContentElements::End:Final::ArrayList::"+ald);

		return ald;
		
		

	}
	
	@Override
	public ArrayList getCaseDocuments(String query, ObjectStore os){
		// Same folder walk as getDocuments, but the query comes straight from the caller instead
		// of the DTO.
		LOGGER.info("getCaseContentElements::Start::");
		IndependentObjectSet objectSet =null;
		JSONArray jArr =new JSONArray();
		ArrayList<com.filenet.api.core.Document> ald=new ArrayList<Document>();
		

		try {

			LOGGER.info("CaseQuery::"+query);
			
			SearchSQL sqlObject = new SearchSQL(query);
			SearchScope searchScope = new SearchScope(os);
			objectSet = searchScope.fetchObjects(sqlObject, null, null, null);
			
			
			Iterator objectSetitr = objectSet.iterator();
			while (objectSetitr.hasNext()) {
				Folder caseFolder = (Folder) objectSetitr.next();
				DocumentSet get_ContainedDocuments = caseFolder.get_ContainedDocuments();
				
				Iterator docIter=get_ContainedDocuments.iterator();
				
				while (docIter.hasNext()) {
					Document doc = (Document) docIter.next();
				
					ald.add(doc);
				}
												
			}
			
		} catch (Exception ex) {			
			LOGGER.info("getCaseContentElements::Exce::"+ex);
		} 
		
		LOGGER.info("getCaseContentElements::::End:Final::ArrayList::"+ald);

		return ald;
	}
	
	@Override
	public JSONArray generateZIP(ArrayList<Document> dos){
		
		return null;
		
	}
	
	@Override
	public JSONArray generateContentFile(ArrayList<Document> dos, APUserBucketDto apEmailDto) throws IOException{
		
		// Reads the first document's first content element and, when its retrieval name equals the
		// DTO's barcode or case ID ignoring case, opens and closes that document's first content
		// stream. Nothing is added to the returned array; an empty list or missing content throws
		// inside the try and is only printed.
		JSONArray  returnArr =new JSONArray();
		

		try {

			Document document = dos.get(0);
			ContentTransfer contentTransfer = (ContentTransfer) document.get_ContentElements().get(0);
			String fileName = contentTransfer.get_RetrievalName();
			
			
			if(fileName.equalsIgnoreCase(apEmailDto.getBarCodeorCaseID())){
				String documentType = contentTransfer.get_ContentType();
				document.accessContentStream(0).close();
			}
			

			
		} catch (Exception ex) {			
			ex.printStackTrace();
		} 

		return returnArr;
		
	}

}
