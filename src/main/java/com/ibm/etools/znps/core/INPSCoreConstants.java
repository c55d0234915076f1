package com.ibm.etools.znps.core;

/**
 * Values are read with System.getProperty. Empty values are ignored, and the wait and extension
 * values must parse as long or construction throws NumberFormatException.
 */
public interface INPSCoreConstants {

	/*
	 * Value(s) can be 
	 * true: NPS is enabled
	 * false: NPS is disabled
	 * any other value is equivalent to false (disabled)
	 */
	public static final String OVERRIDE_PROPERTIES_NPS_ENABLED = "znps.enabled"; //$NON-NLS-1$
	
	//The value is number of milliseconds to wait for first prompt
	public static final String OVERRIDE_PROPERTIES_FIRST_PROMPT_WAIT = "znps.first.prompt.wait"; //$NON-NLS-1$
	
	//The value is number of milliseconds to wait for next promt
	public static final String OVERRIDE_PROPERTIES_NEXT_PROMPT_WAIT = "znps.next.prompt.wait"; //$NON-NLS-1$
	
	//The value is number of milliseconds to extend the wait time before next prompt
	public static final String OVERRIDE_PROPERTIES_EXTENDED_TIME = "znps.extended.time"; //$NON-NLS-1$	
	
}
