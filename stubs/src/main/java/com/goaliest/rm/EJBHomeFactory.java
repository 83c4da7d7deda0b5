/*
 * Stand-in for the outside EJBHomeFactory library class: a cached JNDI lookup of EJB homes in the
 * initial context the process is started with (the server start binds the homes there).
 */
package com.goaliest.rm;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;

public class EJBHomeFactory {
	private static EJBHomeFactory instance = new EJBHomeFactory();

	private Hashtable homes = new Hashtable();

	public static EJBHomeFactory getInstance() {
		return instance;
	}

	public Object lookUpHome(String jndiName) throws NamingException {
		Object home = homes.get(jndiName);
		if (home == null) {
			home = new InitialContext().lookup(jndiName);
			homes.put(jndiName, home);
		}
		return home;
	}
}
