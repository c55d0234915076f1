/*
 * Holds NPS survey bookkeeping as a Properties table, so Properties store and load can save and
 * read it, with typed accessors on top. Each getter copies a property into a cached field on first
 * use, and each setter updates both the field and the property, so the table is always ready to
 * save. Recording a survey sets the global and per-offering times and resets the extension, while
 * addTimeExtension pushes the next prompt further out by a configurable step.
 */
package com.ibm.etools.znps.core.model.impl;

import com.ibm.etools.znps.core.INPSCoreConstants;
import com.ibm.etools.znps.core.model.INPSInfo;

import java.util.HashMap;
import java.util.Properties;
import java.util.UUID;

import org.eclipse.osgi.util.NLS;

public class NPSInfo 
	extends Properties
	implements INPSInfo{
	
	private static final long serialVersionUID = 8275508514580987414L;

	private static final String UNIQUE_TOKEN_PROPERTY = "uniqueId"; //$NON-NLS-1$
	
	private static final String LAST_SURVEY_TIME_PROPERTY = "last_survey_time"; //$NON-NLS-1$
	
	/**
	 * NLS.bind fills {0} with the offering ID, so offering abc is stored under
	 * last_abc_survey_time.
	 */
	private static final String LAST_OFFERING_SURVEY_TIME_PROPERTY = "last_{0}_survey_time"; //$NON-NLS-1$
	
	private static final String EXTENSION_TIME_PROPERTY = "extension_time"; //$NON-NLS-1$
	
	private static final String NPS_PLUGIN_VERSION = "last.nps.plugin.version"; //$NON-NLS-1$  
			
	private static final long DEFAULT_EXTENDED_TIME = 604800000; //7 days
	
	private String _uniqueToken = null;
	
	private long _lastSurveyTime = 0;
	
	private long _timeExtension = 0;
	
	private String _lastNPSPluginVersion = null;
	
	private HashMap<String, Long> _lastOfferingSurveyTimes = new HashMap<String, Long>();
	
	private long _extendedTime = DEFAULT_EXTENDED_TIME;
	
	protected NPSInfo()
	{
		// A system property overrides the extension step; a non-numeric value makes Long.parseLong
		// throw, so the constructor fails.
		String extensionTimeStr = System.getProperty(INPSCoreConstants.OVERRIDE_PROPERTIES_EXTENDED_TIME);
		if (extensionTimeStr != null && (extensionTimeStr.length() > 0))
		{
			setExtendedTime(Long.parseLong(extensionTimeStr));
		}
	}
	
	//This will use extension request param as the new extended time
	public void setExtendedTime(long extendedTime)
	{
		_extendedTime = extendedTime;
	}
	
	@Override
	public String getUniqueToken() {
		if (_uniqueToken == null)
		{
			_uniqueToken = this.getProperty(UNIQUE_TOKEN_PROPERTY);
			// An absent or empty token is replaced by a random UUID and written back, so the same
			// token is kept once the table is stored.
			if (_uniqueToken == null || _uniqueToken.length() == 0)
			{
				_uniqueToken = UUID.randomUUID().toString();
				this.setProperty(UNIQUE_TOKEN_PROPERTY, _uniqueToken);
			}
		}
		return _uniqueToken;
	}

	@Override
	public long getTimeOfLastSurvey() {
		// Zero doubles as the not-yet-loaded marker, so a missing property or a stored 0 is looked
		// up again on every call.
		if (_lastSurveyTime == 0)
		{
			String lastTimeStr = this.getProperty(LAST_SURVEY_TIME_PROPERTY);
			if (lastTimeStr != null)
			{
				_lastSurveyTime = Long.parseLong(lastTimeStr);
			}
		}
		return _lastSurveyTime;
	}

	@Override
	public long getTimeOfLastSurvey(String offeringID) {
		Long lastForOffering = _lastOfferingSurveyTimes.get(offeringID);
		if (lastForOffering == null)
		{
			String lastTimeStr = this.getProperty(NLS.bind(LAST_OFFERING_SURVEY_TIME_PROPERTY, offeringID));
			if (lastTimeStr == null)
			{
				// A missing entry returns 0 without caching anything.
				return 0;
			}
			lastForOffering = new Long(lastTimeStr);
			_lastOfferingSurveyTimes.put(offeringID, lastForOffering);
		}
		return lastForOffering.longValue();
	}

	@Override
	public void setTimeOfLastSurvey(String offeringID, long time) {
		_lastOfferingSurveyTimes.put(offeringID, new Long(time));
		_lastSurveyTime = time;
		this.setProperty(NLS.bind(LAST_OFFERING_SURVEY_TIME_PROPERTY, offeringID), Long.toString(time));
		this.setProperty(LAST_SURVEY_TIME_PROPERTY, Long.toString(time));
		//reset extension time
		_timeExtension = 0;
		// Writing 0 keeps the saved extension in step with the field, so a reload also starts with
		// no extension.
		this.setProperty(EXTENSION_TIME_PROPERTY, Long.toString(_timeExtension));
	}

	@Override
	public long getTimeExtension() {
		if (_timeExtension == 0)
		{
			String timeStr = this.getProperty(EXTENSION_TIME_PROPERTY);
			if (timeStr != null)
			{
				_timeExtension = Long.parseLong(timeStr);
			}
		}
		return _timeExtension;
	}

	@Override
	public void addTimeExtension() {
		// Each call adds one step; with the default step, two calls give 1209600000 ms, which
		// NPSManager adds to the next-prompt wait.
		_timeExtension += _extendedTime;
		this.setProperty(EXTENSION_TIME_PROPERTY, Long.toString(_timeExtension));
	}

	@Override
	public String getLastNPSInfoVersion() {
		if (_lastNPSPluginVersion == null)
		{
			_lastNPSPluginVersion = this.getProperty(NPS_PLUGIN_VERSION);
		}
		return _lastNPSPluginVersion;
	}

	@Override
	public void setLastNPSInfoVersion(String version) {
		_lastNPSPluginVersion = version;
		this.setProperty(NPS_PLUGIN_VERSION, version);
	}

}
