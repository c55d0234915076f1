package com.ibm.etools.znps.core.model;

//@noimplement
public interface INPSInfo {
	
	/**
	 * Returns this machine's unique identification token.
	 * @return unique token
	 */
	public String getUniqueToken();
	
	/**
	 * Times are epoch milliseconds, and 0 means no survey has been recorded.
	 */
	public long getTimeOfLastSurvey();
	
	public long getTimeOfLastSurvey(String offeringID);
	
	public void setTimeOfLastSurvey(String offeringID, long time);
	
	public long getTimeExtension();
	
	/**
	 * Adds the configured extended time each call; setting a survey time resets the extension to
	 * 0.
	 */
	public void addTimeExtension();
	
	/**
	 * Returns the last version of the plugin in which this Properties data was updated
	 * @return major.minor.service.qualifier of the plugin or null if not found
	 */
	public String getLastNPSInfoVersion();

	/**
	 * Sets the last version of the plugin in which this Properties data was updated
	 * @param version
	 */
	public void setLastNPSInfoVersion(String version);

}
