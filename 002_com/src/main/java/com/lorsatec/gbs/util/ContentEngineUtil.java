/*
 * Runs Content Engine searches for case folders under a caller-supplied subject. One method files
 * supporting documents into a case folder; the other reads whether an associated case is complete.
 * Both reload query prefixes from the location properties file on each call and append a
 * quote-escaped ID as a string literal. Both push the subject onto the thread's UserContext before
 * querying and pop it in finally. Failures are logged, not thrown, so callers get whatever result
 * value was reached.
 */
package com.lorsatec.gbs.util;

import com.filenet.api.collection.DocumentSet;
import com.filenet.api.collection.IndependentObjectSet;
import com.filenet.api.constants.AutoUniqueName;
import com.filenet.api.constants.DefineSecurityParentage;
import com.filenet.api.constants.RefreshMode;
import com.filenet.api.core.Document;
import com.filenet.api.core.Domain;
import com.filenet.api.core.Folder;
import com.filenet.api.core.ObjectStore;
import com.filenet.api.core.ReferentialContainmentRelationship;
import com.filenet.api.query.SearchSQL;
import com.filenet.api.query.SearchScope;
import com.filenet.api.security.User;
import com.filenet.api.util.UserContext;

import java.io.FileInputStream;
import java.util.Iterator;
import java.util.Properties;

import javax.security.auth.Subject;

import org.apache.log4j.Logger;

public class ContentEngineUtil {
	
	/**
	 * Holds the last case folder visited by either public method; it is overwritten on each
	 * iteration and never cleared.
	 */
	Folder folderImpl = null;
	Logger logger = Logger
			.getLogger(ContentEngineUtil.class);
	
	/**
	 * Finds the case folder for caseType and caseId, then files each document matched by
	 * HRM_SUPPORT_DOC_QUERY plus addCaseUploadDocSequenceNo into it. Returns true once at least
	 * one document is filed; no folder, no documents or an early exception give false.
	 */
	public boolean setAddCaseSupportingDocumentsAndProperties(String caseType,
			String caseId, String addCaseUploadDocSequenceNo,
			ObjectStore obj_ObjectStore, Domain dom_domain, Subject sub_Subject) {

		logger.info("In CEServiceImpl setAddCaseSupportingDocumentsAndProperties caseType:::"+caseType +" \t   caseId::"+caseId +"\t addCaseUploadDocSequenceNo::: "+addCaseUploadDocSequenceNo);
		ObjectStore os = null;
		boolean caseAdded = false;
		String caseObjectQuery = "";
		Iterator itd = null;
		Domain domain = null;
		Subject subject = null;
		User us = null;
		FileInputStream fis = null;
		try {
			Properties prop = new Properties();
			String path = "/IBM/conf_files/location.properties";
			fis = new FileInputStream(path);
			prop.load(fis);
			fis.close();
			logger.info("PropFile Pata:::" + path);
			logger.info("prop.getProperty(JSWConstants.HRM_FFS_CASETYPE)) Pata:::"
					+ prop.getProperty("HRM_FFS_CASETYPE")+ "123");
			logger.info("prop.getProperty(JSWConstants.HRM_FFS_CASEOBJECT_QUERY) Pata:::"
					+ prop.getProperty("HRM_FFS_CASEOBJECT_QUERY")+ "123");
			logger.info("prop.getProperty(JSWConstants.HRM_CEM_CASETYPE) Pata:::"
					+ prop.getProperty("HRM_CEM_CASETYPE")+ "123");

			// caseType selects one of three query prefixes, compared trimmed and
			// case-insensitively; if none matches, caseObjectQuery stays empty. A missing key
			// makes getProperty return null and trim throw, which lands in the catch and yields
			// false. Example: caseId AB'12 becomes the prefix followed by 'AB''12'.
			if (caseType.trim().equalsIgnoreCase(
					prop.getProperty("HRM_FFS_CASETYPE").trim())) {
				logger.info("caseObjectQuery in  HRM_FFS_CASETYPE:::"
						+ caseObjectQuery);
				caseObjectQuery = prop.getProperty(
						"HRM_FFS_CASEOBJECT_QUERY").trim()
						+ "'" + escapeQuotes(caseId) + "'";
			} else if (caseType.trim().equalsIgnoreCase(
					prop.getProperty("HRM_CEM_CASETYPE").trim())) {
				logger.info("caseObjectQuery in  HRM_CEM_CASETYPE:::"
						+ caseObjectQuery);
				caseObjectQuery = prop.getProperty(
						"HRM_CEM_CASEOBJECT_QUERY").trim()
						+ "'" + escapeQuotes(caseId) + "'";
			}
			else if (caseType.trim().equalsIgnoreCase(
					prop.getProperty("HRM_UEM_CASETYPE").trim())) {
				logger.info("caseObjectQuery in  HRM_UEM_CASETYPE:::"
						+ caseObjectQuery);
				caseObjectQuery = prop.getProperty(
						"HRM_UEM_CASEOBJECT_QUERY").trim()
						+ "'" + escapeQuotes(caseId) + "'";
			}
			logger.info(" HRM_FFS_CASEOBJECT_QUERY or HRM_CEM_CASEOBJECT_QUERY or HRM_UEM_CASEOBJECT_QUERY caseObjectQuery :::"
					+ caseObjectQuery);
			os = obj_ObjectStore;
			os.get_Name();
			domain = dom_domain;
			subject = sub_Subject;
			// subject is assigned immediately before this push, and finally pops only when subject
			// is non-null, keeping push and pop paired.
			UserContext.get().pushSubject(subject);
			os.refresh();
			logger.info("access allowed for object store is:"
					+ os.getAccessAllowed());
			logger.info("hasPrivelegedAccess for object store is :: "
					+ hasPrivelegedAccess(os));
			logger.info("object store name  is:" + os.get_DisplayName()
					+ " and Domain is:" + os.get_Domain());
			SearchSQL searchSQL = new SearchSQL();
			searchSQL.setQueryString(caseObjectQuery);
			SearchScope searchScope = new SearchScope(os);
			IndependentObjectSet independentObjectSet = searchScope
					.fetchObjects(searchSQL, null, null, null);
			logger.info("independentObjectSet.isEmpty() :: "
					+ independentObjectSet.isEmpty());
			if (!independentObjectSet.isEmpty()) {
				Iterator iterator = independentObjectSet.iterator();
				String documentsQuery = prop
						.getProperty("HRM_SUPPORT_DOC_QUERY");
				documentsQuery = documentsQuery + "'"
						+ escapeQuotes(addCaseUploadDocSequenceNo) + "'";
				logger.info(" HRM_SUPPORT_DOC_QUERY documentsQuery :::"
						+ documentsQuery);
				SearchSQL docSearchSQL = new SearchSQL();
				docSearchSQL.setQueryString(documentsQuery);
				SearchScope docSearchScope = new SearchScope(os);
				// The result is cast to DocumentSet; if the query returns another set type, the
				// cast throws and the method returns false through the catch.
				DocumentSet documentSet = (DocumentSet) docSearchScope
						.fetchObjects(docSearchSQL, null, null, null);

				logger.info("documentSet.isEmpty() :: "
						+ documentSet.isEmpty());
				if (!documentSet.isEmpty()) {
					// itd is created once for all folders, so the inner loop drains it on the
					// first folder. Any later folder from the case query gets no documents but is
					// still saved.
					itd = documentSet.iterator();
					while (iterator.hasNext()) {
						folderImpl = (Folder) iterator.next();
						folderImpl.getProperties();
						while (itd.hasNext()) {

							Document documents = (Document) itd.next();
							// Files the document with an auto-unique containment name and without
							// making the folder its security parent. The document and the
							// relationship are then each saved with REFRESH.
							ReferentialContainmentRelationship rcrObject = folderImpl
									.file(documents,
											AutoUniqueName.AUTO_UNIQUE,
											null,
											DefineSecurityParentage.DO_NOT_DEFINE_SECURITY_PARENTAGE);
							// A null update sequence number lets the save proceed without a
							// version check against the stored copy; the folder is saved the same
							// way below.
							documents.setUpdateSequenceNumber(null);
							documents.save(RefreshMode.REFRESH);
							rcrObject.save(RefreshMode.REFRESH);
							rcrObject.refresh();
							caseAdded = true;

						}
						folderImpl.setUpdateSequenceNumber(null);
						folderImpl.save(RefreshMode.REFRESH);
						if (caseAdded) {
							logger.info("Case added successfully with attched document and document class properties setted");
						} else {
							logger.info("Case added successfully with  document not attached and document class properties no nedd to set");
						}

					}
				}
			}

		} catch (Exception e) {
			// Any failure, including a failed search or save, is logged and swallowed. caseAdded
			// keeps its value, so documents filed before the failure still yield true.
			logger.info("Exception in setAddCaseSupportingDocumentsAndProperties is :::"+e);
		} finally {
			if (domain != null) {
				domain = null;
			}
			if (os != null) {
				os = null;
			}
			if (subject != null) {
				UserContext.get().popSubject();
				sub_Subject = null;
				subject = null;
			}
		}
		return caseAdded;
	}
	
	/**
	 * Reports whether the case linked to cEMcaseID is complete. Returns true when the query finds
	 * nothing, or when the last folder iterated has CmAcmCaseState equal to 3. Any other state, or
	 * an exception before a folder is read, gives false.
	 */
	public boolean checkAEMCaseCompleteOrNot(String cEMcaseID,
			ObjectStore obj_ObjectStore, Domain dom_domain, Subject sub_Subject) {
		ObjectStore os = null;
		boolean caseCompleted = false;
		String caseObjectQuery = "";
		Domain domain = null;
		Subject subject = null;
		User us = null;
		FileInputStream fis = null;
		try {
			Properties prop = new Properties();
			String path = "/IBM/conf_files/location.properties";
			fis = new FileInputStream(path);
			prop.load(fis);
			fis.close();
			caseObjectQuery = prop.getProperty(
					"HRM_CEMASSOCIATEAEM_CASEOBJECT_QUERY").trim()
					+ "'" + escapeQuotes(cEMcaseID) + "'";
			logger.info(" HRM_CEMASSOCIATEAEM_CASEOBJECT_QUERY caseObjectQuery :::"
					+ caseObjectQuery);
			os = obj_ObjectStore;
			os.get_Name();
			domain = dom_domain;
			subject = sub_Subject;
			UserContext.get().pushSubject(subject);
			os.refresh();
			logger.info("access allowed for object store is:"
					+ os.getAccessAllowed());
			logger.info("hasPrivelegedAccess for object store is :: "
					+ hasPrivelegedAccess(os));
			logger.info("object store name  is:" + os.get_DisplayName()
					+ " and Domain is:" + os.get_Domain());
			SearchSQL searchSQL = new SearchSQL();
			searchSQL.setQueryString(caseObjectQuery);
			SearchScope searchScope = new SearchScope(os);
			IndependentObjectSet independentObjectSet = searchScope
					.fetchObjects(searchSQL, null, null, null);
			logger.info("independentObjectSet.isEmpty() :: "
					+ independentObjectSet.isEmpty());
			if (!independentObjectSet.isEmpty()) {
				Iterator itd = independentObjectSet.iterator();
				// Each folder overwrites caseCompleted, so only the last one counts: folders in
				// states 3 then 2 give false.
				while (itd.hasNext()) {
					folderImpl = (Folder) itd.next();
					com.filenet.api.property.Properties properties = folderImpl
							.getProperties();

					int integer32Value = properties
							.getInteger32Value("CmAcmCaseState");
					if (integer32Value == 3) {
						caseCompleted = true;
					} else {
						caseCompleted = false;
					}
				}

			} else {
				caseCompleted = true;
			}

		} catch (Exception e) {
			logger.info("Exception in setAddCaseSupportingDocumentsAndProperties is :::"+e);
		} finally {
			if (domain != null) {
				domain = null;
			}
			if (os != null) {
				os = null;
			}
			if (subject != null) {
				UserContext.get().popSubject();
				sub_Subject = null;
				subject = null;
			}

		}
		return caseCompleted;
	}
	
	/**
	 * Reads the access mask of the object store, which both callers refresh first. A null mask
	 * would throw on intValue.
	 */
	private static boolean hasPrivelegedAccess(ObjectStore objectStore) {
		boolean hasPrivilege = false;

		Integer accessAllowed = objectStore.getAccessAllowed();
		// bit 0x10000000 of the access mask marks privileged access
		if ((0x10000000 & accessAllowed.intValue()) != 0) {
			hasPrivilege = true;
		}

		return hasPrivilege;
	}

	// doubles single quotes so a value cannot end the quoted literal in a query
	private static String escapeQuotes(String value) {
		return value == null ? null : value.replace("'", "''");
	}

}
