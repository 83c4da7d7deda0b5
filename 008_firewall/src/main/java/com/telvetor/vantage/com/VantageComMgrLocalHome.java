package com.telvetor.vantage.com;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface VantageComMgrLocalHome extends EJBLocalHome {
	public VantageComMgrLocal create() throws CreateException;
}
