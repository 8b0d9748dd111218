/*
 * Sends the case workflow's notification emails over authenticated SMTP with JavaMail, with one
 * public method per kind of notice. Every method takes the same path: it copies host, port, socket
 * factory, auth and timeout settings from the shared emailProperties configuration into the JVM
 * system properties, and opens a new Session whose Authenticator decrypts a configured password
 * through CryptoUtil. It then addresses a MimeMessage, builds an HTML body and calls
 * Transport.send. Bodies are either built inline, with escapeHtml and urlParam guarding caller
 * values, or read line by line from a template file whose @name@ placeholders are replaced.
 * Exceptions raised inside each method's try block are logged and turned into a false boolean, or
 * into a JSONObject result for the two AP methods, instead of being thrown.
 */
package com.lorsatec.gbs.email.service.impl;

import com.ibm.json.java.JSONObject;
import com.lorsatec.gbs.caseservice.resourceloader.ResourceLoader;
import com.lorsatec.gbs.dto.APUserBucketDto;
import com.lorsatec.gbs.dto.COMUserBucketDto;
import com.lorsatec.gbs.email.service.EmailService;
import com.lorsatec.gbs.util.CryptoUtil;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.mail.Authenticator;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.util.ByteArrayDataSource;

import org.apache.log4j.Logger;

/**
 * Holds no instance state. Each call reads the static configuration and writes the JVM-wide system
 * properties, so concurrent sends on different threads write the same keys of one shared
 * Properties object.
 */
public class EmailServiceIMPL implements EmailService {

	private static final Logger LOGGER = Logger.getLogger(EmailServiceIMPL.class);

	/**
	 * Built once when the class initialises, from a fixed absolute path. Every method looks up its
	 * host, sender accounts, encrypted passwords, subjects, template paths and link bases from it
	 * by key at send time.
	 */
	private static final ResourceLoader emailProperties = new ResourceLoader("/IBM/conf_files/JSWEmailconfig.properties");

	// set on the thread while a failed send is retried, so that the retry is not retried again
	private static final ThreadLocal<Boolean> RETRYING = new ThreadLocal<Boolean>();

	/**
	 * Sends the commercial hold notice for one PR and returns true only when Transport.send
	 * completes. TO holds the PR creator, the optional additional address and the logged-in user,
	 * and CC is the configured CC_MAIL_ID list. Any exception while building or sending is logged
	 * and yields false.
	 */
	@Override
	public boolean sentMailinCOM(COMUserBucketDto comUserBucketDto) {
		LOGGER.info("COM::sentMail::Start::");
		// These log calls run before the try, so a null DTO throws NullPointerException straight
		// to the caller instead of producing false.
		LOGGER.info("AdditionalUserMailIDValue::" + comUserBucketDto.getAdditionalUserMailIDValue());
		LOGGER.info("COMComments::" + comUserBucketDto.getComComments());
		LOGGER.info("CompanyName::" + comUserBucketDto.getCompName());
		LOGGER.info("PrCreatermMail::" + comUserBucketDto.getPrCreatermMail());
		LOGGER.info("PRnumber::" + comUserBucketDto.getPrNumber());
		LOGGER.info("ReasonForHoldValue::" + comUserBucketDto.getReasonForHoldValue());
		LOGGER.info("UserName::" + comUserBucketDto.getUserName());
		boolean isMailSent = false;
		Session session = null;
		try {
			final String from = emailProperties.getProperty("FROM_MAIL_ID");
			String to = "";
			if (comUserBucketDto.getAdditionalUserMailIDValue() != null) {
				to = comUserBucketDto.getPrCreatermMail() + "," + comUserBucketDto.getAdditionalUserMailIDValue() + ","
						+ comUserBucketDto.getLogUserMailid();
			} else {
				to = comUserBucketDto.getPrCreatermMail() + "," + comUserBucketDto.getLogUserMailid();
			}
			LOGGER.info("to:MailID:::" + to);
			// System.getProperties returns the JVM-wide Properties object, so these puts change it
			// for every thread and every later send; each method rewrites the same keys before
			// opening its session. Properties is a Hashtable, so a null configured value makes put
			// throw NullPointerException, which the catch below turns into false.
			Properties properties = System.getProperties();
			properties.put("mail.smtp.host", emailProperties.getProperty("HOST"));
			// The one PORT value feeds both the socket factory port and the SMTP port, so the SSL
			// socket and the SMTP connection always use the same port.
			properties.put("mail.smtp.socketFactory.port", emailProperties.getProperty("PORT"));
			properties.put("mail.smtp.socketFactory.class", emailProperties.getProperty("SSLSOCKETFACTORY"));
			properties.put("mail.smtp.auth", emailProperties.getProperty("AUTH"));
			properties.put("mail.smtp.port", emailProperties.getProperty("PORT"));
			properties.put("mail.smtp.timeout", emailProperties.getProperty("TIMEOUT"));
			properties.put("mail.smtp.connectiontimeout", emailProperties.getProperty("CONNECTIONTIMEOUT"));
			// JavaMail calls this only when the server asks for authentication. The password is
			// decrypted from MAIL_PWD on each call rather than kept in a field, and the user name
			// is the same from address that goes into the From header.
			Authenticator auth = new Authenticator() {
				@Override
				protected PasswordAuthentication getPasswordAuthentication() {
					return new PasswordAuthentication(from,
							CryptoUtil.decryptPhrase(emailProperties.getProperty("MAIL_PWD")));
				}
			};
			// Get a new Session object.
			session = Session.getInstance(properties, auth);
			// Create a default MimeMessage object.
			MimeMessage message = new MimeMessage(session);
			// Set From: header field of the header.
			message.setFrom(new InternetAddress(from));
			// Set To: header field of the header.
			InternetAddress[] toRecipientAddress = InternetAddress.parse(to);
			message.setRecipients(Message.RecipientType.TO, toRecipientAddress);
			// Set CC:header field of the header.
			message.setRecipients(Message.RecipientType.CC,
					InternetAddress.parse(emailProperties.getProperty("CC_MAIL_ID")));
			// The PR number is appended directly to the configured COM link URI with no separator,
			// so that URI supplies all query text before it. This log line shows the raw number,
			// while the mail link below URL-encodes it.
			LOGGER.info("Link::" + emailProperties.getProperty("JSW_COM_REST_URI")
					+ comUserBucketDto.getPrNumber());
			// Set Subject: header field
			message.setSubject("PR " + comUserBucketDto.getPrNumber() + " "
					+ emailProperties.getProperty("COM_EMAIL_SUBJECT"));
			// Caller values pass through escapeHtml so characters such as < or & show as text.
			// Configured subject and note strings go in unchanged, so any markup they hold is
			// rendered.
			StringBuffer emailbody = new StringBuffer();
			emailbody.append("<h4>Dear Sir / Madam</h4>");
			// escapeHtml returns null for a null value, and string concatenation then writes the
			// text "null" into the paragraph.
			emailbody.append("<p>PR " + escapeHtml(comUserBucketDto.getPrNumber()) + " "
					+ emailProperties.getProperty("COM_EMAIL_SUBJECT") + " due to <font size='4' color=#4863A0>"
					+ escapeHtml(comUserBucketDto.getReasonForHoldValue()) + "</font><p/>");
			emailbody.append("<p>PR " + escapeHtml(comUserBucketDto.getPrNumber())
					+ " Please update/modify and confirm immediately by mail.<p/>");
			emailbody.append("<p><b><font size='4' color=#4863A0>Additional Comments : "
					+ escapeHtml(comUserBucketDto.getComComments()) + "</font><p/>");
			emailbody.append("<br/>");
			emailbody.append("<br/>");
			// Each query value goes through urlParam, so a PR number "PR 12/A" is sent as
			// "PR+12%2FA", and a null case folder id becomes the literal "null" in the link.
			emailbody.append("<font size='6'><b><a href='" + emailProperties.getProperty("JSW_COM_REST_URI")
					+ urlParam(comUserBucketDto.getPrNumber()) + "&caseFolderID=" + urlParam(comUserBucketDto.getCaseFolderId())
					+ "&loginuserEmail=" + urlParam(comUserBucketDto.getLogUserMailid()) + "'>Click here to Reply</a></font>");
			emailbody.append("<br/>");
			emailbody.append("<br/>");
			emailbody.append("<p style='color:red;font-size:15px;'>"
					+ emailProperties.getProperty("COM_EMAMIL_NOTE_1") + "<p/>");
			emailbody.append("<p style='color:red;font-size:15px;'>"
					+ emailProperties.getProperty("COM_EMAMIL_NOTE_2") + "<p/>");
			emailbody.append("<p>Thanks & Regards,</p>");
			emailbody.append("<p>Acme GBS Commercial Team.</p>");
			// Set the HTML body of the message
			message.setContent(emailbody.toString(), "text/html");
			// Send message
			Transport.send(message);
			LOGGER.info("Mail sent successfully::");
			LOGGER.info("sentMail::End::");
			// Reached only after Transport.send returns normally, so an exception at any earlier
			// step leaves the result false.
			isMailSent = true;
		} catch (Exception exception) {
			isMailSent = false;
			LOGGER.error("sentMail exception::", exception);
		} finally {
			session = null;
		}
		return isMailSent;
	}

	@Override
	public boolean sendCOMVendorManagerEMail(String toMailIDs, String loginUserCCmail, String prNumber,
			String vendorValue) {
		LOGGER.info("COM::sendCOMVendorManagerEMail::Start::");
		LOGGER.info("toMailIDs::" + toMailIDs);
		LOGGER.info("prNumber::" + prNumber);
		LOGGER.info("vendorValue::" + vendorValue);
		boolean isMailSent = false;
		Session session = null;
		try {
			final String from = emailProperties.getProperty("FROM_MAIL_ID");
			LOGGER.info("to:MailID:::" + toMailIDs);
			Properties properties = System.getProperties();
			properties.put("mail.smtp.host", emailProperties.getProperty("HOST"));
			properties.put("mail.smtp.socketFactory.port", emailProperties.getProperty("PORT"));
			properties.put("mail.smtp.socketFactory.class", emailProperties.getProperty("SSLSOCKETFACTORY"));
			properties.put("mail.smtp.auth", emailProperties.getProperty("AUTH"));
			properties.put("mail.smtp.port", emailProperties.getProperty("PORT"));
			properties.put("mail.smtp.timeout", emailProperties.getProperty("TIMEOUT"));
			properties.put("mail.smtp.connectiontimeout", emailProperties.getProperty("CONNECTIONTIMEOUT"));
			Authenticator auth = new Authenticator() {
				@Override
				protected PasswordAuthentication getPasswordAuthentication() {
					return new PasswordAuthentication(from,
							CryptoUtil.decryptPhrase(emailProperties.getProperty("MAIL_PWD")));
				}
			};
			// Get a new Session object.
			session = Session.getInstance(properties, auth);
			// Create a default MimeMessage object.
			MimeMessage message = new MimeMessage(session);
			// Set From: header field of the header.
			message.setFrom(new InternetAddress(from));
			// Set To: header field of the header.
			InternetAddress[] toRecipientAddress = InternetAddress.parse(toMailIDs);
			message.setRecipients(Message.RecipientType.TO, toRecipientAddress);
			// Set CC:header field of the header.
			String ccMailids = loginUserCCmail + "," + emailProperties.getProperty("CC_MAIL_ID");
			InternetAddress[] ccRecipientAddress = InternetAddress.parse(ccMailids);
			message.setRecipients(Message.RecipientType.CC, ccRecipientAddress);
			// Set Subject: header field
			message.setSubject(emailProperties.getProperty("COM_VENDORMANAGER_SUBJECT"));
			StringBuffer emailbody = new StringBuffer();
			StringBuilder contentBuilder = new StringBuilder();
			// readLine strips line terminators and nothing adds them back, so words on either side
			// of a template line break are joined with no space between them. FileReader reads the
			// file with the platform default character set.
			try {
				BufferedReader in = new BufferedReader(
						new FileReader(emailProperties.getProperty("COM_VENDORMANAGER_TEMPLATE")));
				String str;
				while ((str = in.readLine()) != null) {
					if (str.contains("@vendorCode@")) {
						// replaceAll reads the placeholder as a regular expression and the value
						// as replacement text, in which '$' and '\' are special. A null
						// vendorValue throws NullPointerException, which ends in a false result.
						// Values are inserted without HTML escaping.
						str = str.replaceAll("@vendorCode@", vendorValue);
					}
					if (str.contains("@PRno@")) {
						str = str.replaceAll("@PRno@", prNumber);
					}
					contentBuilder.append(str);
				}
				in.close();
			} catch (IOException e) {
				// Rethrowing keeps the IOException inside the outer try, where the generic catch
				// logs it and the method returns false.
				throw e;
			}
			String content = contentBuilder.toString();
			emailbody.append(content);
			// Set the HTML body of the message
			message.setContent(emailbody.toString(), "text/html");
			// Send message
			Transport.send(message);
			LOGGER.info("Mail sent successfully::");
			LOGGER.info("sentMail::End::");
			isMailSent = true;
		} catch (Exception exception) {
			LOGGER.error("sentMail exception::", exception);
		} finally {
			session = null;
		}
		return isMailSent;
	}

	/**
	 * Sends the accounts-payable return notice with any invoice attachments and returns a
	 * JSONObject. After a successful send both isMailSent and isDocAttached are set; after a
	 * non-messaging exception both are written with isMailSent false. The body carries a return
	 * link and a forward link, built from the DTO's barcode, case folder, reason, recipient and
	 * query values.
	 */
	@Override
	public JSONObject sentMailiInAP(final APUserBucketDto apEmailDto) {
		LOGGER.info("AP::sentMail::Start::");
		// Runs outside the try, so a null DTO throws to the caller rather than producing a JSON
		// result.
		LOGGER.info("previousRoleName::" + apEmailDto.getPreviousRoleName() + "::barCodeorCaseID::"
				+ apEmailDto.getBarCodeorCaseID() + "::to::" + apEmailDto.getToEmailIDs() + "::userEnterdComments::"
				+ apEmailDto.getUserEnterdComments() + "::cc::" + apEmailDto.getLoginEmail() + "::SelectedRsp"
				+ apEmailDto.getSeletedRes());
		JSONObject jsonObject = new JSONObject();
		boolean isFileExist = false;
		final String userEnterdComments = apEmailDto.getUserEnterdComments();
		final ArrayList<InputStream> fileStreamArr = apEmailDto.getmailInputStream();
		final ArrayList<String> fileNamesArr = apEmailDto.getfileArrayName();
		// Encoded before the try with the one-argument URLEncoder.encode, which uses the platform
		// default encoding. A null comment therefore throws NullPointerException straight to the
		// caller, whereas urlParam would have produced "null".
		final String encodedUserEnterdComments = URLEncoder.encode(userEnterdComments);
		Session session = null;
		try {
			// Get system properties
			Properties properties = System.getProperties();
			// The property name itself is read from the MAIL_SMTP_HOST entry, so this sets
			// whichever key that entry names to the host value. Properties.setProperty throws
			// NullPointerException for a null key or value, and that ends in the generic catch.
			properties.setProperty(emailProperties.getProperty("MAIL_SMTP_HOST"),
					emailProperties.getProperty("HOST"));
			properties.put("mail.smtp.host", emailProperties.getProperty("HOST"));
			properties.put("mail.smtp.socketFactory.port", emailProperties.getProperty("PORT"));
			properties.put("mail.smtp.socketFactory.class", emailProperties.getProperty("SSLSOCKETFACTORY"));
			properties.put("mail.smtp.auth", emailProperties.getProperty("AUTH"));
			properties.put("mail.smtp.port", emailProperties.getProperty("PORT"));
			properties.put("mail.smtp.timeout", emailProperties.getProperty("TIMEOUT"));
			properties.put("mail.smtp.connectiontimeout", emailProperties.getProperty("CONNECTIONTIMEOUT"));
			Authenticator auth = new Authenticator() {
				@Override
				protected PasswordAuthentication getPasswordAuthentication() {
					return new PasswordAuthentication(emailProperties.getProperty("FROM_MAIL_ID"),
							CryptoUtil.decryptPhrase((emailProperties.getProperty("MAIL_PWD"))));
				}
			};
			// Get a new Session object.
			session = Session.getInstance(properties, auth);
			// Create a default MimeMessage object.
			MimeMessage message = new MimeMessage(session);
			// One multipart holds every attachment and then the HTML body as its last part. The
			// setContent call inside the loop is replaced by the final call before sending.
			MimeMultipart multipart = new MimeMultipart();
			for (int i = 0; i < fileStreamArr.size(); i++) {
				// Each name entry has the form name#mimeType and pairs with the stream at the same
				// index, so fileNamesArr needs at least as many entries as fileStreamArr.
				// "invoice.pdf#application/pdf" gives the file name invoice.pdf and the type
				// application/pdf; an entry without '#' makes typeArr[1] throw
				// ArrayIndexOutOfBoundsException.
				String typeArr[] = fileNamesArr.get(i).split("#");
				LOGGER.info("ffsIADClearance:::Started:: " + typeArr[0] + "---Mime type---" + typeArr[1]);
				BodyPart messageBodyPart = new MimeBodyPart();
				// ByteArrayDataSource reads the whole stream into memory when it is constructed,
				// so each stream is consumed here, before the message is sent.
				DataSource source = new ByteArrayDataSource(fileStreamArr.get(i), typeArr[1]);
				messageBodyPart.setDataHandler(new DataHandler(source));
				messageBodyPart.setFileName(typeArr[0]);
				multipart.addBodyPart(messageBodyPart);
				message.setContent(multipart);
				// Set on any iteration, so it is true exactly when at least one attachment was
				// added. It decides the invoice sentence in the body and the isDocAttached flag.
				isFileExist = true;
			}
			BodyPart messageBody = new MimeBodyPart();
			// Set From: header field of the header.
			message.setFrom(new InternetAddress(emailProperties.getProperty("FROM_MAIL_ID")));
			// Set To: header field of the header.
			String[] recipientList = apEmailDto.getToEmailIDs().split(",");
			InternetAddress[] recipientAddress = new InternetAddress[recipientList.length];
			int counter = 0;
			for (String recipient : recipientList) {
				recipientAddress[counter] = new InternetAddress(recipient.trim());
				counter++;
			}
			message.setRecipients(Message.RecipientType.TO, recipientAddress);
			// Set CC: header field of the header.
			String ccMailids = apEmailDto.getLoginEmail() + "," + emailProperties.getProperty("CC_MAIL_ID");
			InternetAddress[] ccRecipientAddress = InternetAddress.parse(ccMailids);
			message.setRecipients(Message.RecipientType.CC, ccRecipientAddress);
			LOGGER.info("return to gbs::" + emailProperties.getProperty("JSW_AP_REST_RETURNTO_GBS_URI") + "barCode="
					+ apEmailDto.getBarCodeorCaseID() + "&caseFolderID=" + apEmailDto.getCaseFolderId());
			BodyPart messageBodyPart = new MimeBodyPart();
			emailProperties.getProperty("AP_EMAIL_SUBJECT");
			// Set Subject: header field
			message.setSubject(emailProperties.getProperty("AP_EMAIL_SUBJECT") + "" + apEmailDto.getBarCodeorCaseID()
					+ " " + apEmailDto.getResasonforSending());
			// Body order is greeting, the escaped comment in quotes, the optional attachment
			// sentence, the return link and its hint, the forward link and its hint, and then the
			// configured note.
			StringBuffer emailbody = new StringBuffer();
			emailbody.append("<h4>Dear User,</h4>");
			emailbody.append("<br/>");
			emailbody.append("<p>"
					+ "GBS has received an invoice for processing payment. However, due to the under mentioned reason the same cannot be processed:"
					+ "<p/>");
			// The same comment appears twice in different encodings: HTML-escaped here for
			// display, and URL-encoded from the value computed before the try for the forward
			// link.
			emailbody.append("<p>\"" + escapeHtml(userEnterdComments) + "\"" + "<p/>");
			emailbody.append("<br/>");
			if (isFileExist) {
				emailbody.append("<p>" + "Also attached the invoice copy for your reference." + "<p/>");
			}
			emailbody.append("<p>" + "Post needful is done, the below link needs to be clicked for sending the barcode back to GBS." + "<p/>");
			emailbody.append("<br/>");
			emailbody.append("<font size='6'><b><a href='" + emailProperties.getProperty("JSW_AP_REST_RETURNTO_GBS_URI") + "barCode="
					+ urlParam(apEmailDto.getBarCodeorCaseID()) + "&caseFolderID=" + urlParam(apEmailDto.getCaseFolderId())
					+ "&toMailIDs=" + urlParam(apEmailDto.getToEmailIDs()) + "'>Return to GBS</a></font>");
			emailbody.append("<strong><p style='color:red;font-size:15px;'>"
					+ "Just click on 'Return to GBS' and mention your comment and upload to send back this to GBS." + "<p></strong>");
			emailbody.append("<font size='6'><b><a href='" + emailProperties.getProperty("JSW_AP_REST_FORWARD_URI") + "barCode="
					+ urlParam(apEmailDto.getBarCodeorCaseID()) + "&caseFolderID=" + urlParam(apEmailDto.getCaseFolderId())
					+ "&gblReasonforSendingValue=" + urlParam(apEmailDto.getResasonforSending()) + "&userEnterdComments="
					+ encodedUserEnterdComments + "&caseQuery=" + urlParam(apEmailDto.getCaseQuery()) + "'>Forward</a></font>");
			emailbody.append("<strong><p style='color:red;font-size:15px;'>"
					+ "If you know the concerned person, then kindly click on 'Forward' and put your comment along with "
					+ "the email id of the concerned person." + "<p></strong>");
			emailbody.append("<strong><p style='color:red;font-size:15px;'>"
					+ emailProperties.getProperty("JSW_AP_EMAIL_NOTE") + "<p/></strong>");
			emailbody.append("<br/>");
			emailbody.append("<p>" + "Thanks!" + "</p>");
			emailbody.append("<p>" + "GBS Team" + "</p>");
			messageBody.setContent(emailbody.toString(), "text/html");
			multipart.addBodyPart(messageBody);
			message.setContent(multipart);
			// Send message
			Transport.send(message);
			LOGGER.info("Mail sent successfully::");
			LOGGER.info("sentMail::End::");
			// Both keys are written only after Transport.send returns, and isDocAttached reports
			// whether the attachment loop added any part.
			jsonObject.put("isMailSent", true);
			jsonObject.put("isDocAttached", isFileExist);
		} catch (MessagingException msgException) {
			// This handler writes no keys into jsonObject, so after a MessagingException the
			// caller receives an empty object. The generic handler below writes both flags
			// instead.
			LOGGER.error("Unable to send sentValidationwrtPayrollApprove email exceptionMessage*"
					+ msgException.getMessage() + "*");
			// Retry when the server response could not be read
			if (msgException.getMessage().toString() == "Exception reading response"
					&& !jsonObject.containsKey("isMailSent")) {
				LOGGER.info("if message exception is reading response");
				sentMailiInAP(apEmailDto);
			}
		} catch (Exception exception) {
			jsonObject.put("isMailSent", false);
			jsonObject.put("isDocAttached", isFileExist);
			LOGGER.error("sentMail exception::", exception);
		} finally {
			session = null;
		}
		return jsonObject;
	}

	/**
	 * Builds the same attachments, recipients, subject and two-link body as sentMailiInAP, with
	 * two differences. mail.smtp.timeout is forced to 5000 after the configured value is put, and
	 * a MessagingException is handled like any other exception, so a failure inside the try yields
	 * isMailSent false, with isDocAttached showing whether attachments were added.
	 */
	@Override
	public JSONObject sentMailiInAPAdvancePaymentCase(final APUserBucketDto apEmailDto) {
		LOGGER.info("AP::sentMail::Start::");
		LOGGER.info("previousRoleName::" + apEmailDto.getPreviousRoleName() + "::barCodeorCaseID::"
				+ apEmailDto.getBarCodeorCaseID() + "::to::" + apEmailDto.getToEmailIDs() + "::userEnterdComments::"
				+ apEmailDto.getUserEnterdComments() + "::cc::" + apEmailDto.getLoginEmail() + "::SelectedRsp"
				+ apEmailDto.getSeletedRes());
		JSONObject jsonObject = new JSONObject();
		boolean isFileExist = false;
		final String userEnterdComments = apEmailDto.getUserEnterdComments();
		final ArrayList<InputStream> fileStreamArr = apEmailDto.getmailInputStream();
		final ArrayList<String> fileNamesArr = apEmailDto.getfileArrayName();
		final String encodedUserEnterdComments = URLEncoder.encode(userEnterdComments);
		Session session = null;
		try {
			// Get system properties
			Properties properties = System.getProperties();
			properties.setProperty(emailProperties.getProperty("MAIL_SMTP_HOST"),
					emailProperties.getProperty("HOST"));
			properties.put("mail.smtp.host", emailProperties.getProperty("HOST"));
			properties.put("mail.smtp.socketFactory.port", emailProperties.getProperty("PORT"));
			properties.put("mail.smtp.socketFactory.class", emailProperties.getProperty("SSLSOCKETFACTORY"));
			properties.put("mail.smtp.auth", emailProperties.getProperty("AUTH"));
			properties.put("mail.smtp.port", emailProperties.getProperty("PORT"));
			properties.put("mail.smtp.timeout", emailProperties.getProperty("TIMEOUT"));
			properties.put("mail.smtp.connectiontimeout", emailProperties.getProperty("CONNECTIONTIMEOUT"));
			// Replaces the configured TIMEOUT for this key with the Integer 5000, which JavaMail
			// reads as milliseconds. Because the Properties are JVM-wide, this value stays until
			// another method puts the configured string back.
			properties.put("mail.smtp.timeout", 5000);
			Authenticator auth = new Authenticator() {
				@Override
				protected PasswordAuthentication getPasswordAuthentication() {
					return new PasswordAuthentication(emailProperties.getProperty("FROM_MAIL_ID"),
							CryptoUtil.decryptPhrase((emailProperties.getProperty("MAIL_PWD"))));
				}
			};
			// Get a new Session object.
			session = Session.getInstance(properties, auth);
			// Create a default MimeMessage object.
			MimeMessage message = new MimeMessage(session);
			MimeMultipart multipart = new MimeMultipart();
			for (int i = 0; i < fileStreamArr.size(); i++) {
				String typeArr[] = fileNamesArr.get(i).split("#");
				LOGGER.info("ffsIADClearance:::Started:: " + typeArr[0] + "---Mime type---" + typeArr[1]);
				BodyPart messageBodyPart = new MimeBodyPart();
				DataSource source = new ByteArrayDataSource(fileStreamArr.get(i), typeArr[1]);
				messageBodyPart.setDataHandler(new DataHandler(source));
				messageBodyPart.setFileName(typeArr[0]);
				multipart.addBodyPart(messageBodyPart);
				message.setContent(multipart);
				isFileExist = true;
			}
			BodyPart messageBody = new MimeBodyPart();
			// Set From: header field of the header.
			message.setFrom(new InternetAddress(emailProperties.getProperty("FROM_MAIL_ID")));
			// Set To: header field of the header.
			String[] recipientList = apEmailDto.getToEmailIDs().split(",");
			InternetAddress[] recipientAddress = new InternetAddress[recipientList.length];
			int counter = 0;
			for (String recipient : recipientList) {
				recipientAddress[counter] = new InternetAddress(recipient.trim());
				counter++;
			}
			message.setRecipients(Message.RecipientType.TO, recipientAddress);
			// Set CC: header field of the header.
			String ccMailids = apEmailDto.getLoginEmail() + "," + emailProperties.getProperty("CC_MAIL_ID");
			InternetAddress[] ccRecipientAddress = InternetAddress.parse(ccMailids);
			message.setRecipients(Message.RecipientType.CC, ccRecipientAddress);
			LOGGER.info("return to gbs::" + emailProperties.getProperty("JSW_AP_REST_RETURNTO_GBS_URI") + "barCode="
					+ apEmailDto.getBarCodeorCaseID() + "&caseFolderID=" + apEmailDto.getCaseFolderId());
			LOGGER.info("Forwar::" + emailProperties.getProperty("JSW_AP_REST_FORWARD_URI") + "barCode="
					+ apEmailDto.getBarCodeorCaseID() + "&caseFolderID=" + apEmailDto.getCaseFolderId());
			BodyPart messageBodyPart = new MimeBodyPart();
			emailProperties.getProperty("AP_EMAIL_SUBJECT");
			// Set Subject: header field
			message.setSubject(emailProperties.getProperty("AP_EMAIL_SUBJECT") + "" + apEmailDto.getBarCodeorCaseID()
					+ " " + apEmailDto.getResasonforSending());
			StringBuffer emailbody = new StringBuffer();
			emailbody.append("<h4>Dear User,</h4>");
			emailbody.append("<br/>");
			emailbody.append("<p>"
					+ "GBS has received an invoice for processing payment. However, due to the under mentioned reason the same cannot be processed:"
					+ "<p/>");
			emailbody.append("<p>\"" + escapeHtml(userEnterdComments) + "\"" + "<p/>");
			emailbody.append("<br/>");
			if (isFileExist) {
				emailbody.append("<p>" + "Also attached the invoice copy for your reference." + "<p/>");
			}
			emailbody.append("<p>" + "Post needful is done, the below link needs to be clicked for sending the barcode back to GBS." + "<p/>");
			emailbody.append("<br/>");
			emailbody.append("<font size='6'><b><a href='" + emailProperties.getProperty("JSW_AP_REST_RETURNTO_GBS_URI") + "barCode="
					+ urlParam(apEmailDto.getBarCodeorCaseID()) + "&caseFolderID=" + urlParam(apEmailDto.getCaseFolderId())
					+ "&toMailIDs=" + urlParam(apEmailDto.getToEmailIDs()) + "'>Return to GBS</a></font>");
			emailbody.append("<strong><p style='color:red;font-size:15px;'>"
					+ "Just click on 'Return to GBS' and mention your comment and upload to send back this to GBS." + "<p></strong>");
			emailbody.append("<font size='6'><b><a href='" + emailProperties.getProperty("JSW_AP_REST_FORWARD_URI") + "barCode="
					+ urlParam(apEmailDto.getBarCodeorCaseID()) + "&caseFolderID=" + urlParam(apEmailDto.getCaseFolderId())
					+ "&gblReasonforSendingValue=" + urlParam(apEmailDto.getResasonforSending()) + "&userEnterdComments="
					+ encodedUserEnterdComments + "&caseQuery=" + urlParam(apEmailDto.getCaseQuery()) + "'>Forward</a></font>");
			emailbody.append("<strong><p style='color:red;font-size:15px;'>"
					+ "If you know the concerned person, then kindly click on 'Forward' and put your comment along with "
					+ "the email id of the concerned person." + "<p></strong>");
			emailbody.append("<strong><p style='color:red;font-size:15px;'>"
					+ emailProperties.getProperty("JSW_AP_EMAIL_NOTE") + "<p/></strong>");
			emailbody.append("<br/>");
			emailbody.append("<p>" + "Thanks!" + "</p>");
			emailbody.append("<p>" + "GBS Team" + "</p>");
			messageBody.setContent(emailbody.toString(), "text/html");
			multipart.addBodyPart(messageBody);
			message.setContent(multipart);
			// Send message
			Transport.send(message);
			LOGGER.info("Mail sent successfully::");
			LOGGER.info("sentMail::End::");
			jsonObject.put("isMailSent", true);
			jsonObject.put("isDocAttached", isFileExist);
		} catch (MessagingException messagingException) {
			jsonObject.put("isMailSent", false);
			jsonObject.put("isDocAttached", isFileExist);
			LOGGER.error("sentMail exception:::::MessagingException::::", messagingException);
		} catch (Exception exception) {
			jsonObject.put("isMailSent", false);
			jsonObject.put("isDocAttached", isFileExist);
			LOGGER.error("sentMail exception::", exception);
		} finally {
			session = null;
		}
		return jsonObject;
	}

	@Override
	public boolean sentMailiInHRM(String toMailID, String loginUserEmailCC, String barCodeDCValue, String hrmDate) {
		LOGGER.info("sentMailiInHRM:::Started:: ");
		boolean isMailSent = false;
		Session session = null;
		try {
			Properties properties = System.getProperties();
			// As in the AP methods, the key being set is named by the MAIL_SMTP_HOST entry rather
			// than written here.
			properties.setProperty(emailProperties.getProperty("MAIL_SMTP_HOST"),
					emailProperties.getProperty("HOST"));
			properties.put("mail.smtp.host", emailProperties.getProperty("HOST"));
			properties.put("mail.smtp.socketFactory.port", emailProperties.getProperty("PORT"));
			properties.put("mail.smtp.socketFactory.class", emailProperties.getProperty("SSLSOCKETFACTORY"));
			properties.put("mail.smtp.auth", emailProperties.getProperty("AUTH"));
			properties.put("mail.smtp.port", emailProperties.getProperty("PORT"));
			properties.put("mail.smtp.timeout", emailProperties.getProperty("TIMEOUT"));
			properties.put("mail.smtp.connectiontimeout", emailProperties.getProperty("CONNECTIONTIMEOUT"));
			// HRM methods log in with the FROM_HRM_MAIL_ID account and its HRM_MAIL_PWD, not the
			// FROM_MAIL_ID account used by the COM and AP methods, and the From header below names
			// the same account.
			Authenticator auth = new Authenticator() {
				@Override
				protected PasswordAuthentication getPasswordAuthentication() {
					return new PasswordAuthentication(emailProperties.getProperty("FROM_HRM_MAIL_ID"),
							CryptoUtil.decryptPhrase(emailProperties.getProperty("HRM_MAIL_PWD")));
				}
			};
			// Get a new Session object.
			session = Session.getInstance(properties, auth);
			// Create a default MimeMessage object.
			MimeMessage message = new MimeMessage(session);
			// Set From: header field of the header.
			message.setFrom(new InternetAddress(emailProperties.getProperty("FROM_HRM_MAIL_ID")));
			// Set To: header field of the header.
			String to = toMailID.trim();
			// toMailID is trimmed as a whole and then each entry again, so surrounding spaces
			// never reach InternetAddress. A null toMailID throws inside the try and gives false.
			String[] recipientList = to.split(",");
			InternetAddress[] recipientAddress = new InternetAddress[recipientList.length];
			int counter = 0;
			for (String recipient : recipientList) {
				recipientAddress[counter] = new InternetAddress(recipient.trim());
				counter++;
			}
			message.setRecipients(Message.RecipientType.TO, recipientAddress);
			// Set CC: header field of the header.
			String ccMailids = loginUserEmailCC + "," + emailProperties.getProperty("CC_MAIL_ID");
			InternetAddress[] ccRecipientAddress = InternetAddress.parse(ccMailids);
			message.setRecipients(Message.RecipientType.CC, ccRecipientAddress);
			// Set Subject: header field
			message.setSubject(emailProperties.getProperty("HRM_SODX_PERFORMA_SAP_SUBJECT"));
			StringBuffer emailbody = new StringBuffer();
			StringBuilder contentBuilder = new StringBuilder();
			try {
				BufferedReader in = new BufferedReader(
						new FileReader(emailProperties.getProperty("HRM_SODX_PERFORMA_SAP_TEMPLATE")));
				String str;
				while ((str = in.readLine()) != null) {
					if (str.contains("@hrmDate@")) {
						str = str.replaceAll("@hrmDate@", hrmDate);
					}
					if (str.contains("@barCodeDCValue@")) {
						str = str.replaceAll("@barCodeDCValue@", barCodeDCValue);
					}
					contentBuilder.append(str);
				}
				in.close();
			} catch (IOException e) {
				throw e;
			}
			String content = contentBuilder.toString();
			emailbody.append(content);
			// Set the HTML body of the message
			message.setContent(emailbody.toString(), "text/html");
			// Send message
			Transport.send(message);
			LOGGER.info("Mail sent successfully::");
			LOGGER.info("Rescan sentMail::End::");
			isMailSent = true;
		} catch (Exception exception) {
			// Logs only the exception's toString, without the stack trace that the COM and AP
			// handlers record.
			LOGGER.error("sentMail exception::" + exception);
			isMailSent = false;
		} finally {
			session = null;
		}
		return isMailSent;
	}

	/**
	 * Sends the FFS cancellation notice from the HRM_FFS_FROM_MAIL_ID account. The subject is
	 * HRM_FFS_CANCEL_SUBJECT followed directly by employeesID, and the body comes from
	 * HRM_FFS_EMAIL_CANCEL_TEMPLATE. Of the three values inserted into the template, only the
	 * cancel reason is HTML-escaped.
	 */
	@Override
	public boolean sentCancelMailiInHRM(String toMailID, String loginUserEmailCC, String ffsCancelReason,
			String launchDate, String employeesID) {
		LOGGER.info("sentCancelMailiInHRM:::Started:: ");
		boolean isMailSent = false;
		Session session = null;
		try {
			Properties properties = System.getProperties();
			properties.put("mail.smtp.host", emailProperties.getProperty("HOST"));
			properties.put("mail.smtp.socketFactory.port", emailProperties.getProperty("PORT"));
			properties.put("mail.smtp.socketFactory.class", emailProperties.getProperty("SSLSOCKETFACTORY"));
			properties.put("mail.smtp.auth", emailProperties.getProperty("AUTH"));
			properties.put("mail.smtp.port", emailProperties.getProperty("PORT"));
			properties.put("mail.smtp.timeout", emailProperties.getProperty("TIMEOUT"));
			properties.put("mail.smtp.connectiontimeout", emailProperties.getProperty("CONNECTIONTIMEOUT"));
			// FFS methods authenticate as HRM_FFS_FROM_MAIL_ID with HRM_FFS_FROM_MAIL_PWD, and the
			// From header below uses the same address, so the login account and the visible sender
			// match.
			Authenticator auth = new Authenticator() {
				@Override
				protected PasswordAuthentication getPasswordAuthentication() {
					return new PasswordAuthentication(emailProperties.getProperty("HRM_FFS_FROM_MAIL_ID"),
							CryptoUtil.decryptPhrase(emailProperties.getProperty("HRM_FFS_FROM_MAIL_PWD")));
				}
			};
			// Get a new Session object.
			session = Session.getInstance(properties, auth);
			// Create a default MimeMessage object.
			MimeMessage message = new MimeMessage(session);
			// Set From: header field of the header.
			message.setFrom(new InternetAddress(emailProperties.getProperty("HRM_FFS_FROM_MAIL_ID")));
			// Set To: header field of the header.
			String to = toMailID.trim();
			String[] recipientList = to.split(",");
			InternetAddress[] recipientAddress = new InternetAddress[recipientList.length];
			int counter = 0;
			for (String recipient : recipientList) {
				recipientAddress[counter] = new InternetAddress(recipient.trim());
				counter++;
			}
			message.setRecipients(Message.RecipientType.TO, recipientAddress);
			// Set CC: header field of the header.
			String ccMailids = loginUserEmailCC + "," + emailProperties.getProperty("CC_MAIL_ID");
			InternetAddress[] ccRecipientAddress = InternetAddress.parse(ccMailids);
			message.setRecipients(Message.RecipientType.CC, ccRecipientAddress);
			// Set Subject: header field
			message.setSubject(emailProperties.getProperty("HRM_FFS_CANCEL_SUBJECT") + employeesID);
			StringBuffer emailbody = new StringBuffer();
			StringBuilder contentBuilder = new StringBuilder();
			try {
				BufferedReader in = new BufferedReader(
						new FileReader(emailProperties.getProperty("HRM_FFS_EMAIL_CANCEL_TEMPLATE")));
				String str;
				while ((str = in.readLine()) != null) {
					if (str.contains("@businessHRName@")) {
						String[] split = toMailID.split("@");
						str = str.replaceAll("@businessHRName@", split[0]);
					}
					if (str.contains("@ffsCancelReason@")) {
						// escapeHtml runs first. A null reason stays null, and replaceAll then
						// throws NullPointerException, which ends in false.
						str = str.replaceAll("@ffsCancelReason@", escapeHtml(ffsCancelReason));
					}
					if (str.contains("@launchDate@")) {
						str = str.replaceAll("@launchDate@", launchDate);
					}
					contentBuilder.append(str);
				}
				in.close();
			} catch (IOException e) {
				throw e;
			}
			String content = contentBuilder.toString();
			emailbody.append(content);
			// Set the HTML body of the message
			message.setContent(emailbody.toString(), "text/html");
			// Send message
			Transport.send(message);
			LOGGER.info("Mail sent successfully::");
			LOGGER.info("Rescan sentMail::End::");
			isMailSent = true;
		} catch (Exception exception) {
			LOGGER.error("sentMail exception::" + exception);
			isMailSent = false;
		} finally {
			session = null;
		}
		return isMailSent;
	}

	@Override
	public boolean ffsIADMailiInHRM(String toMailID, String loginUserEmailCC, String launchDate,
			ArrayList<InputStream> fileStreamArr, ArrayList<String> fileNamesArr, String employeesID) {
		LOGGER.info("ffsIADMailiInHRM:::Started:: ");
		boolean isMailSent = false;
		Session session = null;
		try {
			// Get system properties
			Properties properties = System.getProperties();
			properties.put("mail.smtp.host", emailProperties.getProperty("HOST"));
			properties.put("mail.smtp.socketFactory.port", emailProperties.getProperty("PORT"));
			properties.put("mail.smtp.socketFactory.class", emailProperties.getProperty("SSLSOCKETFACTORY"));
			properties.put("mail.smtp.auth", emailProperties.getProperty("AUTH"));
			properties.put("mail.smtp.port", emailProperties.getProperty("PORT"));
			properties.put("mail.smtp.timeout", emailProperties.getProperty("TIMEOUT"));
			properties.put("mail.smtp.connectiontimeout", emailProperties.getProperty("CONNECTIONTIMEOUT"));
			Authenticator auth = new Authenticator() {
				@Override
				protected PasswordAuthentication getPasswordAuthentication() {
					return new PasswordAuthentication(emailProperties.getProperty("HRM_FFS_FROM_MAIL_ID"),
							CryptoUtil.decryptPhrase(emailProperties.getProperty("HRM_FFS_FROM_MAIL_PWD")));
				}
			};
			// Get a new Session object.
			session = Session.getInstance(properties, auth);
			// Create a default MimeMessage object.
			MimeMessage message = new MimeMessage(session);
			MimeMultipart multipart = new MimeMultipart();
			// Uses the same name#mimeType pairing as the AP methods. An empty fileStreamArr still
			// sends a multipart holding only the HTML body.
			for (int i = 0; i < fileStreamArr.size(); i++) {
				String typeArr[] = fileNamesArr.get(i).split("#");
				LOGGER.info("ffsIADMailiInHRM:::Started:: " + typeArr[0] + "---Mime type---" + typeArr[1]);
				BodyPart messageBodyPart = new MimeBodyPart();
				DataSource source = new ByteArrayDataSource(fileStreamArr.get(i), typeArr[1]);
				messageBodyPart.setDataHandler(new DataHandler(source));
				messageBodyPart.setFileName(typeArr[0]);
				multipart.addBodyPart(messageBodyPart);
				message.setContent(multipart);
			}
			BodyPart messageBody = new MimeBodyPart();
			// Set From: header field of the header.
			message.setFrom(new InternetAddress(emailProperties.getProperty("HRM_FFS_FROM_MAIL_ID")));
			// Set To: header field of the header.
			String to = toMailID.trim();
			String[] recipientList = to.split(",");
			InternetAddress[] recipientAddress = new InternetAddress[recipientList.length];
			int counter = 0;
			for (String recipient : recipientList) {
				recipientAddress[counter] = new InternetAddress(recipient.trim());
				counter++;
			}
			message.setRecipients(Message.RecipientType.TO, recipientAddress);
			// Set CC: header field of the header.
			String ccMailids = loginUserEmailCC + "," + emailProperties.getProperty("CC_MAIL_ID");
			InternetAddress[] ccRecipientAddress = InternetAddress.parse(ccMailids);
			message.setRecipients(Message.RecipientType.CC, ccRecipientAddress);
			// Set Subject: header field
			message.setSubject(emailProperties.getProperty("HRM_FFS_IAD_VALIDATION_SUBJECT") + employeesID);
			StringBuffer emailbody = new StringBuffer();
			StringBuilder contentBuilder = new StringBuilder();
			try {
				BufferedReader in = new BufferedReader(
						new FileReader(emailProperties.getProperty("HRM_FFS_IAD_VALIDATION_TEMPLATE")));
				String str;
				while ((str = in.readLine()) != null) {
					if (str.contains("@launchDate@")) {
						str = str.replaceAll("@launchDate@", launchDate);
					}
					if (str.contains("@loginUserMail@")) {
						// The CC login address is inserted into the HTML unchanged.
						str = str.replaceAll("@loginUserMail@", loginUserEmailCC);
					}
					contentBuilder.append(str);
				}
				in.close();
			} catch (IOException e) {
				throw e;
			}
			String content = contentBuilder.toString();
			emailbody.append(content);
			// The template text becomes the last body part, after every attachment, and the
			// content is set again so the send uses the complete multipart.
			messageBody.setContent(emailbody.toString(), "text/html");
			multipart.addBodyPart(messageBody);
			message.setContent(multipart);
			// Send message
			Transport.send(message);
			LOGGER.info("Mail sent successfully::");
			LOGGER.info("Rescan sentMail::End::");
			isMailSent = true;
		} catch (Exception exception) {
			LOGGER.error("sentMail exception::" + exception);
			isMailSent = false;
		} finally {
			session = null;
		}
		return isMailSent;
	}

	@Override
	public boolean ffsIADClearance(String toMailID, String loginUserEmailCC, String hrmDate,
			ArrayList<InputStream> fileStreamArr, ArrayList<String> fileNamesArr, String processedthrough,
			String employeesID) {
		LOGGER.info("ffsIADClearance:::Started:: ");
		boolean isMailSent = false;
		Session session = null;
		try {
			// Get system properties
			Properties properties = System.getProperties();
			properties.put("mail.smtp.host", emailProperties.getProperty("HOST"));
			properties.put("mail.smtp.socketFactory.port", emailProperties.getProperty("PORT"));
			properties.put("mail.smtp.socketFactory.class", emailProperties.getProperty("SSLSOCKETFACTORY"));
			properties.put("mail.smtp.auth", emailProperties.getProperty("AUTH"));
			properties.put("mail.smtp.port", emailProperties.getProperty("PORT"));
			properties.put("mail.smtp.timeout", emailProperties.getProperty("TIMEOUT"));
			properties.put("mail.smtp.connectiontimeout", emailProperties.getProperty("CONNECTIONTIMEOUT"));
			Authenticator auth = new Authenticator() {
				@Override
				protected PasswordAuthentication getPasswordAuthentication() {
					return new PasswordAuthentication(emailProperties.getProperty("HRM_FFS_FROM_MAIL_ID"),
							CryptoUtil.decryptPhrase(emailProperties.getProperty("HRM_FFS_FROM_MAIL_PWD")));
				}
			};
			// Get a new Session object.
			session = Session.getInstance(properties, auth);
			// Create a default MimeMessage object.
			MimeMessage message = new MimeMessage(session);
			MimeMultipart multipart = new MimeMultipart();
			for (int i = 0; i < fileStreamArr.size(); i++) {
				String typeArr[] = fileNamesArr.get(i).split("#");
				LOGGER.info("ffsIADClearance:::Started:: " + typeArr[0] + "---Mime type---" + typeArr[1]);
				BodyPart messageBodyPart = new MimeBodyPart();
				DataSource source = new ByteArrayDataSource(fileStreamArr.get(i), typeArr[1]);
				messageBodyPart.setDataHandler(new DataHandler(source));
				messageBodyPart.setFileName(typeArr[0]);
				multipart.addBodyPart(messageBodyPart);
				message.setContent(multipart);
			}
			BodyPart messageBody = new MimeBodyPart();
			// Set From: header field of the header.
			message.setFrom(new InternetAddress(emailProperties.getProperty("HRM_FFS_FROM_MAIL_ID")));
			// Set To: header field of the header.
			String to = toMailID.trim();
			String[] recipientList = to.split(",");
			InternetAddress[] recipientAddress = new InternetAddress[recipientList.length];
			int counter = 0;
			for (String recipient : recipientList) {
				recipientAddress[counter] = new InternetAddress(recipient.trim());
				counter++;
			}
			message.setRecipients(Message.RecipientType.TO, recipientAddress);
			// Set CC: header field of the header.
			String ccMailids = loginUserEmailCC + "," + emailProperties.getProperty("HRM_FFS_CASECOMPLETE_MAILCC")
					+ "," + emailProperties.getProperty("CC_MAIL_ID");
			InternetAddress[] ccRecipientAddress = InternetAddress.parse(ccMailids);
			message.setRecipients(Message.RecipientType.CC, ccRecipientAddress);
			// Set Subject: header field
			message.setSubject(emailProperties.getProperty("HRM_FFS_IAD_CLEARANCE_SUBJECT") + employeesID);
			StringBuffer emailbody = new StringBuffer();
			StringBuilder contentBuilder = new StringBuilder();
			try {
				BufferedReader in = new BufferedReader(
						new FileReader(emailProperties.getProperty("HRM_FFS_IAD_CLEARANCE_TEMPLATE")));
				String str;
				while ((str = in.readLine()) != null) {
					if (str.contains("@launchDate@")) {
						// The template's @launchDate@ placeholder receives the hrmDate argument in
						// this method.
						str = str.replaceAll("@launchDate@", hrmDate);
					}
					if (str.contains("@processedthrough@")) {
						str = str.replaceAll("@processedthrough@", processedthrough);
					}
					contentBuilder.append(str);
				}
				in.close();
			} catch (IOException e) {
				throw e;
			}
			String content = contentBuilder.toString();
			emailbody.append(content);
			messageBody.setContent(emailbody.toString(), "text/html");
			multipart.addBodyPart(messageBody);
			message.setContent(multipart);
			// Send message
			Transport.send(message);
			LOGGER.info("Mail sent successfully::");
			LOGGER.info("Rescan sentMail::End::");
			isMailSent = true;
		} catch (Exception exception) {
			LOGGER.error("sentMail exception::" + exception);
			isMailSent = false;
		} finally {
			session = null;
		}
		return isMailSent;
	}

	@Override
	public boolean sentFFSReviewerApprove(String toMailID, String loginUserEmailCC, String employeesID, String firstName) {
		LOGGER.info("sentCancelMailiInHRM:::Started:: ");
		boolean isMailSent = false;
		Session session = null;
		try {
			Properties properties = System.getProperties();
			properties.put("mail.smtp.host", emailProperties.getProperty("HOST"));
			properties.put("mail.smtp.socketFactory.port", emailProperties.getProperty("PORT"));
			properties.put("mail.smtp.socketFactory.class", emailProperties.getProperty("SSLSOCKETFACTORY"));
			properties.put("mail.smtp.auth", emailProperties.getProperty("AUTH"));
			properties.put("mail.smtp.port", emailProperties.getProperty("PORT"));
			properties.put("mail.smtp.timeout", emailProperties.getProperty("TIMEOUT"));
			properties.put("mail.smtp.connectiontimeout", emailProperties.getProperty("CONNECTIONTIMEOUT"));
			Authenticator auth = new Authenticator() {
				@Override
				protected PasswordAuthentication getPasswordAuthentication() {
					return new PasswordAuthentication(emailProperties.getProperty("HRM_FFS_FROM_MAIL_ID"),
							CryptoUtil.decryptPhrase(emailProperties.getProperty("HRM_FFS_FROM_MAIL_PWD")));
				}
			};
			// Get a new Session object.
			session = Session.getInstance(properties, auth);
			// Create a default MimeMessage object.
			MimeMessage message = new MimeMessage(session);
			// Set From: header field of the header.
			message.setFrom(new InternetAddress(emailProperties.getProperty("HRM_FFS_FROM_MAIL_ID")));
			// Set To: header field of the header.
			String to = toMailID.trim();
			String[] recipientList = to.split(",");
			InternetAddress[] recipientAddress = new InternetAddress[recipientList.length];
			int counter = 0;
			for (String recipient : recipientList) {
				recipientAddress[counter] = new InternetAddress(recipient.trim());
				counter++;
			}
			message.setRecipients(Message.RecipientType.TO, recipientAddress);
			// Set CC: header field of the header.
			String ccMailids = loginUserEmailCC + "," + emailProperties.getProperty("CC_MAIL_ID");
			InternetAddress[] ccRecipientAddress = InternetAddress.parse(ccMailids);
			message.setRecipients(Message.RecipientType.CC, ccRecipientAddress);
			// Set Subject: header field
			message.setSubject(emailProperties.getProperty("HRM_FFS_REVIEWER_APPROVE_SUBJECT") + employeesID);
			StringBuffer emailbody = new StringBuffer();
			StringBuilder contentBuilder = new StringBuilder();
			try {
				BufferedReader in = new BufferedReader(
						new FileReader(emailProperties.getProperty("HRM_FFS_REVIEWER_APPROVE_TEMPLATE")));
				String str;
				while ((str = in.readLine()) != null) {
					if (str.contains("@firstName@")) {
						str = str.replaceAll("@firstName@", firstName);
					}
					if (str.contains("@employeeID@")) {
						str = str.replaceAll("@employeeID@", employeesID);
					}
					contentBuilder.append(str);
				}
				in.close();
			} catch (IOException e) {
				throw e;
			}
			String content = contentBuilder.toString();
			emailbody.append(content);
			// Set the HTML body of the message
			message.setContent(emailbody.toString(), "text/html");
			// Send message
			Transport.send(message);
			LOGGER.info("Mail sent successfully::");
			LOGGER.info("Rescan sentMail::End::");
			isMailSent = true;
		} catch (Exception exception) {
			LOGGER.error("sentMail exception::" + exception);
			isMailSent = false;
		} finally {
			session = null;
		}
		return isMailSent;
	}

	@Override
	public boolean sentReviewEmployeeFileApproveCEM(String toMailID, String loginUserEmail, String employeesID,
			String firstName, String businessLocation, String employeeName, String hrmDate) {
		LOGGER.info("sentReviewEmployeeFileApprove:::Started:: ");
		boolean isMailSent = false;
		Session session = null;
		try {
			Properties properties = System.getProperties();
			properties.put("mail.smtp.host", emailProperties.getProperty("HOST"));
			properties.put("mail.smtp.socketFactory.port", emailProperties.getProperty("PORT"));
			properties.put("mail.smtp.socketFactory.class", emailProperties.getProperty("SSLSOCKETFACTORY"));
			properties.put("mail.smtp.auth", emailProperties.getProperty("AUTH"));
			properties.put("mail.smtp.port", emailProperties.getProperty("PORT"));
			properties.put("mail.smtp.timeout", emailProperties.getProperty("TIMEOUT"));
			properties.put("mail.smtp.connectiontimeout", emailProperties.getProperty("CONNECTIONTIMEOUT"));
			Authenticator auth = new Authenticator() {
				@Override
				protected PasswordAuthentication getPasswordAuthentication() {
					return new PasswordAuthentication(emailProperties.getProperty("FROM_HRM_MAIL_ID"),
							CryptoUtil.decryptPhrase(emailProperties.getProperty("HRM_MAIL_PWD")));
				}
			};
			// Get a new Session object.
			session = Session.getInstance(properties, auth);
			// Create a default MimeMessage object.
			MimeMessage message = new MimeMessage(session);
			// Set From: header field of the header.
			message.setFrom(new InternetAddress(emailProperties.getProperty("FROM_HRM_MAIL_ID")));
			// Set To: header field of the header.
			String to = toMailID.trim();
			String[] recipientList = to.split(",");
			InternetAddress[] recipientAddress = new InternetAddress[recipientList.length];
			int counter = 0;
			for (String recipient : recipientList) {
				recipientAddress[counter] = new InternetAddress(recipient.trim());
				counter++;
			}
			message.setRecipients(Message.RecipientType.TO, recipientAddress);
			// Set CC:header field of the header.
			String ccMailids = loginUserEmail + "," + emailProperties.getProperty("CC_MAIL_ID");
			InternetAddress[] ccRecipientAddress = InternetAddress.parse(ccMailids);
			message.setRecipients(Message.RecipientType.CC, ccRecipientAddress);
			// Set Subject: header field
			message.setSubject(emailProperties.getProperty("HRM_CEM_REVIEWER_APPROVE_SUBJECT") + "  "
					+ employeeName);
			StringBuffer emailbody = new StringBuffer();
			StringBuilder contentBuilder = new StringBuilder();
			try {
				BufferedReader in = new BufferedReader(
						new FileReader(emailProperties.getProperty("HRM_CEM_REVIEWER_APPROVE_TEMPLATE")));
				String str;
				// Each placeholder is checked and replaced on its own on every line, so one line
				// may hold several. A value that itself contains a later placeholder is replaced
				// again: a first name of "@employeeID@" ends up as the employee ID.
				while ((str = in.readLine()) != null) {
					if (str.contains("@firstName@")) {
						str = str.replaceAll("@firstName@", firstName);
					}
					if (str.contains("@employeeID@")) {
						str = str.replaceAll("@employeeID@", employeesID);
					}
					if (str.contains("@CaseCreateDate@")) {
						str = str.replaceAll("@CaseCreateDate@", hrmDate);
					}
					if (str.contains("@employeeName@")) {
						str = str.replaceAll("@employeeName@", employeeName);
					}
					if (str.contains("@businessLocation@")) {
						str = str.replaceAll("@businessLocation@", businessLocation);
					}
					contentBuilder.append(str);
				}
				in.close();
			} catch (IOException e) {
				throw e;
			}
			String content = contentBuilder.toString();
			emailbody.append(content);
			// Set the HTML body of the message
			message.setContent(emailbody.toString(), "text/html");
			// Send message
			Transport.send(message);
			LOGGER.info("Mail sent successfully::");
			LOGGER.info("Rescan sentMail::End::");
			isMailSent = true;
		} catch (Exception exception) {
			// Logs only getMessage, so the exception type and stack trace do not reach the log.
			LOGGER.error("sentMail exception::" + exception.getMessage());
			isMailSent = false;
		} finally {
			session = null;
		}
		return isMailSent;
	}

	@Override
	public boolean sentReviewEmployeeFileApproveUEM(String toMailID, String loginUserEmail, String employeesID,
			String firstName, String businessLocation, String hrmDate) {
		LOGGER.info("sentReviewEmployeeFileApprove:::Started:: ");
		boolean isMailSent = false;
		Session session = null;
		try {
			Properties properties = System.getProperties();
			properties.put("mail.smtp.host", emailProperties.getProperty("HOST"));
			properties.put("mail.smtp.socketFactory.port", emailProperties.getProperty("PORT"));
			properties.put("mail.smtp.socketFactory.class", emailProperties.getProperty("SSLSOCKETFACTORY"));
			properties.put("mail.smtp.auth", emailProperties.getProperty("AUTH"));
			properties.put("mail.smtp.port", emailProperties.getProperty("PORT"));
			properties.put("mail.smtp.timeout", emailProperties.getProperty("TIMEOUT"));
			properties.put("mail.smtp.connectiontimeout", emailProperties.getProperty("CONNECTIONTIMEOUT"));
			Authenticator auth = new Authenticator() {
				@Override
				protected PasswordAuthentication getPasswordAuthentication() {
					return new PasswordAuthentication(emailProperties.getProperty("FROM_HRM_MAIL_ID"),
							CryptoUtil.decryptPhrase(emailProperties.getProperty("HRM_MAIL_PWD")));
				}
			};
			// Get a new Session object.
			session = Session.getInstance(properties, auth);
			// Create a default MimeMessage object.
			MimeMessage message = new MimeMessage(session);
			// Set From: header field of the header.
			message.setFrom(new InternetAddress(emailProperties.getProperty("FROM_HRM_MAIL_ID")));
			// Set To: header field of the header.
			String to = toMailID.trim();
			String[] recipientList = to.split(",");
			InternetAddress[] recipientAddress = new InternetAddress[recipientList.length];
			int counter = 0;
			for (String recipient : recipientList) {
				recipientAddress[counter] = new InternetAddress(recipient.trim());
				counter++;
			}
			message.setRecipients(Message.RecipientType.TO, recipientAddress);
			// Set CC:header field of the header.
			String ccMailids = loginUserEmail + "," + emailProperties.getProperty("CC_MAIL_ID");
			InternetAddress[] ccRecipientAddress = InternetAddress.parse(ccMailids);
			message.setRecipients(Message.RecipientType.CC, ccRecipientAddress);
			// Set Subject: header field
			message.setSubject(
					emailProperties.getProperty("HRM_CEM_REVIEWER_APPROVE_SUBJECT") + "  "
							+ employeesID);
			StringBuffer emailbody = new StringBuffer();
			StringBuilder contentBuilder = new StringBuilder();
			try {
				BufferedReader in = new BufferedReader(
						new FileReader(emailProperties.getProperty("HRM_CEM_REVIEWER_APPROVE_TEMPLATE")));
				String str;
				while ((str = in.readLine()) != null) {
					if (str.contains("@firstName@")) {
						str = str.replaceAll("@firstName@", firstName);
					}
					if (str.contains("@employeeID@")) {
						str = str.replaceAll("@employeeID@", employeesID);
					}
					if (str.contains("@CaseCreateDate@")) {
						str = str.replaceAll("@CaseCreateDate@", hrmDate);
					}
					if (str.contains("@employeeName@")) {
						// Blanks the placeholder so the shared template shows no raw
						// @employeeName@ text.
						str = str.replaceAll("@employeeName@", "");
					}
					if (str.contains("@businessLocation@")) {
						str = str.replaceAll("@businessLocation@", businessLocation);
					}
					contentBuilder.append(str);
				}
				in.close();
			} catch (IOException e) {
				throw e;
			}
			String content = contentBuilder.toString();
			emailbody.append(content);
			// Set the HTML body of the message
			message.setContent(emailbody.toString(), "text/html");
			// Send message
			Transport.send(message);
			LOGGER.info("Mail sent successfully::");
			LOGGER.info("Rescan sentMail::End::");
			isMailSent = true;
		} catch (Exception exception) {
			LOGGER.error("sentMail exception::" + exception.getMessage());
			isMailSent = false;
		} finally {
			session = null;
		}
		return isMailSent;
	}

	/**
	 * Sends the last-step payroll validation notice from the FROM_HRM_MAIL_ID account. The subject
	 * is HRM_CEM_LASTSTEP_VALIDATION_PAYROLL_SUBJECT, two spaces and the employee name, and the
	 * same five placeholders as the CEM approval are filled from its own template file.
	 */
	@Override
	public boolean sentValidationwrtPayrollApprove(String toMailID, String loginUserEmail, String employeesID,
			String firstName, String businessLocation, String employeeName, String hrmDate) {
		LOGGER.info("sentValidationwrtPayrollApprove:::Started:: ");
		boolean isMailSent = false;
		Session session = null;
		try {
			Properties properties = System.getProperties();
			properties.put("mail.smtp.host", emailProperties.getProperty("HOST"));
			properties.put("mail.smtp.socketFactory.port", emailProperties.getProperty("PORT"));
			properties.put("mail.smtp.socketFactory.class", emailProperties.getProperty("SSLSOCKETFACTORY"));
			properties.put("mail.smtp.auth", emailProperties.getProperty("AUTH"));
			properties.put("mail.smtp.port", emailProperties.getProperty("PORT"));
			properties.put("mail.smtp.timeout", emailProperties.getProperty("TIMEOUT"));
			properties.put("mail.smtp.connectiontimeout", emailProperties.getProperty("CONNECTIONTIMEOUT"));
			Authenticator auth = new Authenticator() {
				@Override
				protected PasswordAuthentication getPasswordAuthentication() {
					return new PasswordAuthentication(emailProperties.getProperty("FROM_HRM_MAIL_ID"),
							CryptoUtil.decryptPhrase(emailProperties.getProperty("HRM_MAIL_PWD")));
				}
			};
			// Get a new Session object.
			session = Session.getInstance(properties, auth);
			// Create a default MimeMessage object.
			MimeMessage message = new MimeMessage(session);
			// Set From: header field of the header.
			message.setFrom(new InternetAddress(emailProperties.getProperty("FROM_HRM_MAIL_ID")));
			// Set To: header field of the header.
			String to = toMailID.trim();
			String[] recipientList = to.split(",");
			InternetAddress[] recipientAddress = new InternetAddress[recipientList.length];
			int counter = 0;
			for (String recipient : recipientList) {
				recipientAddress[counter] = new InternetAddress(recipient.trim());
				counter++;
			}
			message.setRecipients(Message.RecipientType.TO, recipientAddress);
			// Set CC:header field of the header.
			String ccMailids = loginUserEmail + "," + emailProperties.getProperty("CC_MAIL_ID");
			InternetAddress[] ccRecipientAddress = InternetAddress.parse(ccMailids);
			message.setRecipients(Message.RecipientType.CC, ccRecipientAddress);
			// Set Subject: header field
			message.setSubject(emailProperties.getProperty("HRM_CEM_LASTSTEP_VALIDATION_PAYROLL_SUBJECT") + "  "
					+ employeeName);
			StringBuffer emailbody = new StringBuffer();
			StringBuilder contentBuilder = new StringBuilder();
			try {
				// The template path comes from configuration. A null path or an unreadable file
				// throws inside the try, and the method returns false.
				BufferedReader in = new BufferedReader(new FileReader(
						emailProperties.getProperty("HRM_CEM_LASTSTEP_VALIDATION_PAYROLL_TEMPLATE")));
				String str;
				while ((str = in.readLine()) != null) {
					if (str.contains("@firstName@")) {
						str = str.replaceAll("@firstName@", firstName);
					}
					if (str.contains("@employeeID@")) {
						str = str.replaceAll("@employeeID@", employeesID);
					}
					if (str.contains("@CaseCreateDate@")) {
						str = str.replaceAll("@CaseCreateDate@", hrmDate);
					}
					if (str.contains("@employeeName@")) {
						str = str.replaceAll("@employeeName@", employeeName);
					}
					if (str.contains("@businessLocation@")) {
						str = str.replaceAll("@businessLocation@", businessLocation);
					}
					contentBuilder.append(str);
				}
				in.close();
			} catch (IOException e) {
				throw e;
			}
			String content = contentBuilder.toString();
			emailbody.append(content);
			// Set the HTML body of the message
			message.setContent(emailbody.toString(), "text/html");
			// Send message
			Transport.send(message);
			LOGGER.info("Mail sent successfully::");
			LOGGER.info("Rescan sentMail::End::");
			isMailSent = true;
		} catch (Exception exception) {
			LOGGER.error("sentMail exception::" + exception);
			isMailSent = false;
		} finally {
			session = null;
		}
		return isMailSent;
	}

	/**
	 * Sends the UEM updated-record approval, with the subject
	 * HRM_UEM_REVIEW_UPDATE_RECORD_APPROVE_SUBJECT, two spaces and the employee ID. Unlike the
	 * other senders it handles MessagingException on its own: a failure to read the server
	 * response is reported as sent, and any other messaging failure triggers one full resend on
	 * the same thread, guarded by RETRYING.
	 */
	@Override
	public boolean sentReviewUpdatedRecordApprove(String toMailID, String loginUserEmail, String employeesID,
			String firstName, String businessLocation, String employeeName, String hrmDate) {
		LOGGER.info("sentReviewUpdatedRecordApprove:::Started:: ");
		boolean isMailSent = false;
		Session session = null;
		try {
			Properties properties = System.getProperties();
			properties.put("mail.smtp.host", emailProperties.getProperty("HOST"));
			properties.put("mail.smtp.socketFactory.port", emailProperties.getProperty("PORT"));
			properties.put("mail.smtp.socketFactory.class", emailProperties.getProperty("SSLSOCKETFACTORY"));
			properties.put("mail.smtp.auth", emailProperties.getProperty("AUTH"));
			properties.put("mail.smtp.port", emailProperties.getProperty("PORT"));
			properties.put("mail.smtp.timeout", emailProperties.getProperty("TIMEOUT"));
			properties.put("mail.smtp.connectiontimeout", emailProperties.getProperty("CONNECTIONTIMEOUT"));
			Authenticator auth = new Authenticator() {
				@Override
				protected PasswordAuthentication getPasswordAuthentication() {
					return new PasswordAuthentication(emailProperties.getProperty("FROM_HRM_MAIL_ID"),
							CryptoUtil.decryptPhrase(emailProperties.getProperty("HRM_MAIL_PWD")));
				}
			};
			// Get a new Session object.
			session = Session.getInstance(properties, auth);
			// Create a default MimeMessage object.
			MimeMessage message = new MimeMessage(session);
			// Set From: header field of the header.
			message.setFrom(new InternetAddress(emailProperties.getProperty("FROM_HRM_MAIL_ID")));
			// Set To: header field of the header.
			String to = toMailID.trim();
			String[] recipientList = to.split(",");
			InternetAddress[] recipientAddress = new InternetAddress[recipientList.length];
			int counter = 0;
			for (String recipient : recipientList) {
				recipientAddress[counter] = new InternetAddress(recipient.trim());
				counter++;
			}
			message.setRecipients(Message.RecipientType.TO, recipientAddress);
			// Set CC:header field of the header.
			String ccMailids = loginUserEmail + "," + emailProperties.getProperty("CC_MAIL_ID");
			InternetAddress[] ccRecipientAddress = InternetAddress.parse(ccMailids);
			message.setRecipients(Message.RecipientType.CC, ccRecipientAddress);
			// Set Subject: header field
			message.setSubject(emailProperties.getProperty("HRM_UEM_REVIEW_UPDATE_RECORD_APPROVE_SUBJECT") + "  "
					+ employeesID);
			StringBuffer emailbody = new StringBuffer();
			StringBuilder contentBuilder = new StringBuilder();
			try {

				BufferedReader in = new BufferedReader(new FileReader(
						emailProperties.getProperty("HRM_UEM_REVIEW_UPDATE_RECORD_APPROVE_TEMPLATE")));
				String str;
				while ((str = in.readLine()) != null) {
					if (str.contains("@firstName@")) {
						str = str.replaceAll("@firstName@", firstName);
					}
					if (str.contains("@CaseCreateDate@")) {
						str = str.replaceAll("@CaseCreateDate@", hrmDate);
					}
					if (str.contains("@employeeName@")) {
						str = str.replaceAll("@employeeName@", employeeName);
					}
					if (str.contains("@businessLocation@")) {
						str = str.replaceAll("@businessLocation@", businessLocation);
					}
					if (str.contains("@employeeID@")) {
						str = str.replaceAll("@employeeID@", employeesID);
					}
					contentBuilder.append(str);
				}
				in.close();
			} catch (IOException e) {
				throw e;
			}
			String content = contentBuilder.toString();
			emailbody.append(content);
			// Set the HTML body of the message
			message.setContent(emailbody.toString(), "text/html");
			// Send message
			Transport.send(message);
			LOGGER.info("Mail sent successfully::");
			LOGGER.info("Rescan sentMail::End::");
			isMailSent = true;
		} catch (MessagingException msgException) {
			LOGGER.error("Unable to send sentReviewUpdatedRecordApprove email exceptionMessage*"
					+ msgException.getMessage() + "*");
			// A failed read of the server response counts as sent; any other failure is retried once
			if ("Exception reading response".equals(msgException.getMessage()) && !isMailSent) {
				LOGGER.info("if message exception is reading response");
				isMailSent = true;
			} else if (RETRYING.get() == null) {
				RETRYING.set(Boolean.TRUE);
				try {
					isMailSent = sentReviewUpdatedRecordApprove(toMailID, loginUserEmail, employeesID, firstName,
							businessLocation, employeeName, hrmDate);
				} finally {
					// Removed in finally so a pooled thread does not carry the flag into later
					// calls, where it would stop their retry. The nested call catches its own
					// exceptions, so this block only has to clear the flag.
					RETRYING.remove();
				}
			}

		} catch (Exception exception) {
			// Non-messaging failures, such as a missing template file or a null argument, are not
			// retried and return false.
			LOGGER.error("sentMail exception::" + exception);
			isMailSent = false;
		} finally {
			session = null;
		}
		return isMailSent;
	}

	@Override
	public boolean sentReviewUpdatedRecordApproveValidationPayroll(String toMailID, String loginUserEmail,
			String hrmDate, ArrayList<InputStream> fileStreamArr, ArrayList<String> fileNamesArr, String employeesID,
			String businessLocation, String firstName) {
		LOGGER.info("sentReviewUpdatedRecordApproveValidationPayroll:::Started:: ");
		boolean isMailSent = false;
		Session session = null;
		try {
			// Get system properties
			Properties properties = System.getProperties();
			properties.put("mail.smtp.host", emailProperties.getProperty("HOST"));
			properties.put("mail.smtp.socketFactory.port", emailProperties.getProperty("PORT"));
			properties.put("mail.smtp.socketFactory.class", emailProperties.getProperty("SSLSOCKETFACTORY"));
			properties.put("mail.smtp.auth", emailProperties.getProperty("AUTH"));
			properties.put("mail.smtp.port", emailProperties.getProperty("PORT"));
			properties.put("mail.smtp.timeout", emailProperties.getProperty("TIMEOUT"));
			properties.put("mail.smtp.connectiontimeout", emailProperties.getProperty("CONNECTIONTIMEOUT"));
			Authenticator auth = new Authenticator() {
				@Override
				protected PasswordAuthentication getPasswordAuthentication() {
					return new PasswordAuthentication(emailProperties.getProperty("FROM_HRM_MAIL_ID"),
							CryptoUtil.decryptPhrase(emailProperties.getProperty("HRM_MAIL_PWD")));
				}
			};
			// Get a new Session object.
			session = Session.getInstance(properties, auth);
			// Create a default MimeMessage object.
			MimeMessage message = new MimeMessage(session);
			MimeMultipart multipart = new MimeMultipart();
			// Attachments come first in the multipart. A null fileStreamArr throws here and the
			// method returns false.
			for (int i = 0; i < fileStreamArr.size(); i++) {
				String typeArr[] = fileNamesArr.get(i).split("#");
				LOGGER.info("ffsIADClearance:::Started:: " + typeArr[0] + "---Mime type---" + typeArr[1]);
				BodyPart messageBodyPart = new MimeBodyPart();
				DataSource source = new ByteArrayDataSource(fileStreamArr.get(i), typeArr[1]);
				messageBodyPart.setDataHandler(new DataHandler(source));
				messageBodyPart.setFileName(typeArr[0]);
				multipart.addBodyPart(messageBodyPart);
				message.setContent(multipart);
			}
			BodyPart messageBody = new MimeBodyPart();
			// Set From: header field of the header.
			message.setFrom(new InternetAddress(emailProperties.getProperty("FROM_HRM_MAIL_ID")));
			// Set To: header field of the header.
			String to = toMailID.trim();
			String[] recipientList = to.split(",");
			InternetAddress[] recipientAddress = new InternetAddress[recipientList.length];
			int counter = 0;
			for (String recipient : recipientList) {
				recipientAddress[counter] = new InternetAddress(recipient.trim());
				counter++;
			}
			message.setRecipients(Message.RecipientType.TO, recipientAddress);
			// Set CC: header field of the header.
			String ccMailids = loginUserEmail + "," + emailProperties.getProperty("CC_MAIL_ID");
			InternetAddress[] ccRecipientAddress = InternetAddress.parse(ccMailids);
			message.setRecipients(Message.RecipientType.CC, ccRecipientAddress);
			// Set Subject: header field
			message.setSubject(emailProperties.getProperty("HRM_REVIEW_UPDATE_RECORD_APPROVE_VALIDATION_PAYROLL_SUBJECT")
					+ " " + employeesID);
			StringBuffer emailbody = new StringBuffer();
			StringBuilder contentBuilder = new StringBuilder();
			try {
				BufferedReader in = new BufferedReader(new FileReader(emailProperties
						.getProperty("HRM_REVIEW_UPDATE_RECORD_APPROVE_VALIDATION_PAYROLL_TEMPLATE")));
				String str;
				while ((str = in.readLine()) != null) {
					if (str.contains("@firstName@")) {
						str = str.replaceAll("@firstName@", firstName);
					}
					if (str.contains("@CaseCreateDate@")) {
						str = str.replaceAll("@CaseCreateDate@", hrmDate);
					}
					if (str.contains("@employeeID@")) {
						str = str.replaceAll("@employeeID@", employeesID);
					}
					if (str.contains("@businessLocation@")) {
						str = str.replaceAll("@businessLocation@", businessLocation);
					}
					contentBuilder.append(str);
				}
				in.close();
			} catch (IOException e) {
				throw e;
			}
			String content = contentBuilder.toString();
			emailbody.append(content);
			messageBody.setContent(emailbody.toString(), "text/html");
			multipart.addBodyPart(messageBody);
			message.setContent(multipart);
			// Send message
			Transport.send(message);
			LOGGER.info("Mail sent successfully::");
			LOGGER.info("Rescan sentMail::End::");
			isMailSent = true;
		} catch (Exception exception) {
			LOGGER.error("sentMail exception::" + exception);
			isMailSent = false;
		} finally {
			session = null;
		}
		return isMailSent;
	}

	@Override
	public boolean sentReviewUpdatedRecordDigitalDocumentSentToBusinessHR(String toMailID, String loginUserEmail,
			String hrmDate, ArrayList<InputStream> fileStreamArr, ArrayList<String> fileNamesArr, String employeesID,
			String firstName) {
		LOGGER.info("sentReviewUpdatedRecordDigitalDocumentSentToBusinessHR:::Started:: ");
		boolean isMailSent = false;
		Session session = null;
		try {
			// Get system properties
			Properties properties = System.getProperties();
			properties.put("mail.smtp.host", emailProperties.getProperty("HOST"));
			properties.put("mail.smtp.socketFactory.port", emailProperties.getProperty("PORT"));
			properties.put("mail.smtp.socketFactory.class", emailProperties.getProperty("SSLSOCKETFACTORY"));
			properties.put("mail.smtp.auth", emailProperties.getProperty("AUTH"));
			properties.put("mail.smtp.port", emailProperties.getProperty("PORT"));
			properties.put("mail.smtp.timeout", emailProperties.getProperty("TIMEOUT"));
			properties.put("mail.smtp.connectiontimeout", emailProperties.getProperty("CONNECTIONTIMEOUT"));
			Authenticator auth = new Authenticator() {
				@Override
				protected PasswordAuthentication getPasswordAuthentication() {
					return new PasswordAuthentication(emailProperties.getProperty("FROM_HRM_MAIL_ID"),
							CryptoUtil.decryptPhrase(emailProperties.getProperty("HRM_MAIL_PWD")));
				}
			};
			// Get a new Session object.
			session = Session.getInstance(properties, auth);
			// Create a default MimeMessage object.
			MimeMessage message = new MimeMessage(session);
			MimeMultipart multipart = new MimeMultipart();
			for (int i = 0; i < fileStreamArr.size(); i++) {
				String typeArr[] = fileNamesArr.get(i).split("#");
				LOGGER.info("ffsIADClearance:::Started:: " + typeArr[0] + "---Mime type---" + typeArr[1]);
				BodyPart messageBodyPart = new MimeBodyPart();
				DataSource source = new ByteArrayDataSource(fileStreamArr.get(i), typeArr[1]);
				messageBodyPart.setDataHandler(new DataHandler(source));
				messageBodyPart.setFileName(typeArr[0]);
				multipart.addBodyPart(messageBodyPart);
				message.setContent(multipart);
			}
			BodyPart messageBody = new MimeBodyPart();
			// Set From: header field of the header.
			message.setFrom(new InternetAddress(emailProperties.getProperty("FROM_HRM_MAIL_ID")));
			// Set To: header field of the header.
			String to = toMailID.trim();
			String[] recipientList = to.split(",");
			InternetAddress[] recipientAddress = new InternetAddress[recipientList.length];
			int counter = 0;
			for (String recipient : recipientList) {
				recipientAddress[counter] = new InternetAddress(recipient.trim());
				counter++;
			}
			message.setRecipients(Message.RecipientType.TO, recipientAddress);
			// Set CC: header field of the header.
			String ccMailids = loginUserEmail + "," + emailProperties.getProperty("CC_MAIL_ID");
			InternetAddress[] ccRecipientAddress = InternetAddress.parse(ccMailids);
			message.setRecipients(Message.RecipientType.CC, ccRecipientAddress);
			// Set Subject: header field
			message.setSubject(
					emailProperties.getProperty("HRM_REVIEW_UPDATE_RECORD_DIGITAL_DOCMENT_SENT_BUSINESS_HR_SUBJECT")
							+ " " + employeesID);
			StringBuffer emailbody = new StringBuffer();
			StringBuilder contentBuilder = new StringBuilder();
			try {
				BufferedReader in = new BufferedReader(
						new FileReader(emailProperties
								.getProperty("HRM_REVIEW_UPDATE_RECORD_DIGITAL_DOCMENT_SENT_BUSINESS_HR_TEMPLATE")));
				String str;
				while ((str = in.readLine()) != null) {
					if (str.contains("@firstName@")) {
						str = str.replaceAll("@firstName@", firstName);
					}
					if (str.contains("@CaseCreateDate@")) {
						str = str.replaceAll("@CaseCreateDate@", hrmDate);
					}
					if (str.contains("@employeeID@")) {
						str = str.replaceAll("@employeeID@", employeesID);
					}
					contentBuilder.append(str);
				}
				in.close();
			} catch (IOException e) {
				throw e;
			}
			String content = contentBuilder.toString();
			emailbody.append(content);
			messageBody.setContent(emailbody.toString(), "text/html");
			multipart.addBodyPart(messageBody);
			message.setContent(multipart);
			// Send message
			Transport.send(message);
			LOGGER.info("Mail sent successfully::");
			LOGGER.info("Rescan sentMail::End::");
			isMailSent = true;
		} catch (Exception exception) {
			LOGGER.error("sentMail exception::" + exception);
			isMailSent = false;
		} finally {
			session = null;
		}
		return isMailSent;
	}

	@Override
	public boolean sentPendingListofHiringDocumentSentToMDM(String businessHRCreatorMailID,
			String employeeName, String loginUserEmail, String hrmDate, String firstName, String obclPendingDcos) {
		LOGGER.info("sentReviewUpdatedRecordApprove:::Started:: ");
		boolean isMailSent = false;
		Session session = null;
		try {
			Properties properties = System.getProperties();
			properties.put("mail.smtp.host", emailProperties.getProperty("HOST"));
			properties.put("mail.smtp.socketFactory.port", emailProperties.getProperty("PORT"));
			properties.put("mail.smtp.socketFactory.class", emailProperties.getProperty("SSLSOCKETFACTORY"));
			properties.put("mail.smtp.auth", emailProperties.getProperty("AUTH"));
			properties.put("mail.smtp.port", emailProperties.getProperty("PORT"));
			properties.put("mail.smtp.timeout", emailProperties.getProperty("TIMEOUT"));
			properties.put("mail.smtp.connectiontimeout", emailProperties.getProperty("CONNECTIONTIMEOUT"));
			Authenticator auth = new Authenticator() {
				@Override
				protected PasswordAuthentication getPasswordAuthentication() {
					return new PasswordAuthentication(emailProperties.getProperty("FROM_HRM_MAIL_ID"),
							CryptoUtil.decryptPhrase(emailProperties.getProperty("HRM_MAIL_PWD")));
				}
			};
			// Get a new Session object.
			session = Session.getInstance(properties, auth);
			// Create a default MimeMessage object.
			MimeMessage message = new MimeMessage(session);
			// Set From: header field of the header.
			message.setFrom(new InternetAddress(emailProperties.getProperty("FROM_HRM_MAIL_ID")));
			// Set To: header field of the header.
			String to = businessHRCreatorMailID.trim();
			String[] recipientList = to.split(",");
			InternetAddress[] recipientAddress = new InternetAddress[recipientList.length];
			int counter = 0;
			for (String recipient : recipientList) {
				recipientAddress[counter] = new InternetAddress(recipient.trim());
				counter++;
			}
			message.setRecipients(Message.RecipientType.TO, recipientAddress);
			// Set CC:header field of the header.
			String ccMailids = loginUserEmail + "," + emailProperties.getProperty("CC_MAIL_ID");
			InternetAddress[] ccRecipientAddress = InternetAddress.parse(ccMailids);
			message.setRecipients(Message.RecipientType.CC, ccRecipientAddress);
			// Set Subject: header field
			message.setSubject(
					emailProperties.getProperty("HRM_UEM_SEND_PENDING_DOCUMENTS_BUSINESS_HR_SUBJECT") + "  "
							+ employeeName);
			StringBuffer emailbody = new StringBuffer();
			StringBuilder contentBuilder = new StringBuilder();
			try {

				BufferedReader in = new BufferedReader(new FileReader(
						emailProperties.getProperty("HRM_UEM_SEND_PENDING_DOCUMENTS_BUSINESS_HR_TEMPLATE")));
				String str;
				while ((str = in.readLine()) != null) {
					if (str.contains("@firstName@")) {
						str = str.replaceAll("@firstName@", firstName);
					}
					if (str.contains("@CaseCreateDate@")) {
						str = str.replaceAll("@CaseCreateDate@", hrmDate);
					}
					if (str.contains("@pendingDocuments@")) {
						// obclPendingDcos goes in as given, so any markup it carries is rendered,
						// and a '$' in it is read by replaceAll as a group reference.
						str = str.replaceAll("@pendingDocuments@", obclPendingDcos);
					}
					contentBuilder.append(str);
				}
				in.close();
			} catch (IOException e) {
				throw e;
			}
			String content = contentBuilder.toString();
			emailbody.append(content);
			// Set the HTML body of the message
			message.setContent(emailbody.toString(), "text/html");
			// Send message
			Transport.send(message);
			LOGGER.info("Mail sent successfully::");
			LOGGER.info("Rescan sentMail::End::");
			isMailSent = true;
		} catch (Exception exception) {
			LOGGER.error("sentMail exception::" + exception);
			isMailSent = false;
		} finally {
			session = null;
		}
		return isMailSent;
	}

	/**
	 * Returns the HTML-escaped text of value.toString(), turning the five characters & < > " and '
	 * into entities and copying all others, and returns null for null. Tom & "Jerry" becomes Tom
	 * &amp; &quot;Jerry&quot;. Each input character is mapped only once, so an existing &amp; in
	 * the input becomes &amp;amp;.
	 */
	private static String escapeHtml(Object value) {
		if (value == null) {
			return null;
		}
		String text = value.toString();
		StringBuilder escaped = new StringBuilder(text.length());
		for (char c : text.toCharArray()) {
			switch (c) {
			case '&':
				escaped.append("&amp;");
				break;
			case '<':
				escaped.append("&lt;");
				break;
			case '>':
				escaped.append("&gt;");
				break;
			case '"':
				escaped.append("&quot;");
				break;
			case '\'':
				escaped.append("&#39;");
				break;
			default:
				escaped.append(c);
			}
		}
		return escaped.toString();
	}

	private static String urlParam(Object value) {
		return URLEncoder.encode(String.valueOf(value));
	}

}
