package com.telvetor.vantage.web.services;

import com.telvetor.vantage.components.web.interfaces.IService;

import javax.servlet.ServletException;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionServlet;
import org.apache.struts.action.PlugIn;
import org.apache.struts.config.ModuleConfig;

/**
 * Struts plug-in that puts the service factory into the servlet context when the web application
 * starts. Each service is a new instance of the class asked for.
 */
public class ServiceFactory implements IServiceFactory, PlugIn {
	private Logger log = Logger.getLogger(this.getClass());

	public void init(ActionServlet servlet, ModuleConfig config) throws ServletException {
		// The key is the interface's full name, which the actions look up as a literal string;
		// renaming either one breaks the lookup.
		servlet.getServletContext().setAttribute(IServiceFactory.class.getName(), this);
		log.debug("service factory registered");
	}

	public void destroy() {
	}

	public IService createService(Class serviceClass) throws Exception {
		// The class needs a public no-argument constructor and must implement IService; otherwise
		// the cast throws ClassCastException.
		return (IService) serviceClass.newInstance();
	}
}
