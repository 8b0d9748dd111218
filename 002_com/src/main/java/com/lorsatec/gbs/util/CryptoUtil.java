package com.lorsatec.gbs.util;

/**
 * Would decrypt the SMTP passwords kept encrypted in the mail settings. No password is decoded
 * in this build: the shipped settings turn SMTP authentication off, so no mail job asks for one.
 */
public class CryptoUtil {

	public static String decryptPhrase(String encrypted) {
		throw new UnsupportedOperationException(
				"No password is decoded here: send mail without SMTP authentication (auth off in the mail settings)");
	}
}
