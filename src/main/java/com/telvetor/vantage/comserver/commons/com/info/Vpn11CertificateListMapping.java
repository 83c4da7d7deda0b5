package com.telvetor.vantage.comserver.commons.com.info;

/**
 * The certificate file names of VPN 1.1.
 */
public class Vpn11CertificateListMapping extends DynaBase
{
	/**
	 * fileNames is the only property; nothing is mapped to a unit.
	 */
	public Vpn11CertificateListMapping()
	{
		addProperty("fileNames", java.util.Collection.class);
	}
}
