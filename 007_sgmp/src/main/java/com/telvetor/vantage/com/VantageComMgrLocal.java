package com.telvetor.vantage.com;

import javax.ejb.EJBLocalObject;

/**
 * Local interface of the server's communication manager bean.
 */
public interface VantageComMgrLocal extends EJBLocalObject
{
}
