/*
 * Drives when a survey is due, using offerings that the stub registry reports from a live list and
 * survey times set straight on the info.
 */
package com.ibm.etools.znps.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.etools.znps.core.model.INPSManager;
import com.ibm.etools.zusage.core.UsagePlugin;
import com.ibm.etools.zusage.core.model.IOffering;

import java.util.List;

import org.junit.Test;

public class FirstSurveyTest extends FrameworkTest {

	/**
	 * Milliseconds in one day: 24 × 60 × 60 × 1000 = 86,400,000.
	 */
	static final long DAY = 86400000L;

	@Test
	public void aSurveyIsDueAfterTheFirstWaitThenAfterTheNextWaitAndExtension() throws Exception
	{
		start(null);
		INPSManager manager = NPSCorePlugin.getNPSManager();
		List<IOffering> offerings = UsagePlugin.getOfferingRegistry().getRegisteredOfferings();
		long now = System.currentTimeMillis();
		assertFalse(manager.canDoNPS());
		offerings.add(() -> now - 31 * DAY);
		offerings.add(() -> now - 29 * DAY);
		assertFalse(manager.canDoNPS());
		// With the offering from 29 days ago present, no survey is due even beside one from 31
		// days ago; once it is removed, the survey is due.
		offerings.remove(1);
		assertTrue(manager.canDoNPS());

		manager.getNPSInfo().setTimeOfLastSurvey("abc", now - 91 * DAY);
		assertTrue(manager.canDoNPS());
		// The last survey was 91 days ago, so the next wait plus one extension must exceed 91 days
		// for this to turn false.
		manager.getNPSInfo().addTimeExtension();
		assertFalse(manager.canDoNPS());
		manager.getNPSInfo().setTimeOfLastSurvey("abc", now);
		assertFalse(manager.canDoNPS());
	}
}
