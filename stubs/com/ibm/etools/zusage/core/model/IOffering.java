// Stand-in for the usage plug-in's offering (com.ibm.etools.zusage.core).
package com.ibm.etools.zusage.core.model;

public interface IOffering {

	public long getTimeOfFirstUse();
}
