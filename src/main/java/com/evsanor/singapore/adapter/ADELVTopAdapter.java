package com.evsanor.singapore.adapter;

/**
 * Adapter type of ADFragment's adElvTopAdapter2 field, which is declared but never used (the top
 * ads list uses ADFragment's own adapters).
 */
public class ADELVTopAdapter {
}
