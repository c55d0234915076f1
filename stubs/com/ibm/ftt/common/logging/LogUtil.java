// Stand-in for the logging plug-in (com.ibm.ftt.common.logging), which no registry serves.
package com.ibm.ftt.common.logging;

public class LogUtil {

	/**
	 * Writes the severity, plug-in id, message and stack trace to standard error.
	 */
	public static void log(int severity, String message, String pluginId, Throwable e)
	{
		System.err.println(severity + " " + pluginId + ": " + message); //$NON-NLS-1$ //$NON-NLS-2$
		if (e != null)
		{
			e.printStackTrace();
		}
	}
}
