package com.telvetor.vantage.components.web.interfaces;

/**
 * A service of the web tier, created by the IServiceFactory from its class.
 */
public interface IService {
}
