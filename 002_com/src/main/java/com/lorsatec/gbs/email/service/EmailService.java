/*
 * Declares the mail-sending operations for the COM, AP and HRM flows; each takes recipient
 * addresses and case values as plain strings, and callers get the shared EmailServiceIMPL through
 * CreateInstance.getEmailServiceInstance.
 */
package com.lorsatec.gbs.email.service;

import com.ibm.json.java.JSONObject;
import com.lorsatec.gbs.dto.APUserBucketDto;
import com.lorsatec.gbs.dto.COMUserBucketDto;

import java.io.InputStream;
import java.util.ArrayList;

public interface EmailService {
	
	/**
	 * COM and HRM methods report their outcome as a boolean, while the two AP methods return a
	 * JSONObject whose contents the interface leaves to the implementation.
	 */
	boolean sentMailinCOM(COMUserBucketDto comUserBucketDto);
	boolean sendCOMVendorManagerEMail(String toMailIDs, String loginUserCCmail, String prNumber, String vendorValue);
	/**
	 * The advance-payment variant takes the same DTO as sentMailiInAP, so the choice between them
	 * rests with the caller.
	 */
	JSONObject sentMailiInAP(APUserBucketDto apUserBucketDto) ;
	JSONObject sentMailiInAPAdvancePaymentCase(APUserBucketDto apUserBucketDto);
	
	
	//HRM
	boolean sentMailiInHRM(String toMailID, String loginUserEmailCC, String barCodeDCValue, String hrmDate) ;
	boolean sentCancelMailiInHRM(String toMailID,
			String loginUserEmailCC,
			String ffsCancelReason,
			String launchDate,
			String employeesID);
	
	/**
	 * Attachments arrive as two separate lists, one of streams and one of file names; the
	 * interface itself does not bind a stream to its name.
	 */
	boolean ffsIADMailiInHRM(String toMailID, String loginUserEmailCC, String launchDate,
			ArrayList<InputStream> fileInputStreams,
			ArrayList<String> attachmentFileNames,
			String employeesID);
	/**
	 * Same inputs as ffsIADMailiInHRM plus processedthrough, with hrmDate in place of launchDate.
	 */
	boolean ffsIADClearance(String toMailID, String loginUserEmailCC, String hrmDate,
			ArrayList<InputStream> fileInputStreams,
			ArrayList<String> attachmentFileNames,
			String processedthrough,
			String employeesID);
	boolean sentFFSReviewerApprove(String toMailID,
			String loginUserEmailCC,
			String employeesID,
			String firstName);
	
	
	/**	Reviewer Email method for Reviewer file*/
	boolean sentReviewEmployeeFileApproveCEM(String toMailID,
			String loginUserEmail,
			String employeesID,
			String firstName,
			String businessLocation,
			String employeeName,
			String hrmDate);
	
	
	/** CEM-LastStep Validation wrt Payroll */
	boolean sentValidationwrtPayrollApprove(String toMailID,
			String loginUserEmail,
			String employeesID,
			String firstName,
			String businessLocation,
			String employeeName,
			String hrmDate);
	
	/** UEM-Review updated record*/
	boolean sentReviewUpdatedRecordApprove(String toMailID,
			String loginUserEmail,
			String employeesID,
			String firstName,
			String businessLocation,
			String employeeName,
			String hrmDate);
	
	/** UEM-Review updated record mail CEM --->> CEM-Approve Reviewed updated record and Validation wrt Payroll*/
	boolean sentReviewUpdatedRecordApproveValidationPayroll(String toMailID,
			String loginUserEmail,
			String hrmDate,
			ArrayList<InputStream> fileInputStreams,
			ArrayList<String> attachmentFileNames,
			String employeesID,
			String businessLocation,
			String firstName);
	
	/** UEM-Review updated record mail CEM --->> CEM-Review updated record and generate digital documents*/
	boolean sentReviewUpdatedRecordDigitalDocumentSentToBusinessHR(String toMailID,
			String loginUserEmail,
			String hrmDate,
			ArrayList<InputStream> fileInputStreams,
			ArrayList<String> attachmentFileNames,
			String employeesID,
			String firstName);
	
	/** UEM-Reviewer approve the file*/
	boolean sentPendingListofHiringDocumentSentToMDM(String businessHRCreatorMailID,
			String employeeName,
			String loginUserEmail,
			String hrmDate,
			String firstName,
			String obclPendingDcos);
	
	/**
	 * Takes the parameters of sentReviewEmployeeFileApproveCEM minus employeeName, otherwise in
	 * the same order.
	 */
	boolean sentReviewEmployeeFileApproveUEM(String toMailID,
			String loginUserEmail,
			String employeesID,
			String firstName,
			String businessLocation,
			String hrmDate);

}
