/*
 * Returns the next value of a database sequence as JSON, so every call gets a fresh number from
 * the database rather than from memory. A JDBC connection comes from DBServiceIMPL, a single query
 * reads the value, and the finally block closes everything. The response has the form
 * {"addCaseUploadDocSequence": value}.
 */
package com.ibm.icm.upladsevices;

import com.ibm.ecm.extension.PluginService;
import com.ibm.ecm.extension.PluginServiceCallbacks;
import com.ibm.icm.db.bdoperation.impl.DBServiceIMPL;
import com.ibm.json.java.JSONObject;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

public class GenerateDocSeqNumber extends PluginService {

	Logger logger = Logger.getLogger(GenerateDocSeqNumber.class);

	@Override
	public void execute(PluginServiceCallbacks callbacks,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		logger.info("Start :: getServiceRequestNoSequence ::");
		PrintWriter out = response.getWriter();

		logger.debug("Start :: getServiceRequestNoSequence ::  DBConnectionProvider");

		String addCaseUploadDocSequence = null;
		PreparedStatement preparedStatement = null;

		JSONObject addCaseUploadDocSequenceJSONObj = new JSONObject();

		ResultSet resultSet = null;
		Connection con = null;

		try {
			DBServiceIMPL dbConn = new DBServiceIMPL();
			con = dbConn.getDBConnection();

			logger.info("connection " + con.isClosed());

			// NEXT VALUE FOR advances the sequence on each execution. sysibm.dual is a one-row
			// table, so exactly one value comes back.
			preparedStatement = con.prepareStatement("SELECT NEXT VALUE FOR db2admin.generateDocSequenceNo from sysibm.dual");
			resultSet = preparedStatement.executeQuery();

			while (resultSet.next()) {
				addCaseUploadDocSequence = resultSet.getString(1);
				logger.info("addCaseUploadDocSequence----->" + addCaseUploadDocSequence);

				addCaseUploadDocSequenceJSONObj.put("addCaseUploadDocSequence", addCaseUploadDocSequence);
			}
		} catch (SQLException e) {
			logger.error("SQLException::getAddCaseUploadDocSequence::DAOImpl" + e.getMessage(), e);
		} finally {

			// Resources are closed in the reverse order of opening: result set, then statement,
			// then connection.
			if (resultSet != null) {
				resultSet.close();
			}
			if (preparedStatement != null) {
				preparedStatement.close();
			}

			if (con != null) {
				con.close();
			}
		}

		out.print(addCaseUploadDocSequenceJSONObj);
		out.close();

	}

	@Override
	public String getId() {
		return "GenerateDocSeqNumberID";
	}

}
