package com.ibm.icm.edc.api;

/**
 * Obtained from a ServiceManagerFactory. Hands out the task and audit services, each as a default
 * implementation or as a proxy.
 */
public interface ServiceManager {
		
	/**
	 * Return the default TaskService implementation.
	 * @return TaskService object
	 */
	public TaskService getTaskService();
	
	/**
	 * Return the default TaskService proxy implementation.
	 * @return TaskService object
	 */
	public TaskService getTaskServiceProxy();
	
	/**
	 * Return the default AuditService implementation.
	 * @return AuditService object
	 */
	public AuditService getAuditService();
	
	/**
	 * Return the default AuditService proxy implementation.
	 * @return AuditService object
	 */
	public AuditService getAuditServiceProxy();	
}
