/*
 * Setting the enable override to "TRUE" in capitals is expected to leave the manager disabled with
 * no info, and stopping to keep the file's one seeded entry.
 */
package com.ibm.etools.znps.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.ibm.etools.znps.core.model.INPSManager;

import org.junit.Test;

public class DisabledTest extends FrameworkTest {

	@Test
	public void onlyTrueEnablesAndADisabledManagerLoadsAndStoresNothing() throws Exception
	{
		// Only this exact spelling is tested, so other casings stay unchecked.
		System.setProperty(INPSCoreConstants.OVERRIDE_PROPERTIES_NPS_ENABLED, "TRUE");
		start("uniqueId=tok\n");
		INPSManager manager = NPSCorePlugin.getNPSManager();
		assertFalse(manager.isEnabled());
		assertNull(manager.getNPSInfo());
		assertEquals(1, stopAndRead().size());
	}
}
