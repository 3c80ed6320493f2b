package com.evsanor.singapore.bean;

/**
 * The copy of the logged-in member kept on the device for fingerprint login (DeviceHelper), with
 * the same fields as UserBean.
 */
public class UserTempBean extends UserBean {
    private static final long serialVersionUID = 1L;
}
