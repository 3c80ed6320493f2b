package com.evsanor.singapore.bean;

import java.io.Serializable;

/**
 * The "error" object of the ads category answer (no reader uses its content).
 */
public class GGError implements Serializable {
	private static final long serialVersionUID = 1L;
}
