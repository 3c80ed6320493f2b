package com.evsanor.singapore.bean;

import java.io.Serializable;

/**
 * One user row of an older user search answer (no reader uses its content).
 */
public class ContactSearchList implements Serializable {
	private static final long serialVersionUID = 1L;
}
