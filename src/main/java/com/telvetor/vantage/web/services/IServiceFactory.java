package com.telvetor.vantage.web.services;

import com.telvetor.vantage.components.web.interfaces.IService;

/**
 * Creates the web services. It is kept in the servlet context under the name of this interface.
 */
public interface IServiceFactory {
	/**
	 * Callers cast the result to the interface of the service they asked for.
	 */
	public IService createService(Class serviceClass) throws Exception;
}
