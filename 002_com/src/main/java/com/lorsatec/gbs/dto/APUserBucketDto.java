/*
 * Carries the values of one case or mail action between callers as plain strings, plus two lists
 * that collect attachments. The string fields start as null and the lists start empty. The list
 * setters append instead of replacing, and their getters return the lists held by this object.
 */
package com.lorsatec.gbs.dto;

import java.io.InputStream;
import java.util.ArrayList;

public class APUserBucketDto {
	
	
	private String toEmailIDs = null;
	private String loginEmail = null;
	private String barCodeorCaseID = null;
	private String userEnterdComments = null;
	private String seletedRes = null;
	private String resasonforSending = null;
	private String caseFolderId = null;
	private String previousRoleName = null;
	private String caseQuery = null;
	private String tmpFilePath = null;
	
	
	/**
	 * Has its own getter and setter like the other strings. It is declared apart from them, but
	 * nothing else sets it differently.
	 */
	private String retrivelName = null;
	public String getRetrivelName() {
		return retrivelName;
	}
	public void setRetrivelName(String retrivelName) {
		this.retrivelName = retrivelName;
	}
	public String getTmpFilePath() {
		return tmpFilePath;
	}
	public void setTmpFilePath(String tmpFilePath) {
		this.tmpFilePath = tmpFilePath;
	}
	/**
	 * The streams and file names are kept in separate lists. Index i in one matches index i in the
	 * other only if callers add them in the same order.
	 */
	private ArrayList<InputStream> mailInputStream = new ArrayList<InputStream>();
	private ArrayList<String> fileArrayName = new ArrayList<String>();
	
	
	
	public String getCaseQuery() {
		return caseQuery;
	}
	public void setCaseQuery(String caseQuery) {
		this.caseQuery = caseQuery;
	}
	public String getPreviousRoleName() {
		return previousRoleName;
	}
	public void setPreviousRoleName(String previousRoleName) {
		this.previousRoleName = previousRoleName;
	}
	public String getCaseFolderId() {
		return caseFolderId;
	}
	public void setCaseFolderId(String caseFolderId) {
		this.caseFolderId = caseFolderId;
	}
	public String getResasonforSending() {
		return resasonforSending;
	}
	public void setResasonforSending(String resasonforSending) {
		this.resasonforSending = resasonforSending;
	}
	public String getToEmailIDs() {
		return toEmailIDs;
	}
	public void setToEmailIDs(String toEmailIDs) {
		this.toEmailIDs =toEmailIDs;
	}
	public String getLoginEmail() {
		return loginEmail;
	}
	public void setLoginEmail(String loginEmail) {
		this.loginEmail =loginEmail;
	}
	public String getBarCodeorCaseID() {
		return barCodeorCaseID;
	}
	public void setBarCodeorCaseID(String barCodeorCaseID) {
		this.barCodeorCaseID = barCodeorCaseID;
	}	
	public String getUserEnterdComments() {
		return userEnterdComments;
	}
	public void setUserEnterdComments(String userEnterdComments) {
		this.userEnterdComments = userEnterdComments;
	}
	
	public String getSeletedRes() {
		return seletedRes;
	}
	public void setSeletedRes(String seletedRes) {
		this.seletedRes =seletedRes;
	}
	/**
	 * @return the mail input streams
	 */
	public ArrayList<InputStream> getmailInputStream() {
		// Returns the list held by this object, not a copy, so a caller's changes to it show here.
		return mailInputStream;
	}
	public void setmailInputStream(InputStream inStream) {
		// Each call adds one more stream, and the class offers no way to remove or clear them. The
		// streams are neither read nor closed here, so closing them is left to whoever uses the
		// list.
		mailInputStream.add(inStream);
	}
	
	public ArrayList<String> getfileArrayName() {
		return fileArrayName;
	}
	
	public void setfileArrayName(String fileArrayName) {
		// Appends one name per call, so calling it twice with the same name stores the name twice.
		this.fileArrayName.add(fileArrayName);
	}

	
	
	
}
