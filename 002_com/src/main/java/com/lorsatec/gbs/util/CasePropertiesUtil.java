/*
 * Copies selected name=value pairs from a colon-separated string into a FileNet property
 * collection. A name is copied only if it appears in the comma-separated CASE_UPDATE_PROPS entry
 * of the location properties file. That same file then maps the name to the target property name.
 */
package com.lorsatec.gbs.util;

import com.filenet.api.exception.EngineRuntimeException;
import com.filenet.api.property.Properties;
import com.lorsatec.gbs.caseservice.exception.JSWException;
import com.lorsatec.gbs.caseservice.resourceloader.ResourceLoader;
import com.lorsatec.gbs.filenet.impl.CEServiceIMPL;

import org.apache.log4j.Logger;

public class CasePropertiesUtil {
	private static final Logger logger = Logger.getLogger(CEServiceIMPL.class);
	private static ResourceLoader properties = ResourceLoader.getFilterInstance("/IBM/conf_files/location.properties");
	/**
	 * Each pair is compared with the allowed list trimmed of nothing and case-insensitively, but
	 * the mapping lookup uses the name exactly as written in the pair. For example, "Status=Open"
	 * with Status allowed puts Open under the property named by the Status key.
	 */
	public void getUpdateProp(String updateableProps, Properties filenetProp) throws JSWException {
		logger.info("getUpdateProp:::Start");
		try {
			String emailPropArr[] = updateableProps.split(":");
			String caseCompProps[] = properties.getProperty("CASE_UPDATE_PROPS").split(",");
			if (emailPropArr != null && emailPropArr.length > 0) {
				for (int j = 0; j < emailPropArr.length; j++) {
					for (int i = 0; i < caseCompProps.length; i++) {
						if ((emailPropArr[j].split("=")[0]).equalsIgnoreCase((caseCompProps[i]))) {
							// A pair with no "=" throws here; the catch passes the failure on to the
							// caller, and the remaining pairs are not written.
							filenetProp.putValue(properties.getProperty(emailPropArr[j].split("=")[0]),(emailPropArr[j].split("=")[1]));
						}
					}
				}
			} else {
				System.out.println("Else::" + "updateablePropsArr:::" + "Value::" + emailPropArr);
			}
			logger.info("getUpdateProp:::End");
		} catch (EngineRuntimeException e) {
			System.out.println(e.getMessage());
			throw new JSWException(e.getMessage());
		} catch (Exception e) {
			System.out.println(e.getMessage());
			throw new JSWException(e.getMessage());
		} 
	}
	
}
