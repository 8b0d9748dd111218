/*
 * Reads a data source name from a properties file on disk, looks it up through JNDI and returns a
 * connection from it. Every failure is logged or printed and yields null instead of an exception.
 */
package com.ibm.icm.dbconnection;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import org.apache.log4j.Logger;

public class DBConnection 
{
	Logger logger = Logger.getLogger(DBConnection.class);
	/**
	 * Held per instance and closed in the finally block of each call.
	 */
	FileInputStream fis=null;
	/**
	 * Reused across calls, so each load overwrites the keys left by the previous one.
	 */
	Properties prop = new Properties();
	public  Connection getJNDIConnection()
	{
		logger.info("getJNDIConnection()  staras:::");
		// Absolute path from the filesystem root; on Windows it resolves against the current
		// drive.
		String path = File.separator+"IBM"+File.separator+"conf_files"+File.separator+"location.properties";
		logger.info("loaction.properties file path ::::"+path);
		Connection dbJNDIconnection = null;
		try 
		{
			fis=new FileInputStream(path);
			prop.load(fis);
			// Look up our data source
			Context initialContext = new InitialContext();
			logger.info("DataSource....."+prop.getProperty("datasource"));
			DataSource datasource = (DataSource) initialContext.lookup(prop.getProperty("datasource"));
			if (datasource != null) 
			{
				dbJNDIconnection = datasource.getConnection();
				logger.info("JNDIConnection Objec....."+dbJNDIconnection);
			}
			else 
			{
				logger.info("Failed to lookup datasource.");
			}
		}
		catch (NamingException namingException) 
		{
			logger.info("Cannot get connection: " + namingException );
			namingException.printStackTrace();
		} 
		catch (SQLException sqlException) 
		{
			logger.info("Cannot get connection: " + sqlException );
			sqlException.printStackTrace();
		}
		catch (Exception mainException) 
		{
			// Catches the remaining failures, such as a missing properties file, so the method
			// still returns null.
			mainException.printStackTrace();
		}
		finally 
		{
			try {
				if (fis != null) {
					fis.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Null on any failure; otherwise the caller owns the connection and must close it.
		return dbJNDIconnection;
	}
}
