// Stand-in for the usage plug-in's offering registry (com.ibm.etools.zusage.core).
package com.ibm.etools.zusage.core.model;

import java.util.List;

public interface IOfferingUsageRegistry {

	public List<IOffering> getRegisteredOfferings();
}
