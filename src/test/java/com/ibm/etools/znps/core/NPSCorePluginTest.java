/*
 * One framework is started once for the whole class, and every test shares its single info object.
 * JUnit does not fix the order of the tests, so a test that depends on earlier changes reads its
 * starting value first.
 */
package com.ibm.etools.znps.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ibm.etools.znps.core.model.INPSInfo;
import com.ibm.etools.znps.core.model.impl.NPSManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Properties;

import org.junit.BeforeClass;
import org.junit.Test;

public class NPSCorePluginTest extends FrameworkTest {

	/**
	 * Shared across tests, so changes made by one test are seen by the next.
	 */
	static INPSInfo info;

	@BeforeClass
	public static void startWithEmptyToken() throws Exception
	{
		// An empty stored token, which the plug-in must replace.
		start("uniqueId=\n");
		info = NPSCorePlugin.getNPSManager().getNPSInfo();
	}

	@Test
	public void theManagerIsOneAndEnabled()
	{
		assertSame(NPSCorePlugin.getNPSManager(), NPSCorePlugin.getNPSManager());
		assertTrue(NPSCorePlugin.getNPSManager().isEnabled());
	}

	@Test
	public void anEmptyStoredTokenIsReplacedOnceAndStored()
	{
		String token = info.getUniqueToken();
		assertNotEquals("", token);
		assertEquals(token, info.getUniqueToken());
		// The info is a Properties whose keys are those written to the state file.
		assertEquals(token, ((Properties)info).getProperty("uniqueId"));
	}

	@Test
	public void aSurveySetsTheOfferingAndOverallTimesAndResetsTheExtension()
	{
		info.addTimeExtension();
		info.setTimeOfLastSurvey("abc", 1234);
		assertEquals(1234, info.getTimeOfLastSurvey("abc"));
		// Per-offering times are stored under last_<id>_survey_time.
		assertEquals("1234", ((Properties)info).getProperty("last_abc_survey_time"));
		assertEquals(1234, info.getTimeOfLastSurvey());
		assertEquals(0, info.getTimeExtension());
	}

	@Test
	public void extensionsAddUp()
	{
		// Another test resets the extension, so the starting value is read first rather than
		// assumed.
		long before = info.getTimeExtension();
		info.addTimeExtension();
		info.addTimeExtension();
		// Two extensions of 604,800,000 ms (7 days) each add up to 1,209,600,000.
		assertEquals(before + 1209600000, info.getTimeExtension());
	}

	@Test
	public void theVersionIsSetAndRead()
	{
		info.setLastNPSInfoVersion("2.1");
		assertEquals("2.1", info.getLastNPSInfoVersion());
	}

	@Test
	public void aStoreThatCannotWriteIsLoggedNotThrown() throws Exception
	{
		stateFile().delete();
		stateFile().mkdir();
		// The state file becomes a folder holding a file, so it can neither be written nor deleted
		// by the store.
		new File(stateFile(), "x").createNewFile();
		PrintStream err = System.err;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		// The stub LogUtil writes to System.err, so err is captured here and restored in finally.
		System.setErr(new PrintStream(log, true));
		try
		{
			((NPSManager)NPSCorePlugin.getNPSManager()).stop();
		}
		finally
		{
			System.setErr(err);
		}
		// The stub prints the severity, a space, then the plug-in id and a colon.
		assertTrue(log.toString(), log.toString().contains("4 com.ibm.etools.zusage.core: "));
		new File(stateFile(), "x").delete();
		// Removing the folder lets the stop in @AfterClass store without hitting it.
		stateFile().delete();
	}
}
