package com.lorsatec.gbs.email.service;

import com.ibm.json.java.JSONObject;
import com.lorsatec.gbs.dto.APUserBucketDto;
import com.lorsatec.gbs.dto.COMUserBucketDto;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * The AP methods return a JSONObject, while the COM and HRM methods return a boolean.
 */
public interface EmailService {
	
	boolean sentMailinCOM(COMUserBucketDto comUserBucketDto);
	boolean sendCOMVendorManagerEMail(String toMail, String ccMail, String body, String DepartmentName);
	JSONObject sentMailiInAP(APUserBucketDto apUserBucketDto) ;
	JSONObject sentMailiInAPAdvancePaymentCase(APUserBucketDto apUserBucketDto);
	
	
	//HRM
	boolean sentMailiInHRM(String xmlFileName, String requesterMailID, String ccMail, String requestDocumentName) ;
	boolean sentCancelMailiInHRM(String xmlFileName,
			String requesterMailID,
			String ccMail,
			String requestDocumentName,
			String revokeRemarks);
	
	/**
	 * The streams and their file names travel in two separate lists, so callers must keep them in
	 * the same order.
	 */
	boolean ffsIADMailiInHRM(String xmlFileName, String requesterMailID, String ccMail,
			ArrayList<InputStream> fileInputStreams,
			ArrayList<String> attachmentFileNames,
			String requestDocumentName);
	/**
	 * ccMail comes before requesterMailID here, the reverse of ffsIADMailiInHRM. Both are Strings,
	 * so the compiler will not catch a swapped call.
	 */
	boolean ffsIADClearance(String xmlFileName, String ccMail, String requesterMailID,
			ArrayList<InputStream> fileInputStreams,
			ArrayList<String> attachmentFileNames,
			String requestDocumentName,
			String signer);
	boolean sentFFSReviewerApprove(String xmlFileName,
			String requesterMailID,
			String ccMail,
			String requestDocumentName);
	
	
	/**	Reviewer Email method for Reviewer file*/
	boolean sentReviewEmployeeFileApproveCEM(String xmlFileName,
			String requesterMailID,
			String ccMail,
			String requestDocumentName,
			String BusinessHRMailID,
			String PersonnelDept,
			String caseData);
	
	
	/** CEM-LastStep Validation wrt Payroll */
	boolean sentValidationwrtPayrollApprove(String xmlFileName,
			String requesterMailID,
			String ccMail,
			String requestDocumentName,
			String BusinessHRMailID,
			String PersonnelDept,
			String caseData);
	
	/** UEM-Review updated record*/
	boolean sentReviewUpdatedRecordApprove(String xmlFileName,
			String requesterMailID,
			String ccMail,
			String requestDocumentName,
			String BusinessHRMailID,
			String PersonnelDept,
			String caseData);
	
	/** UEM-Review updated record mail CEM --->> CEM-Approve Reviewed updated record and Validation wrt Payroll*/
	boolean sentReviewUpdatedRecordApproveValidationPayroll(String xmlFileName,
			String PayrollMailID,
			String ccMail,
			ArrayList<InputStream> fileInputStreams,
			ArrayList<String> attachmentFileNames,
			String RequesterMailID,
			String PersonnelDept,
			String caseData);
	
	/** UEM-Review updated record mail CEM --->> CEM-Review updated record and generate digital documents*/
	boolean sentReviewUpdatedRecordDigitalDocumentSentToBusinessHR(String xmlFileName,
			String BusinessMail,
			String ccMail,
			ArrayList<InputStream> fileInputStreams,
			ArrayList<String> attachmentFileNames,
			String RequesterMailID,
			String PersonnelDept);
	
	/** UEM-Reviewer approve the file*/
	boolean sentPendingListofHiringDocumentSentToMDM(String xmlFileName,
			String jswEMailID,
			String ccMail,
			String ReviewerMailID,
			String UEMReviewCaseID,
			String PersonnelDept);
	
	/**
	 * Same parameter list as sentPendingListofHiringDocumentSentToMDM. Calling the wrong one
	 * compiles without complaint.
	 */
	boolean sentReviewEmployeeFileApproveUEM(String xmlFileName,
			String jswEMailID,
			String ccMail,
			String ReviewerMailID,
			String UEMReviewCaseID,
			String PersonnelDept);

}
