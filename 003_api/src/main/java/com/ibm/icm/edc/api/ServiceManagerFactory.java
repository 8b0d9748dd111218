package com.ibm.icm.edc.api;

import java.util.Properties;

/**
 * DefaultServiceManagerFactory needs non-null props that include the url property.
 */
public interface ServiceManagerFactory {
	
	/**
	 * Return the default ServiceManger implementation.
	 * @param props The ServiceManager configuration properties.
	 * @return ServiceManager object
	 */
    public ServiceManager getServiceManager(Properties props);
    

}
