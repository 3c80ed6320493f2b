/*
 * Defines a type with no fields or methods of its own.
 */
package com.evsanor.singapore.bean;

public class Spinnerbean {
}
