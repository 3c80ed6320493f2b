/*
 * Collects string outcomes from three steps, register, registerback and login, each with its own
 * code and message. Login also carries logindata, and a separate data string sits outside those
 * groups. Every value stays null until its setter runs, since there is no constructor or default.
 */
package com.evsanor.singapore.bean;

public class LoginAndRegister {

	public String getRegistercode() {
		return registercode;
	}
	public void setRegistercode(String registercode) {
		this.registercode = registercode;
	}
	public String getRegistermsg() {
		return registermsg;
	}
	public void setRegistermsg(String registermsg) {
		this.registermsg = registermsg;
	}
	public String getRegisterbackcode() {
		return registerbackcode;
	}
	public void setRegisterbackcode(String registerbackcode) {
		this.registerbackcode = registerbackcode;
	}
	public String getRegisterbackmsg() {
		return registerbackmsg;
	}
	public void setRegisterbackmsg(String registerbackmsg) {
		this.registerbackmsg = registerbackmsg;
	}
	public String getLogincode() {
		return logincode;
	}
	public void setLogincode(String logincode) {
		this.logincode = logincode;
	}
	public String getLoginmsg() {
		return loginmsg;
	}
	public void setLoginmsg(String loginmsg) {
		this.loginmsg = loginmsg;
	}
	public String getLogindata() {
		return logindata;
	}
	public void setLogindata(String logindata) {
		this.logindata = logindata;
	}
	/**
	 * Prints the three code and message pairs and logindata, but leaves out data, so a printed
	 * instance never shows it.
	 */
	@Override
	public String toString() {
		return "LoginAndRegister [registercode=" + registercode
				+ ", registermsg=" + registermsg + ", registerbackcode="
				+ registerbackcode + ", registerbackmsg=" + registerbackmsg
				+ ", logincode=" + logincode + ", loginmsg=" + loginmsg
				+ ", logindata=" + logindata + "]";
	}
 /**
  * The fields are declared below the accessors; in Java this placement has no effect on access or
  * initialization.
  */
 private String registercode;
 private String registermsg;
 private String registerbackcode;
 private String registerbackmsg;
 private String logincode;
 private String loginmsg;
 private String logindata;
 /**
  * Kept apart from the register and login groups, with its own accessors after the field list.
  */
 private String data;
	public String getData() {
	return data;
}
public void setData(String data) {
	this.data = data;
}
}
