package com.evsanor.singapore.bean;

import java.io.Serializable;

/**
 * error of a board group answer (no reader uses its content).
 */
public class Erroro implements Serializable {
	private static final long serialVersionUID = 1L;
}
