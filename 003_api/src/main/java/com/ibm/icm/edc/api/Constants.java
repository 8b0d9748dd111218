/*
 * Collects the constants shared by the API interfaces and their callers: millisecond durations,
 * JNDI and context-parameter names, request and JSON keys, and numeric codes for task modes, task
 * and batch statuses and errors. DefaultServiceManagerFactory reads PROPS_url, PROPS_userId,
 * PROPS_password and the two LTPA keys from its Properties. It also matches its log setting
 * against the LOG_LEVEL_ strings. Several keys in different groups hold the same string, and some
 * similar keys differ only in case, so a string check cannot tell which constant a value came
 * from.
 */
package com.ibm.icm.edc.api;

/**
 * Constant Interface - Defines frequently used constants
 * 
 * Each of the various property, configuration parameter for one specific purpose or usage
 * - Property which is set as global environment info
 * - Property/ parameter which is provided for the API/ RESTful Service
 * - JNDI Name for different part of the Task Manager system
 * - Security role
 * - JPA configuration
 * - Default Logging name
 * - Task Type
 * - Schedule format (Calendar attribute)
 * - Task, Batch, Error Status
 * - Default setting
 * - Task Query property
 * ...
 * Note: Java Compiler automatically makes each of the fields in an interface public static final
 * Use '=' to assign values for the fields
 */
public interface Constants {
	
	/**
	 * Durations are in milliseconds: three minutes is 3 × 60 × 1000 = 180000, and each SECONDS
	 * constant is its count times 1000.
	 */
	public static final long WAIT_3_MINUTES = 180000;
	public static final long ONE_SECONDS = 1000;
	public static final long FIVE_SECONDS = 5000;
	public static final long TEN_SECONDS = 10000;
	public static final long FIFTEEN_SECONDS = 15000;
	public static final long TWENTY_SECONDS = 20000;
	public static final long THIRTY_SECONDS = 30000;
	
	public static final String DefaultTaskLoggerName = "CNTaskManager";	
	public static final String JPA_Persistant_Unit_Name = "NexusTask";
	
	public static final String JNDI_SCHEDULER_EJB = "java:comp/env/ejb/Scheduler";
	public static final String JNDI_CommonJ_Timer_Manager = "java:comp/env/tm/CNTimerManager";
	public static final String JNDI_CommonJ_Work_Manager = "java:comp/env/wm/CNTaskManager";
	public static final String DATASOURCE_CONTEXT = "jdbc/ECMTaskManagerDS";
	public static final String JNDI_Mail_Session_Name = "mail/CNMailSession";
	/**
	 * These two strings are Properties keys in DefaultServiceManagerFactory and header names in
	 * the headerNames maps of the service interfaces; lookups are case-sensitive, so ltpatoken2
	 * would not match.
	 */
	public static final String LtpaToken = "LtpaToken";
	public static final String LtpaToken2 = "LtpaToken2";
	// Connection properties
	public static final String PROPS_url = "url";
	/**
	 * DefaultServiceManagerFactory requires only url; a missing userId or password reaches the
	 * ServiceManagerRESTImpl constructor as null.
	 */
	public static final String PROPS_userId = "userId";
	public static final String PROPS_password = "password";
	
	public static final String SECURITY_ROLE_TASKADMINS = "TaskAdmins";
	public static final String SECURITY_ROLE_TASKUSERS = "TaskUsers";
	/**
	 * The role string is TaskAuditors, which does not follow the wording of the constant's name;
	 * IS_TASKAUDITOR_PROP below uses the same auditor wording.
	 */
	public static final String SECURITY_ROLE_AUDITADMINS = "TaskAuditors";	
	
	public static final String CONTEXT_TASK = "/tasks";
	public static final String CONTEXT_AUDIT = "/audits";

	//Context initialization parameters
	public static final String CONTEXT_PARAM_CONFIG_PATH = "taskManager_config_properties_path";
	public static final String CONTEXT_PARAM_BASE_URL = "taskManager_base_URL";
	public static final String CONTEXT_PARAM_LOG_DIRECTORY = "logfile_directory";
	public static final String CONTEXT_PARAM_LOG_LEVEL = "taskManager_default_log_level";
	public static final String CONTEXT_PARAM_HEARTBEAT_MON = "enable_heartbeat_monitoring";
	public static final String CONTEXT_PARAM_SCHEMA_NAME = "database_schema_name";
    public static final String CONTEXT_PARAM_ADMIN_USER = "taskManager_admin_user";
    public static final String CONTEXT_PARAM_ADMIN_PASSWORD = "taskManager_admin_password";
	public static final String CONTEXT_PARAM_DATABASE_JDBC_JNDI = "database_jdbc_jndi";
	public static final String CONTEXT_PARAM_MAIL_SESSION_JNDI = "mail_session_jndi";
	public static final String CONTEXT_PARAM_TIMER_MANANGER = "commonJ_timer_manager";
	public static final String CONTEXT_PARAM_WORK_MANAGER = "commonJ_work_manager";
	
	//Parameters used in Providers
	public static final String PARAM_ID = "id";
	/**
	 * PARAM_NAME and PARAM_DESCRIPTION hold the same strings as NAME_PROP and DESCRIPTION_PROP
	 * further down, so either constant yields the same key.
	 */
	public static final String PARAM_NAME = "name";
	public static final String PARAM_PWD = "pwd";
	public static final String PARAM_DESCRIPTION = "description";
	public static final String PARAM_USERS = "users";
	public static final String PARAM_NOTIFY_USERS = "notifyUsers";
        
	//Parameters used in Task Requestor (and Task Provider)
	public static final String PARAM_TASK_NAME = "taskName";
	public static final String PARAM_TASK_DESCR = "taskDescription";
	/**
	 * The key string is basePath; the constant name mentions a class path but the value does not.
	 */
	public static final String PARAM_BASE_CLASS_PATH = "basePath";
	public static final String PARAM_DYNAMIC_QUERY = "dynQuery";
	public static final String PARAM_DYNAMIC_WHERE = "where";
	public static final String PARAM_DYNAMIC_ORDERBY = "orderBy";

	
	//Parameters used in Task Handler
	public static final String PARAM_HANDLER_CLASS_NAME = "handlerClassName"; // JSON
	public static final String PARAM_LOG_LEVEL = "logLevel";
	public static final String PARAM_NOTIFY_INFO = "notifyInfo";
	public static final String PARAM_TASKERR_ID = "taskErrID";
    public static final String PARAM_TASKERR_MSG = "taskErrMsg";

	/**
	 * autoResume is a different key from AUTO_RESTART_PROP, whose value is autoRestart.
	 */
	public static final String PARAM_AUTO_RESUME = "autoResume";	
	
	/**
	 * The value is taskID with a capital ID, while TASK_ID_PROP is taskId; map and JSON keys are
	 * case-sensitive, so the two constants name distinct keys and cannot replace each other.
	 */
	public static final String PARAM_TASK_ID = "taskID";
	public static final String PARAM_ERROR = "error";
	/**
	 * taskMode is also the value of TASK_MODE_PROP.
	 */
	public static final String PARAM_MODE = "taskMode";
	public static final String PARAM_START_DATE_TIME = "startDateTime";
	public static final String PARAM_END_DATE_TIME = "endDateTime";
	/**
	 * The request key for the repeat period is period, while TASK_REPEAT_PERIOD_PROP uses
	 * repeatCycle for the same idea.
	 */
	public static final String PARAM_TASK_REPEAT_PERIOD = "period";
	public static final String PARAM_PAGE_NUMBER = "pageNumber";
    public static final String PARAM_PAGE_SIZE = "pageSize";
    public static final String PARAM_STATUS = "status";
    public static final String PARAM_TASK_STATUS = "taskStatus";
    public static final String PARAM_CREATED_BY = "createdBy";
    public static final String PARAM_RECURRING_TASKS_FLAG = "recurringTaskOnlyFlag";  
    public static final String PARAM_PARENT = "parent";	
	public static final String PARAM_DELETE_BATCHES_FLAG = "deleteBatchFlag";
	public static final String PARAM_DELETE_ERRORS_FLAG = "deleteErrorFlag";
    public static final String PARAM_BATCHES_DETAILS_FLAG = "batchesDetails";
	public static final String PARAM_ERRORS_DETAILS_FLAG = "errorsDetails";
	public static final String PARAM_OPCODE = "operation";
    public static final String PARAM_NORMAL_RESCHEDULE = "normalReschedule";
    public static final String PARAM_ABNORMAL_RESTART = "abnormalRestart";
    public static final String PARAM_TASKREQUEST_INFO = "taskRequestInfo";
    /**
     * timerHandle is also the value of TIMER_PROP.
     */
    public static final String PARAM_TIMER_HANDLE = "timerHandle";
    
    public static final  String OPCODE_ADD_TASK_ERROR = "addTaskError";
    public static final  String OPCODE_PAUSE = "pause";
    public static final String OPCODE_RESUME = "resume";
    public static final String OPCODE_RESET_TIMERHANDLE = "resetTimer";
	public static final String OPCODE_EXECUTE_NOW = "executeNow";
	public static final String OPCODE_SET_LOG_LEVEL = "setLogLevel";
	public static final String OPCODE_SET_NOTIFY_INFO = "setNotifyInfo";
	public static final String OPCODE_CANCEL_TIMER = "cancelTimer";
    public static final String OPCODE_CHECK_TIMER = "checkTimer";
	
    public static final String PARAM_FETCH_FULL_INFO = "fetchFullInfo";	
	public static final String PARAM_TASK_FILTER = "taskFilter";
	/**
	 * TASK_FILTER_SINGLE and TASK_FILTER_RECURRING equal TASK_SINGLE (0) and TASK_RECURRING (1),
	 * so a filter value compares directly with a task mode; NONE is -1, which lies outside the
	 * mode values 0, 1 and 4 and so never matches a mode.
	 */
	public static final long TASK_FILTER_NONE = -1;
	public static final long TASK_FILTER_SINGLE = 0;
	public static final long TASK_FILTER_RECURRING = 1;
	
	public static final String REST_RESPONSE_CONTENT = "content";
	public static final String REST_RESPONSE_RESULT = "result";
	public static final String REST_RESPONSE_STACKTRACE = "stacktrace";

	
	//Configuration Options
	public static final long TASK_SINGLE_ACTION = 0;
	public static final long TASK_SINGLE = 0;
	public static final long TASK_INTERVAL_ACTION = 1;
	public static final long TASK_RECURRING = 1;	 
	public static final long TASK_CALENDAR_ACTION = 4;		  
	public static final String PARAM_SCHEDULE_SECOND = "second";
	public static final String PARAM_SCHEDULE_MINUTE = "minute";
	public static final String PARAM_SCHEDULE_HOUR = "hour";
	public static final String PARAM_SCHEDULE_DAYOFWEEK = "dayOfWeek";
	public static final String PARAM_SCHEDULE_MONTH = "month";
	public static final String PARAM_SCHEDULE_YEAR = "year";
	public static final String PARAM_SCHEDULE_TIMEZONE = "timezone";

	/**
	 * INIT through SCHEDULED are distinct powers of two (2, 4, 8 up to 256), so each takes its own
	 * bit; for example, PENDING | STARTED = 0x14 keeps both bits apart.
	 */
	public static final long TASK_STATUS_INIT = 0x02;
	public static final long TASK_STATUS_PENDING = 0x04;
	public static final long TASK_STATUS_PAUSING = 0x08;
	public static final long TASK_STATUS_STARTED = 0x10;
	public static final long TASK_STATUS_COMPLETED = 0x20;
	public static final long TASK_STATUS_PAUSED = 0x40;
	public static final long TASK_STATUS_FAILED = 0x80;
    public static final long TASK_STATUS_SCHEDULED = 0x100;
    public static final long TASK_STATUS_NULL = 0xb;

	/**
	 * Batch statuses are the consecutive numbers 0 to 5, not bits; ORing two gives another status,
	 * for example PROCESSING | FAIL = 1 | 2 = 3, which is COMPLETED, so they only work as single
	 * values.
	 */
	public static final long BATCH_STATUS_INIT = 0;
	public static final long BATCH_STATUS_PROCESSING = 1;
	public static final long BATCH_STATUS_FAIL = 2;
	public static final long BATCH_STATUS_COMPLETED = 3;
	public static final long BATCH_STATUS_PARTIAL_SUCCESS = 4;
	public static final long BATCH_STATUS_PAUSED = 5;

	// Error Code - no error
    public static final long  NO_ERROR = 0;
	/**
	 * Error codes run from 1 to 10, with NO_ERROR at 0, and each is distinct, so a stored code
	 * maps back to one cause; a new code needs an unused value such as 11.
	 */
	public static final long ERROR_TASK_PROCESSING_UNKNOWN = 1;
	public static final long ERROR_BATCH_PROCESSING_UNKNOWN = 2;
	public static final long ERROR_TASK_MISSINF_HANDLERCLASS = 3;
	public static final long ERROR_TASK_INVALID_REQUEST_INFO = 4;
	public static final long ERROR_TASK_MISSING_CLASSPATH = 5;
	public static final long ERROR_TASK_INVALID_CLASSPATH = 6;
	public static final long ERROR_SERVER_ABNORMALLY_TERMINATED = 7;
	public static final long ERROR_TASK_NAME_REQUIRED = 8;
	public static final long ERROR_TASK_DESCR_REQUIRED = 9;
	public static final long ERROR_TASK_INCORRECT_TASKMODE_VALUE = 10;

	/**
	 * Defined through TWENTY_SECONDS, so changing that constant also changes this default of 20000
	 * ms.
	 */
	public static final long DEFAULT_TASK_CHECK_WAIT_TIME = TWENTY_SECONDS;
	public static final long MINIMUM_PERIOD = 60000; // 60 seconds
	
	public static final int MAX_ERROR_MESSAGE_LENGTH = 1024;
    // Define the User Error Code to be USER_ERROR (502)
	public static final int ERRCODE_USER_ERROR = 502;
	
	// JSON property names
	public static final String ERROR_PROP = "error";
	/**
	 * ERROR_PROP, PARAM_ERROR and ERROR_TYPE_ERROR all hold the string error, so that word is both
	 * a property name and one of the four ERROR_TYPE_ values.
	 */
	public static final String ERROR_TYPE_ERROR = "error";
	public static final String ERROR_TYPE_INFO = "info";
	public static final String ERROR_TYPE_TIMEOUT = "timeout";
	public static final String ERROR_TYPE_WARN = "warn";
	/**
	 * ERRORCODE and ERRORCODE_PROP further down both hold errorCode.
	 */
	public static final String ERRORCODE = "errorCode";
	public static final String ERRORMESSAGE = "errorMessage";
	public static final String ERRORSTACK = "errorStack";
	public static final String ERRORTYPE = "errorType";
	public static final String SUCCESSMESSAGE = "successMessage";
	public static final String ID_PROP= "id";					
	/**
	 * taskId differs in case from PARAM_TASK_ID's taskID, so the two keys do not match each other.
	 */
	public static final String TASK_ID_PROP = "taskId";
	public static final String TASK_EXREC_ID_PROP = "taskExecutionRecordId";
	public static final String SERVER_ID_PROP = "serverId";
	public static final String SERVER_NAME_PORT_PROP = "serverNamePort";
	public static final String PARENT_ID_PROP = "parentId";
	public static final String AUDIT_ID_PROP = "auditId";
	public static final String TASK_MODE_PROP = "taskMode";
	public static final String OPERATION_IGNORED_PROP= "ignored";	
	public static final String EVENT_ACTION_PROP = "eventAction";	
	public static final String EVENT_TYPE_PROP = "eventType";
	public static final String EVENT_DATE_PROP = "eventDate";
	public static final String ORIGINATOR_PROP = "originator";
	public static final String EVENT_INFO_PROP = "eventInfo";
	public static final String TASK_REPEAT_PERIOD_PROP= "repeatCycle";
	public static final String TASK_HARD_STOPTIME_PROP = "hardStopTime";
	public static final String REQUESTOR_NAME_PROP = "requestor";	
	public static final String TASK_PARENT_PROP = "taskParent";	
	public static final String TASK_STATUS_PROP = "taskStatus";	
	public static final String PAUSED_PROP = "paused";	
	public static final String BATCH_ID_PROP = "batchId";
	public static final String ERROR_ID_PROP = "errorId"; // Delete Task Error
	public static final String NUM_ITEMS_DELETED_PROP = "numItemsDeleted";
	public static final String TEXT_PROP = "text";
	public static final String TOTAL_COUNT_PROP = "totalCount";
	public static final String TYPE_PROP = "type";
	public static final String NAME_PROP = "name";
	public static final String PORT_PROP = "port";
	public static final String SCHEME_PROP = "scheme";
	public static final String PROCESSID_PROP = "processID";
	public static final String DESCRIPTION_PROP = "description";
	public static final String MESSAGE_PROP = "message";	
	public static final String CREATED_TS_PROP = "created";
	public static final String ERRORCODE_PROP = "errorCode";
	public static final String HANDLER_CLASS_PROP = "handlerClass";
	public static final String TASK_REQ_PROP = "taskRequest";	
	public static final String FAILED= "failed";
	public static final String CREATED_BY_PROP = "createdBy";	
	public static final String AUTO_RESTART_PROP = "autoRestart";
	public static final String TIMER_PROP = "timerHandle";
	public static final String LOG_LEVEL_PROP = "logLevel";
	public static final String NOTIFY_INFO_PROP = "notifyInfo";
	public static final String SUCCESS = "success";
	public static final String URI = "uri";
	public static final String STATUS_PROP = "status";
	public static final String ERRORS_PROP = "errors";
	public static final String BATCHES_PROP = "batches";
	public static final String LASTACC_TIME_PROP = "lastAccTime";
	public static final String START_TIME_PROP = "startTime";
	public static final String STOP_TIME_PROP = "stopTime";
	public static final String SUCCESS_COUNT_PROP = "successCount";
	public static final String TASK_EXECUTION_INFO_PROP = "taskExecutionInfo";
	public static final String BATCH_DATA_PROP = "batchData";	
	public static final String SEQUENCE_ID_PROP = "seqId";
	public static final String NUMBER_RECS_PROP = "numRecs";
	public static final String DATE_PROP = "date";
	public static final String IS_TASKUSER_PROP = "isTaskUser";
	public static final String IS_TASKADMIN_PROP = "isTaskAdmin";
	public static final String IS_TASKAUDITOR_PROP = "isTaskAuditor";
	
	//Logging Level Values
	public static final String LOG_LEVEL_SEVERE = "SEVERE";
	/**
	 * The seven strings are names of java.util.logging.Level constants;
	 * DefaultServiceManagerFactory matches its log property against them with case-sensitive
	 * equals, so info or an unknown name leaves the level at FINE.
	 */
	public static final String LOG_LEVEL_WARNING = "WARNING";
	public static final String LOG_LEVEL_INFO = "INFO";
	public static final String LOG_LEVEL_CONFIG = "CONFIG";
	public static final String LOG_LEVEL_FINE = "FINE";
	public static final String LOG_LEVEL_FINER = "FINER";
	public static final String LOG_LEVEL_FINEST = "FINEST";
	
	/**
	 * These are int, unlike the long task mode and status codes above; 0 stands for partial and 1
	 * for full.
	 */
	public static final int TASK_PARTIAL_INFO = 0;
	public static final int TASK_FULL_INFO = 1;
}
