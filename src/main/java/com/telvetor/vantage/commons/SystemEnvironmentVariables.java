package com.telvetor.vantage.commons;

/**
 * Reads the settings the server is started with, such as ZYCNM_DEPLOY_HOME. A Java system property
 * of the same name comes before the environment variable.
 */
public class SystemEnvironmentVariables {

	/**
	 * Returns null when neither the property nor the environment variable is set.
	 */
	public static String get(String name) {
		String value = System.getProperty(name);
		if (value == null) {
			value = System.getenv(name);
		}
		return value;
	}
}
