/*
 * Builds a ServiceManagerRESTImpl from connection Properties and sets up console logging for the
 * API package. getServiceManager first calls configureLogger, which reads the log property and
 * sets one static ConsoleHandler and the package logger to the chosen level. It then logs the
 * properties with secrets masked, validates them and picks a constructor. The instance and the
 * handler are static, so every call shares them and the last call's level wins.
 */
package com.ibm.icm.edc.api;

import com.ibm.icm.edc.api.impl.ServiceManagerRESTImpl;

import java.util.Properties;
import java.util.logging.ConsoleHandler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

public class DefaultServiceManagerFactory implements ServiceManagerFactory {

	private static DefaultServiceManagerFactory instance = new DefaultServiceManagerFactory();
	private static Logger logger = Logger.getLogger(DefaultServiceManagerFactory.class.getName());
	private static ConsoleHandler consoleHandler = new ConsoleHandler();
	
	public static ServiceManagerFactory getInstance() {
		return instance;
	}
	
	@Override
	public ServiceManager getServiceManager(Properties props) {
		
		// Runs before the null check, so logging is set up even when props is null, which
		// configureLogger treats as no log setting.
		configureLogger(props);
		
		// The password and the LTPA tokens are logged as "****", not in clear text.
		Properties shown = (props == null) ? null : (Properties) props.clone();
		// Masking works on a clone, so the caller's props keep their real values.
		for (String key : new String[] { Constants.PROPS_password, Constants.LtpaToken, Constants.LtpaToken2 }) {
			if (shown != null && shown.containsKey(key)) {
				shown.setProperty(key, "****");
			}
		}
		logger.logp(Level.FINE, "DefaultServiceManagerFactory", "getServiceManager", "Enter props=" + shown);
				
		ServiceManager result = null;
		try {
			if (props == null) {
				throw new IllegalArgumentException("Required properties null.");
			}
			String url = props.getProperty(Constants.PROPS_url);
			String userId = props.getProperty(Constants.PROPS_userId);
			String password = props.getProperty(Constants.PROPS_password);
	
			String ltpaToken = props.getProperty(Constants.LtpaToken);
			String ltpaToken2 = props.getProperty(Constants.LtpaToken2);	
	
			if (url == null) {
				logger.logp(Level.SEVERE, "DefaultServiceManagerFactory", "getServiceManager", "Invalid connection properties");	
				throw new RuntimeException("Required properties (service end-point url) missing.");
			}
			
			// Both tokens must be present to be used: with LtpaToken set but LtpaToken2 missing,
			// the three-argument constructor is chosen and the single token is dropped.
			if ((ltpaToken == null) || (ltpaToken2 == null)) {		
				
				result = new ServiceManagerRESTImpl(url, userId, password);
			} else {						
				result = new ServiceManagerRESTImpl(url, userId, password, ltpaToken, ltpaToken2);
			}
			return result;
		} finally {
			// Runs on every exit, so a thrown exception logs result=null.
			logger.logp(Level.FINE, "DefaultServiceManagerFactory", "getServiceManager", "Exit result=" + result);
		}
	}

	private final void configureLogger(Properties props) {
		
		String logLevel = (props == null) ? null : props.getProperty("log");
		
		//one console handler for the package logger, FINE by default
		Logger packageLogger = Logger.getLogger(DefaultServiceManagerFactory.class.getPackage().getName());
		
		// Stops records from reaching the root logger's handlers, which would otherwise print them
		// a second time.
		packageLogger.setUseParentHandlers(false);
		
		consoleHandler.setFormatter(new SimpleFormatter());
		
		// Removed first so that repeated calls keep it on the logger once and print each record once.
		packageLogger.removeHandler(consoleHandler);
		packageLogger.addHandler(consoleHandler);

		// Each branch sets the handler and the logger to the same level, since a record must pass
		// both; no log property or an unrecognised value gives FINE.
		if (logLevel != null) {
			if (Constants.LOG_LEVEL_CONFIG.equals(logLevel)) {
				consoleHandler.setLevel(Level.CONFIG);
				packageLogger.setLevel(Level.CONFIG);
			} else
			if (Constants.LOG_LEVEL_FINE.equals(logLevel)) {
				consoleHandler.setLevel(Level.FINE);
				packageLogger.setLevel(Level.FINE);
			} else
			if (Constants.LOG_LEVEL_FINER.equals(logLevel)) {
				consoleHandler.setLevel(Level.FINER);
				packageLogger.setLevel(Level.FINER);
			} else
			if (Constants.LOG_LEVEL_FINEST.equals(logLevel)) {
				consoleHandler.setLevel(Level.FINEST);
				packageLogger.setLevel(Level.FINEST);
			} else
			if (Constants.LOG_LEVEL_INFO.equals(logLevel)) {
				consoleHandler.setLevel(Level.INFO);
				packageLogger.setLevel(Level.INFO);
			} else
			if (Constants.LOG_LEVEL_SEVERE.equals(logLevel)) {
				consoleHandler.setLevel(Level.SEVERE);
				packageLogger.setLevel(Level.SEVERE);
			} else
			if (Constants.LOG_LEVEL_WARNING.equals(logLevel)) {
				consoleHandler.setLevel(Level.WARNING);
				packageLogger.setLevel(Level.WARNING);
			} else {
				consoleHandler.setLevel(Level.FINE);
				packageLogger.setLevel(Level.FINE);
			}
		} else {
			consoleHandler.setLevel(Level.FINE);
			packageLogger.setLevel(Level.FINE);			
		}
	}
}
