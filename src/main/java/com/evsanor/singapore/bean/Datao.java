package com.evsanor.singapore.bean;

import java.io.Serializable;

/**
 * data of a board group answer (no reader uses its content).
 */
public class Datao implements Serializable {
	private static final long serialVersionUID = 1L;
}
