/*
 * Declares the string constants shared by the mail, AP and HRM code. Every constant except
 * JSW_EMAIL_PROPERTIESFILE holds a string identical to its own name. That one holds the absolute
 * path of the email properties file that CEServiceIMPL and MailSending load.
 */
package com.lorsatec.gbs.email.constent;

/**
 * Fields of an interface are implicitly public static final, so each constant here is a
 * compile-time constant whether or not the modifiers are written.
 */
public interface MailConstents {
	
	/**
	 * EMAIL_SUBJECT omits the modifiers yet is the same kind of constant as the rest.
	 */
	String EMAIL_SUBJECT="EMAIL_SUBJECT";
	
	
	/**
	 * The four MAIL_ names and the four short names below pair up by suffix but are distinct
	 * strings, so a lookup made with one never matches an entry stored under the other.
	 */
	public static final String MAIL_TRANSPORT_PROTOCOL="MAIL_TRANSPORT_PROTOCOL";
	public static final String MAIL_SMTP_HOST="MAIL_SMTP_HOST";
	public static final String MAIL_SMTP_PORT="MAIL_SMTP_PORT";
	public static final String MAIL_SMTP_AUTH="MAIL_SMTP_AUTH";
	
	
	public static final String PROTOCOL="PROTOCOL";
	public static final String HOST="HOST";
	public static final String PORT="PORT";
	public static final String AUTH="AUTH";
	
	/**
	 * Separate sender and password names exist for the general sender and the HRM sender, so each
	 * pair is looked up on its own.
	 */
	public static final String COM_EMAIL_SUBJECT="COM_EMAIL_SUBJECT";
	public static final String MAIL_PWD="MAIL_PWD";
	public static final String FROM_MAIL_ID="FROM_MAIL_ID";
	public static final String FROM_HRM_MAIL_ID="FROM_HRM_MAIL_ID";
	public static final String HRM_MAIL_PWD="HRM_MAIL_PWD";
	public static final String TO_MAIL_ID="TO_MAIL_ID";
	public static final String CC_MAIL_ID="CC_MAIL_ID";
	
	/**
	 * Unlike every other constant this is an absolute file path, not a name; changing it moves
	 * where both loaders read their settings.
	 */
	public static final String JSW_EMAIL_PROPERTIESFILE="/IBM/conf_files/JSWEmailconfig.properties";
	
	//jsw com email
	public static final String JSW_COM_REST_URI="JSW_COM_REST_URI";
	
	//AP EMAIL
	public static final String AP_EMAIL_SUBJECT="AP_EMAIL_SUBJECT";
	/**
	 * Each AP URI name is a distinct string, so each needs its own entry wherever these names are
	 * looked up.
	 */
	public static final String JSW_AP_REST_URI="JSW_AP_REST_URI";
	public static final String JSW_AP_EMAIL_NOTE="JSW_AP_EMAIL_NOTE";
	public static final String COM_EMAMIL_NOTE_1="COM_EMAMIL_NOTE_1";
	public static final String COM_EMAMIL_NOTE_2="COM_EMAMIL_NOTE_2";
	public static final String JSW_AP_REST_RETURNTO_GBS_URI="JSW_AP_REST_RETURNTO_GBS_URI";
	public static final String JSW_AP_REST_FORWARD_URI="JSW_AP_REST_FORWARD_URI";
	
	//HRM PROPERTIES
	
	public static final String HRM_FFS_EMAIL_CANCEL_TEMPLATE="HRM_FFS_EMAIL_CANCEL_TEMPLATE"; 
	/**
	 * HRM names come in template and subject pairs that share a middle part, such as
	 * HRM_FFS_IAD_CLEARANCE_TEMPLATE and HRM_FFS_IAD_CLEARANCE_SUBJECT; the cancel pair differs,
	 * as its template name carries an extra EMAIL.
	 */
	public static final String HRM_SODX_PERFORMA_SAP_TEMPLATE="HRM_SODX_PERFORMA_SAP_TEMPLATE";
	public static final String HRM_FFS_IAD_VALIDATION_TEMPLATE="HRM_FFS_IAD_VALIDATION_TEMPLATE";
	public static final String HRM_FFS_IAD_CLEARANCE_TEMPLATE="HRM_FFS_IAD_CLEARANCE_TEMPLATE";
	public static final String HRM_FFS_REVIEWER_APPROVE_TEMPLATE="HRM_FFS_REVIEWER_APPROVE_TEMPLATE";
	
	public static final String HRM_SODX_PERFORMA_SAP_SUBJECT="HRM_SODX_PERFORMA_SAP_SUBJECT";
	public static final String HRM_FFS_CANCEL_SUBJECT="HRM_FFS_CANCEL_SUBJECT";
	public static final String HRM_FFS_IAD_VALIDATION_SUBJECT="HRM_FFS_IAD_VALIDATION_SUBJECT";
	public static final String HRM_FFS_IAD_CLEARANCE_SUBJECT="HRM_FFS_IAD_CLEARANCE_SUBJECT";
	public static final String HRM_FFS_REVIEWER_APPROVE_SUBJECT="HRM_FFS_REVIEWER_APPROVE_SUBJECT";
	
	
	/**
	 * A third sender and password pair, separate from FROM_MAIL_ID and FROM_HRM_MAIL_ID.
	 */
	public static final String HRM_FFS_FROM_MAIL_ID="HRM_FFS_FROM_MAIL_ID";
	public static final String HRM_FFS_FROM_MAIL_PWD="HRM_FFS_FROM_MAIL_PWD";
	public static final String HRM_FFS_CASECOMPLETE_MAILCC="HRM_FFS_CASECOMPLETE_MAILCC";
	
	//VENDORMANAGER MAIL
	public static final String COM_VENDORMANAGER_TEMPLATE="COM_VENDORMANAGER_TEMPLATE";
	public static final String COM_VENDORMANAGER_SUBJECT="COM_VENDORMANAGER_SUBJECT";
	
	
	//SSLSOCKETFACTORY
	public static final String SSLSOCKETFACTORY="SSLSOCKETFACTORY";
	/**
	 * TIMEOUT and CONNECTIONTIMEOUT are two separate names, so a value stored under one does not
	 * apply to the other.
	 */
	public static final String TIMEOUT="TIMEOUT";
	public static final String CONNECTIONTIMEOUT="CONNECTIONTIMEOUT";
	
	//CEM-Review Employee file Approve mail CEM
	public static final String HRM_CEM_REVIEWER_APPROVE_SUBJECT="HRM_CEM_REVIEWER_APPROVE_SUBJECT";
	/**
	 * Each remaining block, like this one, pairs a SUBJECT name and a TEMPLATE name whose middle
	 * parts match exactly.
	 */
	public static final String HRM_CEM_REVIEWER_APPROVE_TEMPLATE="HRM_CEM_REVIEWER_APPROVE_TEMPLATE";
	
	
	//CEM-LastStep Validation wrt Payroll
	public static final String HRM_CEM_LASTSTEP_VALIDATION_PAYROLL_SUBJECT="HRM_CEM_LASTSTEP_VALIDATION_PAYROLL_SUBJECT";
	public static final String HRM_CEM_LASTSTEP_VALIDATION_PAYROLL_TEMPLATE="HRM_CEM_LASTSTEP_VALIDATION_PAYROLL_TEMPLATE";
	
	//UEM-Review updated record mail UEM
	public static final String HRM_UEM_REVIEW_UPDATE_RECORD_APPROVE_SUBJECT="HRM_UEM_REVIEW_UPDATE_RECORD_APPROVE_SUBJECT";
	public static final String HRM_UEM_REVIEW_UPDATE_RECORD_APPROVE_TEMPLATE="HRM_UEM_REVIEW_UPDATE_RECORD_APPROVE_TEMPLATE";
	
	//UEM-Review updated record mail CEM --->> CEM-Approve Reviewed updated record and Validation wrt Payroll
	public static final String HRM_REVIEW_UPDATE_RECORD_APPROVE_VALIDATION_PAYROLL_SUBJECT="HRM_REVIEW_UPDATE_RECORD_APPROVE_VALIDATION_PAYROLL_SUBJECT";
	public static final String HRM_REVIEW_UPDATE_RECORD_APPROVE_VALIDATION_PAYROLL_TEMPLATE="HRM_REVIEW_UPDATE_RECORD_APPROVE_VALIDATION_PAYROLL_TEMPLATE";
	
	//UEM-Review updated record mail CEM --->> CEM-Review updated record and generate digital documents
	public static final String HRM_REVIEW_UPDATE_RECORD_DIGITAL_DOCMENT_SENT_BUSINESS_HR_SUBJECT="HRM_REVIEW_UPDATE_RECORD_DIGITAL_DOCMENT_SENT_BUSINESS_HR_SUBJECT";
	public static final String HRM_REVIEW_UPDATE_RECORD_DIGITAL_DOCMENT_SENT_BUSINESS_HR_TEMPLATE="HRM_REVIEW_UPDATE_RECORD_DIGITAL_DOCMENT_SENT_BUSINESS_HR_TEMPLATE";
	
	//UEM-Reviewer approve the file UEM
	public static final String HRM_UEM_SEND_PENDING_DOCUMENTS_BUSINESS_HR_SUBJECT="HRM_UEM_SEND_PENDING_DOCUMENTS_BUSINESS_HR_SUBJECT";
	public static final String HRM_UEM_SEND_PENDING_DOCUMENTS_BUSINESS_HR_TEMPLATE="HRM_UEM_SEND_PENDING_DOCUMENTS_BUSINESS_HR_TEMPLATE";
	
}
