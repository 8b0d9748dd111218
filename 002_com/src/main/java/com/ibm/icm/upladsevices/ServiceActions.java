/*
 * Serves IBM Content Navigator plugin requests and dispatches on the "flag" request parameter to
 * one of several unrelated actions: dependent dropdown lookups, in-basket filters, case
 * notification mails, a group membership check, a document sequence number, an audit log line and
 * a case completion check. Each call first loads location.properties from a fixed path. That
 * Properties object supplies the SQL texts, group names, a temp folder path and the repository id
 * (TAR_OBJ) that branches pass to the FileNet Content Engine callbacks. Data flows from request
 * parameters, or JSON strings held in them, into DTOs or plain arguments for the DB, Content
 * Engine and email helper services. Branches then write their JSON results to the response writer.
 * Only the dependentChoice flag opens a database connection up front; the sequence branch opens
 * its own.
 */
package com.ibm.icm.upladsevices;

import com.filenet.api.core.ContentTransfer;
import com.filenet.api.core.Document;
import com.filenet.api.core.Domain;
import com.filenet.api.core.Factory;
import com.filenet.api.core.ObjectStore;
import com.filenet.api.security.User;
import com.filenet.api.util.UserContext;
import com.ibm.ecm.extension.PluginService;
import com.ibm.ecm.extension.PluginServiceCallbacks;
import com.ibm.icm.customaction.InbasketFiltSolActions;
import com.ibm.icm.db.bdoperation.DBService;
import com.ibm.icm.db.bdoperation.impl.DBServiceIMPL;
import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;
import com.lorsatec.gbs.dto.APUserBucketDto;
import com.lorsatec.gbs.dto.COMUserBucketDto;
import com.lorsatec.gbs.dto.COMVendorMangrDto;
import com.lorsatec.gbs.email.CreateInstance;
import com.lorsatec.gbs.email.service.EmailService;
import com.lorsatec.gbs.filenet.CEService;
import com.lorsatec.gbs.util.ContentEngineUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.URL;
import java.net.URLConnection;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Properties;

import javax.security.auth.Subject;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

/**
 * Content Navigator plugin service whose execute method does all the work per request; the only
 * state kept between requests is the logger field.
 */
public class ServiceActions extends PluginService
{
	/**
	 * Class-level logger that traces each branch; the AuditUserIP branch writes to a separately
	 * named logger instead.
	 */
	Logger logger = Logger.getLogger(ServiceActions.class);

	public ServiceActions() {
	}

	/**
	 * Runs exactly one branch, chosen by comparing flag with fixed strings through equals, so
	 * matching is case-sensitive and a flag matching none of them writes nothing to the response.
	 * All branches share the writer obtained from response.getWriter, and most close it after
	 * printing. Exceptions raised outside the inner try blocks propagate to the plugin framework.
	 */
	public void execute(PluginServiceCallbacks callbacks,
			HttpServletRequest request, HttpServletResponse response)
	throws Exception{
		logger.info("-------execute() starts---------");
		// The flag must be present, since flagValue.equals is called on it before any branch runs.
		String flagValue = request.getParameter("flag");
		logger.info("flagValue::"+flagValue);
		// Shared locals reused across branches; only one branch runs per request, so a value
		// assigned in one branch never reaches another.
		String personnelArea=null,compName=null,location=null,plantLocation=null,jsonUserRoleReqParams=null,
				solPrfix=null,getCaseType=null,userName=null,seletedRes=null,
				sqlQuery= null,toEmailIDs=null,loginEmail=null,userEnterdComments=null,
				resasonforSending=null,barCodeorCaseID=null,getsoluCCValue=null,previousRoleName=null,
				caseFolderId=null;
		FileInputStream fis = null;
		String path = "";
		Properties prop = new Properties();
		// The path is absolute and built with the platform separator, giving
		// /IBM/conf_files/location.properties on Unix-like systems. A missing file throws here,
		// before any output is written, because every query text and the repository id come from
		// it.
		path = File.separator + "IBM" + File.separator + "conf_files" + File.separator + "location.properties";
		logger.info("PropFile Pata:::"+path);
		fis = new FileInputStream(path);
		// Loaded once and closed at once; later branches only read prop, except inbasketFilter,
		// which loads the same file into it again.
		prop.load(fis);
		fis.close();
		DBService dbService = new DBServiceIMPL();
		// A JDBC connection is opened only for dependentChoice, the only branch that reads this
		// variable, and that branch's finally block closes it; every other flag leaves it null.
		Connection connection = flagValue.equals("dependentChoice") ? dbService.getDBConnection() : null;
		PrintWriter out = response.getWriter();

		if(flagValue.equals("dependentChoice"))
		{
			try 
			{          
				logger.info("******Enterd into DependentChoice Condition******");
				// solPrefix is read into compName first and picks the sub-branch; the HRM and
				// default paths then overwrite compName with the real company parameter.
				compName = request.getParameter("solPrefix");
				logger.info("solPrfix....."+compName);
				if("HRM".equals(compName))
				{
					logger.info("******Enterd into if DependentChoice solPrfix "+compName+" Condition******");
					compName = request.getParameter("compName");
					logger.info("compName......"+compName);				
					// The two HRM lookups are independent: compName loads personnel areas for a
					// company, and personnelAreaValue loads payroll values for an area. A request
					// carrying neither writes nothing.
					if(compName!=null)
					{
						logger.info("CompName Value is not:::");
						String personnelAreaQuery = prop.getProperty("PersonnelArea");
						JSONArray personelAreaArr = dbService.getHRMResult(personnelAreaQuery,connection,compName);
						logger.info("PersonnelArea...jsonArray......"+personelAreaArr);
						out.print(personelAreaArr);
						out.close();
					} 
					personnelArea = request.getParameter("personnelAreaValue");
					logger.info("personnelAreaValue...."+personnelArea);
					if(personnelArea!=null)
					{
						logger.info("------ if personnelArea Value is not null-----");
						String payRoleQuery = prop.getProperty("payRoleQuery");
						JSONArray payRoleJsonArr = dbService.getHRMResult(payRoleQuery, connection, personnelArea);
						logger.info("payRoleJsonArr:::"+payRoleJsonArr);
						out.print(payRoleJsonArr);					
						out.close();
					}				
				}
				else if("COM".equals(compName))
				{
				// plantLocation feeds the configured COM plant query through getComResults.
				// Exceptions are printed and swallowed here, so the outer finally still runs and
				// releases the connection.
				try {
					logger.info("COM:::DependentChoice::Start");
					plantLocation = request.getParameter("plantLocation");
					logger.info("plantLocation::"+plantLocation);
					JSONArray compLocationArr = dbService.getComResults(prop.getProperty("JSW_GBS_COM_PLANT_QUERY"),connection,plantLocation);
					logger.info("compLocationArr::::"+compLocationArr);
					out.print(compLocationArr);
					out.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
		
					
					logger.info("COM:::DependentChoice::End");
					
				}
				else
				{
					// Any other prefix, including a missing one, reaches this generic location
					// lookup because both equals checks above return false for null.
					logger.info("******Enterd into DependentChoice solPrfix "+compName+" Condition******");
					logger.info("flagValue......"+flagValue);
					compName = request.getParameter("compName");
					logger.info("compName......."+compName);	
					location = prop.getProperty("locationQuery");
					JSONArray jsonArray = dbService.getLocationResults(location,connection,compName);
					logger.info("Location:::jsonArray:::"+jsonArray);
					out.print(jsonArray);
					out.close();	
				}
			} 
			catch (Exception e)
			{
				// Failures in any sub-branch are printed rather than rethrown, so the client
				// receives whatever was written before the failure.
				e.printStackTrace();
			}
			finally
			{
				fis.close();
				// Runs for every dependentChoice sub-branch, so the connection opened before the
				// dispatch is released whether or not a lookup failed.
				if (connection != null) connection.close();
			}
		}

		else if(flagValue.equals("FFS_PropertyDropdownList"))
		{
			// requestParamsString must be a JSON object with a loginUser key; that key's string
			// value is the only argument given to the user-dependent property query.
			String requestParamsString = request.getParameter("requestParamsString");
			JSONObject requestParamsObj = JSONObject.parse(requestParamsString);
			String userDependentPropQuery = prop.getProperty("HRM_FFS_USERDEPENDENT_PROPERTIES_QUERY");
			JSONArray hrm_FFS_UserDependentProperties = dbService.getHRM_FFS_UserDependentProperties(userDependentPropQuery, requestParamsObj.get("loginUser").toString());
			logger.info("hrm_FFS_UserDependentProperties:::"+hrm_FFS_UserDependentProperties);
			out.print(hrm_FFS_UserDependentProperties);
			out.close();

		}
		else if(flagValue.equals("inbasketFilter"))
		{
			logger.info("inbasketFilter condition Start");
			JSONArray jsonArrUnikLoc =new JSONArray();
			JSONObject jsonObject = new JSONObject();
			JSONObject filterObjec = null;
			InbasketFiltSolActions inbasketFiltSolActions = new InbasketFiltSolActions();
			String uName = request.getParameter("userName");
			logger.info("\n Login UserName:::"+uName);
			solPrfix = request.getParameter("prefix");
			logger.info("solPrefix:::::::"+solPrfix);
			String qName=request.getParameter("qName");
			String inBasketName=request.getParameter("inbaskName");		
			logger.info("qName:::::"+qName);
			logger.info("inBasketName:::::"+inBasketName);
			try {
				path = "";
				// Reloads the same file into the existing Properties object; keys read again
				// simply replace their earlier values with identical ones.
				path = File.separator + "IBM" + File.separator + "conf_files" + File.separator + "location.properties";
				logger.info("loaction.properties file path ::::"+path);
				fis = new FileInputStream(path);
				prop.load(fis);
				// The Content Engine connection for the TAR_OBJ repository is used to fetch the
				// User for the userName parameter, and that User object is passed to the filter
				// helpers.
				com.filenet.api.core.Connection ceConnection = callbacks.getP8Connection(prop.getProperty("TAR_OBJ"));
				User user = Factory.User.fetchInstance(ceConnection, uName, null);
				// CORP is matched ignoring case and builds its filter in two steps: a location
				// list first, then combined with the queue and in-basket names. Every other prefix
				// builds the filter directly from the user and those two names.
				if("CORP".equalsIgnoreCase(solPrfix)){
					jsonArrUnikLoc = inbasketFiltSolActions.solCORPInbasketFilt(user,solPrfix,prop);
					filterObjec = inbasketFiltSolActions.getCorpFilterResp(jsonArrUnikLoc, qName, inBasketName);
				}else {					
					filterObjec = inbasketFiltSolActions.getFilterJsonObj(user, qName, inBasketName);							
				}
				logger.info("filterObjec..."+filterObjec);

			} catch (Exception e) {
				// On failure the stack trace is printed and filterObjec stays null, so print below
				// writes the text null as the response.
				e.printStackTrace();
			}finally{
				fis.close();
			}
			if(jsonArrUnikLoc!=null){
				jsonObject.put("location", jsonArrUnikLoc);
			}else{
				jsonObject.put("location", "RespnseValue is empty");
			}
			logger.info("Inbasket Filter returned response is JsonObjec....."+filterObjec);
			out.print(filterObjec);
			out.close();

		}
		else if(flagValue.equals("sendCasetoUserRole"))
		{
			logger.info("sendCasetoUserRole::Start::");
			// The prefix parameter is required, because equalsIgnoreCase is called on it; prefixes
			// other than COM and AP write no response in this branch.
			String soluPrefix = request.getParameter("prefix");
			logger.info("soluPrefix:::::"+soluPrefix);

			if(soluPrefix.equalsIgnoreCase("COM"))
			{
				try
				{
					logger.info("COM sendMail Condition::Start::");
					// Each optional key in jsonUserRoleReqParams is copied into the DTO only when
					// present, so absent keys leave that DTO field at its own default.
					COMUserBucketDto  	comUserBucketDto = new COMUserBucketDto();
					CEService ceService = CreateInstance.getCeServiceInstance();
					EmailService emailService = CreateInstance.getEmailServiceInstance();
					jsonUserRoleReqParams = request.getParameter("jsonUserRoleReqParams");
					JSONObject comUserRoleReqRep = JSONObject.parse(jsonUserRoleReqParams);
					logger.info("comUserRoleReqRep:::"+comUserRoleReqRep);
					logger.info("comUserBucketDto:::"+comUserBucketDto);

					if(comUserRoleReqRep.get("prCreatermMail")!=null)
					{
						comUserBucketDto.setPrCreatermMail(comUserRoleReqRep.get("prCreatermMail").toString());
						logger.info("prCreatermMail:::::"+comUserBucketDto.getPrCreatermMail());
					}

					if(comUserRoleReqRep.get("additionalUserMailIDValue")!=null)
					{
						comUserBucketDto.setAdditionalUserMailIDValue(comUserRoleReqRep.get("additionalUserMailIDValue").toString());
						logger.info("additionalUserMailIDValue:::::"+comUserBucketDto.getAdditionalUserMailIDValue());
					}
					if(comUserRoleReqRep.get("reasonForHoldValue")!=null)
					{
						comUserBucketDto.setReasonForHoldValue(comUserRoleReqRep.get("reasonForHoldValue").toString());
						logger.info("-----"+comUserBucketDto.getReasonForHoldValue());
					}

					if(comUserRoleReqRep.get("prNumber")!=null)
					{
						comUserBucketDto.setPrNumber(comUserRoleReqRep.get("prNumber").toString());
						logger.info("prNumber:::::"+comUserBucketDto.getPrNumber());
					}
					if(comUserRoleReqRep.get("userName")!=null)
					{
						comUserBucketDto.setUserName(comUserRoleReqRep.get("userName").toString());
						logger.info("userName:::::"+comUserBucketDto.getUserName());
					}
					if(comUserRoleReqRep.get("caseFolderId")!=null)
					{
						comUserBucketDto.setCaseFolderId(comUserRoleReqRep.get("caseFolderId").toString());
						logger.info("CaseFolderID:::::"+comUserBucketDto.getCaseFolderId());
					}

					if(comUserRoleReqRep.get("comComments")!=null)
					{
						comUserBucketDto.setComComments(comUserRoleReqRep.get("comComments").toString());
						logger.info("userEnteredCOmm:::"+comUserBucketDto.getComComments());
					}

					JSONObject jsonObject = new JSONObject();
					ObjectStore objectStore = callbacks.getP8ObjectStore(prop.getProperty("TAR_OBJ"));
					com.filenet.api.core.Connection ceConnection = callbacks.getP8Connection(prop.getProperty("TAR_OBJ"));
					// The sender address does not come from the request. It is looked up through
					// the Content Engine for the userName key, and the result must contain an
					// email entry, since toString is called on it.
					JSONObject mailJonObj = dbService.getLoginUserEmail(ceConnection,comUserBucketDto.getUserName());
					comUserBucketDto.setLogUserMailid((mailJonObj.get("email").toString()));
					logger.info("loginUserMailID:::"+comUserBucketDto.getLogUserMailid());

					// Both outcomes write the same shape, {"isUpdated": true} or {"isUpdated":
					// false}; an exception anywhere in this block is printed and nothing is
					// written for COM.
					boolean isUpdated = emailService.sentMailinCOM(comUserBucketDto);
					if(isUpdated){
						jsonObject.put("isUpdated", isUpdated);
						out.print(jsonObject);
					}else {
						jsonObject.put("isUpdated", isUpdated);
						out.print(jsonObject);
					}
					out.close();

				}catch (Exception e) {
					e.printStackTrace();
				}


			}
			else if(soluPrefix.equalsIgnoreCase("AP"))
			{				
				logger.info("AP::SentMail::Start");
				barCodeorCaseID = request.getParameter("barCodeorCaseID");
				logger.info("BarCodeValue:::::"+barCodeorCaseID);
				userEnterdComments = request.getParameter("userComment");
				logger.info("userComment:::::"+userEnterdComments);
				resasonforSending = request.getParameter("gblReasonforSendingValue");
				logger.info("gblReasonforSendingValue:::::"+resasonforSending);
				userName = request.getParameter("userName");
				logger.info("userName:::::"+userName);
				caseFolderId = request.getParameter("caseFolderId");
				logger.info("caseFolderId:::::"+caseFolderId);
				previousRoleName = request.getParameter("previousRoleName");
				logger.info("previousRoleName:::"+previousRoleName);
				sqlQuery = request.getParameter("sqlQuery");
				logger.info("sqlQuery::"+sqlQuery);
				getCaseType = request.getParameter("caseTypeName");
				logger.info("caseTypeName::"+getCaseType);
				APUserBucketDto advancePaymentDto = new APUserBucketDto();				
				JSONObject mailResponse = new JSONObject();
				EmailService emailService = null;
				javax.security.auth.Subject subject = null;
				UserContext userContext = null;
				CEService ceService = CreateInstance.getCeServiceInstance();
				
				// These blocks re-read parameters already assigned above and only guard the DTO
				// setters, so a missing parameter leaves the matching DTO field unset.
				if(request.getParameter("previousRoleName")!=null)
				{
					previousRoleName = request.getParameter("previousRoleName");
					advancePaymentDto.setPreviousRoleName(previousRoleName);
				}
				if(request.getParameter("caseFolderId")!=null)
				{
					caseFolderId =request.getParameter("caseFolderId");
					advancePaymentDto.setCaseFolderId(caseFolderId);
				}
				if(request.getParameter("barCodeorCaseID")!=null)
				{
					barCodeorCaseID=request.getParameter("barCodeorCaseID");
					advancePaymentDto.setBarCodeorCaseID(barCodeorCaseID);
				}
				if(request.getParameter("userComment")!=null)
				{
					userEnterdComments=request.getParameter("userComment");
					advancePaymentDto.setUserEnterdComments(userEnterdComments);
				}
				if(request.getParameter("selectedRes")!=null)
				{
					seletedRes = request.getParameter("selectedRes");
					advancePaymentDto.setSeletedRes(seletedRes);
				}
				if(request.getParameter("gblReasonforSendingValue")!=null)
				{
					resasonforSending=request.getParameter("gblReasonforSendingValue");
					advancePaymentDto.setResasonforSending(resasonforSending);
				}
				if(request.getParameter("barCodeorCaseID")!=null)
				{
					// The case query is the configured prefix followed by the bar code or case id
					// in single quotes, with each embedded quote doubled; for an id O'12 the
					// appended literal is 'O''12'.
					advancePaymentDto.setCaseQuery(prop.getProperty("JSW_GBS_AP_CASE_QUERY")+"'"+barCodeorCaseID.replace("'", "''")+"'");
				}
				logger.info("sqlQuery:::---"+advancePaymentDto.getCaseQuery());
				String poEmailDetailsArrayParams = request.getParameter("poEmailDetailsArrayParams");
				// Expects a JSON array of objects, each with poEmail and a nested loginUserEmail
				// object holding email. Every pass overwrites both locals, so only the last
				// element's values reach the DTO, and an empty array leaves both null.
				JSONArray poEmailDetailsJSONArray = JSONArray.parse(poEmailDetailsArrayParams);
				logger.info("poEmailDetailsJSONArray::::"+poEmailDetailsJSONArray);
				for(int i =0;i<poEmailDetailsJSONArray.size();i++)
				{
					JSONObject poEmailDetailsJSONObject = (JSONObject) poEmailDetailsJSONArray.get(i);
					toEmailIDs = poEmailDetailsJSONObject.get("poEmail").toString();

					JSONObject logUserMailIDObj = (JSONObject) poEmailDetailsJSONObject.get("loginUserEmail");
					loginEmail = logUserMailIDObj.get("email").toString();

				}
				logger.info("toEmailIDs::::"+toEmailIDs);        
				logger.info("loginEmail::::"+loginEmail);
				logger.info("barCode::::"+barCodeorCaseID);
				logger.info("userEnterdComments::::"+userEnterdComments);

				advancePaymentDto.setLoginEmail(loginEmail);
				advancePaymentDto.setToEmailIDs(toEmailIDs);
				//file temp path : 
				advancePaymentDto.setTmpFilePath(prop.getProperty("JSW_AP_TEMP_FOLDER_PATH"));
				
				// The repository Subject is pushed onto the thread's UserContext so the Content
				// Engine calls that follow run under it; it is popped after the mail is sent.
				subject = callbacks.getP8Subject(prop.getProperty("TAR_OBJ"));
				userContext = UserContext.get();
				userContext.pushSubject(subject);
				ObjectStore objectStore = callbacks.getP8ObjectStore(prop.getProperty("TAR_OBJ"));
				emailService = CreateInstance.getEmailServiceInstance();
				
				// getDocuments receives the whole DTO, including the case query built above; each
				// element is cast to Document individually below.
				ArrayList arrDocList = ceService.getDocuments(advancePaymentDto, objectStore);

				logger.info("DocSize:::---" + arrDocList.size());

				FileOutputStream cacheOutputStream = null;
				
			
				String type = null;
				// The bar code or case id is required here, since its length is taken; a request
				// without it stops before any mail is sent.
				logger.info("barCodeorCaseID.length()::---" + barCodeorCaseID.length());

				// caseTypeName is required. AP_AdvancePayment attaches at most the first returned
				// document, whatever its name. Other case types attach only documents whose
				// retrieval name equals the bar code or case id plus .pdf, ignoring case.
				if(request.getParameter("caseTypeName").toString().equalsIgnoreCase("AP_AdvancePayment")){

					logger.info("AP_AdvancePayment:::Start::");
					if (arrDocList.size() > 0) {
						for (int i = 0; i < 1; i++) {
							Document doc = (Document) arrDocList.get(i);
							ContentTransfer contentTransfer = (ContentTransfer) doc.get_ContentElements().get(0);
							InputStream inStream =  doc.accessContentStream(0);

							Double get_ContentSize = contentTransfer.get_ContentSize();
							long longValue = get_ContentSize.longValue();
							logger.info("File::longValue::"+longValue);
							// Only content of at most 24,000,000 bytes is attached; a
							// 25,000,000-byte document is skipped and the mail still goes out
							// without it. The Double size from the Content Engine is truncated to
							// a long before the comparison.
							if(longValue<= 24000000){
								// The MIME type comes from a file: URL built from the retrieval
								// name, so the JDK derives it from that name rather than reading
								// the stored content. Name and type are joined with #, for example
								// report.pdf#application/pdf.
								URL u = new URL("file:" + contentTransfer.get_RetrievalName()); 
								URLConnection uc = null;
								uc = u.openConnection(); 
								type = uc.getContentType();
								logger.info("type  :::: "+type);
								logger.info("inStream  :::: "+inStream);
							
								advancePaymentDto.setmailInputStream(inStream);
								advancePaymentDto.setfileArrayName(contentTransfer.get_RetrievalName()+"#"+type);
								logger.info("RetrievalName:::---" + contentTransfer.get_RetrievalName()+"#"+type);
							}
						}
						// The advance payment mail is sent whether or not an attachment was set,
						// and both outcomes produce the same call.
						mailResponse = emailService.sentMailiInAPAdvancePaymentCase( advancePaymentDto);
					}
					else
					{
						mailResponse = emailService.sentMailiInAPAdvancePaymentCase( advancePaymentDto);
					}
				}
				else if(arrDocList.size()>0){
					for (int i = 0; i < arrDocList.size(); i++) {
						Document doc = (Document) arrDocList.get(i);
						ContentTransfer contentTransfer = (ContentTransfer) doc.get_ContentElements().get(0);
						String fileName = contentTransfer.get_RetrievalName();
						// Several documents may match this name; each match calls the same DTO
						// setters again.
						if(fileName.equalsIgnoreCase(advancePaymentDto.getBarCodeorCaseID()+".pdf")){
							logger.info("File::Name::"+fileName);				
							String docMimeType = contentTransfer.get_ContentType();
							logger.info("docMimeType::"+docMimeType);
							InputStream inStream =  doc.accessContentStream(0);
							logger.info("inStream:::"+inStream);

							Double get_ContentSize = contentTransfer.get_ContentSize();
							long longValue = get_ContentSize.longValue();

							logger.info("File::longValue::"+longValue);

							boolean isCopyed = false;
							if(longValue<= 24000000){
								URL u = new URL("file:" + contentTransfer.get_RetrievalName()); 
								URLConnection uc = null;
								uc = u.openConnection(); 
								type = uc.getContentType();
								logger.info("type  :::: "+type);
								logger.info("inStream  :::: "+inStream);		

								advancePaymentDto.setmailInputStream(inStream);
								advancePaymentDto.setfileArrayName(contentTransfer.get_RetrievalName()+"#"+type);
								logger.info("RetrievalName:::---" + contentTransfer.get_RetrievalName()+"#"+type);
							}						
							logger.info("isCopyed:::"+isCopyed);
						}			
					}
					// Non-advance case types use a different mail method but the same DTO, sent
					// with or without an attachment.
					mailResponse = emailService.sentMailiInAP(advancePaymentDto);
				}else{					
					mailResponse = emailService.sentMailiInAP(advancePaymentDto);
				}
				// Popping here restores the thread's UserContext to its state before this request
				// pushed the subject.
				userContext.popSubject();
				// Writes the mail service's JSON result as returned; this branch leaves the writer
				// open.
				out.print(mailResponse);
			}	
			logger.info("sendCasetoUserRole::End::");
		}

		else if(flagValue.equals("LoginUsergroupCheck"))
		{
			String groupName = null;
			logger.info("LoginUsergroupCheck::::::");
			String loginUser = request.getParameter("user");
			// currentSolution is required. COM and CORP map to their configured view-access group
			// properties, and any other value leaves groupName null for the membership check.
			getsoluCCValue = request.getParameter("currentSolution");

			if(getsoluCCValue.equalsIgnoreCase("COM"))
			{
				groupName=prop.getProperty("JSW_GBS_COM_VIEW_ACCESS_GROUP");
			}
			else if(getsoluCCValue.equalsIgnoreCase("CORP"))
			{
				groupName=prop.getProperty("JSW_GBS_CORP_VIEW_ACCESS_GROUP");
			}
			logger.info(getsoluCCValue+"::::::::"+groupName+"::::::::"+loginUser);
			com.filenet.api.core.Connection ceConnection = callbacks.getP8Connection(prop.getProperty("TAR_OBJ"));
			DBServiceIMPL dbServiceIMPL = new DBServiceIMPL();
			// Membership is checked through the Content Engine connection for TAR_OBJ, and the
			// boolean is returned under the key result.
			boolean isUseringroup = dbServiceIMPL.isMemberofGroup(ceConnection,loginUser,groupName);
			logger.info("LoginUsergroupCheck::::Response::"+isUseringroup);
			JSONObject jsonObject = new JSONObject();	
			jsonObject.put("result", isUseringroup);
			out.print(jsonObject);
		}
		else if(flagValue.equals("SendEMail"))
		{
			logger.info("SendEMail::::Start::");

			// selectedRes, stepName and caseTypeName together choose the HRM mail variant below,
			// while prefix chooses between HRM and COM.
			seletedRes = request.getParameter("selectedRes");
			String stepName = request.getParameter("stepName");
			getCaseType = request.getParameter("caseTypeName");
			logger.info("selectedRes:::::"+seletedRes);
			logger.info("stepName:::::"+stepName);

			JSONObject jsonObject = new JSONObject();
			solPrfix = request.getParameter("prefix");
			logger.info("soluPrefix:::::"+solPrfix);

			// requestParamsString must be a JSON object; every HRM variant calls toString on the
			// keys it reads, so each key a variant uses must be present.
			if(solPrfix.equalsIgnoreCase("HRM"))
			{ 
				EmailService emailServiceInstance = CreateInstance.getEmailServiceInstance();
				boolean emailResponse = false;
				String requestParamsObject = request.getParameter("requestParamsString");
				logger.info("requestParamsObject:::"+requestParamsObject);
				JSONObject hrmrequestParams  = JSONObject.parse(requestParamsObject);							
				logger.info("hrmrequestParams:::"+hrmrequestParams);
				// The checks form one else-if chain, so the first matching selectedRes/stepName
				// pair wins; this variant writes and closes the response itself.
				if(seletedRes.equalsIgnoreCase("Performa Invoice sent to GBS AP"))
				{

					String toMailID = hrmrequestParams.get("emailOfUser").toString();
					String loginUser = hrmrequestParams.get("loginUserEmail").toString();
					String barCodeNumber = hrmrequestParams.get("barCodeDCValue").toString();
					String launchDate = hrmrequestParams.get("launchDate").toString();
					logger.info("---toMailID-"+toMailID+"---launchDate-"+launchDate+"---barCodeDCValue-"+barCodeNumber);
					String formatedDate = null;
					// launchDate is split on dashes as year-month-day, and only the first two
					// characters of the day part are kept, so text after the day is ignored. The
					// month is reduced by one because Calendar months start at zero: a month part
					// of 04 becomes index 3, which formats as April in an English locale. This
					// variant keeps only month name and year; the others prefix the day.
					String [] spliDate = launchDate.split("-");				

					int dd = Integer.parseInt(spliDate[2].substring(0, 2)), mm = Integer.parseInt(spliDate[1]), yy = Integer.parseInt(spliDate[0]);              
					Calendar ca1 = Calendar.getInstance();
					ca1.set(yy, mm - 1, dd);
					Date d = new java.util.Date(ca1.getTimeInMillis());
					logger.info(new SimpleDateFormat("MMMM").format(d)+"-"+yy);
					formatedDate = new SimpleDateFormat("MMMM").format(d)+"-"+yy;

					emailResponse = emailServiceInstance.sentMailiInHRM(toMailID,loginUser,barCodeNumber,formatedDate);
					jsonObject.put("emailResponse", emailResponse);
					out.print(jsonObject);
					out.close();
				}
				else if(seletedRes.equalsIgnoreCase("Send E Mail to IAD") && stepName.equalsIgnoreCase("Send FFS computation to Internal Audit"))
				{
					String toMailID = hrmrequestParams.get("emailOfUser").toString();
					String loginUser = hrmrequestParams.get("loginUserEmail").toString();
					String launchDate = hrmrequestParams.get("launchDate").toString();
					// Builds the document query by appending the employee id as a quoted literal
					// with single quotes doubled, the same pattern used for the AP case query.
					sqlQuery = prop.getProperty("HRM_MAIL_CASE_DOCUMENTS_QUERY")+"'"+hrmrequestParams.get("employeesID").toString().replace("'", "''")+"'";
					String employeesID = hrmrequestParams.get("employeesID").toString();

					String formatedDate = null;
					String [] spliDate = launchDate.split("-");				

					int dd = Integer.parseInt(spliDate[2].substring(0, 2)), mm = Integer.parseInt(spliDate[1]), yy = Integer.parseInt(spliDate[0]);              
					Calendar ca1 = Calendar.getInstance();
					ca1.set(yy, mm - 1, dd);
					Date d = new java.util.Date(ca1.getTimeInMillis());
					logger.info(new SimpleDateFormat("MMMM").format(d)+"-"+yy);
					formatedDate = dd+"-"+new SimpleDateFormat("MMMM").format(d)+"-"+yy;

					ObjectStore objectStore = callbacks.getP8ObjectStore(prop.getProperty("TAR_OBJ"));
					CEService ceService = CreateInstance.getCeServiceInstance();

					ArrayList arrDocList = ceService.getCaseDocuments(sqlQuery, objectStore);

					logger.info("DocSize:::---" + arrDocList.size());

					ArrayList<InputStream>  mailInput = null;
					ArrayList<String> fileName = null;
					
					String type = null;
					mailInput = new ArrayList();
					fileName = new ArrayList();
					

					// Every returned document is attached, with no size limit in this branch.
					// Streams and name#type strings are added in the same order, so index i of
					// mailInput belongs to index i of fileName.
					if (arrDocList.size()>0){
						for (int i = 0; i < arrDocList.size(); i++) {
							Document doc = (Document) arrDocList.get(i);
							ContentTransfer contentTransfer = (ContentTransfer) doc.get_ContentElements().get(0);
							String docMimeType = contentTransfer.get_ContentType();
						
							InputStream inStream =  doc.accessContentStream(0);
						
							URL u = new URL("file:" + contentTransfer.get_RetrievalName());
							URLConnection uc = null;
							uc = u.openConnection();
							type = uc.getContentType();
							System.out.println(type);
						
							mailInput.add(inStream);
					
							fileName.add(contentTransfer.get_RetrievalName()+"#"+type);
							logger.info("RetrievalName:::---" + contentTransfer.get_RetrievalName()+"#"+type);
						}
					}

					// Sends to the IAD recipient with the day-month-year text, the collected
					// attachments and the employee id.
					emailResponse = emailServiceInstance.ffsIADMailiInHRM(toMailID,loginUser,formatedDate,mailInput,fileName,employeesID);
				}

				else if(seletedRes.equalsIgnoreCase("Cancel"))
				{
					String toMailID = hrmrequestParams.get("emailOfUser").toString();
					String loginUser = hrmrequestParams.get("loginUserEmail").toString();
					String ffsCancelReason = hrmrequestParams.get("cancelReason").toString();
					String launchDate = hrmrequestParams.get("launchDate").toString();
					String employeesID = hrmrequestParams.get("employeesID").toString();

					String formatedDate = null;
					String [] spliDate = launchDate.split("-");				

					int dd = Integer.parseInt(spliDate[2].substring(0, 2)), mm = Integer.parseInt(spliDate[1]), yy = Integer.parseInt(spliDate[0]);              
					Calendar ca1 = Calendar.getInstance();
					ca1.set(yy, mm - 1, dd);
					Date d = new java.util.Date(ca1.getTimeInMillis());
					logger.info(new SimpleDateFormat("MMMM").format(d)+"-"+yy);
					formatedDate = dd+"-"+new SimpleDateFormat("MMMM").format(d)+"-"+yy;

					// The cancel mail carries the cancel reason and employee id; no documents are
					// fetched for it.
					emailResponse = emailServiceInstance.sentCancelMailiInHRM(toMailID,loginUser,ffsCancelReason,formatedDate,employeesID);
				}

				else if(seletedRes.equalsIgnoreCase("Processed") && stepName.equalsIgnoreCase("FFS Processed & IAD clearance obtained"))
				{
					String toMailID = hrmrequestParams.get("emailOfUser").toString();
					String loginUser = hrmrequestParams.get("loginUserEmail").toString();
					String launchDate = hrmrequestParams.get("launchDate").toString();
					// Uses the same FFS document query as the IAD variant, adding the
					// processedthrough value to the mail.
					sqlQuery = prop.getProperty("HRM_MAIL_CASE_DOCUMENTS_QUERY")+"'"+hrmrequestParams.get("employeesID").toString().replace("'", "''")+"'";
					String processedthrough = hrmrequestParams.get("processedthrough").toString();
					String employeesID = hrmrequestParams.get("employeesID").toString();

					String formatedDate = null;
					String [] spliDate = launchDate.split("-");				

					int dd = Integer.parseInt(spliDate[2].substring(0, 2)), mm = Integer.parseInt(spliDate[1]), yy = Integer.parseInt(spliDate[0]);              
					Calendar ca1 = Calendar.getInstance();
					ca1.set(yy, mm - 1, dd);
					Date d = new java.util.Date(ca1.getTimeInMillis());
					logger.info(new SimpleDateFormat("MMMM").format(d)+"-"+yy);
					formatedDate = dd+"-"+new SimpleDateFormat("MMMM").format(d)+"-"+yy;

					ObjectStore objectStore = callbacks.getP8ObjectStore(prop.getProperty("TAR_OBJ"));
					CEService ceService = CreateInstance.getCeServiceInstance();

					ArrayList arrDocList = ceService.getCaseDocuments(sqlQuery, objectStore);

					logger.info("DocSize:::---" + arrDocList.size());

					ArrayList<InputStream>  mailInput = null;
					ArrayList<String> fileName = null;


					String type = null;
					mailInput = new ArrayList();
					fileName = new ArrayList();
					

					if (arrDocList.size()>0){
						for (int i = 0; i < arrDocList.size(); i++) {
							Document doc = (Document) arrDocList.get(i);
							ContentTransfer contentTransfer = (ContentTransfer) doc.get_ContentElements().get(0);
							String docMimeType = contentTransfer.get_ContentType();
							
							InputStream inStream =  doc.accessContentStream(0);
							
							URL u = new URL("file:" + contentTransfer.get_RetrievalName());
							URLConnection uc = null;
							uc = u.openConnection();
							type = uc.getContentType();
							System.out.println(type);
						
							mailInput.add(inStream);
					
							fileName.add(contentTransfer.get_RetrievalName()+"#"+type);
							logger.info("RetrievalName:::---" + contentTransfer.get_RetrievalName()+"#"+type);
						}
					}

					emailResponse = emailServiceInstance.ffsIADClearance(toMailID,loginUser,formatedDate,mailInput,fileName,processedthrough,employeesID);
				}

				else if(seletedRes.equalsIgnoreCase("Approve") && stepName.equalsIgnoreCase("FFS Case Assignment"))
				{
					String ffsCreatorMailID = hrmrequestParams.get("ffsCreatorMailID").toString();
					String approader = hrmrequestParams.get("associateId").toString();
					String loginUser = hrmrequestParams.get("loginUserEmail").toString();
					String employeesID = hrmrequestParams.get("employeesID").toString();
					String associateIdQuery = prop.getProperty("HRM_FFS_RETRIEVE_ASSOCIATE_MAILID");
					DBServiceIMPL dbServiceIMPL = new DBServiceIMPL();
					// The configured query resolves associateId to a string split on #: part 0 is
					// the first name and part 1 the associate's mail, so the lookup must return at
					// least two parts. Recipients become the FFS creator mail, a comma, then that
					// mail.
					String associateID_NAME = dbServiceIMPL.getHRMAssociateMailID(associateIdQuery, approader);
					String associateIdNameParts[] = associateID_NAME.split("#");
					logger.info("toMailID::::::::: "+associateIdNameParts.length);
					String toMailID = ffsCreatorMailID+","+associateIdNameParts[1].toString();
					logger.info("toMailID::::::::: "+toMailID);
					String firstName = associateIdNameParts[0].toString();
					emailResponse = emailServiceInstance.sentFFSReviewerApprove(toMailID, loginUser,employeesID,firstName);
				}


				else if(seletedRes.equalsIgnoreCase("Approve") && stepName.equalsIgnoreCase("Review Employee File") && getCaseType.equalsIgnoreCase("HRM_CrateEmployeMaster"))
				{
					logger.info("Review Employee File && Approve");
					String businessHRCreatorMailID = hrmrequestParams.get("ffsCreatorMailID").toString();
					String payRollSPOCMail = hrmrequestParams.get("payRollSPOCMail").toString();
					String loginUser = hrmrequestParams.get("loginUserEmail").toString();
					String employeesID = hrmrequestParams.get("employeesID").toString();
					String businessLocation = hrmrequestParams.get("businessLocation").toString();
					String employeeName = hrmrequestParams.get("employeeName").toString();
					String launchDate = hrmrequestParams.get("launchDate").toString();

					String formatedDate = null;
					String [] spliDate = launchDate.split("-");				

					int dd = Integer.parseInt(spliDate[2].substring(0, 2)), mm = Integer.parseInt(spliDate[1]), yy = Integer.parseInt(spliDate[0]);              
					Calendar ca1 = Calendar.getInstance();
					ca1.set(yy, mm - 1, dd);
					Date d = new java.util.Date(ca1.getTimeInMillis());

					formatedDate = dd+"-"+new SimpleDateFormat("MMMM").format(d)+"-"+yy;
					// Recipients are the creator and payroll SPOC mails joined by a comma; the
					// greeting name is the part of the creator mail before @.
					String toMailID = businessHRCreatorMailID+","+payRollSPOCMail;

					String firstName = businessHRCreatorMailID.split("@")[0].toString();
					emailResponse = emailServiceInstance.sentReviewEmployeeFileApproveCEM(toMailID, loginUser,employeesID,firstName,businessLocation,employeeName,formatedDate);
				}


				else if(seletedRes.equalsIgnoreCase("Approve") && stepName.equalsIgnoreCase("Review Employee File") && getCaseType.equalsIgnoreCase("HRM_UpdateEmployeeMaster"))
				{
					logger.info("Review Employee File && Approve");
					String businessHRCreatorMailID = hrmrequestParams.get("ffsCreatorMailID").toString();
					String payRollSPOCMail = hrmrequestParams.get("payRollSPOCMail").toString();
					String loginUser = hrmrequestParams.get("loginUserEmail").toString();
					String employeesID = hrmrequestParams.get("employeesID").toString();
					String businessLocation = hrmrequestParams.get("businessLocation").toString();
					String launchDate = hrmrequestParams.get("launchDate").toString();

					String formatedDate = null;
					String [] spliDate = launchDate.split("-");				

					int dd = Integer.parseInt(spliDate[2].substring(0, 2)), mm = Integer.parseInt(spliDate[1]), yy = Integer.parseInt(spliDate[0]);              
					Calendar ca1 = Calendar.getInstance();
					ca1.set(yy, mm - 1, dd);
					Date d = new java.util.Date(ca1.getTimeInMillis());

					formatedDate = dd+"-"+new SimpleDateFormat("MMMM").format(d)+"-"+yy;
					String toMailID = businessHRCreatorMailID+","+payRollSPOCMail;

					String firstName = businessHRCreatorMailID.split("@")[0].toString();
					emailResponse = emailServiceInstance.sentReviewEmployeeFileApproveUEM(toMailID, loginUser,employeesID,firstName,businessLocation,formatedDate);
				}


				else if(seletedRes.equalsIgnoreCase("Approve") && stepName.equalsIgnoreCase("Validation wrt Payroll"))
				{
					// Only the creator receives this mail; its greeting name is taken from the
					// creator mail the same way as in the approvals above.
					String businessHRCreatorMailID = hrmrequestParams.get("ffsCreatorMailID").toString();
					String loginUser = hrmrequestParams.get("loginUserEmail").toString();
					String employeesID = hrmrequestParams.get("employeesID").toString();
					String businessLocation = hrmrequestParams.get("businessLocation").toString();
					String employeeName = hrmrequestParams.get("employeeName").toString();
					String launchDate = hrmrequestParams.get("launchDate").toString();

					String formatedDate = null;
					String [] spliDate = launchDate.split("-");				

					int dd = Integer.parseInt(spliDate[2].substring(0, 2)), mm = Integer.parseInt(spliDate[1]), yy = Integer.parseInt(spliDate[0]);              
					Calendar ca1 = Calendar.getInstance();
					ca1.set(yy, mm - 1, dd);
					Date d = new java.util.Date(ca1.getTimeInMillis());
					logger.info(new SimpleDateFormat("MMMM").format(d)+"-"+yy);
					formatedDate = dd+"-"+new SimpleDateFormat("MMMM").format(d)+"-"+yy;
					String toMailID = businessHRCreatorMailID;
					String firstName = businessHRCreatorMailID.split("@")[0].toString();
					emailResponse = emailServiceInstance.sentValidationwrtPayrollApprove(toMailID, loginUser,employeesID,firstName,businessLocation,employeeName,formatedDate);
				}

				else if(seletedRes.equalsIgnoreCase("Approve") && stepName.equalsIgnoreCase("Review Updated record"))
				{
					// The single-recipient counterpart of the next variant, which sends no
					// attachments.
					String businessHRCreatorMailID = hrmrequestParams.get("ffsCreatorMailID").toString();
					String loginUser = hrmrequestParams.get("loginUserEmail").toString();
					String businessLocation = hrmrequestParams.get("businessLocation").toString();
					String employeeName = hrmrequestParams.get("employeeName").toString();
					String employeesID = hrmrequestParams.get("employeesID").toString();
					String launchDate = hrmrequestParams.get("launchDate").toString();

					String formatedDate = null;
					String [] spliDate = launchDate.split("-");				

					int dd = Integer.parseInt(spliDate[2].substring(0, 2)), mm = Integer.parseInt(spliDate[1]), yy = Integer.parseInt(spliDate[0]);              
					Calendar ca1 = Calendar.getInstance();
					ca1.set(yy, mm - 1, dd);
					Date d = new java.util.Date(ca1.getTimeInMillis());
					logger.info(new SimpleDateFormat("MMMM").format(d)+"-"+yy);
					formatedDate = dd+"-"+new SimpleDateFormat("MMMM").format(d)+"-"+yy;
					String toMailID = businessHRCreatorMailID;
					String firstname = businessHRCreatorMailID.split("@")[0].toString();
					emailResponse = emailServiceInstance.sentReviewUpdatedRecordApprove(toMailID, loginUser,employeesID,firstname,businessLocation,employeeName,formatedDate);
				}

				else if(seletedRes.equalsIgnoreCase("Approve & Validation wrt Payroll") && stepName.equalsIgnoreCase("Review Updated record"))
				{
					// Uses the update-employee document query rather than the FFS one, and every
					// returned document is attached.
					sqlQuery = prop.getProperty("HRM_UEM_MAIL_CASE_DOCUMENTS_QUERY")+"'"+hrmrequestParams.get("employeesID").toString().replace("'", "''")+"'";
					String businessHRCreatorMailID = hrmrequestParams.get("ffsCreatorMailID").toString();
					String payRollSPOCMail = hrmrequestParams.get("payRollSPOCMail").toString();
					String loginUser = hrmrequestParams.get("loginUserEmail").toString();
					String employeesID = hrmrequestParams.get("employeesID").toString();
					String businessLocation = hrmrequestParams.get("businessLocation").toString();
					String launchDate = hrmrequestParams.get("launchDate").toString();

					String formatedDate = null;
					String [] spliDate = launchDate.split("-");				

					int dd = Integer.parseInt(spliDate[2].substring(0, 2)), mm = Integer.parseInt(spliDate[1]), yy = Integer.parseInt(spliDate[0]);              
					Calendar ca1 = Calendar.getInstance();
					ca1.set(yy, mm - 1, dd);
					Date d = new java.util.Date(ca1.getTimeInMillis());
					logger.info(new SimpleDateFormat("MMMM").format(d)+"-"+yy);
					formatedDate = dd+"-"+new SimpleDateFormat("MMMM").format(d)+"-"+yy;

					String toMailID = businessHRCreatorMailID+","+payRollSPOCMail;
					String firstName = businessHRCreatorMailID.split("@")[0].toString();

					ObjectStore objectStore = callbacks.getP8ObjectStore(prop.getProperty("TAR_OBJ"));
					CEService ceService = CreateInstance.getCeServiceInstance();

					ArrayList arrDocList = ceService.getCaseDocuments(sqlQuery, objectStore);

					logger.info("DocSize:::---" + arrDocList.size());
					ArrayList<InputStream>  mailInput = null;
					ArrayList<String> fileName = null;


					String type = null;
					mailInput = new ArrayList();
					fileName = new ArrayList();
					

					if (arrDocList.size()>0){
						for (int i = 0; i < arrDocList.size(); i++) {
							Document doc = (Document) arrDocList.get(i);
							ContentTransfer contentTransfer = (ContentTransfer) doc.get_ContentElements().get(0);
							String docMimeType = contentTransfer.get_ContentType();
							
							InputStream inStream =  doc.accessContentStream(0);
							
							URL u = new URL("file:" + contentTransfer.get_RetrievalName());
							URLConnection uc = null;
							uc = u.openConnection();
							type = uc.getContentType();
							System.out.println(type);							
							mailInput.add(inStream);
					
							fileName.add(contentTransfer.get_RetrievalName()+"#"+type);
							logger.info("RetrievalName:::---" + contentTransfer.get_RetrievalName()+"#"+type);
						}
					}
					emailResponse = emailServiceInstance.sentReviewUpdatedRecordApproveValidationPayroll(toMailID, loginUser,formatedDate,mailInput,fileName,employeesID,businessLocation,firstName);
				}

				else if(seletedRes.equalsIgnoreCase("Digital Document sent to Business HR") && stepName.equalsIgnoreCase("Review Updated record"))
				{
					// Fetches the same update-employee documents as the variant above but mails
					// only the creator.
					sqlQuery = prop.getProperty("HRM_UEM_MAIL_CASE_DOCUMENTS_QUERY")+"'"+hrmrequestParams.get("employeesID").toString().replace("'", "''")+"'";
					String businessHRCreatorMailID = hrmrequestParams.get("ffsCreatorMailID").toString();
					String loginUser = hrmrequestParams.get("loginUserEmail").toString();
					String employeesID = hrmrequestParams.get("employeesID").toString();
					String launchDate = hrmrequestParams.get("launchDate").toString();

					String formatedDate = null;
					String [] spliDate = launchDate.split("-");				

					int dd = Integer.parseInt(spliDate[2].substring(0, 2)), mm = Integer.parseInt(spliDate[1]), yy = Integer.parseInt(spliDate[0]);              
					Calendar ca1 = Calendar.getInstance();
					ca1.set(yy, mm - 1, dd);
					Date d = new java.util.Date(ca1.getTimeInMillis());
					logger.info(new SimpleDateFormat("MMMM").format(d)+"-"+yy);
					formatedDate = dd+"-"+new SimpleDateFormat("MMMM").format(d)+"-"+yy;

					String toMailID = businessHRCreatorMailID;
					String firstName = businessHRCreatorMailID.split("@")[0].toString();

					ObjectStore objectStore = callbacks.getP8ObjectStore(prop.getProperty("TAR_OBJ"));
					CEService ceService = CreateInstance.getCeServiceInstance();

					ArrayList arrDocList = ceService.getCaseDocuments(sqlQuery, objectStore);

					logger.info("DocSize:::---" + arrDocList.size());
					ArrayList<InputStream>  mailInput = null;
					ArrayList<String> fileName = null;		

					String type = null;
					mailInput = new ArrayList();
					fileName = new ArrayList();					

					if (arrDocList.size()>0){
						for (int i = 0; i < arrDocList.size(); i++) {
							Document doc = (Document) arrDocList.get(i);
							ContentTransfer contentTransfer = (ContentTransfer) doc.get_ContentElements().get(0);
							String docMimeType = contentTransfer.get_ContentType();
						
							InputStream inStream =  doc.accessContentStream(0);
						
							URL u = new URL("file:" + contentTransfer.get_RetrievalName());
							URLConnection uc = null;
							uc = u.openConnection();
							type = uc.getContentType();
							System.out.println(type);
						
							mailInput.add(inStream);
					
							fileName.add(contentTransfer.get_RetrievalName()+"#"+type);
							logger.info("RetrievalName:::---" + contentTransfer.get_RetrievalName()+"#"+type);
						}
					}	
					emailResponse = emailServiceInstance.sentReviewUpdatedRecordDigitalDocumentSentToBusinessHR(toMailID, loginUser,formatedDate,mailInput,fileName,employeesID,firstName);
				}

				else if(seletedRes.equalsIgnoreCase("Send to MDM Associate") && stepName.equalsIgnoreCase("Send pending Hiring Documents to Employee MDM"))
				{
					// obclPendingDcos is passed through as given, and the creator mail is the only
					// recipient.
					String businessHRCreatorMailID = hrmrequestParams.get("ffsCreatorMailID").toString();
					String loginUser = hrmrequestParams.get("loginUserEmail").toString();
					String obclPendingDcos = hrmrequestParams.get("obclPendingDcos").toString();
					String launchDate = hrmrequestParams.get("launchDate").toString();
					String employeeName = hrmrequestParams.get("employeeName").toString();
					String formatedDate = null;
					String [] spliDate = launchDate.split("-");				

					int dd = Integer.parseInt(spliDate[2].substring(0, 2)), mm = Integer.parseInt(spliDate[1]), yy = Integer.parseInt(spliDate[0]);              
					Calendar ca1 = Calendar.getInstance();
					ca1.set(yy, mm - 1, dd);
					Date d = new java.util.Date(ca1.getTimeInMillis());
					logger.info(new SimpleDateFormat("MMMM").format(d)+"-"+yy);
					formatedDate = dd+"-"+new SimpleDateFormat("MMMM").format(d)+"-"+yy;
					String firstName = businessHRCreatorMailID.split("@")[0].toString();
					emailResponse = emailServiceInstance.sentPendingListofHiringDocumentSentToMDM(businessHRCreatorMailID, employeeName, loginUser,formatedDate,firstName,obclPendingDcos);
				}
				// Variants that do not write for themselves report through this shared response;
				// emailResponse stays false when no selectedRes/stepName pair matched.
				jsonObject.put("emailResponse", emailResponse);
				out.print(jsonObject);
				out.close();
			}
			else if(solPrfix.equalsIgnoreCase("COM"))
			{				
				boolean emailResponse = false;		
				// COMemailFlag is required. Only VendorManagerEMail sends anything; any other
				// value responds with emailResponse false.
				String COMemailFlag = request.getParameter("COMemailFlag").toString();
				
				if(COMemailFlag.equalsIgnoreCase("VendorManagerEMail"))
				{
					String requestParamsObject = request.getParameter("vendorManagrEmailParams");
					JSONObject comRequestParams  = JSONObject.parse(requestParamsObject);							
					logger.info("comRequestParams:::::::::::VendorManagerEMail::::::::: "+comRequestParams);	
					COMVendorMangrDto comVendorMangrdto = new COMVendorMangrDto ();
					// Recipients accumulate as creator mail, then a comma and lbEmailValue, then a
					// comma and additionalUserMailIDValue, each only when present. Without a
					// creator mail the list starts with a comma, for example ,a,b.
					String toMailIDs = ""; 
					if(comRequestParams.get("prNumber")!=null)
					{
						comVendorMangrdto.setPrNumber(comRequestParams.get("prNumber").toString());
					}
					if(comRequestParams.get("vendorValue")!=null)
					{
						comVendorMangrdto.setVendorValue(comRequestParams.get("vendorValue").toString());
					}
					if(comRequestParams.get("prCreatermMail")!=null)
					{
						comVendorMangrdto.setPrCreatermMail(comRequestParams.get("prCreatermMail").toString());
						toMailIDs = toMailIDs+comVendorMangrdto.getPrCreatermMail();
					}
					if(comRequestParams.get("lbEmailValue")!=null)
					{
						comVendorMangrdto.setLbEmailValue(comRequestParams.get("lbEmailValue").toString());
						toMailIDs = toMailIDs+","+comVendorMangrdto.getLbEmailValue();
					}
					if(comRequestParams.get("loginUserEmail")!=null)
					{
						comVendorMangrdto.setLoginUserEmail(comRequestParams.get("loginUserEmail").toString());
					}
					if(comRequestParams.get("additionalUserMailIDValue")!=null)
					{
						comVendorMangrdto.setAdditionalUserMailIDValue(comRequestParams.get("additionalUserMailIDValue").toString());
						toMailIDs = toMailIDs+","+comVendorMangrdto.getAdditionalUserMailIDValue();
					}

					logger.info("toMailIDs:::"+toMailIDs);
					EmailService emailServiceInstance = CreateInstance.getEmailServiceInstance();
					// With none of the three recipient keys present, no mail is attempted and the
					// response reports false.
					if(!toMailIDs.isEmpty())
					{
						emailResponse = emailServiceInstance.sendCOMVendorManagerEMail(toMailIDs,comVendorMangrdto.getLoginUserEmail(),comVendorMangrdto.getPrNumber(),comVendorMangrdto.getVendorValue());
					}
				}
				jsonObject.put("emailResponse", emailResponse);
				out.print(jsonObject);
				out.close();
			}

		}
		else if(flagValue.equals("getAddCaseUploadDocSequence"))
		{   logger.info("Start :: getServiceRequestNoSequence ::"); 
		logger.debug("Start :: getServiceRequestNoSequence ::  DBConnectionProvider");
		String addCaseUploadDocSequence = null;
		PreparedStatement preparedStatement = null;
		JSONObject addCaseUploadDocSequenceJSONObj = new JSONObject();
		ResultSet resultSet = null;
		Connection con = null;
		try {
			DBServiceIMPL dbConn = new DBServiceIMPL();
			con = dbConn.getDBConnection();
			logger.info("connection " + con.isClosed());
			preparedStatement = con.prepareStatement(prop.getProperty("HRM_SUPPORT_DOC_SEQ_QUERY"));
			resultSet=preparedStatement.executeQuery();
			// Each row overwrites the same key, so the first column of the last row is returned;
			// no rows yields an empty object {}.
			while(resultSet.next())
			{
				addCaseUploadDocSequence=resultSet.getString(1);
				logger.info("addCaseUploadDocSequence----->"+addCaseUploadDocSequence);
				addCaseUploadDocSequenceJSONObj.put("addCaseUploadDocSequence", addCaseUploadDocSequence);
			}

		} catch (SQLException e) {
			// SQL errors are logged and the request still answers with the object as it stood;
			// other exceptions propagate once the finally block has closed what was opened.
			logger.error("SQLException::getAddCaseUploadDocSequence::DAOImpl"+e.getMessage(), e);
		}
		finally {
			// Closed in reverse order of creation; each is checked for null because a failure can
			// happen before it is assigned.
			if (resultSet != null) resultSet.close();
			if (preparedStatement != null) preparedStatement.close();
			if (con != null) con.close();
		}
		out.print(addCaseUploadDocSequenceJSONObj);
		out.close();}
		else if (flagValue.equals("AuditUserIP")) {

			logger.info("-------------Inside AuditUserIP------------------");

			// The logger named userAudit lets log4j configuration route these lines apart from
			// this class's log. Once the line is logged, the response is always auditResult
			// Success.
			Logger userAudit = Logger.getLogger("userAudit");

			String loginUserName =request.getParameter("user");
			String userIP =request.getParameter("userIP");
			userAudit.info( "User name ::: " + loginUserName + "   AuditUserIP:::::: "+ userIP);

			JSONObject jsonObject = new JSONObject();
			jsonObject.put("auditResult", "Success");			

			out.print(jsonObject);
			out.close();
		}
		else if (flagValue.equals("HRM_CEMAssociateAEMCaseCompleteCheck")) {

			logger.info("-------------Inside HRM_CEMAssociateAEMCaseCompleteCheck------------------");
						
			String hRM_CEMValue =request.getParameter("hRM_CEMValue");
			logger.info("-------------hRM_CEMValue------------------"+hRM_CEMValue);
			// Repository id, object store, domain and subject all derive from the TAR_OBJ property
			// and go to ContentEngineUtil together with hRM_CEMValue. Its boolean result is
			// returned under cEMAssociateAEMCaseCompleteCheck.
			String repositoryId = prop.getProperty("TAR_OBJ");
			ObjectStore obj_ObjectStore = callbacks.getP8ObjectStore(repositoryId);
			Domain domain = callbacks.getP8Domain(repositoryId);
			javax.security.auth.Subject subject = callbacks.getP8Subject(repositoryId);
			logger.info("obj_ObjectStore DisplayName:::::"+obj_ObjectStore.get_DisplayName());
			
			ContentEngineUtil contentEngineUtil = new ContentEngineUtil();
			
			boolean checkAEMCaseCompleteOrNot = contentEngineUtil.checkAEMCaseCompleteOrNot(hRM_CEMValue,obj_ObjectStore,domain,subject);
			

			JSONObject jsonObject = new JSONObject();
			jsonObject.put("cEMAssociateAEMCaseCompleteCheck", checkAEMCaseCompleteOrNot);			

			out.print(jsonObject);
			out.close();
		}
	}

	/**
	 * Content Navigator identifies this service by the returned string, and clients invoking it
	 * must use the same id, so changing it breaks existing callers.
	 */
	public String getId() {
		return "InbasketFilterClassID";
	}
}
