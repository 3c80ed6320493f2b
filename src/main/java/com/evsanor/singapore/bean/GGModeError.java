package com.evsanor.singapore.bean;

import java.io.Serializable;

/**
 * The "error" object of an ads board answer (no reader uses its content).
 */
public class GGModeError implements Serializable {
	private static final long serialVersionUID = 1L;
}
