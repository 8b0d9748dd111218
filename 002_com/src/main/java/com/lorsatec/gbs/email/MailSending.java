/*
 * Holds a logger and a ResourceLoader built from the email properties path in MailConstents when
 * the class is initialised, and declares no methods.
 */
package com.lorsatec.gbs.email;

import com.lorsatec.gbs.caseservice.resourceloader.ResourceLoader;
import com.lorsatec.gbs.email.constent.MailConstents;

import org.apache.log4j.Logger;

public class MailSending {
	
	private static final Logger LOGGER = Logger.getLogger(MailSending.class);
	private static final ResourceLoader emailProperties = new ResourceLoader(
            MailConstents.JSW_EMAIL_PROPERTIESFILE);
}
