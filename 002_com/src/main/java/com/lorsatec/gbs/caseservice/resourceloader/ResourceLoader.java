package com.lorsatec.gbs.caseservice.resourceloader;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * A properties file read once, when the loader is made, from the absolute path it is given.
 * It throws no checked exception, as it is made in static initialisers: a file that cannot be
 * read is logged and leaves the loader empty. A missing key gives null.
 */
public class ResourceLoader {

	private static final Logger logger = Logger.getLogger(ResourceLoader.class);

	private final Properties properties = new Properties();

	public ResourceLoader(String path) {
		try (InputStream in = new FileInputStream(path)) {
			properties.load(in);
		} catch (IOException e) {
			logger.error("Cannot read properties file " + path + ": " + e);
		}
	}

	/** The location (filter) settings file at that path. */
	public static ResourceLoader getFilterInstance(String path) {
		return new ResourceLoader(path);
	}

	/** The mail settings file at that path. */
	public static ResourceLoader getEmailInstance(String path) {
		return new ResourceLoader(path);
	}

	public String getProperty(String key) {
		return properties.getProperty(key);
	}
}
