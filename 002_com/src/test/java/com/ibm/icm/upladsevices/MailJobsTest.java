/*
 * Sends each mail job through the plug-in host and checks the mails that reach its SMTP sink.
 * Setup seeds the host's H2 database with rows some tests look up, and grows one seed PDF past the
 * attachment limit. Before each test the sink folder is emptied, so every test reads only its own
 * mails. Tests call a service over HTTP through PluginCalls, or once call ServiceActions directly,
 * then assert the JSON reply and the recipients, subject, body and attachment names that mails()
 * parses back from the sink's .eml files.
 */
package com.ibm.icm.upladsevices;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.io.StringWriter;
import java.lang.reflect.Proxy;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.Statement;
import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.mail.BodyPart;
import javax.mail.Multipart;
import javax.mail.internet.MimeMessage;
import javax.naming.InitialContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.sql.DataSource;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.params.provider.MethodSource;

import com.filenet.api.util.UserContext;
import com.ibm.ecm.extension.PluginServiceCallbacks;

import pluginhost.Host;

/**
 * The mail jobs through the host stand-in, its H2 database and its SMTP sink, which listens on the
 * port the shipped mail settings name; each mail is read back from the sink's folder.
 */
class MailJobsTest
{
	/**
	 * A day, a month name and a year, with the month taken from the default locale's names (index
	 * 5 of the zero-based array). The expected body text therefore follows the JVM's locale. One
	 * row uses DATE.substring(3), which drops the two-digit day and its dash and keeps only the
	 * month and year.
	 */
	static final String DATE = "15-" + new DateFormatSymbols().getMonths()[5] + "-2024";
	static Host host;
	static Path big;

	/**
	 * Runs once for the whole class, so the database rows and the enlarged PDF are shared by every
	 * test.
	 */
	@BeforeAll
	static void start(@TempDir Path work) throws Exception
	{
		// The seed file and the PDFs sit side by side in the test resources. AP-300.pdf is
		// resolved next to the seed so it becomes the document of case AP-300.
		Path seed = Paths.get(MailJobsTest.class.getResource("/mail-jobs/mail-jobs.seed").toURI());
		big = seed.resolveSibling("AP-300.pdf");
		try (RandomAccessFile file = new RandomAccessFile(big.toFile(), "rw"))
		{
			// 24,000,001 bytes is one byte over 24,000,000. That makes AP-300's PDF the case that
			// apCaseMailAttachesTheCaseDocument expects to go without an attachment.
			file.setLength(24000001);
		}
		Properties mail = new Properties();
		// If this file or its PORT entry is missing, setup throws and every test in the class
		// fails before it runs.
		try (InputStream in = new FileInputStream("/IBM/conf_files/JSWEmailconfig.properties"))
		{
			mail.load(in);
		}
		// The last argument is the sink's port, taken from the same settings the plug-in reads, so
		// the plug-in's mail lands in the sink.
		host = Host.start("com.ibm.icm.extension.custom.CustomPlugin", seed, work,
				0, Integer.parseInt(mail.getProperty("PORT")));
		try (Connection c = ((DataSource) new InitialContext().lookup("jdbc/JSWGBS")).getConnection();
				Statement s = c.createStatement())
		{
			// Rows the services look up. The associate A7 serves the FFS case assignment row, and
			// unknownAssociateSendsNoMail relies on A8 being absent. The one email id is expected
			// to come after the inserted ones in insertedEmailIdsAreListed.
			s.execute("INSERT INTO HRM_SPOC_USERS VALUES ('comuser', 'spoc@example.com')");
			s.execute("INSERT INTO HRM_FFS_ASSOCIATES VALUES ('A7', 'Asha', 'asha@example.com')");
			s.execute("INSERT INTO JSW_GBS_EMAIL_IDS VALUES ('first@example.com')");
		}
	}

	@AfterAll
	static void stop() throws Exception
	{
		host.stop();
		// The enlarged PDF is written into the test resources themselves, so it is deleted here to
		// keep it out of later runs.
		Files.deleteIfExists(big);
	}

	/**
	 * Deletes every file in the sink folder, so that onlyMail's count of one and the zero-mail
	 * checks see only the current test's mails. hrmMailsTakeTheEmployeeAndAssociateAsValues also
	 * calls it halfway through to separate its two mails.
	 */
	@BeforeEach
	void emptySink() throws Exception
	{
		try (Stream<Path> mails = Files.list(host.mailFolder()))
		{
			for (Path mail : mails.collect(Collectors.toList()))
			{
				Files.delete(mail);
			}
		}
	}

	static HttpResponse<String> send(String service, String... params) throws Exception
	{
		return PluginCalls.send(host, service, params);
	}

	/**
	 * The trimmed body lets the JSON comparisons ignore surrounding whitespace or a trailing
	 * newline from the service.
	 */
	static String call(String service, String... params) throws Exception
	{
		return send(service, params).body().trim();
	}

	/** The received mails: envelope recipients, subject, body text, attachment names. */
	static List<String[]> mails() throws Exception
	{
		// Each entry is {recipients, subject, body, attachments}, and tests index it as mail[0] to
		// mail[3]. Attachments is "" when nothing is attached.
		List<String[]> mails = new ArrayList<>();
		try (Stream<Path> files = Files.list(host.mailFolder()))
		{
			// Only .eml files count. Sorting by path puts several mails in file-name order, not
			// delivery order.
			for (Path file : files.filter(f -> f.toString().endsWith(".eml")).sorted().collect(Collectors.toList()))
			{
				try (InputStream in = Files.newInputStream(file))
				{
					// A null session is enough to parse a stored message, since nothing is sent.
					MimeMessage message = new MimeMessage(null, in);
					String body = "", attached = "";
					if (message.getContent() instanceof Multipart)
					{
						Multipart parts = (Multipart) message.getContent();
						for (int i = 0; i < parts.getCount(); i++)
						{
							BodyPart part = parts.getBodyPart(i);
							// A part with a file name counts as an attachment, and its names are
							// joined with commas. For example, two files give "a.pdf,b.txt". Every
							// part without a file name is appended to the body text.
							if (part.getFileName() != null)
							{
								attached += (attached.isEmpty() ? "" : ",") + part.getFileName();
							}
							else
							{
								body += part.getContent();
							}
						}
					}
					else
					{
						body = message.getContent().toString();
					}
					// With a null delimiter, getHeader returns only the first X-Envelope-To
					// header. The expected recipients are therefore the whole list as one
					// comma-separated string.
					mails.add(new String[] { message.getHeader("X-Envelope-To", null), message.getSubject(), body, attached });
				}
			}
		}
		return mails;
	}

	static String[] onlyMail() throws Exception
	{
		List<String[]> mails = mails();
		// Fails the test when a service sent no mail or sent more than one.
		assertEquals(1, mails.size());
		return mails.get(0);
	}

	@Test
	void insertedEmailIdsAreListed() throws Exception
	{
		assertEquals("[{\"status\":\"insertion success\"}]",
				call("EmailOperationsService", "requestType", "insertEmailId", "otherEmailStringArray", "b@example.com,c@example.com"));
		assertEquals("[{\"label\":\"b@example.com\",\"value\":\"b@example.com\"},{\"label\":\"c@example.com\",\"value\":\"c@example.com\"},"
				+ "{\"label\":\"first@example.com\",\"value\":\"first@example.com\"}]",
				call("EmailOperationsService", "requestType", "gettingEmailIDS"));
	}

	@ParameterizedTest
	@CsvSource({ "sentMail", "sentMailtoUser" })
	void poCreatorMailGoesToEachAddressWithTheApDeskInCopy(String requestType) throws Exception
	{
		// Both request types must produce the same single mail. The AP desk address is expected to
		// be appended after the two addresses from the poEmail field.
		assertEquals("{\"status\":\"mail sent successfully\"}", call("EmailOperationsService", "requestType", requestType,
				"poEmailDetailsArrayParams", "[{\"poEmail\":\"po@example.com, buyer@example.com\",\"loginUserEmail\":\"frf@example.com\"}]"));
		String[] mail = onlyMail();
		assertEquals("po@example.com, buyer@example.com, gbs-ap-desk@example.com", mail[0]);
		assertEquals("Case on hold at the FRF coordinator", mail[1]);
	}

	/**
	 * Q is an HRM_FFS query for employee E100. P is a JSON fragment that ends in a comma, so each
	 * row's extra fields can follow it directly. TO lists the creator, the login user and the desk
	 * in that order. TO2 adds the payroll address after the creator.
	 */
	static final String Q = "SELECT * FROM HRM_FFS WHERE HRM_EmployeeID = 'E100'",
			P = "\"loginUserEmail\":\"hr@example.com\",\"employeesID\":\"E100\",\"launchDate\":\"2024-06-15\","
					+ "\"businessLocation\":\"Pune\",\"employeeName\":\"Meera Rao\",\"ffsCreatorMailID\":\"ravi@example.com\",",
			TO = "ravi@example.com, hr@example.com, gbs-desk@example.com",
			TO2 = "ravi@example.com, payroll@example.com, hr@example.com, gbs-desk@example.com";

	/**
	 * Each row gives the response, the step, extra JSON fields, the expected recipients, the
	 * subject, a piece of the body and the attachment names. In the Cancel row the reason's angle
	 * brackets are expected back HTML-escaped as &lt; and &gt;.
	 */
	static Stream<Arguments> hrmMails()
	{
		return Stream.of(
				Arguments.of("Performa Invoice sent to GBS AP", "", "\"emailOfUser\":\"sap@example.com\",\"barCodeDCValue\":\"DC-42\"",
						"sap@example.com, hr@example.com, gbs-desk@example.com", "Proforma invoice sent to GBS AP",
						"invoice of " + DATE.substring(3) + " (barcode DC-42)", ""),
				Arguments.of("Send E Mail to IAD", "Send FFS computation to Internal Audit", "\"emailOfUser\":\"iad@example.com\"",
						"iad@example.com, hr@example.com, gbs-desk@example.com", "FFS computation for IAD validation, employee ID:E100",
						"launched on " + DATE + ".</p><p>Reply to hr@example.com", "ffs.txt"),
				Arguments.of("Cancel", "", "\"emailOfUser\":\"ravi@example.com\",\"cancelReason\":\"Rejoined <today>\"", TO,
						"FFS case cancelled, employee ID:E100", "Dear ravi,</p><p>The full and final settlement case launched on "
								+ DATE + " has been cancelled.</p><p>Reason: Rejoined &lt;today&gt;", ""),
				Arguments.of("Processed", "FFS Processed & IAD clearance obtained",
						"\"emailOfUser\":\"ravi@example.com\",\"processedthrough\":\"NEFT\"",
						"ravi@example.com, hr@example.com, gbs-hr-payroll@example.com, gbs-desk@example.com",
						"FFS processed with IAD clearance, employee ID:E100", "launched on " + DATE + " has been processed through NEFT",
						"ffs.txt"),
				Arguments.of("Approve", "FFS Case Assignment", "\"associateId\":\"A7\"",
						"ravi@example.com, asha@example.com, hr@example.com, gbs-desk@example.com", "FFS case assigned, employee ID:E100",
						"Dear Asha,</p><p>The full and final settlement case of employee E100", ""),
				Arguments.of("Approve", "Review Employee File", "\"payRollSPOCMail\":\"payroll@example.com\"", TO2,
						"Employee file approved:  Meera Rao", "Dear ravi,</p><p>The employee file of Meera Rao (employee E100, Pune), created on "
								+ DATE, ""),
				Arguments.of("Approve", "Review Employee File", "\"payRollSPOCMail\":\"payroll@example.com\"", TO2,
						"Employee file approved:  E100", "The employee file of  (employee E100, Pune), created on " + DATE, ""),
				Arguments.of("Approve", "Validation wrt Payroll", "\"x\":0", TO, "Employee master validated with payroll:  Meera Rao",
						"Dear ravi,</p><p>The employee master of Meera Rao (employee E100, Pune), created on " + DATE, ""),
				Arguments.of("Approve", "Review Updated record", "\"x\":0", TO, "Updated record approved:  E100",
						"The updated record of Meera Rao (employee E100, Pune), raised on " + DATE, ""),
				Arguments.of("Approve & Validation wrt Payroll", "Review Updated record", "\"payRollSPOCMail\":\"payroll@example.com\"",
						TO2, "Updated record approved and validated with payroll: E100",
						"Dear ravi,</p><p>The updated record of employee E100 (Pune), raised on " + DATE, ""),
				Arguments.of("Digital Document sent to Business HR", "Review Updated record", "\"x\":0", TO,
						"Digital documents of the updated record: E100", "record of employee E100, raised on " + DATE, ""),
				Arguments.of("Send to MDM Associate", "Send pending Hiring Documents to Employee MDM", "\"obclPendingDcos\":\"PAN card\"",
						TO, "Pending hiring documents:  Meera Rao", "Dear ravi,</p><p>The following hiring documents of the case raised on "
								+ DATE + " are still pending: PAN card", ""));
	}

	/** Each HRM response and step picks its mail; the second "Review Employee File" row is of an update (UEM) case. */
	@ParameterizedTest
	@MethodSource("hrmMails")
	void hrmResponseSendsItsMail(String response, String step, String params, String to, String subject, String body,
			String attachments) throws Exception
	{
		// Only the row whose subject is "Employee file approved:  E100" is sent as an
		// update-employee case. Every other row uses the create case type. That is why the row's
		// expected body has no employee name.
		String caseType = subject.equals("Employee file approved:  E100") ? "HRM_UpdateEmployeeMaster" : "HRM_CrateEmployeMaster";
		assertEquals("{\"emailResponse\":true}", call("InbasketFilterClassID", "flag", "SendEMail", "prefix", "HRM",
				"selectedRes", response, "stepName", step, "caseTypeName", caseType,
				"requestParamsString", "{" + P + "\"sqlQuery\":\"" + Q + "\"," + params + "}"));
		String[] mail = onlyMail();
		assertEquals(to, mail[0]);
		assertEquals(subject, mail[1]);
		assertTrue(mail[2].contains(body), mail[2]);
		assertEquals(attachments, mail[3]);
	}

	@Test
	void unknownAssociateSendsNoMail() throws Exception
	{
		// A8 has no row in HRM_FFS_ASSOCIATES. The service is expected to fail with status 500
		// rather than send a mail without the associate.
		HttpResponse<String> reply = send("InbasketFilterClassID", "flag", "SendEMail", "prefix", "HRM", "selectedRes", "Approve",
				"stepName", "FFS Case Assignment", "caseTypeName", "HRM_FFS", "requestParamsString", "{" + P + "\"associateId\":\"A8\"}");
		assertEquals(500, reply.statusCode());
		assertEquals(0, mails().size());
	}

	@Test
	void vendorManagerMailNamesVendorAndPr() throws Exception
	{
		assertEquals("{\"emailResponse\":true}", call("InbasketFilterClassID", "flag", "SendEMail", "prefix", "COM",
				"COMemailFlag", "VendorManagerEMail", "vendorManagrEmailParams", "{\"prNumber\":\"PR-9\",\"vendorValue\":\"V-77\","
						+ "\"prCreatermMail\":\"pr@example.com\",\"lbEmailValue\":\"lb@example.com\",\"loginUserEmail\":\"com@example.com\"}"));
		String[] mail = onlyMail();
		assertEquals("pr@example.com, lb@example.com, com@example.com, gbs-desk@example.com", mail[0]);
		assertEquals("Vendor code request for a PR", mail[1]);
		assertTrue(mail[2].contains("vendor code V-77 for PR PR-9."), mail[2]);
	}

	@Test
	void comCaseOnHoldGoesToCreatorAndLoginUser() throws Exception
	{
		assertEquals("{\"isUpdated\":true}", call("InbasketFilterClassID", "flag", "sendCasetoUserRole", "prefix", "COM",
				"jsonUserRoleReqParams", "{\"prCreatermMail\":\"pr@example.com\",\"reasonForHoldValue\":\"No budget\","
						+ "\"prNumber\":\"PR-9\",\"userName\":\"comuser\",\"caseFolderId\":\"{C1}\",\"comComments\":\"Recheck\"}"));
		String[] mail = onlyMail();
		assertEquals("pr@example.com, com.user@example.com, gbs-desk@example.com", mail[0]);
		assertEquals("PR PR-9 is on hold", mail[1]);
		assertTrue(mail[2].contains("PR PR-9 is on hold due to <font size='4' color=#4863A0>No budget</font>"), mail[2]);
		assertTrue(mail[2].contains("Comments : Recheck"), mail[2]);
	}

	/**
	 * The AP mail attaches a document of the case its barcode names, whatever query the client sends, and leaves no
	 * subject on the thread's user context; called on this thread, with the host's seed.
	 */
	@Test
	void apCaseMailFindsItsCaseByBarcodeAndReleasesTheSubject() throws Exception
	{
		// Q here is an HRM query. The attachment must still come from the AP_AdvancePayment case
		// that barcode AP-200 names.
		Map<String, String> params = Map.of("flag", "sendCasetoUserRole", "prefix", "AP", "barCodeorCaseID", "AP-200",
				"caseTypeName", "AP_AdvancePayment", "sqlQuery", Q, "userComment", "GRN missing",
				"gblReasonforSendingValue", "PO mismatch", "caseFolderId", "{A2}", "poEmailDetailsArrayParams",
				"[{\"poEmail\":\"vendor@example.com\",\"loginUserEmail\":{\"email\":\"ap@example.com\"}}]");
		StringWriter reply = new StringWriter();
		ClassLoader loader = getClass().getClassLoader();
		// Each proxy answers only the named methods and returns null for all others. A call to any
		// method with a primitive return type would therefore throw a NullPointerException when
		// the null is unboxed.
		Object request = Proxy.newProxyInstance(loader, new Class<?>[] { HttpServletRequest.class },
				(p, m, a) -> m.getName().equals("getParameter") ? params.get(a[0]) : null);
		Object response = Proxy.newProxyInstance(loader, new Class<?>[] { HttpServletResponse.class },
				(p, m, a) -> m.getName().equals("getWriter") ? new PrintWriter(reply) : null);
		Object callbacks = Proxy.newProxyInstance(loader, new Class<?>[] { PluginServiceCallbacks.class },
				(p, m, a) -> m.getName().equals("getP8Subject") ? host.seed().subject("ap")
						: m.getName().equals("getP8ObjectStore") ? host.seed().objectStore((String) a[0]) : null);
		// The direct call runs the service on the test thread, so the thread's UserContext can be
		// inspected afterwards. An HTTP call would run on a host thread instead.
		new ServiceActions().execute((PluginServiceCallbacks) callbacks, (HttpServletRequest) request, (HttpServletResponse) response);
		assertEquals("{\"isDocAttached\":true,\"isMailSent\":true}", reply.toString());
		assertEquals("advance.txt", onlyMail()[3]);
		// popSubject returning null means the service left no subject pushed on this thread's
		// context.
		assertEquals(null, UserContext.get().popSubject());
	}

	/** The HRM mails attach the employee's case documents whatever query the client sends; an associate id may hold a quote. */
	@Test
	void hrmMailsTakeTheEmployeeAndAssociateAsValues() throws Exception
	{
		// The query names AP case AP-100, yet the expected attachment is the FFS case's ffs.txt.
		// This shows the employee ID from P, not the query, picks the documents.
		assertEquals("{\"emailResponse\":true}", call("InbasketFilterClassID", "flag", "SendEMail", "prefix", "HRM",
				"selectedRes", "Send E Mail to IAD", "stepName", "Send FFS computation to Internal Audit", "caseTypeName", "HRM_FFS",
				"requestParamsString", "{" + P + "\"sqlQuery\":\"SELECT * FROM AP_Case WHERE AP_BarCode = 'AP-100'\","
						+ "\"emailOfUser\":\"iad@example.com\"}"));
		assertEquals("ffs.txt", onlyMail()[3]);
		emptySink();
		try (Connection c = ((DataSource) new InitialContext().lookup("jdbc/JSWGBS")).getConnection();
				Statement s = c.createStatement())
		{
			// The doubled quote in the SQL literal stores the associate id as O'NEIL7.
			s.execute("INSERT INTO HRM_FFS_ASSOCIATES VALUES ('O''NEIL7', 'Ciara', 'ciara@example.com')");
		}
		assertEquals("{\"emailResponse\":true}", call("InbasketFilterClassID", "flag", "SendEMail", "prefix", "HRM",
				"selectedRes", "Approve", "stepName", "FFS Case Assignment", "caseTypeName", "HRM_FFS",
				"requestParamsString", "{" + P + "\"associateId\":\"O'NEIL7\"}"));
		assertEquals("ravi@example.com, ciara@example.com, hr@example.com, gbs-desk@example.com", onlyMail()[0]);
	}

	/** A review-updated-record mail attaches the documents of the employee's update case, not of an FFS case. */
	@Test
	void reviewUpdatedRecordMailAttachesTheUpdateCaseDocument() throws Exception
	{
		// Replacing E100 in P makes the employee ID U-9120 and sends no sqlQuery. The attachment
		// must come from that employee's update case.
		assertEquals("{\"emailResponse\":true}", call("InbasketFilterClassID", "flag", "SendEMail", "prefix", "HRM",
				"selectedRes", "Approve & Validation wrt Payroll", "stepName", "Review Updated record", "caseTypeName", "HRM_UpdateEmployeeMaster",
				"requestParamsString", "{" + P.replace("E100", "U-9120") + "\"payRollSPOCMail\":\"payroll@example.com\"}"));
		assertEquals("address-proof.txt", onlyMail()[3]);
	}

	/** AP-100's own PDF, the advance payment's first document, and AP-300's PDF over the 24 MB limit. */
	@ParameterizedTest
	@CsvSource({ "AP-100, AP_Invoice, AP-100.pdf, true", "AP-200, AP_AdvancePayment, advance.txt, true",
			"AP-300, AP_Invoice, '', false" })
	void apCaseMailAttachesTheCaseDocument(String barCode, String caseType, String attachment, boolean attached)
			throws Exception
	{
		// For AP-300 the reply reports no attachment, yet the mail is still sent and checked below
		// with an empty attachment list.
		assertEquals("{\"isDocAttached\":" + attached + ",\"isMailSent\":true}", call("InbasketFilterClassID", "flag",
				"sendCasetoUserRole", "prefix", "AP", "barCodeorCaseID", barCode, "caseTypeName", caseType,
				"sqlQuery", "SELECT * FROM AP_Case WHERE AP_BarCode = '" + barCode + "'", "userComment", "GRN missing",
				"gblReasonforSendingValue", "PO mismatch", "caseFolderId", "{A1}", "previousRoleName", "PA", "selectedRes", "Send",
				"poEmailDetailsArrayParams", "[{\"poEmail\":\"vendor@example.com\",\"loginUserEmail\":{\"email\":\"ap@example.com\"}}]"));
		String[] mail = onlyMail();
		assertEquals("vendor@example.com, ap@example.com, gbs-desk@example.com", mail[0]);
		assertEquals("Invoice sent back by GBS, barcode:" + barCode + " PO mismatch", mail[1]);
		assertTrue(mail[2].contains("<p>\"GRN missing\"<p/>"), mail[2]);
		assertEquals(attachment, mail[3]);
	}

	/** javax.mail takes no ";" between addresses: nothing is sent, and the reply says not sent. */
	@Test
	void semicolonSeparatedRecipientsSendNoMailAndReplyNotSent() throws Exception
	{
		assertEquals("{\"emailResponse\":false}", call("InbasketFilterClassID", "flag", "SendEMail", "prefix", "HRM",
				"selectedRes", "Approve", "stepName", "Review Updated record", "caseTypeName", "HRM_UpdateEmployeeMaster",
				"requestParamsString", "{" + P.replace("ravi@", "ravi@example.com; hr2@") + "\"sqlQuery\":\"" + Q + "\"}"));
		// The AP service still attaches AP-200's document before sending fails, so isDocAttached
		// stays true while isMailSent is false.
		assertEquals("{\"isDocAttached\":true,\"isMailSent\":false}", call("InbasketFilterClassID", "flag",
				"sendCasetoUserRole", "prefix", "AP", "barCodeorCaseID", "AP-200", "caseTypeName", "AP_AdvancePayment",
				"sqlQuery", "SELECT * FROM AP_Case WHERE AP_BarCode = 'AP-200'", "userComment", "GRN missing",
				"gblReasonforSendingValue", "PO mismatch", "caseFolderId", "{A1}", "previousRoleName", "PA", "selectedRes", "Send",
				"poEmailDetailsArrayParams", "[{\"poEmail\":\"vendor@example.com; buyer@example.com\",\"loginUserEmail\":{\"email\":\"ap@example.com\"}}]"));
		// Neither refused mail may reach the sink.
		assertEquals(0, mails().size());
	}
}
