package com.telvetor.vantage.comserver.sgmp;

/**
 * Reads the settings the comserver is started with, such as ZYCNM_DEPLOY_HOME. A Java system
 * property of the same name comes before the environment variable.
 */
public class SystemEnvironmentVariables {

	/**
	 * Delegates to the shared commons class of the same name.
	 */
	public static String get(String name) {
		return com.telvetor.vantage.commons.SystemEnvironmentVariables.get(name);
	}
}
