/*
 * Decides when the NPS survey may be shown, combining persisted survey times from NPSInfo with
 * first-use times from the usage offering registry. All state is static: getInstance builds the
 * single instance, whose constructor applies system-property overrides and an internet check, then
 * start loads NPSInfo only if NPS is still enabled. stop saves the loaded info, so changes made
 * through getNPSInfo are kept only when stop runs.
 */
package com.ibm.etools.znps.core.model.impl;

import com.ibm.etools.znps.core.INPSCoreConstants;
import com.ibm.etools.znps.core.model.INPSInfo;
import com.ibm.etools.znps.core.model.INPSManager;
import com.ibm.etools.zusage.core.UsagePlugin;
import com.ibm.etools.zusage.core.model.IOffering;
import com.ibm.etools.zusage.core.model.IOfferingUsageRegistry;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

public class NPSManager 
	implements INPSManager {
	
	private static final long DEFAULT_FIRST_NPS_SURVEY_WAIT_TIME = 2592000000L; // default 30 days;
	
	private static final long DEFAULT_NEXT_NPS_SURVEY_WAIT_TIME = 7776000000L; // default 90 days (3 months);
	
	private static INPSManager _instance		= null;
	private static INPSInfo _npsInfo			= null;
	
	private static long _waitTimeForFirstPrompt = DEFAULT_FIRST_NPS_SURVEY_WAIT_TIME;
	
	private static long _waitTimeForNextPrompt = DEFAULT_NEXT_NPS_SURVEY_WAIT_TIME;
	
	private static boolean _enabled = true;
	
	
	//**************************************
	//Methods
	//**************************************
	public static INPSManager getInstance() {
		if (_instance == null) {
			_instance = new NPSManager();
			if (_enabled)
			{
				((NPSManager)_instance).start();
			}
		}
		return _instance;
	}
	
	
	private NPSManager() {
		String enabledStr = System.getProperty(INPSCoreConstants.OVERRIDE_PROPERTIES_NPS_ENABLED);
		if (enabledStr != null && (enabledStr.length() > 0))
		{
			// Only the exact string true enables; any other non-empty value disables, while an
			// unset property leaves the default of enabled.
			this.setEnabled(enabledStr.equals("true")); //$NON-NLS-1$
		}
		String waitStr = System.getProperty(INPSCoreConstants.OVERRIDE_PROPERTIES_FIRST_PROMPT_WAIT);
		if (waitStr != null && (waitStr.length() > 0))
		{
			this.setWaitTimeForFirstPrompt(Long.parseLong(waitStr));
		}
		String nextWaitStr = System.getProperty(INPSCoreConstants.OVERRIDE_PROPERTIES_NEXT_PROMPT_WAIT);
		if (nextWaitStr != null && (nextWaitStr.length() > 0))
		{
			this.setWaitTimeForNextPrompt(Long.parseLong(nextWaitStr));
		}
		
		// Failing to resolve the survey host name counts as no internet and disables NPS, even if
		// the property enabled it.
		if (!checkForInternet())
		{
			this.setEnabled(false);
		}
	}
	
	public void setEnabled(boolean enabled)
	{
		_enabled = enabled;
	}
	
	public void setWaitTimeForFirstPrompt(long waitTime)
	{
		_waitTimeForFirstPrompt = waitTime;
	}

	public void setWaitTimeForNextPrompt(long waitTime)
	{
		_waitTimeForNextPrompt = waitTime;
	}

	private boolean checkForInternet() {
		boolean internetAvailable = true;
		try {
			String medalliaHost = "survey.medallia.eu"; //$NON-NLS-1$
			InetAddress.getByName(medalliaHost);
		}
		 catch (UnknownHostException e) {
			internetAvailable = false;
		}
		return internetAvailable;
	}
	
	public void start() {
		if (_npsInfo == null)
		{
			_npsInfo = NPSInfoPersistence.load();
		}
	}
	
	public void stop() {
		if (_npsInfo != null)
		{
			NPSInfoPersistence.store(_npsInfo);
		}
	}


	@Override
	public INPSInfo getNPSInfo() {
		// Returns null when NPS was disabled at creation, because start was then never called.
		return _npsInfo;
	}
	
	public boolean canDoNPS() 
	{
		// Requires start to have loaded _npsInfo. Before any survey, the wait counts from the
		// latest first-use time of any offering: first use 31 days ago exceeds the 30-day default,
		// so it returns true. After a survey, one taken 100 days ago with a 7-day extension gives
		// 100 > 90 + 7, so true, while 95 days gives false.
		long currentTime = System.currentTimeMillis();
		long lastSurveyTime = _npsInfo.getTimeOfLastSurvey();
		if (lastSurveyTime == 0)
		{
			long registrationTime = this.getLastOfferingRegistrationTime();
			// If no offering reports a first-use time above 0, no survey is offered.
			if (registrationTime > 0)
			{
				long delta = currentTime - registrationTime;
				if (delta > _waitTimeForFirstPrompt)
				{
					return true;
				}
			}
		}
		else
		{
			long timeExtension = _npsInfo.getTimeExtension();
			long delta = currentTime - lastSurveyTime;
			if (delta > (_waitTimeForNextPrompt + timeExtension))
			{
				return true;
			}

		}
		return false;
	}
	
	private long getLastOfferingRegistrationTime()
	{
		long registrationTime = 0;
		IOfferingUsageRegistry or = UsagePlugin.getOfferingRegistry();
		// Holds the registry's monitor while iterating its offerings, keeping out other code that
		// synchronizes on the same object.
		synchronized(or)
		{
			List<IOffering> offerings = or.getRegisteredOfferings();
			for (IOffering offering : offerings)
			{
				long rtime = offering.getTimeOfFirstUse();
				if (rtime > registrationTime)
				{
					registrationTime = rtime;
				}
			}
		}
		return registrationTime;
	}

	@Override
	public boolean isEnabled() {
		return _enabled;
	}
}
