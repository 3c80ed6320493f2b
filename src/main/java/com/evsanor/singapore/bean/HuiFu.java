package com.evsanor.singapore.bean;

import java.io.Serializable;

/**
 * data of a reply answer (no reader uses its content).
 */
public class HuiFu implements Serializable {
	private static final long serialVersionUID = 1L;
}
