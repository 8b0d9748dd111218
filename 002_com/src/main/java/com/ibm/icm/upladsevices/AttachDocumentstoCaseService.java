/*
 * Attaches uploaded supporting documents to a case and reports the outcome as JSON. The target
 * repository id comes from a properties file on disk, while the case id, case type and upload
 * sequence number come from request parameters. The plugin callbacks supply the object store,
 * domain and subject for that repository. A content-engine helper does the attaching, and its
 * boolean result becomes a one-element JSON array written to the response.
 */
package com.ibm.icm.upladsevices;

import com.filenet.api.core.Domain;
import com.filenet.api.core.ObjectStore;
import com.ibm.ecm.extension.PluginService;
import com.ibm.ecm.extension.PluginServiceCallbacks;
import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;
import com.lorsatec.gbs.util.ContentEngineUtil;

import java.io.FileInputStream;
import java.io.PrintWriter;
import java.util.Properties;

import javax.security.auth.Subject;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

public class AttachDocumentstoCaseService extends PluginService {
	Logger logger = Logger.getLogger(AttachDocumentstoCaseService.class);

	@Override
	public void execute(PluginServiceCallbacks callback,
			HttpServletRequest req, HttpServletResponse res) throws Exception {
		logger.info("AttachDocumenttoCaseService call");

		PrintWriter printWriter = res.getWriter();

		JSONObject jsonObject = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		 // The file is read on every request, so edits to it apply without a restart; a missing
		 // file throws out of execute before anything is written.
		 Properties prop = new Properties();
			String path = "/IBM/conf_files/location.properties";
			FileInputStream fis = new FileInputStream(path);
			prop.load(fis);
			fis.close();
			
			
		String addCaseUploadDocSequenceNo = req
				.getParameter("addCaseUploadDocSequenceNo");
		// The repository is taken from the TAR_OBJ key rather than the request; if the key is
		// absent, null is passed to every callback lookup.
		String repositoryId = prop.getProperty("TAR_OBJ");
		String caseId = req.getParameter("caseId");
		String caseType = req.getParameter("caseType");
		String getAddCaseUploadDocSequence = req
				.getParameter("getAddCaseUploadDocSequence");

		logger.info("repositoryId===========>"+repositoryId);
		logger.info("addCaseUploadDocSequenceNo===========>"+addCaseUploadDocSequenceNo);
		logger.info("caseId===========>"+caseId);
		logger.info("caseType===========>"+caseType);
		logger.info("getAddCaseUploadDocSequence===========>"+getAddCaseUploadDocSequence);
		

		// All three P8 lookups use the same repository id, so the helper gets an object store,
		// domain and subject that belong together.
		ObjectStore obj_ObjectStore = callback
				.getP8ObjectStore(repositoryId);
		

		Domain domain = callback.getP8Domain(repositoryId);
		Subject subject = callback.getP8Subject(repositoryId);
		logger.info("obj_ObjectStore DisplayName:::::" + obj_ObjectStore.get_DisplayName());

		
		ContentEngineUtil contentEngineUtil = new ContentEngineUtil();
		boolean setAddCaseSupportingDocumentsAndProperties = contentEngineUtil
				.setAddCaseSupportingDocumentsAndProperties(caseType, caseId,
						addCaseUploadDocSequenceNo, obj_ObjectStore, domain,
						subject);
		// Both branches put text under the same "name" key, so the client must compare the message
		// text to tell success from failure.
		if (setAddCaseSupportingDocumentsAndProperties) {
			jsonObject.put("name", "Document Added  Successfully");
			jsonArray.add(jsonObject);
		} else {
			jsonObject.put("name", "Document Not Added");
			jsonArray.add(jsonObject);
		}
		printWriter.print(jsonArray);
	}

	/**
	 * The plugin framework routes requests to this service by this id.
	 */
	public String getId() {
		return "AttachDocumentstoCaseID";
	}

}
