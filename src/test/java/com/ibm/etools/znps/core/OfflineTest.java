/*
 * Points the JDK hosts file at a missing path so no host resolves, and expects a disabled manager
 * with no info.
 */
package com.ibm.etools.znps.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class OfflineTest extends FrameworkTest {

	@Test
	public void anUnresolvedSurveyHostDisablesTheManager() throws Exception
	{
		System.setProperty("jdk.net.hosts.file", "target/none");
		start(null);
		assertFalse(NPSCorePlugin.getNPSManager().isEnabled());
		assertNull(NPSCorePlugin.getNPSManager().getNPSInfo());
	}
}
