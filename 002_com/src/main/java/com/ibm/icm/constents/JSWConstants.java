package com.ibm.icm.constents;

/**
 * Every field here is implicitly public static final. Apart from the file paths and
 * CONFIG_FILE_NAME, each value is the same text as its name and is used as a key into a properties
 * file. If a value is renamed, the key in the file must be renamed too, or the lookup returns
 * null.
 */
public interface JSWConstants {
	
	/**
	 * Absolute path that InbasketFiltSolActions loads once through
	 * ResourceLoader.getFilterInstance. The location, business and tax filter keys are read from
	 * this file.
	 */
	String JSW_FILTER_PROPERTIESFILE = "/IBM/conf_files/location.properties";
	/**
	 * The value under this key is split on "," and each entry is compared exactly, with no
	 * trimming. Each business short name it lists is also a key in the filter file, and that key's
	 * value is a comma-separated list of company names.
	 */
	String JSW_GBS_LDAP_GROUP_BUSINESS_SHORTNAMES = "JSW_GBS_LDAP_GROUP_BUSINESS_SHORTNAMES";
	
	/** JSW AP Common Fields with constants**/
	String JSW_GBS_DATASOURCE_NAME="JSW_GBS_DATASOURCE_NAME";
	String JSW_GBS_COM_PLANT_QUERY = "JSW_GBS_COM_PLANT_QUERY";
	String TAR_OBJ = "TAR_OBJ";
	String JSW_PE_CONN_POINT = "JSW_PE_CONN_POINT";
	String CASE_UPDATE_PROPS="CASE_UPDATE_PROPS";
	String CASE_SEARCH_QUERY="CASE_SEARCH_QUERY";
	String JSW_USER_QUEUE = "JSW_USER_QUEUE";
	
	
	//Email Interface Constents variables 
	 String JSW_GBS_LOGINUSEREMAILID_RETIVALQUERY ="JSW_GBS_LOGINUSEREMAILID_RETIVALQUERY"; 
	 String JSW_GBS_OTHEREMAILIDS_INSERTQUERY ="JSW_GBS_OTHEREMAILIDS_INSERTQUERY"; 
	 //jsw mail constants
	 String MAIL_SMTP_HOST_KEY="MAIL_SMTP_HOST_KEY";
	 String MAIL_SMTP_HOST_JSWVALUE="MAIL_SMTP_HOST_JSWVALUE";
	 String MAIL_FROM_ADDRESS ="MAIL_FROM_ADDRESS";
	 String MAIL_PASSWORD ="MAIL_PASSWORD";
	 String MAIL_CC_ADDRESS="MAIL_CC_ADDRESS";
	 String AP_MAIL_CC_ADDRESS="AP_MAIL_CC_ADDRESS";
	 String AP_USER_MAIL_SUBJECT="AP_USER_MAIL_SUBJECT";

	/** End ****/
	 
	/**User Role Constants**/
	String USER_ROLE_CASE_STATUS_VALUE= "USER_ROLE_CASE_STATUS_VALUE";
	String USER_ROLE_UPDATE_PROPS="USER_ROLE_UPDATE_PROPS";
	/**End*/
	
	/**Inbasket and Queue Filtering Contants starts**/
	String JSW_GBS_TAX_PA_PL_FILTER_PROPERTY_NAME = "JSW_GBS_TAX_PA_PL_FILTER_PROPERTY_NAME";
	/**
	 * The value under this key is pasted into the query text as the property name. The value under
	 * the _VALUE key below is bound to placeholder :0.
	 */
	String JSW_GBS_TAX_PA_PL_FILTER_PROPERTY_VALUE = "JSW_GBS_TAX_PA_PL_FILTER_PROPERTY_VALUE";
	/**
	 * Compared with a group display name using equals, so case and spacing must match exactly.
	 */
	String JSW_GBS_TAX_PA_PL_FILTER_GROUP = "JSW_GBS_TAX_PA_PL_FILTER_GROUP";
	/**
	 * This key and the next one are compared with the inbasket name ignoring case.
	 */
	String JSW_GBS_TAX_PA_InBasketName = "JSW_GBS_TAX_PA_InBasketName";
	String JSW_GBS_TAX_PL_InBasketName = "JSW_GBS_TAX_PL_InBasketName";
	
	String JSW_GBS_FIN_AP_MANAGER_GROUP= "JSW_GBS_FIN_AP_MANAGER_GROUP";
	String JSW_GBS_FIN_AP_ROLE1="JSW_GBS_FIN_AP_ROLE1";
	String JSW_GBS_FIN_AP_ROLE2 = "JSW_GBS_FIN_AP_ROLE2";
	String JSW_GBS_FIN_AP_SOLUTION = "JSW_GBS_FIN_AP_SOLUTION";	
	String JSW_GBS_FIN_AP_PA_GROUP_NAME ="JSW_GBS_FIN_AP_PA_GROUP_NAME";
	String JSW_GBS_FIN_AP_PL_GROUP_NAME="JSW_GBS_FIN_AP_PL_GROUP_NAME";
	
	
	
	String JSW_GBS_POCREATER_EMAIL="JSW_GBS_POCREATER_EMAIL";
	String CE_URI_HTTP="CE_URI_HTTP";
	/**Generic Constants Variable**/
	String JSW_CPE_PROPERTIESFILE="/IBM/conf_files/JSWCpeConfig_GBL.properties";

	/**Receipient Mail Folder Path***/
	String JSW_AP_TEMP_FOLDER_PATH = "JSW_AP_TEMP_FOLDER_PATH";
	
	String JSW_GBS_AP_PA_PL_FILTER_PROPERTY_NAME = "JSW_GBS_AP_PA_PL_FILTER_PROPERTY_NAME";
	String JSW_GBS_AP_PA_PL_FILTER_PROPERTY_VALUE = "JSW_GBS_AP_PA_PL_FILTER_PROPERTY_VALUE";
	
	String JSW_GBS_AP_PA_PL_MYWORK_INBASKET_NAME = "JSW_GBS_AP_PA_PL_MYWORK_INBASKET_NAME";
	
	/**
	 * The double underscore is part of the key, so the properties file must spell it the same way.
	 */
	String JSW_GBS_AP_PA__QUEUE_NAME = "JSW_GBS_AP_PA__QUEUE_NAME";
	String JSW_GBS_AP_PL__QUEUE_NAME = "JSW_GBS_AP_PL__QUEUE_NAME";
	String JSW_GBS_AP_PA__FILTER_PROPERTY_VALUE = "JSW_GBS_AP_PA__FILTER_PROPERTY_VALUE";
	String JSW_GBS_AP_PL__FILTER_PROPERTY_VALUE = "JSW_GBS_AP_PL__FILTER_PROPERTY_VALUE";
	
	
	
	/**
	 * This contants class is used for config fiel properties of the project.
	 */
	
	//CPE Config folder properties 

	/** AP Constants **/
	/**
	 * This field holds the values for config folders.
	 */
	String CONFIG_FILE_PATH = "/IBM/conf_files";
	/**
	 * CONFIG_FILE_PATH, "/" and this name, with ".properties" added, spell the same file as
	 * JSW_CPE_PROPERTIESFILE. Change them together.
	 */
	String CONFIG_FILE_NAME ="JSWCpeConfig_GBL";

	/**
	 * This field holds the values to get the FileNet API URI
	 */
	 String AE_URI = "AE_URI";
	/**
	 * This field holds the values to get the FileNet UserName
	 */
	 String USER_NAME = "USER_NAME";
	/**
	 * This field holds the values to get the FileNet User Password
	 */
	 String PASSWORD = "PASSWORD";
	/**
	 * This field holds the values to get the Connection Point
	 */
	 String CONN_POINT = "CONN_POINT";
	/**
	 * This field holds the values to get the SOLUTION_NAME
	 */
	 String SOLUTION_NAME = "SOLUTION_NAME";
	/**
	 * This field holds the values to get the Object Store Name
	 */
	 String OBJECTSTORE_NAME = "OBJECTSTORE_NAME";
	/**
	 * This field holds the values to get the Query Parameter
	 */
	 String QUERY_PARA_PO_NUMBER = "QUERY_PARA_PO_NUMBER";
	
	
	/**
	 * This field holds the values to get the JDBC_URI
	 */
	 String DB_URI = "DB_URI";
	 
	 /** This field holds the values to get the DB name
	 */
	 String DB_NAME = "DB_NAME";
	 /**
	 * This field holds the values to get the USER Name
	 */
	 String DB_USER_NAME ="DB_USER_NAME";
	/**
	 * This field holds the values to get the Password
	 */
	 String DB_PASSWORD = "DB_PASSWORD";
	/**
	 * This field holds the values to get the CONNECTION String
	 */
	 String DB_CONN_STR = "DB_CONN_STR";
	/**
	 * This field holds the values to get the Query
	 */
	 String SELECT_PO_QUERY = "SELECT_PO_QUERY";
	/**
	 * This field holds the values to get the Query
	 */
	 String INSERTQUERY = "INSERTQUERY";
	
	 
	 /**
		 * This field holds the values to get the Current Role Attribute name from CPE Config properties file
		 */
		 String CURRENT_ROLE = "CURRENT_ROLE";
		/**
		 * This field holds the values to get the CASE STATUS Attribute name from CPE Config properties file
		 */
		 String CASE_STATUS = "CASE_STATUS";
		/**
		 * This field holds the values to get the UPDATE Query to update the Table
		 */
		 String UPDATE_PO_QUERY = "UPDATE_PO_QUERY";
		/**
		 * This field holds the values to get the UPDATE Query to update the Table
		 */
		 String NOT_FOUND_UPDATE_PO_QUERY = "NOT_FOUND_UPDATE_PO_QUERY";
	
	 /**
	 * This field holds the values to get the Query
	 */
	 String SELECTHOLIDAYQUERY = "SELECTHOLIDAYQUERY";
		/**
		 * This field holds the values to get the Request Date
		 */
	String REQUEST_DATE = "REQUEST_DATE";	
	
	/**End AP**/
	
	/** HRM Constants Variable **/
	 /**
	 * This field holds the values to get the Query
	 */
	String HRM_FFS_RETRIEVE_ASSOCIATE_MAILID = "HRM_FFS_RETRIEVE_ASSOCIATE_MAILID";
	/**
	 * This field holds the values to get the UserDependent Properties Query from the Table
	 */
	String HRM_FFS_USERDEPENDENT_PROPERTIES_QUERY = "HRM_FFS_USERDEPENDENT_PROPERTIES_QUERY";
	/**
	 * This field holds the values to get the Cases Query from the Table
	 */
	 String HRM_FFS_CASEOBJECT_QUERY = "HRM_FFS_CASEOBJECT_QUERY";
	/**
	 * This field holds the values to get the Select Supported Document Query from the Table
	 */
	 String HRM_SUPPORT_DOC_QUERY = "HRM_SUPPORT_DOC_QUERY";
		
	 /**
	 * This field holds the values to get the Select Supported Document Sequence Id  from the Table
	 */
	 String HRM_SUPPORT_DOC_SEQ_QUERY = "HRM_SUPPORT_DOC_SEQ_QUERY";
	 
	/**
	 * This field holds the values to get the HRM FFS CaseType from the Table
	 */
	 String HRM_FFS_CASETYPE = "HRM_FFS_CASETYPE";
	/**
	 * This field holds the values to get the HRM CEM Case type from the table
	 */
	 String HRM_CEM_CASETYPE = "HRM_CEM_CASETYPE";
	/**
	 * This field holds the values to get the HRM CEM Case object query from the table
	 */
	 String HRM_CEM_CASEOBJECT_QUERY = "HRM_CEM_CASEOBJECT_QUERY";
	 /**
	 * This field holds the values to get the HRM CEMASSOCIATEAEM Case object query from the table
	 */
	 String HRM_CEMASSOCIATEAEM_CASEOBJECT_QUERY = "HRM_CEMASSOCIATEAEM_CASEOBJECT_QUERY";
	
	/**
	 * This field holds the values to get the HRM UEM Case type from the table
	 */
	 String HRM_UEM_CASETYPE = "HRM_UEM_CASETYPE";
	/**
	 * This field holds the values to get the HRM UEM Case object query from the table
	 */
	 String HRM_UEM_CASEOBJECT_QUERY = "HRM_UEM_CASEOBJECT_QUERY";
	 
	 /** Get Manger SPOC Mail Id **/
	 String HRM_GET_SPOC_USER_MAIL_ID_DB_QUERY = "HRM_GET_SPOC_USER_MAIL_ID_DB_QUERY";
	 
}
