/*
 * Holds string values for one case action, with one getter and one setter per field. Every field
 * starts as null, setters store their argument unchanged, and nothing here validates or links the
 * fields to one another.
 */
package com.lorsatec.gbs.dto;

public class COMVendorMangrDto {
	
	private String prNumber;
	private String vendorValue;
	private String additionalUserMailIDValue;
	private String prCreatermMail;
	private String lbEmailValue;
	private String loginUserEmail;
	
	public String getPrNumber() {
		return prNumber;
	}
	public void setPrNumber(String prNumber) {
		this.prNumber = prNumber;
	}
	public String getVendorValue() {
		return vendorValue;
	}
	public void setVendorValue(String vendorValue) {
		this.vendorValue = vendorValue;
	}
	public String getAdditionalUserMailIDValue() {
		return additionalUserMailIDValue;
	}
	public void setAdditionalUserMailIDValue(String additionalUserMailIDValue) {
		this.additionalUserMailIDValue = additionalUserMailIDValue;
	}
	public String getPrCreatermMail() {
		return prCreatermMail;
	}
	public void setPrCreatermMail(String prCreatermMail) {
		this.prCreatermMail = prCreatermMail;
	}
	public String getLbEmailValue() {
		return lbEmailValue;
	}
	public void setLbEmailValue(String lbEmailValue) {
		this.lbEmailValue = lbEmailValue;
	}
	public String getLoginUserEmail() {
		return loginUserEmail;
	}
	public void setLoginUserEmail(String loginUserEmail) {
		this.loginUserEmail = loginUserEmail;
	}
	
	
	

}
