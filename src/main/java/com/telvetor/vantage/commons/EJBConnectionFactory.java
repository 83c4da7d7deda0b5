package com.telvetor.vantage.commons;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Looks up the JMS connection factories and topics bound in the server's naming service,
 * keeping each one found for the next caller.
 */
public class EJBConnectionFactory {
	private static EJBConnectionFactory instance = new EJBConnectionFactory();

	private Hashtable objects = new Hashtable();

	public static EJBConnectionFactory getInstance() {
		return instance;
	}

	public Object lookUpConnectionFactory(String jndiName) throws NamingException {
		return lookUp(jndiName);
	}

	public Object lookUpTopic(String jndiName) throws NamingException {
		return lookUp(jndiName);
	}

	/**
	 * A failed lookup throws and caches nothing, so the next call tries again. A found object is
	 * kept for the life of the singleton.
	 */
	private Object lookUp(String jndiName) throws NamingException {
		Object object = objects.get(jndiName);
		if (object == null) {
			// Each miss opens a new context with the default environment.
			object = new InitialContext().lookup(jndiName);
			objects.put(jndiName, object);
		}
		return object;
	}
}
