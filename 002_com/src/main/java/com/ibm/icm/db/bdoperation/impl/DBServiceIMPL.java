/*
 * Implements DBService on top of one static properties loader that supplies the SQL text, the JNDI
 * data source name and the mail settings. The JDBC methods either get a connection through
 * getDBConnection or take one from the caller, bind a single string parameter, turn each row into
 * a JSONObject and close the connection in finally. Other methods ask the FileNet Content Engine
 * for a user's email, group membership or a PO creator's email, or send HTML mail over SMTP with a
 * decrypted password. Except for isMemberofGroup, each public method catches its database, Content
 * Engine or mail errors and logs or prints them, returning an empty or partly filled result, or
 * null, instead of throwing.
 */
package com.ibm.icm.db.bdoperation.impl;

import com.filenet.api.collection.GroupSet;
import com.filenet.api.collection.RepositoryRowSet;
import com.filenet.api.core.Factory;
import com.filenet.api.core.ObjectStore;
import com.filenet.api.exception.EngineRuntimeException;
import com.filenet.api.query.RepositoryRow;
import com.filenet.api.query.SearchSQL;
import com.filenet.api.query.SearchScope;
import com.filenet.api.security.Group;
import com.filenet.api.security.User;
import com.ibm.icm.db.bdoperation.DBService;
import com.ibm.icm.dbconnection.DBConnection;
import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;
import com.lorsatec.gbs.caseservice.resourceloader.ResourceLoader;
import com.lorsatec.gbs.util.CryptoUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import org.apache.log4j.Logger;

public class DBServiceIMPL implements DBService {

	/**
	 * Loaded once for the class and shared by every instance, so helpers that create a fresh
	 * DBServiceIMPL still read the same configuration; every query string, data source name and
	 * mail setting used here comes from it.
	 */
	private static ResourceLoader	filterProperteis	= ResourceLoader
															.getFilterInstance("/IBM/conf_files/location.properties");


	Logger							logger				= Logger.getLogger(DBServiceIMPL.class);

	/**
	 * Looks up the DataSource by the JNDI name held in configuration and asks it for a connection.
	 * Returns null after logging when the lookup fails, yields null, or the connection cannot be
	 * opened; on success the caller owns the connection and must close it, as each method here
	 * does in finally.
	 */
	public Connection getDBConnection(){
		Connection dbJNDIconnection =null;
		try{
			logger.info("DataSource Name::" + filterProperteis.getProperty("JSW_GBS_DATASOURCE_NAME"));
			Context context = new InitialContext();
			DataSource ds = (DataSource) context.lookup(filterProperteis.getProperty("JSW_GBS_DATASOURCE_NAME"));
			if (ds != null) {
				dbJNDIconnection =ds.getConnection();
			}
		}
		catch (NamingException e) {
			logger.info("NamingException:::", e);
		} catch (SQLException e) {
			logger.info("SQLException::::", e);
		} catch (Exception e1) {
			logger.info("Exception::", e1);
		}
		return dbJNDIconnection;

	}
	/**
	 * Runs a one-parameter query whose rows hold a company string in column 1 and a name=code
	 * location string in column 2, and returns a two-element array: index 0 holds the company
	 * options and index 1 the location options, both as value/label objects in row order. On any
	 * failure the stack trace is printed and the partly built lists are dropped, leaving an empty
	 * outer array.
	 */
	@SuppressWarnings({ "unchecked" })
	public JSONArray getComResults(String query, Connection connection, String value) {
		logger.info("getResults()::Start::::");
		logger.info("query:::" + query+"\nconnection:::"+connection);
		JSONArray finalArry = new JSONArray();
		PreparedStatement preparedStatement;

		try {
			preparedStatement = connection.prepareStatement(query);
			// Binds value to the first placeholder, so the query must contain exactly one ? to
			// execute.
			preparedStatement.setString(1, value);
			ResultSet result = preparedStatement.executeQuery();
			String[] compnayName = null;
			String[] location = null;
			JSONArray compArray = new JSONArray();
			JSONArray locationArray = new JSONArray();
			while (result.next()) {
				JSONObject comapnayObj = new JSONObject();
				JSONObject locationObj = new JSONObject();

				// The company value is the text before the first hyphen, trimmed, while the label
				// keeps the whole string: "X1 - Plant North" gives value "X1" and label "X1 -
				// Plant North".
				compnayName = result.getString(1).split("-");
				comapnayObj.put("value", compnayName[0].trim());
				comapnayObj.put("label", result.getString(1));
				// Column 2 is read as name=code: "North Yard=L07" gives label "North Yard" and
				// value "L07", trimmed; a string with no = fails on index 1 and ends the loop
				// through the catch.
				location = result.getString(2).split("=");
				locationObj.put("value", location[1].trim());
				locationObj.put("label", location[0]);
				compArray.add(comapnayObj);
				locationArray.add(locationObj);
			}
			// The two lists are added only after the loop, so the outer array is either empty or
			// has exactly these two entries.
			finalArry.add(compArray);
			finalArry.add(locationArray);
			logger.info("finalArry::" + finalArry);
		} catch (Exception e) {

			e.printStackTrace();
		} finally {
			// Closing here also ends the caller's connection, whether the query succeeded or not.
			if (connection != null) {
				try {
					connection.close();
				} catch (SQLException e) {

					e.printStackTrace();
				}
			}
		}
		logger.info("getResults()::End::" + finalArry);
		return finalArry;
	}
	/**
	 * Same pattern as getComResults, but each row has one column of name=code text that becomes a
	 * single label/value object, and the value is not trimmed: "East Gate= E2" gives label "East
	 * Gate" and value " E2". The given connection is closed in finally, and a failure returns the
	 * objects collected before it.
	 */
	@SuppressWarnings({ "unchecked" })
	public JSONArray getLocationResults(String query, Connection connection, String value) {
		logger.info("getResults()::Start::::");
		logger.info("query:::" + query+"\nconnection:::"+connection);
		JSONArray jsonArray = new JSONArray();
		PreparedStatement preparedStatement;

		try {
			preparedStatement = connection.prepareStatement(query);
			preparedStatement.setString(1, value);
			ResultSet resultSet = preparedStatement.executeQuery();
			while (resultSet.next()) {
				JSONObject jsonObject = new JSONObject();
				// Only the first two parts of the split are used, so "A=B=C" gives label "A" and
				// value "B".
				String[] locationArray = resultSet.getString(1).split("=");
				jsonObject.put("label",locationArray[0]);
				jsonObject.put("value",locationArray[1]);
				jsonArray.add(jsonObject);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (connection != null) {
				try {
					connection.close();
				} catch (SQLException e) {

					e.printStackTrace();
				}
			}
		}
		logger.info("getResults()::End::" + jsonArray);
		return jsonArray;
	}
	

	/**
	 * Returns one object per row of the one-parameter query, with column 1 as both label and
	 * value. Closes the given connection and, on failure, returns the rows gathered before the
	 * error.
	 */
	@SuppressWarnings("unchecked")
	public JSONArray getHRMResult(String query, Connection connection, String value) {
		logger.info("getHRMResult()::Start::::");
		logger.info("query:::" + query+"\nconnection:::"+connection);
		JSONArray jsonArray = new JSONArray();
		PreparedStatement preparedStatement;

		try {
			preparedStatement = connection.prepareStatement(query);
			preparedStatement.setString(1, value);
			ResultSet resultSet = preparedStatement.executeQuery();
			while (resultSet.next()) {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("label",resultSet.getString(1));
				jsonObject.put("value",resultSet.getString(1));
				jsonArray.add(jsonObject);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (connection != null) {
				try {
					connection.close();
				} catch (SQLException e) {

					e.printStackTrace();
				}
			}
		}
		logger.info("getHRMResult()::End::" + jsonArray);
		return jsonArray;
	}
	
	/**
	 * Runs the configured email-list query, which takes no parameters, and returns each column 1
	 * value as a value/label pair. Only SQLException is caught, and the connection from
	 * getDBConnection is closed in finally.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public JSONArray getIntiateUser() {

		JSONArray emailResponseArray = new JSONArray();
		JSONObject emailResponseObject = null;
		PreparedStatement gettingEmailStatement = null;
		Connection connection = null;
		ResultSet emailResult = null;
		try {
			logger.info("::::get getIntiateUser called::::");
			new DBConnection();
			connection = getDBConnection();
			logger.info("connnection::::" + connection);
			gettingEmailStatement = connection
					.prepareStatement(filterProperteis.getProperty("JSW_GBS_LOGINUSEREMAILID_RETIVALQUERY"));
			emailResult = gettingEmailStatement.executeQuery();

			while (emailResult.next()) {
				emailResponseObject = new JSONObject();
				emailResponseObject.put("value", emailResult.getString(1));
				emailResponseObject.put("label", emailResult.getString(1));
				emailResponseArray.add(emailResponseObject);
			}
			logger.info("emailResponseArray::::::" + emailResponseArray);
		}

		catch (SQLException sqlexcep) {
			logger.error("Exception::::" + sqlexcep);

		} finally {
			if (connection != null) {
				try {
					connection.close();
				} catch (SQLException e) {

					e.printStackTrace();
				}
			}
			if (emailResult != null) {
				emailResult = null;
			}
			if (gettingEmailStatement != null) {
				gettingEmailStatement = null;
			}
		}

		return emailResponseArray;

	}
	/**
	 * Splits the comma-separated parameter and runs the configured insert once per entry, binding
	 * the entry as its only parameter. Entries are not trimmed, so "a,b ,c" inserts "a", "b " and
	 * "c"; an empty parameter still yields one entry, the empty string.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public JSONArray setInitiateUser(String parameter)

	{
		JSONArray insertionStatusArray = new JSONArray();
		JSONObject insertionStatusObject = null;
		String[] otherEmailsforInsertion = parameter.split(",");
		Connection connection = null;
		PreparedStatement insertEmailStatement = null;
		int value = 0;
		try {
			new DBConnection();
			connection = getDBConnection();
			insertionStatusObject = new JSONObject();
			for (int i = 0; i < otherEmailsforInsertion.length; i++) {
				logger.info("otherEmailsforInsertion::::" + otherEmailsforInsertion[i]);
				// A new statement is prepared and closed for each entry, so a failing insert stops
				// the loop after the earlier inserts have already executed.
				insertEmailStatement = connection
						.prepareStatement(filterProperteis.getProperty("JSW_GBS_OTHEREMAILIDS_INSERTQUERY"));
				insertEmailStatement.setString(1, otherEmailsforInsertion[i]);
				insertEmailStatement.executeUpdate();
				insertEmailStatement.close();
				value++;
			}
			if (value > 0) {
				insertionStatusObject.put("status", "insertion success");
			} else {
				insertionStatusObject.put("status", "insertion success");
			}
			// The status object is added only after every insert has run, so a failure on any
			// entry returns an empty array instead of a status.
			insertionStatusArray.add(insertionStatusObject);
		} catch (Exception e) {
			logger.error("Exceprion is::::::" + e);
		} finally {

			if (connection != null) {
				try {
					connection.close();
				} catch (SQLException e) {

					e.printStackTrace();
				}
			}
			if (insertEmailStatement != null) {
				insertEmailStatement = null;
			}
		}
		return insertionStatusArray;
	}
	/**
	 * Builds {email, spocMailID} for a login user: spocMailID comes from the database through
	 * getSpocMailID and email from the Content Engine user record. A Content Engine error while
	 * fetching the user returns an empty object, because both puts come after the fetch.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public JSONObject getLoginUserEmail(com.filenet.api.core.Connection connection, String loginUser) {
		logger.info(":::::inside getLoginUserEmail method:::::");
		JSONObject loginUserEmailObject = null;
		try {
			loginUserEmailObject = new JSONObject();
			String spocMailID = null;
			// Kept in its own try so that a failed SPOC lookup only leaves spocMailID null and the
			// Content Engine lookup still runs.
			try {
				spocMailID = getSpocMailID(loginUser);
			} catch (SQLException e) {
				
				logger.error("SQL Exception 388 "+e.getMessage(),e);
				e.printStackTrace();
			}
			User user = Factory.User.fetchInstance(connection, loginUser, null);
			String email = user.get_Email();
			logger.info("spocMailID:::::::" + spocMailID);
			logger.info("email:::::::" + email);
			// A user with no email property gets the login name itself as the email value.
			if (email == null) {
				email = loginUser;
			}
			loginUserEmailObject.put("email", email);
			loginUserEmailObject.put("spocMailID", spocMailID);
			logger.info("loginUserEmailObject:::::::" + loginUserEmailObject);
		} catch (EngineRuntimeException ere) {
			logger.error("Exception is:::::::" + ere);

		}
		return loginUserEmailObject;

	}

	/**
	 * Appends a placeholder to the configured query prefix, binds the login user and returns
	 * column 1, or null when no row matches. Errors while preparing or running the query are
	 * logged here; only an error while closing the connection leaves the method, and
	 * getLoginUserEmail catches and logs it.
	 */
	private String getSpocMailID(String loginUser) throws SQLException {
		Connection dbConnection=null;
		PreparedStatement prepareStatement = null;
		ResultSet executeQuery = null;
		String spocMailID = null;
		DBServiceIMPL dbs = new DBServiceIMPL();
		dbConnection = dbs.getDBConnection();
		try 
		{
			logger.info(" getSpocMailID query"+filterProperteis.getProperty("HRM_GET_SPOC_USER_MAIL_ID_DB_QUERY")+"'"+loginUser+"'");
			// the login user is bound as a parameter instead of being quoted into the query
			prepareStatement = dbConnection.prepareStatement(filterProperteis.getProperty("HRM_GET_SPOC_USER_MAIL_ID_DB_QUERY")+"?");
			prepareStatement.setString(1, loginUser);
			executeQuery = prepareStatement.executeQuery();
			// When several rows match, each overwrites the one before, so the last row's value is
			// returned.
			while (executeQuery.next()) {
				spocMailID = executeQuery.getString(1);
			}

		} 
		catch (SQLException e) {

			logger.error("SQL Exception 435 "+e.getMessage(),e);
			e.printStackTrace();

		} 
		finally 
		{
			if (dbConnection != null) {
				dbConnection.close();
			}
			if (prepareStatement != null) {
				prepareStatement = null;
			}
			if (executeQuery != null) {
				executeQuery = null;

			}

		}
		return spocMailID;

	}

	/**
	 * Queries the object store for objects tied to a PO number and returns one {poemail} object
	 * per row, taken from the COM_Email property. A Content Engine error returns the objects
	 * gathered before it, which is an empty array when the query itself fails.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public JSONArray getPOEmail(ObjectStore os, String ponumber) {
		logger.info(":::start getPOEmail impl::::::::");

		JSONArray jsonArray = new JSONArray();
		JSONObject jsonObject = new JSONObject();
		String poemail = null;
		SearchScope searchScope = null;
		try {

			// single quotes are doubled so the PO number stays inside the quoted literal
			String safePonumber = ponumber == null ? null : ponumber.replace("'", "''");
			// Only the escaped PO number and a closing quote are appended, so the configured
			// prefix must end with the condition and its opening quote; a null PO number becomes
			// the text "null" inside the query.
			String prCreateEmail = filterProperteis.getProperty("JSW_GBS_POCREATER_EMAIL") + safePonumber + "'";

			logger.info("prCreateEmail:::" + prCreateEmail);

			SearchSQL searchSQL = new SearchSQL(prCreateEmail);
			searchScope = new SearchScope(os);
			// No page size, no property filter and continuable set to true let the iterator page
			// through the whole result instead of stopping after the first page.
			RepositoryRowSet rowSet = searchScope.fetchRows(searchSQL, null, null, new Boolean(true));
			Iterator iterator = rowSet.iterator();

			while (iterator.hasNext()) {

				RepositoryRow repositoryRow = (RepositoryRow) iterator.next();
				// The configured query has to select COM_Email for this value to be read.
				poemail = repositoryRow.getProperties().getStringValue("COM_Email");
				logger.info("poemail:::::" + poemail);
				jsonObject = new JSONObject();
				jsonObject.put("poemail", poemail);
				jsonArray.add(jsonObject);
			}
			logger.info("jsonArray:::::" + jsonArray);

		} catch (EngineRuntimeException ere) {
			logger.error("Exception is:::::" + ere.getMessage());

		}

		logger.info("::::::::end getPOEmail impl::::::::");
		return jsonArray;

	}

	/**
	 * Sends a fixed HTML notice to the comma-separated addresses in to, copies the configured CC
	 * list, and authenticates as the configured sender with the decrypted stored password. The
	 * status key is set only after Transport.send returns, so any failure, from a malformed
	 * address to an SMTP error, is logged and yields an empty object.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public JSONObject sendEmail(String to, String loginUserEmail) {
		JSONObject mailStatusObject = new JSONObject();
		logger.info(":::::::start sendEmail implementation:::::::");
		logger.info("to::::::" + to);
		final String from = filterProperteis.getProperty("MAIL_FROM_ADDRESS");
		try {
			// System.getProperties returns the JVM-wide property set, so the SMTP host written
			// here stays in effect for later mail sessions in the same JVM, including those of
			// sendEmailtoUser.
			Properties properties = System.getProperties();
			properties.setProperty(filterProperteis.getProperty("MAIL_SMTP_HOST_KEY"),
					filterProperteis.getProperty("MAIL_SMTP_HOST_JSWVALUE"));
			// The password is decrypted each time the mail session asks for credentials, not when
			// the method starts.
			Authenticator auth = new Authenticator() {
				protected PasswordAuthentication getPasswordAuthentication() {
					return new PasswordAuthentication(from, CryptoUtil.decryptPhrase(filterProperteis.getProperty("MAIL_PASSWORD")));
				}
			};
			Session session = Session.getInstance(properties, auth);
			logger.info("MimeMessage::");
			MimeMessage message = new MimeMessage(session);
			message.setFrom(new InternetAddress(from));
			// Entries are split on commas and trimmed, so "p, q" gives two TO recipients in that
			// order.
			String[] recipientList = to.split(",");
			InternetAddress[] recipientAddress = new InternetAddress[recipientList.length];
			int counter = 0;
			for (String recipientEmail : recipientList) {
				recipientAddress[counter] = new InternetAddress(recipientEmail.trim());
				counter++;
			}
			message.setRecipients(Message.RecipientType.TO, recipientAddress);
			// InternetAddress.parse reads the CC property as a comma-separated list, so several
			// copy recipients can be configured there.
			message.setRecipients(Message.RecipientType.CC,
					InternetAddress.parse(filterProperteis.getProperty("MAIL_CC_ADDRESS")));
			message.setSubject("Email by FRF Co Ordinator");
			StringBuffer emailbody = new StringBuffer();
			emailbody.append("<h4>Dear Sir/Madam</h4>");
			emailbody.append("<br/>");
			emailbody.append("<p>Email by FRF Co Ordinator</p>");

			emailbody.append("<br/>");
			emailbody.append(
					"<p style='color:red;font-size:15px;'>This is auto-generated email please do not reply <p/>");

			message.setContent(emailbody.toString(), "text/html");
			Transport.send(message);
			logger.info("Mail sent successfully::");

			mailStatusObject.put("status", "mail sent successfully");

			logger.info("mailStatusObject::::" + mailStatusObject);
			logger.info("sentMail::End::");
		} catch (Exception exception) {
			logger.info("sentMail exception::" + exception);
		}

		logger.info(":::::::end sendEmail implementation:::::::");
		return mailStatusObject;
	}
	/**
	 * Follows the same sending steps as sendEmail, but the CC list and subject come from the AP_
	 * properties and the body says a case is held for validation. Failures are logged and return
	 * an empty object.
	 */
	@SuppressWarnings("unchecked")
	public JSONObject sendEmailtoUser(String toEmail, String loginUser) {
		JSONObject mailStatusObject = new JSONObject();
		logger.info(":::::::start sendEmail implementation:::::Marek::");
		logger.info("to::::::" + toEmail);
		final String from = filterProperteis.getProperty("MAIL_FROM_ADDRESS");
		try {
			Properties properties = System.getProperties();
			properties.setProperty(filterProperteis.getProperty("MAIL_SMTP_HOST_KEY"),
					filterProperteis.getProperty("MAIL_SMTP_HOST_JSWVALUE"));
			Authenticator auth = new Authenticator() {
				protected PasswordAuthentication getPasswordAuthentication() {
					return new PasswordAuthentication(from, CryptoUtil.decryptPhrase(filterProperteis.getProperty("MAIL_PASSWORD")));

				}
			};
			Session session = Session.getInstance(properties, auth);
			logger.info("MimeMessage::");
			MimeMessage message = new MimeMessage(session);
			message.setFrom(new InternetAddress(from));
			String[] recipientList = toEmail.split(",");
			InternetAddress[] recipientAddress = new InternetAddress[recipientList.length];
			int counter = 0;
			for (String recipientEmail : recipientList) {
				recipientAddress[counter] = new InternetAddress(recipientEmail.trim());
				counter++;
			}
			message.setRecipients(Message.RecipientType.TO, recipientAddress);
			message.setRecipients(Message.RecipientType.CC,
					InternetAddress.parse(filterProperteis.getProperty("AP_MAIL_CC_ADDRESS")));
			message.setSubject(filterProperteis.getProperty("AP_USER_MAIL_SUBJECT"));
			StringBuffer emailbody = new StringBuffer();
			emailbody.append("<h4>Dear Sir/Madam</h4>");
			emailbody.append("<br/>");
			emailbody.append("<p>Case hold at FRF cordinator pleam validate and move the case</p>");
			
			emailbody.append("<br/>");
			emailbody.append("<br/>");
			emailbody.append(
					"<p style='color:red;font-size:15px;'>This is auto-generated email please do not reply <p/>");
			
			message.setContent(emailbody.toString(), "text/html");
			Transport.send(message);
			logger.info("Mail sent successfully::");

			mailStatusObject.put("status", "mail sent successfully");

			logger.info("mailStatusObject::::" + mailStatusObject);
			logger.info("sentMail::End::");
		} catch (Exception exception) {
			logger.info("sentMail exception::" + exception);
		}

		logger.info(":::::::end sendEmail implementation:::::::");
		return mailStatusObject;
	}
	
	/**
	 * Fetches the Content Engine user and scans its group memberships, comparing groupName with
	 * each group's display name without regard to case. Content Engine errors are not caught here
	 * and reach the caller.
	 */
	public boolean isMemberofGroup(com.filenet.api.core.Connection ceConnection, String loginUser,
			String groupName ) {
		boolean isGroupMember =false;
		User user = Factory.User.fetchInstance(ceConnection,loginUser, null); 
		GroupSet get_MemberOfGroups = user.get_MemberOfGroups();
        Iterator itr = get_MemberOfGroups.iterator();
		while(itr.hasNext()){
			Group group = (Group)itr.next();
			// The scan does not stop at a match; the result is true if any group matched.
			if(group.get_DisplayName().equalsIgnoreCase(groupName)) {
				isGroupMember =true;
			}
			
	    }
		
		return isGroupMember;
	}
	/**
	 * Runs the one-parameter associate query on a new connection and returns columns 1 and 2 of
	 * the last row joined by #, so "A17" and "ops team" give "A17#ops team". Returns null when no
	 * row matches or the query cannot run.
	 */
	@Override
	public String getHRMAssociateMailID(String associateIdQuery, String associateId) {
		logger.info(":::::::getHRMAssociateMailID:::::::"+associateIdQuery);
		DBServiceIMPL dbServiceIMPL = new DBServiceIMPL();
		Connection dbConnection = dbServiceIMPL.getDBConnection();
		logger.info(":::::::dbConnection::::::: "+dbConnection);
		PreparedStatement preparedStatement;
		String associateID_NAME = null;
		try {
			preparedStatement = dbConnection.prepareStatement(associateIdQuery);
			preparedStatement.setString(1, associateId);
			ResultSet result = preparedStatement.executeQuery();
			while (result.next()) {
				
				associateID_NAME=(result.getString(1)+"#"+result.getString(2));
			}
			logger.info(":::::::associateMailID::::::: "+associateID_NAME);
		} catch (SQLException e) {
			logger.info("::Exception :::::::::"+e.getMessage());
			e.printStackTrace();
		}
		finally
		{
			try {
				dbConnection.close();
			} catch (SQLException e) {
				
				e.printStackTrace();
			}
		}
		
		return associateID_NAME;
	}
	/**
	 * Runs the one-parameter query for the login user and returns one object per row, holding only
	 * those of columns 1 to 4 whose value has not appeared in the same column in an earlier row.
	 * The keys are businessCategory, businessLocation, personalArea and payrollArea, so merging
	 * the objects gives four lists without repeats.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public JSONArray getHRM_FFS_UserDependentProperties(String userDependentPropertiesQuery, String loginUser) {
		
		logger.info(":::::::getHRM_FFS_UserDependentProperties:::::::");
		JSONArray jsonArray = new JSONArray();
		DBServiceIMPL dbServiceIMPL = new DBServiceIMPL();
		Connection dbConnection = dbServiceIMPL.getDBConnection();
		logger.info(":::::::dbConnection::::::: "+dbConnection);
		PreparedStatement preparedStatement;
		try {
			logger.info("userDependentPropertiesQuery::::::::::"+userDependentPropertiesQuery);
			preparedStatement = dbConnection.prepareStatement(userDependentPropertiesQuery);
			preparedStatement.setString(1, loginUser);
			ResultSet result = preparedStatement.executeQuery();
			ArrayList<String> businessCategoryArr = new ArrayList<String>();
			ArrayList<String> businessLocationArr = new ArrayList<String>();
			ArrayList<String> personalAreaArr = new ArrayList<String>();
			ArrayList<String> payrollAreaArr = new ArrayList<String>();
			int i =0;
			while (result.next()) {
				JSONObject jsonObject= new JSONObject();
				// Rows (C1, L1, P1, R1) and then (C1, L2, P1, R1) give one object with all four
				// keys and then {businessLocation: L2}; a row that repeats all four values still
				// adds an empty object.
				if(!businessCategoryArr.contains(result.getString(1).toString())){
						jsonObject.put("businessCategory", result.getString(1).toString());
				}
				if(!businessLocationArr.contains(result.getString(2).toString())){
					jsonObject.put("businessLocation", result.getString(2).toString());
				}
				if(!personalAreaArr.contains(result.getString(3).toString())){
					jsonObject.put("personalArea", result.getString(3).toString());
				}
				if(!payrollAreaArr.contains(result.getString(4).toString())){
					jsonObject.put("payrollArea", result.getString(4).toString());
				}
				// Values are recorded only after the checks, so a value counts as seen from the
				// next row on.
				businessCategoryArr.add(result.getString(1).toString());
				businessLocationArr.add(result.getString(2).toString());
				personalAreaArr.add(result.getString(3).toString());
				payrollAreaArr.add(result.getString(4).toString());
				jsonArray.add(jsonObject);
				
				
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		finally
		{
			try {
				dbConnection.close();
			} catch (SQLException e) {
				
				e.printStackTrace();
			}
		}
		
		
		return jsonArray;
	}

	
}
