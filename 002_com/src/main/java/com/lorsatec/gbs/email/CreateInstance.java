/*
 * Lazily builds one shared CEServiceIMPL and one shared EmailServiceIMPL and hands them out
 * through static synchronized getters, so concurrent first calls create only one instance of each.
 * If a constructor throws, the error is logged and the field stays null, so that call returns null
 * and the next call tries again.
 */
package com.lorsatec.gbs.email;

import com.lorsatec.gbs.email.service.EmailService;
import com.lorsatec.gbs.email.service.impl.EmailServiceIMPL;
import com.lorsatec.gbs.filenet.CEService;
import com.lorsatec.gbs.filenet.impl.CEServiceIMPL;

import org.apache.log4j.Logger;

public class CreateInstance {
	
	static Logger logger = Logger.getLogger(CreateInstance.class);
	private static CEService ceService = null;
	private static EmailService emailService = null;
	
	private CreateInstance() {
		
	}
	
	public static synchronized CEService getCeServiceInstance() {
		try {
			if(null ==CreateInstance.ceService  ) {
				CreateInstance.ceService = new CEServiceIMPL();
			}
		}catch(Exception exception) {
			logger.error("error in getCeServiceInstance::",exception);
		}
	
		return CreateInstance.ceService;
	}
	
	public static synchronized EmailService  getEmailServiceInstance() {
		try {
			if(null == CreateInstance.emailService) {
				 CreateInstance.emailService = new EmailServiceIMPL();
			}
		}catch(Exception exception) {
			logger.info("Error in getEmailServiceInstance::",exception);
		}
		
		return CreateInstance.emailService;
		
	}

}
