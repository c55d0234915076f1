/*
 * Seeds a state file, checks the plug-in loads every key on start, changes the data, then stops
 * and checks what was stored.
 */
package com.ibm.etools.znps.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ibm.etools.znps.core.model.INPSInfo;

import java.util.Properties;

import org.junit.Test;

public class PersistenceTest extends FrameworkTest {

	@Test
	public void theFrameworkStartsThePluginWhichLoadsAndOnStopStores() throws Exception
	{
		start("uniqueId=tok\nlast_survey_time=1000\nlast_a_survey_time=1000\nextension_time=5\n"
			+ "last.nps.plugin.version=0.9\n");
		// The state location must be exactly the folder the seeded file was written to.
		assertEquals(stateFile().getParentFile(), NPSCorePlugin.getDefault().getStateLocation().toFile());
		INPSInfo info = NPSCorePlugin.getNPSManager().getNPSInfo();
		assertEquals("tok", info.getUniqueToken());
		assertEquals(1000, info.getTimeOfLastSurvey());
		assertEquals(1000, info.getTimeOfLastSurvey("a"));
		assertEquals(5, info.getTimeExtension());
		assertEquals("0.9", info.getLastNPSInfoVersion());

		info.setTimeOfLastSurvey("b", 2000);
		info.addTimeExtension();
		info.setLastNPSInfoVersion("1.0");
		assertEquals("1.0", info.getLastNPSInfoVersion());
		Properties stored = stopAndRead();
		// After the framework stops, the plug-in no longer reports a default instance.
		assertNull(NPSCorePlugin.getDefault());
		assertEquals("tok", stored.getProperty("uniqueId"));
		assertEquals("1000", stored.getProperty("last_a_survey_time"));
		assertEquals("2000", stored.getProperty("last_b_survey_time"));
		// The overall last survey time follows the newest survey, here offering b at 2000.
		assertEquals("2000", stored.getProperty("last_survey_time"));
		// The survey at 2000 reset the seeded extension of 5 to 0, and the one added extension
		// then gives 604,800,000, not 604,800,005.
		assertEquals("604800000", stored.getProperty("extension_time"));
		assertEquals("1.0", stored.getProperty("last.nps.plugin.version"));
	}
}
