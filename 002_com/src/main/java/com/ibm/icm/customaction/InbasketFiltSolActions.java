/*
 * Builds the inbasket filter for a user as a JSON object holding queueName, inbasketName, a
 * queryFilter string of numbered placeholders and a queryFields array giving each placeholder's
 * name, type and value. getFilterJsonObj is the entry point: it reads the user's group display
 * names, picks location and business codes, and sends the two tax inbaskets to getTAXFilterDTResp
 * and every other inbasket to getJsonFilterObject. solCORPInbasketFilt followed by
 * getCorpFilterResp is a second path that filters by company only. removeDuplicates turns each
 * comma-joined list of codes into an ordered JSON array, and the static filter properties map each
 * business code to its comma-separated company names.
 */
package com.ibm.icm.customaction;

import com.filenet.api.collection.GroupSet;
import com.filenet.api.security.Group;
import com.filenet.api.security.User;
import com.ibm.icm.constents.JSWConstants;
import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;
import com.lorsatec.gbs.caseservice.exception.JSWException;
import com.lorsatec.gbs.caseservice.resourceloader.ResourceLoader;

import java.util.Iterator;
import java.util.Properties;

import org.apache.log4j.Logger;

public class InbasketFiltSolActions {
	String dispGroupName;
	String dispUserName;
	Iterator groupIterator;
	User user;
	Group group;
	Iterator userIterator;
	GroupSet groupSet;
	/**
	 * Written by solCORPInbasketFilt for each group it reads; it is instance state, so calls on
	 * one object share and overwrite it.
	 */
	String respValue = "";
	Logger logger = Logger.getLogger(InbasketFiltSolActions.class);
	/**
	 * Loaded once per class from the filter file and shared by every instance; besides the
	 * business list, the tax keys and the locationValu list, it holds one entry per business code
	 * whose value is that business's comma-separated company names.
	 */
	private static ResourceLoader properties = ResourceLoader
			.getFilterInstance(JSWConstants.JSW_FILTER_PROPERTIESFILE);


	/**
	 * Collects the user's business codes: each group display name is cut after its last underscore
	 * and kept if it equals one of the comma-separated codes under the business-shortnames key of
	 * prop, which must be present. Example: groups "X_AB" and "Y_AB" with codes "AB,CD" give
	 * "AB,AB," and then ["AB"]. With no match the result is one empty string, because splitting an
	 * empty string yields one element.
	 */
	public JSONArray solCORPInbasketFilt(User user, String solPrefix,
			Properties prop) {
		logger.info("---------solCOMInbasketFilt() method is calling------------");
		String returnVal ="";
		JSONArray jsonArrUnikLoc = new JSONArray();

		String[] filterPropValue = null;
		filterPropValue = prop.getProperty(
				JSWConstants.JSW_GBS_LDAP_GROUP_BUSINESS_SHORTNAMES).split(",");
		

		logger.info("filterPropValue::CORP:::" + filterPropValue.length);
		GroupSet groupsSet = user.get_MemberOfGroups();
		Iterator adminggroupit = groupsSet.iterator();

		while (adminggroupit.hasNext()) {
			Group group = (Group) adminggroupit.next();
			dispGroupName = group.get_DisplayName();
			// A name with no underscore gives lastIndexOf -1, so the whole name is taken.
			respValue = dispGroupName.substring(dispGroupName.lastIndexOf("_")+1,dispGroupName.length());
			for (int i = 0; i < filterPropValue.length; i++) {
				if (respValue.equals(filterPropValue[i])) {
					returnVal = returnVal+respValue+",";
				}
			}
		}

		logger.info("returnVal :" + returnVal);
		// split drops the trailing empty piece left by the final comma.
		String[] queryFilterArray =returnVal.split(",");
				 jsonArrUnikLoc =removeDuplicates(queryFilterArray);
		logger.info("queryFilterUnik Array Value..............." + jsonArrUnikLoc );
		if(jsonArrUnikLoc!=null){
			logger.info("queryFilterUnik Value..............." + jsonArrUnikLoc.size());
		}
		
		
		return jsonArrUnikLoc;
	}
	
	

	/**
	 * Removes repeats in place, keeping the first of each in original order: a later copy is
	 * overwritten by shifting the rest one slot left, end shrinks by one and j steps back.
	 * Example: [A,B,A,A,C] becomes [A,B,C] with end 3. The caller's array is changed, and only its
	 * first end slots go into the result.
	 */
	@SuppressWarnings("unchecked")
	private JSONArray removeDuplicates(String[] queryFilterArray) {
		
		JSONArray jsonArrUnikLoc = new JSONArray();
		logger.info("---------removeDuplicates -------");
		int end = queryFilterArray.length;
		for (int i = 0; i < end; i++) {
			for (int j = i + 1; j < end; j++) {
				if (queryFilterArray[i].equals(queryFilterArray[j])) {
					int shiftLeft = j;
					for (int k = j + 1; k < end; k++, shiftLeft++) {
						queryFilterArray[shiftLeft] = queryFilterArray[k];
					}
					end--;
					// Without this step the element just shifted into slot j would be skipped.
					j--;
				}
			}
		}

		String queryFilterUnik[] = new String[end];
		for (int i = 0; i < end; i++) {
			queryFilterUnik[i] = queryFilterArray[i];
			jsonArrUnikLoc.add(queryFilterUnik[i]);
		}

		logger.info("Unik LocactionArray Length :::::" + queryFilterUnik.length);
		return jsonArrUnikLoc;

	}

	// constructing filter object and forloop for location and multiple business
	@SuppressWarnings("unchecked")
	public JSONObject getJsonFilterObject(JSONArray uickLocation,JSONArray unickBusiness,String qName,String inBasketName) {
		// ORs the location placeholders, then ANDs an OR of company placeholders; placeholders are
		// numbered by their position in queryFields, so companies continue after the last
		// location. Example: locations [L1,L2] and one business mapped to "C1,C2" give :0 and :1
		// for locations and :2 and :3 for companies.
		logger.info("getJsonFilterObject() Start::");
		logger.info("uickLocation::" + uickLocation);
		logger.info("unickBusiness::" + unickBusiness);
		logger.info("qName::" + qName);
		logger.info("inBasketName::" + inBasketName);

		String queryFilterLocConst = "(Gbl_Location = :";
		String queryFilterMoreBusinessConst = "(Gbl_CompanyName = :";

		String queryFilter = "";
		String queryBusinessFilter = "AND (";
		JSONObject querryField;
		JSONArray querryFieldArray = new JSONArray();
		
		for (int i = 0; i < uickLocation.size(); i++) {
			querryField = new JSONObject();
			querryField.put("name", "Gbl_Location");
			querryField.put("type", "xs:string");
			querryField.put("value", uickLocation.get(i));
			querryFieldArray.add(querryField);
			
			queryFilter = queryFilter + queryFilterLocConst + i + ")" + "OR";
			
		}
		// Drops the final "OR" and wraps the alternatives in one more pair of parentheses; with no
		// locations the end index would be negative and substring would throw.
		queryFilter = "(" + queryFilter.substring(0, queryFilter.length() - 2)
				+ ")";
		logger.info("Location and Company QueryFilter:::" + queryFilter);

		for (int b = 0; b < unickBusiness.size(); b++) {
			// Each business name is looked up as a key in the filter file. A missing key throws
			// NullPointerException. The empty name left when no group of the user names a business
			// gives one empty company, as the empty location does. Company placeholders go on after
			// the location ones.
			String shortComName[] = ("".equals(unickBusiness.get(b)) ? "" : properties.getProperty(
					unickBusiness.get(b).toString())).split(",");
			for (int i = 0; i < shortComName.length; i++) {
				queryBusinessFilter = queryBusinessFilter + queryFilterMoreBusinessConst
						+ querryFieldArray.size() + ")" + "OR";
				querryField = new JSONObject();
				querryField.put("name", "Gbl_CompanyName");
				querryField.put("type", "xs:string");
				querryField.put("value", shortComName[i]);
				querryFieldArray.add(querryField);
				
			}
		}

		// Drops the trailing "OR" so the closing parenthesis added next matches the one opened in
		// "AND (".
		queryBusinessFilter = queryBusinessFilter.substring(0,
				queryBusinessFilter.length() - 2);
		queryBusinessFilter =queryBusinessFilter + ")";

			// Result looks like "((Gbl_Location = :0))AND ((Gbl_CompanyName = :1))".
			queryFilter = queryFilter + queryBusinessFilter;
			logger.info("queryBusinessFilter::::"+queryFilter);
		
		
		JSONObject dynamicFilterObject = new JSONObject();
		dynamicFilterObject.put("queueName", qName);
		dynamicFilterObject.put("inbasketName", inBasketName);
		dynamicFilterObject.put("queryFilter", queryFilter);
		dynamicFilterObject.put("queryFields", querryFieldArray);
		dynamicFilterObject.put("hideLockedByOther", "true");

		logger.info("final DynamicFilter jsonObject:::"+dynamicFilterObject);
		logger.info("getJsonFilterObject() End::");
		return dynamicFilterObject;
	}

	/**
	 * Builds a company-only filter: every company of every business code becomes one
	 * Gbl_CompanyName field numbered from 0, joined by OR with no outer parentheses. Example: one
	 * code mapped to "C1,C2" gives "(Gbl_CompanyName = :0)OR(Gbl_CompanyName = :1)".
	 */
	@SuppressWarnings("unchecked")
	public JSONObject getCorpFilterResp(JSONArray jsonArrUnikLoc, String qName,
			String inBasketName) throws JSWException{
		logger.info("getCorpFilterResp::::Start::");
		logger.info("jsonArrUnikLoc::::"+jsonArrUnikLoc);
		logger.info("jsonArrUnikLoc::::"+jsonArrUnikLoc.size());
		logger.info("qName:::"+qName);
		logger.info("inBasketName:::"+inBasketName);
		String queryFilterConst = "(Gbl_CompanyName = :";
		String queryFilter ="";
		JSONObject querryField;
		JSONArray querryFieldArray = new JSONArray();		
		JSONObject mailFilterObject = new JSONObject();
		// A business missing from the filter file, or an empty input (at the queryFilter
		// substring), fails here; the exception is printed and passed on to the caller.
		try{
			for (int b = 0; b < jsonArrUnikLoc.size(); b++) {
				
				// the empty name of a user with no matching group gives one empty company
				String shortComName[] = ("".equals(jsonArrUnikLoc.get(b)) ? "" : properties.getProperty(jsonArrUnikLoc.get(b).toString())).split(",");
				for (int i = 0; i < shortComName.length; i++) {		
					queryFilter =queryFilter +queryFilterConst+querryFieldArray.size()+")"+"OR";
					querryField = new JSONObject(); 
					querryField.put("name", "Gbl_CompanyName");
					querryField.put("type", "xs:string");
					querryField.put("value", shortComName[i]);
					querryFieldArray.add(querryField);
				}
			}
			 
			logger.info("queryFilter---"+queryFilter.substring(0, queryFilter.length()));
			logger.info("queryFields---"+querryFieldArray);
			
			mailFilterObject.put("queueName", qName);
			mailFilterObject.put("inbasketName", inBasketName);
			// Cuts the last "OR"; the log line above shows the filter with it still attached.
			mailFilterObject.put("queryFilter", queryFilter.substring(0, queryFilter.length()-2));
			mailFilterObject.put("queryFields", querryFieldArray);
			mailFilterObject.put("hideLockedByOther", "true");		
			logger.info("mailFilterObject:::"+mailFilterObject);
		}catch(Exception ex){
			ex.printStackTrace();
			// Only the message is carried into JSWException; the stack trace goes to standard
			// error just before.
			throw new JSWException(ex.getMessage());
		}
		logger.info("getCorpFilterResp::::End::");
		
		return mailFilterObject;
	}

	/**
	 * Builds a one-field filter on the property whose name and value come from the filter file,
	 * using = for tax-group members and != for others. Example: name P and value V with the flag
	 * set give "((P = :0))" with the single field P = V.
	 */
	@SuppressWarnings("unchecked")
	public JSONObject getTAXFilterDTResp(String qName,
			String inBasketName,boolean applyDirectTaxFilter) {
		String filterPropertyName = properties
				.getProperty(JSWConstants.JSW_GBS_TAX_PA_PL_FILTER_PROPERTY_NAME);
		String filterPropertyValue = properties
				.getProperty(JSWConstants.JSW_GBS_TAX_PA_PL_FILTER_PROPERTY_VALUE);
		

		String queryFilter=null;
		if(applyDirectTaxFilter){
			queryFilter ="(("+filterPropertyName+" = :0))";
			
		}else if(!applyDirectTaxFilter){
			queryFilter ="(("+filterPropertyName+" != :0))";
		}

		JSONArray querryFieldArray = new JSONArray();
		JSONObject querryField = new JSONObject();
		querryField.put("name", filterPropertyName);
		querryField.put("type", "xs:string");
		querryField.put("value", filterPropertyValue);
		querryFieldArray.add(querryField);
		JSONObject dynamicTAXFilterObject = new JSONObject();
		dynamicTAXFilterObject.put("queueName", qName);
		dynamicTAXFilterObject.put("inbasketName", inBasketName);
		dynamicTAXFilterObject.put("queryFields", querryFieldArray);
		dynamicTAXFilterObject.put("queryFilter", queryFilter);
		dynamicTAXFilterObject.put("hideLockedByOther", "true");

		return dynamicTAXFilterObject;
	}
	
	//calling all Filter Methods Based on user Group
	public JSONObject getFilterJsonObj(User user,String qName,	String inBasketName){
		
		// The locationValu and business-shortnames keys must be present, since split is called on
		// both values.
		String locationPropValue = properties.getProperty("locationValu");
		String businessPropValue = properties
				.getProperty(JSWConstants.JSW_GBS_LDAP_GROUP_BUSINESS_SHORTNAMES);
		String locationPropValueArr[]=locationPropValue.split(",");
		String businessArr[]=businessPropValue.split(",");
		String locationValue ="";
		String businessValue ="";
		JSONObject dynamicFilterObject;
		boolean applyDirectTaxFilter=false;
		
		String padtBasket =  properties.getProperty(JSWConstants.JSW_GBS_TAX_PA_InBasketName);
		String pldtBasket =  properties.getProperty(JSWConstants.JSW_GBS_TAX_PL_InBasketName);
		String taxGroup =  properties.getProperty(JSWConstants.JSW_GBS_TAX_PA_PL_FILTER_GROUP);
		
		
		// One pass over the user's groups sets the tax flag and gathers location and business
		// codes as comma-joined strings.
		GroupSet groupsSet = user.get_MemberOfGroups();
		Iterator adminggroupit = groupsSet.iterator();
		while (adminggroupit.hasNext()) {
			Group group = (Group) adminggroupit.next();
			String grpName =group.get_DisplayName();
			
			if(grpName.equals(taxGroup)){
				logger.info("::::::::::::Appling TAX_PA_PL_DirectTax Filter::::::::::::");
				applyDirectTaxFilter =true;
				// The groups after the tax group are still read: the location and business lists
				// are used when the inbasket is not one of the two tax baskets.
				continue;
			}
			
			// group names end in "<business>_<location>"; a shorter name is taken whole
			String membOf =grpName.substring(Math.max(0, grpName.length()-5));
				// Example: a display name ending in "AA_BB" gives business AA and location BB;
				// names whose last five characters don't split into exactly two parts add nothing.
				String membOfArr[] =membOf.split("_");
				if(membOfArr.length==2){
				for(int b=0;b<businessArr.length;b++){
					if(membOfArr[0].equals(businessArr[b])){
						
						businessValue =businessValue+membOfArr[0]+",";
					}	
				
				// This loop sits inside the business loop, so a matching location is appended once
				// per configured business code, whether or not the group's business matched;
				// removeDuplicates later collapses the repeats.
				for(int i=0;i<locationPropValueArr.length;i++){
					if(membOfArr[1].equals(locationPropValueArr[i])){
						
						locationValue =locationValue+membOfArr[1]+",";
					}	
				}
			  }
			}
		}
		// Either tax inbasket, compared ignoring case, gets the tax filter for members and
		// non-members alike, with only the = or != operator differing; inBasketName must not be
		// null.
		if(applyDirectTaxFilter && (inBasketName.equalsIgnoreCase(padtBasket)||inBasketName.equalsIgnoreCase(pldtBasket))){
			
			dynamicFilterObject=getTAXFilterDTResp(qName, inBasketName,applyDirectTaxFilter);
		
		}else if(!applyDirectTaxFilter && (inBasketName.equalsIgnoreCase(padtBasket)||inBasketName.equalsIgnoreCase(pldtBasket))){
			
			dynamicFilterObject=getTAXFilterDTResp(qName, inBasketName,applyDirectTaxFilter);
		
		}else{
			
			
				
				// An empty locationValue splits to one empty string, so uickLocation always has at
				// least one entry and getJsonFilterObject has an "OR" to cut.
				String queryFilterArray[] = locationValue.split(",");
				JSONArray uickLocation = removeDuplicates(queryFilterArray);
				String businessFilterArray[] =businessValue.split(",");
				JSONArray unickBusiness=removeDuplicates(businessFilterArray);
				dynamicFilterObject = getJsonFilterObject(uickLocation,unickBusiness,qName, inBasketName);
		    
		}
			
		return dynamicFilterObject;
		
	}
	
}
