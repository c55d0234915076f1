/*
 * Starts an Atomos-built OSGi framework on the class path with a given workspace, reads and
 * changes the plug-in's data through its manager and info, prints the result, then stops. The
 * tests reuse startFramework and stopFramework to seed, run and read back the state file.
 */
package com.ibm.etools.znps.core;

import com.ibm.etools.znps.core.model.INPSInfo;
import com.ibm.etools.znps.core.model.INPSManager;
import com.ibm.etools.zusage.core.UsagePlugin;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.apache.felix.atomos.Atomos;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;

/**
 * Does the host's part: starts the plug-in in an Equinox framework, acts, prints, and stops the
 * framework, which saves the data. Arguments: workspace folder, then any of offering epoch-ms,
 * survey offering-id, show offering-id, later, version text.
 */
public class NPSExample {

	public static Framework startFramework(File workspace) throws Exception
	{
		Map<String, String> config = new HashMap<String, String>();
		// The instance area is the workspace, so the plug-in's state location falls under
		// .metadata/.plugins in it.
		config.put("osgi.instance.area", workspace.toURI().toString());
		// Bundle cache kept inside the workspace, so each fresh workspace starts with an empty
		// cache.
		config.put(Constants.FRAMEWORK_STORAGE, new File(workspace, "osgi").getPath());
		// Exports these class-path packages from the system bundle so the plug-in can import the
		// stubs and org.eclipse.ui.plugin.
		config.put(Constants.FRAMEWORK_SYSTEMPACKAGES_EXTRA, "org.eclipse.ui.plugin,com.ibm.etools.zusage.core,"
			+ "com.ibm.etools.zusage.core.model,com.ibm.ftt.common.logging");
		Framework framework = Atomos.newAtomos(config).newFramework(config);
		framework.start();
		return framework;
	}

	public static void stopFramework(Framework framework) throws Exception
	{
		framework.stop();
		// Stop is asynchronous, and waiting up to 30 s lets the plug-in store its data before the
		// caller reads the file.
		framework.waitForStop(30000);
	}

	public static void main(String[] args) throws Exception
	{
		Framework framework = startFramework(new File(args[0]));
		INPSManager manager = NPSCorePlugin.getNPSManager();
		INPSInfo info = manager.getNPSInfo();
		String offeringID = null;
		// Keywords that take a value consume the next argument through ++i, and unknown words are
		// skipped. For example, "ws offering 0 survey abc later" adds an offering, records a
		// survey of abc now, then adds an extension.
		for (int i = 1; i < args.length; i++)
		{
			if (args[i].equals("offering"))
			{
				long time = Long.parseLong(args[++i]);
				// The lambda is the IOffering, returning the given first-use time.
				UsagePlugin.getOfferingRegistry().getRegisteredOfferings().add(() -> time);
			}
			else if (args[i].equals("survey"))
			{
				offeringID = args[++i];
				info.setTimeOfLastSurvey(offeringID, System.currentTimeMillis());
			}
			else if (args[i].equals("show"))
			{
				offeringID = args[++i];
			}
			else if (args[i].equals("later"))
			{
				info.addTimeExtension();
			}
			else if (args[i].equals("version"))
			{
				info.setLastNPSInfoVersion(args[++i]);
			}
		}
		System.out.println("enabled: " + manager.isEnabled());
		if (manager.isEnabled())
		{
			System.out.println("canDoNPS: " + manager.canDoNPS());
			System.out.println("token: " + info.getUniqueToken());
			System.out.println("last survey: " + info.getTimeOfLastSurvey());
			if (offeringID != null)
			{
				// Printed only when survey or show named an offering; the last one named wins.
				System.out.println("last " + offeringID + " survey: " + info.getTimeOfLastSurvey(offeringID));
			}
			System.out.println("extension: " + info.getTimeExtension());
			System.out.println("version: " + info.getLastNPSInfoVersion());
		}
		stopFramework(framework);
	}
}
