/*
 * Holds string values for one case action, with one getter and one setter per field. Every field
 * starts as null, and each setter stores its argument as given without checks or trimming.
 * Instances are mutable and have no equals or hashCode of their own, so two objects with the same
 * values are not treated as equal.
 */
package com.lorsatec.gbs.dto;

public class COMUserBucketDto {
	
	private String prCreatermMail;
	private String prefix;
	private String location;
	private String userName;
	private String compName;
	private String prNumber;
	/**
	 * Any string is accepted. No set of allowed values is enforced in this class.
	 */
	private String flag;
	private String reasonForHoldValue;
	private String additionalUserMailIDValue;
	private String comComments;
	private String logUserMailid;
	private String caseFolderId;
	
	public String getCaseFolderId() {
		return caseFolderId;
	}
	public void setCaseFolderId(String caseFolderId) {
		this.caseFolderId = caseFolderId;
	}
	public String getLogUserMailid() {
		return logUserMailid;
	}
	public void setLogUserMailid(String logUserMailid) {
		this.logUserMailid = logUserMailid;
	}
	public String getComComments() {
		return comComments;
	}
	public void setComComments(String comComments) {
		this.comComments = comComments;
	}
	public String getPrCreatermMail() {
		return prCreatermMail;
	}
	public void setPrCreatermMail(String prCreatermMail) {
		this.prCreatermMail = prCreatermMail;
	}
	public String getPrefix() {
		return prefix;
	}
	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}
	public String getLocation() {
		return location;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getCompName() {
		return compName;
	}
	public void setCompName(String compName) {
		this.compName = compName;
	}
	public String getPrNumber() {
		return prNumber;
	}
	public void setPrNumber(String prNumber) {
		this.prNumber = prNumber;
	}
	public String getFlag() {
		return flag;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	public String getReasonForHoldValue() {
		return reasonForHoldValue;
	}
	public void setReasonForHoldValue(String reasonForHoldValue) {
		this.reasonForHoldValue = reasonForHoldValue;
	}
	public String getAdditionalUserMailIDValue() {
		return additionalUserMailIDValue;
	}
	public void setAdditionalUserMailIDValue(String additionalUserMailIDValue) {
		// The whole value is kept as one string. Any splitting into several addresses is left to
		// the code that reads it.
		this.additionalUserMailIDValue = additionalUserMailIDValue;
	}
		
}
