/*
 * Declares the FileNet operations used around the mail flows: dispatching a process work item by
 * PR number, looking up a user's email, collecting case documents and building JSON output from
 * documents; CreateInstance supplies the shared CEServiceIMPL.
 */
package com.lorsatec.gbs.filenet;

import com.filenet.api.core.Connection;
import com.filenet.api.core.Document;
import com.filenet.api.core.ObjectStore;
import com.ibm.json.java.JSONArray;
import com.lorsatec.gbs.dto.APUserBucketDto;

import filenet.vw.api.VWSession;

import java.io.IOException;
import java.util.ArrayList;

public interface CEService {
	
	 boolean depatchWorkItemFromUserRole(String prNumber, VWSession papSession);
	 String getLoginUserEmail(Connection connection,String requestor);
	 ArrayList getDocuments(APUserBucketDto apEmailDto, ObjectStore objectStore);
	 ArrayList getCaseDocuments(String query, ObjectStore os);
	 JSONArray generateZIP(ArrayList<Document> dos);
	 JSONArray generateContentFile(ArrayList<Document> dos, APUserBucketDto apEmailDto) throws IOException;
}
