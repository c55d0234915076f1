package com.ibm.etools.znps.core.model;

/**
 * Interface for obtaining the NPSInfo instance. 
 * The manager implementation manages the default instance. 
 */
//@noimplement
public interface INPSManager {
	
	public boolean isEnabled();
	
	/**
	 * True once the first-prompt or next-prompt wait has elapsed.
	 */
	public boolean canDoNPS();
	
	public INPSInfo getNPSInfo();
	
}
