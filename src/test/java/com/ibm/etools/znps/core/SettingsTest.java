/*
 * Sets the wait and extension overrides through system properties and checks that they drive
 * whether a survey is due, with a wait that is not a number rejected.
 */
package com.ibm.etools.znps.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.etools.znps.core.model.INPSManager;
import com.ibm.etools.zusage.core.UsagePlugin;

import org.junit.Test;

public class SettingsTest extends FrameworkTest {

	@Test
	public void theWaitsAndTheExtensionAreSetAndAWaitMustBeANumber() throws Exception
	{
		start(null);
		// The test expects getNPSManager to read this override when called, so "x" throws
		// NumberFormatException there.
		System.setProperty(INPSCoreConstants.OVERRIDE_PROPERTIES_FIRST_PROMPT_WAIT, "x");
		try
		{
			NPSCorePlugin.getNPSManager();
			throw new AssertionError("a wait that is not a number was taken");
		}
		catch (NumberFormatException e)
		{
			// expected
		}
		// Each wait and the extension are set to 10,000 ms.
		System.setProperty(INPSCoreConstants.OVERRIDE_PROPERTIES_FIRST_PROMPT_WAIT, "10000");
		System.setProperty(INPSCoreConstants.OVERRIDE_PROPERTIES_NEXT_PROMPT_WAIT, "10000");
		System.setProperty(INPSCoreConstants.OVERRIDE_PROPERTIES_EXTENDED_TIME, "10000");
		INPSManager manager = NPSCorePlugin.getNPSManager();
		long now = System.currentTimeMillis();
		UsagePlugin.getOfferingRegistry().getRegisteredOfferings().add(() -> now - 15000);
		// The offering was first used 15,000 ms ago, which is past the 10,000 ms first wait.
		assertTrue(manager.canDoNPS());
		manager.getNPSInfo().setTimeOfLastSurvey("abc", now - 15000);
		// The last survey was 15,000 ms ago, which is past the 10,000 ms next wait.
		assertTrue(manager.canDoNPS());
		manager.getNPSInfo().addTimeExtension();
		assertEquals(10000, manager.getNPSInfo().getTimeExtension());
		// The wait of 10,000 plus the extension of 10,000 makes 20,000 ms, which exceeds the
		// 15,000 ms elapsed.
		assertFalse(manager.canDoNPS());
	}
}
