package com.evsanor.singapore.bean;

/**
 * A tab of the contacts pager, as the contacts screen builds them.
 */
public class InteractTab extends BasicInteractTab {
	private static final long serialVersionUID = 1L;
}
