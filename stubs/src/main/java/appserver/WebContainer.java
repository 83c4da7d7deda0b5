/*
 * Stand-in for the application server's servlet container (the Tomcat inside JBoss): an embedded
 * Tomcat 9 that serves the web application of src/main/webapp under the context /vantage, on 127.0.0.1.
 */
package appserver;

import java.io.File;
import java.nio.file.Files;

import org.apache.catalina.startup.Tomcat;
import org.apache.log4j.Logger;

import com.telvetor.vantage.commons.SystemEnvironmentVariables;

public class WebContainer {
	private static Logger log = Logger.getLogger(WebContainer.class);

	private static Tomcat tomcat;

	/**
	 * Starts Tomcat on the port (0 takes a free one) with the web application folder named by
	 * WEBAPP, by default src/main/webapp beside the deploy home.
	 */
	public static synchronized void start(int port) throws Exception {
		String webapp = SystemEnvironmentVariables.get("WEBAPP");
		if (webapp == null) {
			webapp = new File(SystemEnvironmentVariables.get("ZYCNM_DEPLOY_HOME"), "../src/main/webapp")
					.getCanonicalPath();
		}
		tomcat = new Tomcat();
		tomcat.setBaseDir(Files.createTempDirectory("vantage-web").toString());
		tomcat.setPort(port);
		tomcat.getConnector().setProperty("address", "127.0.0.1");
		tomcat.addWebapp("/vantage", webapp);
		tomcat.start();
		log.info("Web application " + webapp + " at http://127.0.0.1:" + getPort() + "/vantage");
	}

	/** The port Tomcat listens on. */
	public static int getPort() {
		return tomcat.getConnector().getLocalPort();
	}
}
