// Stand-in for the usage plug-in (com.ibm.etools.zusage.core), which no registry serves.
package com.ibm.etools.zusage.core;

import com.ibm.etools.zusage.core.model.IOffering;
import com.ibm.etools.zusage.core.model.IOfferingUsageRegistry;

import java.util.ArrayList;
import java.util.List;

public class UsagePlugin {

	private static final List<IOffering> offerings = new ArrayList<IOffering>();

	private static final IOfferingUsageRegistry registry = () -> offerings;

	/**
	 * Returns the one registry; the usage side adds to its live list of offerings.
	 */
	public static IOfferingUsageRegistry getOfferingRegistry()
	{
		return registry;
	}
}
