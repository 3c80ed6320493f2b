package com.evsanor.singapore.bean;

/**
 * Answer of Common/Qiniu/getToken; data is the upload token. Same fields as AddLivelyInfo.
 */
public class QNTokenInfo extends AddLivelyInfo {
	private static final long serialVersionUID = 1L;
}
