package com.ibm.etools.znps.core;

import com.ibm.etools.znps.core.model.INPSManager;
import com.ibm.etools.znps.core.model.impl.NPSManager;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The main plugin class to be used in the desktop.
 */
public class NPSCorePlugin extends AbstractUIPlugin {
	
	//The shared instance.
	private static NPSCorePlugin plugin;

	public static final String PLUGIN_ID = "com.ibm.etools.znps";  //$NON-NLS-1$
	private static INPSManager _npsManager = null;
	
	/**
	 * Created lazily on first call rather than in start, so stop only persists data if this was
	 * called at least once.
	 */
	public static INPSManager getNPSManager() 
	{
		if (_npsManager == null)
		{
			_npsManager = NPSManager.getInstance();
		}
		return _npsManager;
	}
	
	
	/**
	 * The constructor.
	 */
	public NPSCorePlugin() {
		super();
	}

	/**
	 * This method is called upon plug-in activation
	 */
	public void start(BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
	}

	/**
	 * This method is called when the plug-in is stopped
	 */
	public void stop(BundleContext context) throws Exception {
		// Persist before clearing plugin, because storing reads the state location through
		// getDefault().
		if (_npsManager != null)
		{
			((NPSManager)_npsManager).stop();
		}
		plugin = null;
		super.stop(context);
	}

	/**
	 * Returns the shared instance.
	 */
	public static NPSCorePlugin getDefault() {
		return plugin;
	}
	
}
