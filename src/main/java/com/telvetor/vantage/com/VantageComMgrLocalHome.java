package com.telvetor.vantage.com;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Local home of the server's communication manager bean.
 */
public interface VantageComMgrLocalHome extends EJBLocalHome
{
	/**
	 * Throws CreateException when the container cannot create the bean.
	 */
	public VantageComMgrLocal create() throws CreateException;
}
