/*
 * Stand-in for the application server (JBoss 4) that hosts the server side: it does the host's part
 * with the real packages. JBoss's own JNP naming server on localhost:1099, java:/DefaultDS as an H2
 * database built from deploy/sql/*.sql, an embedded ActiveMQ broker bound as java:/ConnectionFactory
 * and topic/VantageComMDB, an MBean server, and the comserver's SgmpProcessorService registered and
 * driven through create, start and startWorking as JBoss would, with the devices of the TelveTorDevice
 * table handed to its device table. As the management server it takes the registrations the
 * comserver queues. main keeps the server running until the process is killed; a shutdown hook then
 * stops the service.
 */
package appserver;

import java.io.File;
import java.io.FileReader;
import java.lang.management.ManagementFactory;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Arrays;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.broker.BrokerService;
import org.apache.activemq.command.ActiveMQTopic;
import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;
import org.h2.jdbcx.JdbcDataSource;
import org.h2.tools.RunScript;
import org.jnp.server.Main;
import org.jnp.server.NamingBeanImpl;

import com.telvetor.vantage.com.VantageRegisterMgr;
import com.telvetor.vantage.commons.SystemEnvironmentVariables;
import com.telvetor.vantage.commons.TelveTorStatus;
import com.telvetor.vantage.commons.TelveTorType;
import com.telvetor.vantage.comserver.commons.com.comdata.CipherElement;
import com.telvetor.vantage.comserver.commons.com.comdata.DynaData;
import com.telvetor.vantage.comserver.sgmp.processor.SgmpProcessor;

public class ServerStart {
	public static final String SGMP_SERVICE = "vantage:service=SgmpProcessorService";

	private static Logger log = Logger.getLogger(ServerStart.class);

	private static boolean started = false;

	private static MBeanServer server;

	public static void main(String[] args) throws Exception {
		Runtime.getRuntime().addShutdownHook(new Thread() {
			public void run() {
				stopServer();
			}
		});
		startServer();
		log.info("Server started; stop it with Ctrl-C or kill.");
		Thread.currentThread().join();
	}

	/**
	 * Starts every part of the server once; later calls in the same JVM return at once, also after
	 * a failed start (its exception is thrown to the first caller only).
	 */
	public static synchronized void startServer() throws Exception {
		if (started) {
			return;
		}
		started = true;
		String home = deployHome();
		if (new File(home, "conf/log4j.properties").exists()) {
			PropertyConfigurator.configure(home + "/conf/log4j.properties");
		}
		startNaming();
		Context ctx = new InitialContext();
		bindDataSource(ctx, home);
		startJms(ctx);
		FirewallContainer.deploy(ctx);
		server = ManagementFactory.getPlatformMBeanServer();
		startService(SGMP_SERVICE, "com.telvetor.vantage.comserver.sgmp.processor.SgmpProcessorService");
		invoke(SGMP_SERVICE, "startWorking");
		registerDevices(ctx);
		takeRegistrations((DataSource) ctx.lookup("java:/DefaultDS"));
		String webPort = SystemEnvironmentVariables.get("WEB_PORT");
		WebContainer.start(webPort == null ? 8080 : Integer.parseInt(webPort));
		log.info("Server started, deploy home " + home);
	}

	/**
	 * Stops the services started by startServer, the way JBoss does at shutdown.
	 */
	public static synchronized void stopServer() {
		log.info("Stopping " + SGMP_SERVICE);
		try {
			// Only stop is run here; JBoss would follow it with destroy and remove the MBean.
			invoke(SGMP_SERVICE, "stop");
		} catch (Exception e) {
			log.error("Stopping " + SGMP_SERVICE + " failed", e);
		}
	}

	/** The deploy home: ZYCNM_DEPLOY_HOME, or deploy/ under the working directory when it is not set. */
	private static String deployHome() {
		String home = SystemEnvironmentVariables.get("ZYCNM_DEPLOY_HOME");
		if (home == null) {
			home = new File("deploy").getAbsolutePath();
			System.setProperty("ZYCNM_DEPLOY_HOME", home);
		}
		return home;
	}

	/**
	 * JBoss's JNP naming server on localhost:1099. As in JBoss, new InitialContext() in this VM
	 * reaches it without a provider URL; lookups through jnp://localhost:1099 travel by RMI.
	 */
	private static void startNaming() throws Exception {
		System.setProperty(Context.INITIAL_CONTEXT_FACTORY, "org.jnp.interfaces.NamingContextFactory");
		System.setProperty(Context.URL_PKG_PREFIXES, "org.jboss.naming:org.jnp.interfaces");
		System.setProperty("java.rmi.server.hostname", "127.0.0.1");
		NamingBeanImpl naming = new NamingBeanImpl();
		naming.start();
		Main main = new Main();
		main.setNamingInfo(naming);
		main.setBindAddress("127.0.0.1");
		main.setPort(1099);
		main.setRmiBindAddress("127.0.0.1");
		main.setRmiPort(0);
		main.start();
	}

	/** java:/DefaultDS: an H2 database in memory, its tables made by deploy/sql/*.sql in name order. */
	private static void bindDataSource(Context ctx, String home) throws Exception {
		JdbcDataSource ds = new JdbcDataSource();
		// Unlike JBoss's DefaultDS, which keeps its data in files, this database lives only in
		// memory. DB_CLOSE_DELAY=-1 keeps it until the JVM exits, and each start rebuilds it from
		// the scripts, so nothing written survives a restart.
		ds.setURL("jdbc:h2:mem:DefaultDS;DB_CLOSE_DELAY=-1");
		ds.setUser("sa");
		File[] scripts = new File(home, "sql").listFiles();
		Arrays.sort(scripts);
		Connection conn = ds.getConnection();
		for (int i = 0; i < scripts.length; i++) {
			log.info("Running " + scripts[i]);
			FileReader reader = new FileReader(scripts[i]);
			RunScript.execute(conn, reader);
			reader.close();
		}
		conn.close();
		ctx.bind("java:/DefaultDS", ds);
	}

	/** An embedded ActiveMQ broker (vm://, no persistence) and the names the comserver looks up. */
	private static void startJms(Context ctx) throws Exception {
		BrokerService broker = new BrokerService();
		broker.setBrokerName("localhost");
		broker.setPersistent(false);
		broker.setUseJmx(false);
		broker.start();
		ActiveMQConnectionFactory factory = new ActiveMQConnectionFactory(
				"vm://localhost?create=false&jms.trustAllPackages=true");
		ctx.bind("java:/ConnectionFactory", factory);
		ctx.createSubcontext("topic");
		ctx.bind("topic/VantageComMDB", new ActiveMQTopic("VantageComMDB"));
	}

	/**
	 * Hands the managed devices of the TelveTorDevice table to the comserver's device table, so that
	 * they may register; a device of an unknown type is left out.
	 */
	private static void registerDevices(Context ctx) throws Exception {
		Connection conn = ((DataSource) ctx.lookup("java:/DefaultDS")).getConnection();
		ResultSet rs = conn.createStatement().executeQuery("SELECT id, type FROM TelveTorDevice");
		while (rs.next()) {
			TelveTorType type = TelveTorType.getTelveTorType(rs.getString(2));
			if (type != null) {
				SgmpProcessor.getInstance().getSUT().addDeviceStatus(rs.getLong(1),
						new CipherElement(0, null), (byte) 0, type.getType());
			}
		}
		conn.close();
	}

	/**
	 * The management server's part of a registration: a thread takes each registration the
	 * comserver queues in VantageRegisterMgr, marks the device on line in TelveTorDevice and tells
	 * the comserver that the device is registered.
	 */
	private static void takeRegistrations(final DataSource ds) {
		Thread t = new Thread("Registrations") {
			public void run() {
				while (true) {
					try {
						DynaData reg = VantageRegisterMgr.getInstance().getData(60000);
						if (reg == null) {
							continue;
						}
						Connection conn = ds.getConnection();
						PreparedStatement ps = conn.prepareStatement("UPDATE TelveTorDevice SET status = ? WHERE id = ?");
						ps.setString(1, TelveTorStatus.ON.getLabel());
						ps.setLong(2, reg.sgid);
						ps.executeUpdate();
						conn.close();
						SgmpProcessor.getInstance().getSUT().dbRegistered(reg.sgid, true);
						log.info("Device " + reg.sgid + " registered");
					} catch (Exception e) {
						log.error("Taking a registration failed", e);
					}
				}
			}
		};
		t.setDaemon(true);
		t.start();
	}

	/** Registers an MBean service, loaded by its class name, and runs its create and start, as JBoss does. */
	private static void startService(String name, String className) throws Exception {
		server.registerMBean(Class.forName(className).getDeclaredConstructor().newInstance(), new ObjectName(name));
		invoke(name, "create");
		invoke(name, "start");
	}

	private static Object invoke(String name, String operation) throws Exception {
		return server.invoke(new ObjectName(name), operation, new Object[0], new String[0]);
	}
}
